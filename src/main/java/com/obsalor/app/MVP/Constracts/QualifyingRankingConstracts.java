/*
 * Pairs a view that receives the qualifying ranking as an ArrayList of OtherRankingUnit with a
 * presenter interface that declares no methods of its own.
 */
package com.obsalor.app.MVP.Constracts;

import com.obsalor.app.MVP.Presenter.QualifyingRankingPresenter;
import com.obsalor.app.UI.RankingList.Entity.OtherRankingUnit;
import com.obsalor.lib.Base.BasePresenter;
import com.obsalor.lib.Base.BaseView;

import java.util.ArrayList;

public class QualifyingRankingConstracts {
    public interface Presenter extends BasePresenter{

    }

    public interface View extends BaseView<QualifyingRankingPresenter> {
        void showQualifyingRankingData(ArrayList<OtherRankingUnit> qualifyingRankingData);
    }
}
