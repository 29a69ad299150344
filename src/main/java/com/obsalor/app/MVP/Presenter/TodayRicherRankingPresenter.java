/*
 * Loads today's richer ranking page by page and passes it to the view. Each callback stops the
 * fragment's refresh animation. A non-empty page moves willRequestIndex on so the next load-more
 * fetches the following page. Pull-to-refresh swaps datas for the new page, and load-more appends
 * to it. A null response or failure shows null, leaving datas untouched.
 */
package com.obsalor.app.MVP.Presenter;

import android.annotation.SuppressLint;
import android.content.Context;

import com.obsalor.app.MVP.Constracts.TodayRicherRankingConstracts;
import com.obsalor.app.MVP.Model.RankingModel;
import com.obsalor.app.UI.RankingList.Entity.OtherRankingUnit;
import com.obsalor.app.UI.RankingList.Entity.TodayRankingData;
import com.obsalor.app.UI.RankingList.fragment.TodayRicherRankingFragment;
import com.obsalor.lib.Base.OnLoadListener;

import java.util.ArrayList;

@SuppressLint("WrongConstant")
public class TodayRicherRankingPresenter implements TodayRicherRankingConstracts.Presenter {

    private Context mContext;
    private TodayRicherRankingConstracts.View mView;
    /**
     * Rows collected so far. Public so the fragment can reach the same list the view was given.
     */
    public ArrayList<OtherRankingUnit> datas = new ArrayList<>();


    public TodayRicherRankingPresenter(Context context, TodayRicherRankingConstracts.View view) {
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

    public void requestTodayRicherRankingData(long uid, String token, int index, byte rankType, boolean isPullToRefresh) {
        // mView must be a TodayRicherRankingFragment; the cast is needed to reach lv_content_list
        // and willRequestIndex.
        final TodayRicherRankingFragment todayRicherRankingFragment = (TodayRicherRankingFragment) mView;
        RankingModel.getmInstance().getTodayRicherRanking(uid, token, index, rankType, new OnLoadListener<TodayRankingData>() {
            @Override
            public void onSuccess(TodayRankingData data) {
                if (data == null) {
                    todayRicherRankingFragment.lv_content_list.finishLoadRefresh();
                    mView.showRicherRankingData(null);

                } else {
                    todayRicherRankingFragment.lv_content_list.finishLoadRefresh();
                    // An empty page leaves the index unchanged, so paging stops moving forward
                    // once the server has no more rows.
                    if (data.rankList.size() != 0) {
                        todayRicherRankingFragment.willRequestIndex++;
                    }

                    if (isPullToRefresh) {
                        // From here on datas and data.rankList are the same object.
                        datas = data.rankList;
                    } else {
                        datas.addAll(data.rankList);
                    }

                    mView.showRicherRankingData(datas);

                    // Called with the full response after the rows are shown.
                    mView.showMeData(data);

                }

            }

            @Override
            public void onFailure(Throwable e) {
                todayRicherRankingFragment.lv_content_list.finishLoadRefresh();
                mView.showRicherRankingData(null);
            }
        });
    }


}
