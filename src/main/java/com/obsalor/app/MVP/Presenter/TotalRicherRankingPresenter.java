/*
 * Loads the all-time richer ranking for one rank type and passes it to the view. The request
 * carries no page index, yet a non-empty response still advances the fragment's willRequestIndex.
 * Each callback stops the refresh animation. A null response or a failure shows null and keeps the
 * previous datas.
 */
package com.obsalor.app.MVP.Presenter;

import android.annotation.SuppressLint;
import android.content.Context;

import com.obsalor.app.MVP.Constracts.TotalRicherRankingConstracts;
import com.obsalor.app.MVP.Model.RankingModel;
import com.obsalor.app.UI.RankingList.Entity.OtherRankingUnit;
import com.obsalor.app.UI.RankingList.fragment.TotalRicherRankingFragment;
import com.obsalor.lib.Base.OnLoadListener;

import java.util.ArrayList;

@SuppressLint("WrongConstant")
public class TotalRicherRankingPresenter implements TotalRicherRankingConstracts.Presenter {

    private Context mContext;
    private TotalRicherRankingConstracts.View mView;
    /**
     * The rows last shown. Public so the fragment can read them.
     */
    public ArrayList<OtherRankingUnit> datas = new ArrayList<>();


    public TotalRicherRankingPresenter(Context context, TotalRicherRankingConstracts.View view) {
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

    public void getTotalRicherRanking(long uid, String token, byte rankType, boolean isPullToRefresh) {
        // The cast requires mView to be a TotalRicherRankingFragment, which owns the list widget
        // and the counter.
        final TotalRicherRankingFragment totalRicherRankingFragmentInstance = (TotalRicherRankingFragment) mView;
        RankingModel.getmInstance().getTotalRicherRanking(uid, token, rankType, new OnLoadListener<ArrayList<OtherRankingUnit>>() {
            @Override
            public void onSuccess(ArrayList<OtherRankingUnit> data) {
                if (data == null) {
                    totalRicherRankingFragmentInstance.lv_content_list.finishLoadRefresh();
                    mView.showRicherRankingData(null);
                } else {
                    totalRicherRankingFragmentInstance.lv_content_list.finishLoadRefresh();
                    // Only a non-empty response moves the counter.
                    if (data.size() != 0) {
                        totalRicherRankingFragmentInstance.willRequestIndex++;
                    }


                    // Refresh makes datas the response list itself; loading more replaces the
                    // existing entries, since every response holds the full list.
                    if (isPullToRefresh) {
                        datas = data;
                    } else {
                        datas = new ArrayList<>(data);
                    }

                    // The view always gets the datas field, never data directly.
                    mView.showRicherRankingData(datas);

                }

            }

            @Override
            public void onFailure(Throwable e) {
                totalRicherRankingFragmentInstance.lv_content_list.finishLoadRefresh();
                mView.showRicherRankingData(null);
            }
        });
    }


}
