/*
 * Loads a flower ranking page through RankingModel and keeps the accumulated rows in datas for the
 * view. It casts the view to FlowerKingFragment and works on it directly: the fragment's list ends
 * its refresh on every outcome, and the fragment's willRequestIndex counter goes up by one only
 * after a non-empty page. A refresh replaces datas with the new page and a load-more appends to
 * it. A null page or a failure sends null to the view and leaves datas unchanged.
 */
package com.obsalor.app.MVP.Presenter;

import android.annotation.SuppressLint;
import android.content.Context;

import com.obsalor.app.MVP.Constracts.FlowerKingsConstracts;
import com.obsalor.app.MVP.Model.RankingModel;
import com.obsalor.app.UI.RankingList.Entity.Flower4DayFirstBean;
import com.obsalor.app.UI.RankingList.fragment.FlowerKingFragment;
import com.obsalor.lib.Base.OnLoadListener;

import java.util.ArrayList;

/**
 * 鲜花王榜Presenter
 */

public class FlowerKingsPresenter implements FlowerKingsConstracts.Presenter {

    private Context mContext;

    private FlowerKingsConstracts.View mView;

    /**
     * The list handed to the view; after a refresh it is the same list object the model returned,
     * not a copy.
     */
    public ArrayList<Flower4DayFirstBean> datas = new ArrayList<>();

    public FlowerKingsPresenter(Context mContext, FlowerKingsConstracts.View mView) {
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

    @SuppressLint("WrongConstant")
    public void requestFlowerKingData(long uid, String token, byte rankType, boolean isRefresh) {

        // Throws ClassCastException if the view is any other implementation of the contract.
        FlowerKingFragment flowerKingFragmentInstance = (FlowerKingFragment)mView;

        RankingModel.getmInstance().requestFlowerKingData(uid, token, rankType, new OnLoadListener<ArrayList<Flower4DayFirstBean>>() {
            @Override
            public void onSuccess(ArrayList<Flower4DayFirstBean> data) {
                //下拉刷新或加载更多数据获取失败返回null
                if (data == null) {
                    flowerKingFragmentInstance.rv_month_flower_ranking.refreshComplete();
                    mView.showFlowerKingsData(null);
                } else {
                    flowerKingFragmentInstance.rv_month_flower_ranking.refreshComplete();
                    // An empty page leaves the counter where it was, so the counter only moves
                    // past pages that held rows.
                    if (data.size() != 0) {
                        flowerKingFragmentInstance.willRequestIndex += 1;
                    }
                    if (isRefresh) {
                        datas = data;
                    } else {
                        // Without isRefresh the new rows follow the old ones: 20 rows already held
                        // plus a page of 10 gives 30.
                        datas.addAll(data);
                    }
                    mView.showFlowerKingsData(FlowerKingsPresenter.this.datas);
                }
            }

            @Override
            public void onFailure(Throwable e) {
                flowerKingFragmentInstance.rv_month_flower_ranking.refreshComplete();
                mView.showFlowerKingsData(null);
            }
        });

    }
}
