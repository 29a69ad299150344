/*
 * Loads today's flower ranking page by page and passes it to the view. The constructor registers
 * this presenter with the view. Each request ends the list's refresh animation, advances the
 * fragment's page index when a page has entries, and either replaces or extends the shared datas
 * list before handing it to the view. A null response or a failure makes the view show null.
 */
package com.obsalor.app.MVP.Presenter;

import android.annotation.SuppressLint;
import android.content.Context;

import com.obsalor.app.MVP.Constracts.TodayFlowerRankingConstracts;
import com.obsalor.app.MVP.Model.RankingModel;
import com.obsalor.app.UI.RankingList.Entity.OtherRankingUnit;
import com.obsalor.app.UI.RankingList.Entity.TodayRankingData;
import com.obsalor.app.UI.RankingList.fragment.TodayFlowerRankingFragment;
import com.obsalor.lib.Base.OnLoadListener;

import java.util.ArrayList;

public class TodayFlowerRankingPresenter implements TodayFlowerRankingConstracts.Presenter {

    private Context mContext;
    private TodayFlowerRankingConstracts.View mView;
    /**
     * Accumulated rows across pages. Public, so the fragment can read the current list.
     */
    public ArrayList<OtherRankingUnit> datas = new ArrayList<>();


    public TodayFlowerRankingPresenter(Context context, TodayFlowerRankingConstracts.View view) {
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

    @SuppressLint("WrongConstant")
    public void requestTodayFlowerRankingData(long uid, String token, int index, byte rankType, boolean isPullToRefresh) {
            // Needs mView to be the concrete fragment, which owns the list widget and the page
            // counter.
            final TodayFlowerRankingFragment todayFlowerRankingFragmentInstance = (TodayFlowerRankingFragment) mView;
            RankingModel.getmInstance().getTodayRanking(uid, token, index, rankType, new OnLoadListener<TodayRankingData>() {
            @Override
            public void onSuccess(TodayRankingData data) {
                if (data == null) {
                    todayFlowerRankingFragmentInstance.lv_content_list.finishLoadRefresh();
                    mView.showFlowerRankingData(null);
                } else {
                    todayFlowerRankingFragmentInstance.lv_content_list.finishLoadRefresh();
                    if (data.rankList.size() != 0) {
                        // The index advances only on a non-empty page, so a further load-more
                        // after an empty page asks for the same index again.
                        todayFlowerRankingFragmentInstance.willRequestIndex++;
                    }
                    if (isPullToRefresh) {
                        // datas becomes the response's own list, so later load-more pages are
                        // appended to that object.
                        datas = data.rankList;
                    } else {
                        datas.addAll(data.rankList);
                    }
                    mView.showFlowerRankingData(datas);
                    // The whole response goes here, not only the rows, so the view can show the
                    // caller's own entry.
                    mView.showMeData(data);
                }
            }

            @Override
            public void onFailure(Throwable e) {
                todayFlowerRankingFragmentInstance.lv_content_list.finishLoadRefresh();
                mView.showFlowerRankingData(null);

            }
        });
    }


}
