/*
 * Declares a view that takes today's flower ranking as an OtherRankingUnit list and, separately
 * through showMeData, a TodayRankingData. Its presenter interface adds nothing to BasePresenter.
 */
package com.obsalor.app.MVP.Constracts;

import com.obsalor.app.MVP.Presenter.TodayFlowerRankingPresenter;
import com.obsalor.app.UI.RankingList.Entity.OtherRankingUnit;
import com.obsalor.app.UI.RankingList.Entity.TodayRankingData;
import com.obsalor.lib.Base.BasePresenter;
import com.obsalor.lib.Base.BaseView;

import java.util.ArrayList;

public class TodayFlowerRankingConstracts {
    public interface Presenter extends BasePresenter{

    }

    public interface View extends BaseView<TodayFlowerRankingPresenter> {
        void showFlowerRankingData(ArrayList<OtherRankingUnit> flowerRankingData);
        void showMeData(TodayRankingData todayRankingData);
    }
}
