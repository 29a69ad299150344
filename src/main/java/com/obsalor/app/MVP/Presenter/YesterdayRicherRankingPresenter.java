/*
 * Loads yesterday's richer ranking page by page and passes it to the view. Every callback first
 * stops the fragment's refresh animation. A non-empty page advances the fragment's
 * willRequestIndex. Pull-to-refresh replaces datas with the new page, and load-more appends to it.
 * A null response or a failure shows null, leaving the previous datas as it was.
 */
package com.obsalor.app.MVP.Presenter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;

import com.obsalor.app.MVP.Constracts.YesterdayRicherRankingConstracts;
import com.obsalor.app.MVP.Model.RankingModel;
import com.obsalor.app.UI.RankingList.Entity.OtherRankingUnit;
import com.obsalor.app.UI.RankingList.fragment.YesterdayRicherRankingFragment;
import com.obsalor.lib.Base.OnLoadListener;

import java.util.ArrayList;

@SuppressLint("WrongConstant")
public class YesterdayRicherRankingPresenter implements YesterdayRicherRankingConstracts.Presenter {

    private Context mContext;
    private YesterdayRicherRankingConstracts.View mView;
    /**
     * Rows gathered from the pages loaded since the last refresh. Public so the fragment sees the
     * same list.
     */
    public ArrayList<OtherRankingUnit> datas = new ArrayList<>();


    public YesterdayRicherRankingPresenter(Context context, YesterdayRicherRankingConstracts.View view) {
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

    public void getYesterdayRicherRanking(long uid, String token, int index, byte rankType, boolean isPullToRefresh) {
        // Casting to YesterdayRicherRankingFragment is how the presenter reaches the list widget
        // and page counter.
        final YesterdayRicherRankingFragment yesterdayRicherRankingFragmentInstance = (YesterdayRicherRankingFragment) mView;
        RankingModel.getmInstance().getYesterdayRicherRanking(uid, token, index, rankType, new OnLoadListener<ArrayList<OtherRankingUnit>>() {
            @Override
            public void onSuccess(ArrayList<OtherRankingUnit> data) {
                if (data == null) {
                    yesterdayRicherRankingFragmentInstance.lv_content_list.finishLoadRefresh();
                    mView.showRicherRankingData(null);
                } else {
                    yesterdayRicherRankingFragmentInstance.lv_content_list.finishLoadRefresh();
                    if (data.size() != 0) {
                        // The counter moves only when rows arrived, so an empty page does not skip
                        // an index.
                        yesterdayRicherRankingFragmentInstance.willRequestIndex++;
                    }
                    Log.i("ranking", "");
                    // On refresh datas aliases the response list; later pages are added into that
                    // same object.
                    if (isPullToRefresh)
                        datas = data;
                    else
                        datas.addAll(data);

                    // The view always receives the full accumulated list.
                    mView.showRicherRankingData(datas);

                }

            }

            @Override
            public void onFailure(Throwable e) {
                yesterdayRicherRankingFragmentInstance.lv_content_list.finishLoadRefresh();
                mView.showRicherRankingData(null);
            }
        });
    }


}
