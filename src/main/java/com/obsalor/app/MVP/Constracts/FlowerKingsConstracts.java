/*
 * Pairs a view that shows the flower-king list of Flower4DayFirstBean entries with a presenter
 * interface that adds nothing to BasePresenter.
 */
package com.obsalor.app.MVP.Constracts;

import com.obsalor.app.MVP.Presenter.FlowerKingsPresenter;
import com.obsalor.app.UI.RankingList.Entity.Flower4DayFirstBean;
import com.obsalor.lib.Base.BasePresenter;
import com.obsalor.lib.Base.BaseView;

import java.util.ArrayList;

public class FlowerKingsConstracts {
    public interface Presenter extends BasePresenter{

    }

    public interface View extends BaseView<FlowerKingsPresenter> {
        void showFlowerKingsData(ArrayList<Flower4DayFirstBean> flowerRankingData);
    }
}
