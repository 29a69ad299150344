/*
 * Loads yesterday's flower ranking page by page and passes it to the view. Each callback first
 * ends the list's refresh animation. A non-empty page advances the fragment's willRequestIndex,
 * which the fragment uses for the next index. Pull-to-refresh makes datas the new page, while
 * load-more appends to it. A null response or a failure shows null.
 */
package com.obsalor.app.MVP.Presenter;

import android.annotation.SuppressLint;
import android.content.Context;

import com.obsalor.app.MVP.Constracts.YesterdayFlowerRankingConstracts;
import com.obsalor.app.MVP.Model.RankingModel;
import com.obsalor.app.UI.RankingList.Entity.OtherRankingUnit;
import com.obsalor.app.UI.RankingList.fragment.YesterdayFlowerRankingFragment;
import com.obsalor.lib.Base.OnLoadListener;

import java.util.ArrayList;

public class YesterdayFlowerRankingPresenter implements YesterdayFlowerRankingConstracts.Presenter {

    private Context mContext;
    private YesterdayFlowerRankingConstracts.View mView;
    /**
     * Rows collected over the pages loaded since the last refresh, shared with the fragment.
     */
    public ArrayList<OtherRankingUnit> datas = new ArrayList<>();

    public YesterdayFlowerRankingPresenter(Context context, YesterdayFlowerRankingConstracts.View view) {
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
    public void requestYesterdayFlowerRankingData(long uid, String token, int index, byte rankType, boolean isPullToRefresh) {
        // mView must be a YesterdayFlowerRankingFragment for lv_content_list and willRequestIndex
        // to be reachable.
        final YesterdayFlowerRankingFragment yesterdayFlowerRankingFragment = (YesterdayFlowerRankingFragment) mView;
        RankingModel.getmInstance().getYesterdayRanking(uid, token, index, rankType, new OnLoadListener<ArrayList<OtherRankingUnit>>() {
            @Override
            public void onSuccess(ArrayList<OtherRankingUnit> data) {
                if (data == null) {
                    yesterdayFlowerRankingFragment.lv_content_list.finishLoadRefresh();
                    mView.showFlowerRankingData(null);
                } else {
                    yesterdayFlowerRankingFragment.lv_content_list.finishLoadRefresh();
                    if (data.size() != 0) {
                        // Example: with index 0 and a page of 20 rows, willRequestIndex becomes 1.
                        // An empty page leaves it at 1.
                        yesterdayFlowerRankingFragment.willRequestIndex++;
                    }

                    // After a refresh datas is the response list itself, so a later addAll grows
                    // that same list.
                    if (isPullToRefresh)
                        datas = data;
                    else
                        datas.addAll(data);

                    // On load-more the whole accumulated list is shown, not only the new page.
                    mView.showFlowerRankingData(datas);

                }

            }

            @Override
            public void onFailure(Throwable e) {
                yesterdayFlowerRankingFragment.lv_content_list.finishLoadRefresh();
                mView.showFlowerRankingData(null);

            }
        });
    }


}
