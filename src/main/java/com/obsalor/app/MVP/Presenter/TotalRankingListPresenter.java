/*
 * Fetches the combined ranking in one request with no paging and passes it to the hosting
 * activity. The constructor registers the presenter with the view. Either callback first ends the
 * list's refresh animation and then shows the data, or null on failure.
 */
package com.obsalor.app.MVP.Presenter;

import android.annotation.SuppressLint;
import android.content.Context;

import com.obsalor.app.MVP.Constracts.TotalRankingConstracts;
import com.obsalor.app.MVP.Model.RankingModel;
import com.obsalor.app.UI.RankingList.Entity.TotalRankingList;
import com.obsalor.app.UI.RankingList.RankingListActivity;
import com.obsalor.lib.Base.OnLoadListener;

@SuppressLint("WrongConstant")
public class TotalRankingListPresenter implements TotalRankingConstracts.Presenter {


    private Context mContext;
    private TotalRankingConstracts.View mView;

    public TotalRankingListPresenter(Context context, TotalRankingConstracts.View view) {
        this.mContext = context;
        this.mView = view;
        this.mView.setPresenter(this);
    }


    @Override
    public void subscribe() {

    }

    @Override
    public void unSubscribe() {

    }

    public void showTotalRankingData(long uid, String token) {
        // mView must be the RankingListActivity, since only the concrete class exposes
        // lv_ranking_list.
        final RankingListActivity rankingListActivityInstance = (RankingListActivity) mView;
        RankingModel.getmInstance().getAllRanking(uid, token, new OnLoadListener<TotalRankingList>() {
            @Override
            public void onSuccess(TotalRankingList data) {
                rankingListActivityInstance.lv_ranking_list.finishLoadRefresh();
                // data is passed on as received, including null.
                mView.showTotalRankingData(data);
            }

            @Override
            public void onFailure(Throwable e) {
                rankingListActivityInstance.lv_ranking_list.finishLoadRefresh();
                mView.showTotalRankingData(null);


            }
        });
    }
}
