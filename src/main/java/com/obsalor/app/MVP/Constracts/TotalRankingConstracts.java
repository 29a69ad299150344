/*
 * Pairs a view that receives one TotalRankingList object, rather than the ArrayList the other
 * ranking views take, with a presenter interface adding nothing to BasePresenter.
 */
package com.obsalor.app.MVP.Constracts;

import com.obsalor.app.MVP.Presenter.TotalRankingListPresenter;
import com.obsalor.app.UI.RankingList.Entity.TotalRankingList;
import com.obsalor.lib.Base.BasePresenter;
import com.obsalor.lib.Base.BaseView;

public class TotalRankingConstracts {
    public interface Presenter extends BasePresenter{

    }

    public interface View extends BaseView<TotalRankingListPresenter> {
        void showTotalRankingData(TotalRankingList totalRankingData);
    }
}
