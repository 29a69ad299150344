/*
 * Declares the view/presenter contract for the total richer ranking screen: the view receives a
 * list of OtherRankingUnit rows to show, and the presenter adds nothing to BasePresenter.
 */
package com.obsalor.app.MVP.Constracts;

import com.obsalor.app.MVP.Presenter.TotalRicherRankingPresenter;
import com.obsalor.app.UI.RankingList.Entity.OtherRankingUnit;
import com.obsalor.lib.Base.BasePresenter;
import com.obsalor.lib.Base.BaseView;

import java.util.ArrayList;

public class TotalRicherRankingConstracts {
    public interface View extends BaseView<TotalRicherRankingPresenter>{

        /**
         * The presenter calls this with the ranking rows to display.
         */
        void showRicherRankingData(ArrayList<OtherRankingUnit> RicherRankingDatas);
    }


    public interface Presenter extends BasePresenter {

    }

}
