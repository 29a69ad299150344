/*
 * Loads one page of gift rankings from RankingModel for a given page index and type, and keeps the
 * collected rows in datas. It casts the view to GiftRankingListActivity to end the list's refresh
 * on every outcome and to advance that activity's willRequestIndex after a non-empty page. A
 * refresh replaces datas and a load-more appends to it. A null page or a failure sends null to the
 * view without changing datas.
 */
package com.obsalor.app.MVP.Presenter;

import android.annotation.SuppressLint;
import android.content.Context;

import com.obsalor.app.MVP.Constracts.GiftRankingConstracts;
import com.obsalor.app.MVP.Model.RankingModel;
import com.obsalor.app.UI.RankingList.Entity.OtherRankingUnit;
import com.obsalor.app.UI.RankingList.GiftRankingListActivity;
import com.obsalor.lib.Base.OnLoadListener;

import java.util.ArrayList;

@SuppressLint("WrongConstant")
public class GiftRankingPresenter implements GiftRankingConstracts.Presenter {

    private Context mContext;
    private GiftRankingConstracts.View mView;
    /**
     * The list handed to the view; after a refresh it is the very list the model returned.
     */
    public ArrayList<OtherRankingUnit> datas = new ArrayList<>();

    public GiftRankingPresenter(Context mContext, GiftRankingConstracts.View mView) {
        this.mContext = mContext;
        this.mView = mView;
        this.mView.setPresenter(this);
    }

    @Override
    public void subscribe() {

    }

    @Override
    public void unSubscribe() {

    }

    public void requestGiftData(long uid, String token, int willRequestIndex, byte type, boolean isRefresh) {

        // Throws ClassCastException if the view is any other implementation of the contract.
        GiftRankingListActivity giftRankingListActivityInstance = (GiftRankingListActivity)mView;
        // The page index comes in as a parameter, while the success path increments the activity's
        // own willRequestIndex field.
        RankingModel.getmInstance().getGiftRanking(uid, token, willRequestIndex, type, new OnLoadListener<ArrayList<OtherRankingUnit>>() {
            @Override
            public void onSuccess(ArrayList<OtherRankingUnit> data) {
                if (data == null) {
                    giftRankingListActivityInstance.lv_content_list.finishLoadRefresh();
                    mView.showGiftRankingData(null);
                } else {
                    giftRankingListActivityInstance.lv_content_list.finishLoadRefresh();
                    // An empty page leaves the activity's counter unchanged.
                    if (data.size() != 0) {
                        giftRankingListActivityInstance.willRequestIndex += 1;
                    }
                    if (isRefresh) {
                        datas = data;
                    } else {
                        // A load-more adds to the rows already held: 15 rows plus a page of 15
                        // gives 30.
                        datas.addAll(data);
                    }
                    mView.showGiftRankingData(GiftRankingPresenter.this.datas);
                }
            }

            @Override
            public void onFailure(Throwable e) {
                giftRankingListActivityInstance.lv_content_list.finishLoadRefresh();
                mView.showGiftRankingData(null);
            }
        });
    }
}
