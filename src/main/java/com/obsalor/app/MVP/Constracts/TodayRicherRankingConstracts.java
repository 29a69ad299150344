/*
 * Declares a view that takes today's richer ranking as an OtherRankingUnit list and, separately
 * through showMeData, a TodayRankingData. Its presenter interface adds nothing to BasePresenter.
 */
package com.obsalor.app.MVP.Constracts;

import com.obsalor.app.MVP.Presenter.TodayRicherRankingPresenter;
import com.obsalor.app.UI.RankingList.Entity.OtherRankingUnit;
import com.obsalor.app.UI.RankingList.Entity.TodayRankingData;
import com.obsalor.lib.Base.BasePresenter;
import com.obsalor.lib.Base.BaseView;

import java.util.ArrayList;

public class TodayRicherRankingConstracts {
    public interface Presenter extends BasePresenter{

    }

    public interface View extends BaseView<TodayRicherRankingPresenter> {
        void showRicherRankingData(ArrayList<OtherRankingUnit> richerRankingData);
        void showMeData(TodayRankingData todayRankingData);
    }
}
