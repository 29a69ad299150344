/*
 * Declares the view/presenter contract for the yesterday flower ranking screen: the view gets
 * OtherRankingUnit rows to display, and the presenter interface adds no methods of its own to
 * BasePresenter.
 */
package com.obsalor.app.MVP.Constracts;

import com.obsalor.app.MVP.Presenter.YesterdayFlowerRankingPresenter;
import com.obsalor.app.UI.RankingList.Entity.OtherRankingUnit;
import com.obsalor.lib.Base.BasePresenter;
import com.obsalor.lib.Base.BaseView;

import java.util.ArrayList;

public class YesterdayFlowerRankingConstracts {

    public interface View extends BaseView<YesterdayFlowerRankingPresenter>{

        void showFlowerRankingData(ArrayList<OtherRankingUnit> RicherRankingDatas);
    }


    public interface Presenter extends BasePresenter{

    }

}
