/*
 * Declares the view/presenter contract for the yesterday richer ranking screen: its view is handed
 * a list of OtherRankingUnit rows, and its presenter declares nothing beyond BasePresenter.
 */
package com.obsalor.app.MVP.Constracts;

import com.obsalor.app.MVP.Presenter.YesterdayRicherRankingPresenter;
import com.obsalor.app.UI.RankingList.Entity.OtherRankingUnit;
import com.obsalor.lib.Base.BasePresenter;
import com.obsalor.lib.Base.BaseView;

import java.util.ArrayList;

public class YesterdayRicherRankingConstracts {

    public interface View extends BaseView<YesterdayRicherRankingPresenter>{

        void showRicherRankingData(ArrayList<OtherRankingUnit> RicherRankingDatas);
    }


    public interface Presenter extends BasePresenter{

    }

}
