/*
 * Shows a flower ranking as a three-column grid inside a pull-to-refresh XRecyclerView, with
 * FlowerKingsPresenter loading the data and calling back showFlowerKingsData. onCreateView finds
 * the RankingListActivity registered with App, builds the presenter with it, reads the cached
 * user_info and builds the grid, then triggers the first refresh. A refresh needs a cached user;
 * without one no request is sent and the grid stays invisible. Paging is turned off, and tapping a
 * cell opens UserHomePageActivity for that entry's uid.
 */
package com.obsalor.app.UI.RankingList.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.obsalor.app.Activitys.message.UserHomePageActivity;
import com.obsalor.app.App;
import com.obsalor.app.MVP.Constracts.FlowerKingsConstracts;
import com.obsalor.app.MVP.Presenter.FlowerKingsPresenter;
import com.obsalor.app.R;
import com.obsalor.app.UI.RankingList.Entity.Flower4DayFirstBean;
import com.obsalor.app.UI.RankingList.RankingListActivity;
import com.obsalor.app.UI.RankingList.adapter.Flower4DayRecycleAdapter;
import com.obsalor.app.bean.LoginInfo.UserPersonalInfo;
import com.obsalor.lib.cache.ACache;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;

@SuppressLint("WrongConstant")
public class FlowerKingFragment extends Fragment implements FlowerKingsConstracts.View,XRecyclerView.LoadingListener {
    private RankingListActivity rankingListActivityInstance;
    private FlowerKingsPresenter mPresenter;
    public XRecyclerView rv_month_flower_ranking;
    private ProgressBar pb_loading;
    private ImageView tv_ranking_no_data;
    private Flower4DayRecycleAdapter flower4DayRecycleAdapter;
    /**
     * This class only ever sets the value to 1, on each refresh, and never reads it.
     */
    public int willRequestIndex = 1;
    private UserPersonalInfo mUserInfo;
    private ACache mACache;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View todayFlowerView = View.inflate(App.getInstance().getApplicationContext().getApplicationContext(), R.layout.flower_king_fragment, null);

        // The activity is found by its class name through App. The presenter is only created if
        // that lookup returns an instance.
        if (rankingListActivityInstance == null){
            rankingListActivityInstance = (RankingListActivity) App.getActivityOrFragmentByClassName(RankingListActivity.class.getName());
        }
        if (rankingListActivityInstance != null){
            mPresenter = new FlowerKingsPresenter(rankingListActivityInstance,this);
        }
        // The cache is opened for the activity, and the signed-in user is read from it under the
        // key user_info.
        mACache = ACache.get(rankingListActivityInstance);
        mUserInfo = (UserPersonalInfo) mACache.getAsObject("user_info");
        initView(todayFlowerView);
        initData();
        return todayFlowerView;
    }

    private void initView(View v) {
        pb_loading = (ProgressBar) v.findViewById(R.id.pb_loading);
        rv_month_flower_ranking = (XRecyclerView) v.findViewById(R.id.rv_month_flower_ranking);
        tv_ranking_no_data = (ImageView) v.findViewById(R.id.tv_ranking_no_data);

        // A span count of 3 gives three cells per grid row.
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(),3);//创建布局管理
        rv_month_flower_ranking.setLayoutManager(layoutManager);
        rv_month_flower_ranking.setRefreshProgressStyle(22);
        rv_month_flower_ranking.setLoadingMoreProgressStyle(7);
        rv_month_flower_ranking.setArrowImageView(R.drawable.xlistview_arrow_white);
        // With load-more off, onLoadMore is not expected to be triggered by scrolling. If it is
        // called, it only ends the refresh state.
        rv_month_flower_ranking.setLoadingMoreEnabled(false);   //是否开启上啦
        rv_month_flower_ranking.setLoadingListener(this);

        // The adapter starts on the presenter's datas list. The click handler also resolves the
        // uid from that list at the tapped position.
        flower4DayRecycleAdapter = new Flower4DayRecycleAdapter(getContext(), mPresenter.datas,
                new Flower4DayRecycleAdapter.OnItemclickListener4DayFlowerRanking() {
                    //设置监听点击事件
                    @Override
                    public void onItemClick(int position) {
                        Intent intent = new Intent(App.getInstance().getApplicationContext(), UserHomePageActivity.class);
                        // The uid is sent as a string under the key fuid.
                        intent.putExtra("fuid", "" + mPresenter.datas.get(position).uid);
                        startActivity(intent);
                    }
                });//创建适配器
        rv_month_flower_ranking.setAdapter(flower4DayRecycleAdapter);
    }

    private void initData() {
        // The grid stays hidden until showFlowerKingsData makes it visible.
        rv_month_flower_ranking.setVisibility(View.INVISIBLE);
        onRefresh();
    }

    @Override
    public void onRefresh() {
        // The cache is read again because the user may have signed in after the fragment was
        // created.
        if (mUserInfo == null){
            mUserInfo = (UserPersonalInfo) mACache.getAsObject("user_info");
        }
        if (mUserInfo == null){
            return;
        }
        // Every refresh starts again from index 1 and passes true, unlike a load-more request.
        willRequestIndex = 1;
        mPresenter.requestFlowerKingData(mUserInfo.getUid(),mUserInfo.getToken(),(byte)1,true);
    }

    @Override
    public void onLoadMore() {
        //不做分页加载，直接结束
        rv_month_flower_ranking.refreshComplete();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void setPresenter(FlowerKingsPresenter mPresenter) {
        // A presenter passed in here replaces the one built in onCreateView.
        this.mPresenter    = mPresenter;
    }

    /**
     * showLoading, hideLoading, showData and showLoadFail do nothing here. The spinner is hidden
     * only inside showFlowerKingsData.
     */
    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showData() {

    }

    @Override
    public void showLoadFail() {

    }

    @Override
    public void showFlowerKingsData(ArrayList<Flower4DayFirstBean> data) {
        // Grid and spinner visibility change on every result, whether or not it is empty.
        rv_month_flower_ranking.setVisibility(View.VISIBLE);
        pb_loading.setVisibility(View.INVISIBLE);
        // The empty check reads the presenter's list, not data. In that case the no-data image
        // shows, and the adapter is given the presenter's list.
        if (data ==null ||mPresenter.datas.size() ==0){
            tv_ranking_no_data.setVisibility(View.VISIBLE);
            flower4DayRecycleAdapter.dataList = mPresenter.datas;
            flower4DayRecycleAdapter.notifyDataSetChanged();
        }else{
            // GONE removes the no-data image from layout, so it takes up no space while entries
            // are shown.
            tv_ranking_no_data.setVisibility(View.GONE);
            flower4DayRecycleAdapter.dataList =data;
            flower4DayRecycleAdapter.notifyDataSetChanged();
        }
    }
}
