/*
 * Shows a combined ranking screen whose RankingAdapter takes two lists, flower and plute, from one
 * TotalRankingList. onCreate registers the activity with App, creates TotalRankingListPresenter,
 * reads the cached user_info and calls onRefresh. onRefresh asks the presenter for the whole
 * ranking in one request, and the result arrives in showTotalRankingData. There is no paging:
 * load-more is off and onLoadMore is empty. Tapping list position 1 or 2 opens the flower or the
 * richer ranking screen.
 */
package com.obsalor.app.UI.RankingList;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import com.obsalor.app.App;
import com.obsalor.app.MVP.Constracts.TotalRankingConstracts;
import com.obsalor.app.MVP.Presenter.TotalRankingListPresenter;
import com.obsalor.app.R;
import com.obsalor.app.UI.RankingList.Entity.OtherRankingUnit;
import com.obsalor.app.UI.RankingList.Entity.TotalRankingList;
import com.obsalor.app.UI.RankingList.adapter.RankingAdapter;
import com.obsalor.app.bean.LoginInfo.UserPersonalInfo;
import com.obsalor.app.views.XListView;
import com.obsalor.app.views.XListViewHeader;
import com.obsalor.lib.cache.ACache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.zhy.autolayout.AutoLayoutActivity;

import java.util.ArrayList;

public class RankingListActivity extends AutoLayoutActivity implements View.OnClickListener,XListView.IXListViewListener,TotalRankingConstracts.View{
    private ACache mACache;
    private TotalRankingListPresenter mPresenter;
    private UserPersonalInfo mUserInfo; //用户信息
    public XListView lv_ranking_list;
    private RankingAdapter rankingAdapter ;
    /**
     * Built once when the class loads and shared through the public static field; loading, empty
     * and failed states all show the same ranking_list_empty image.
     */
    public static DisplayImageOptions photosImgLoaderOpinion = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.mipmap.ranking_list_empty) // 下载时候显示的图片
            .showImageForEmptyUri(R.mipmap.ranking_list_empty) // uri连接为空显示的图片
            .showImageOnFail(R.mipmap.ranking_list_empty) // 显示图片错误显示的图片
            .cacheInMemory(true).cacheOnDisk(false) // 缓存到内存，不缓存到硬盘
            .considerExifParams(true).bitmapConfig(Bitmap.Config.ALPHA_8)
            .build();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (Build.VERSION.SDK_INT > 18) {
            Window window = getWindow();
            window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ranking_list_activity);
        // Registered with App here; onDestroy passes this class's name to
        // App.destroyActivityByClassName before super.onDestroy().
        App.addActivity(RankingListActivity.this);
        mPresenter = new TotalRankingListPresenter(this,this);
        mACache = ACache.get(this);
        mUserInfo = (UserPersonalInfo) mACache.getAsObject("user_info");
        initView();
        initListener();
        initData();
    }

    private void initView() {
        RelativeLayout rl_cancel = (RelativeLayout) findViewById(R.id.rl_cancel);
        rl_cancel.setOnClickListener(this);
        lv_ranking_list = (XListView) findViewById(R.id.lv_ranking_list);
        // Load-more stays off, matching the empty onLoadMore, so pull-to-refresh is the only way
        // to request data again.
        lv_ranking_list.setPullLoadEnable(false);
        lv_ranking_list.setPullRefreshEnable(true);
        lv_ranking_list.setXListViewListener(this);
        rankingAdapter = new RankingAdapter();
        lv_ranking_list.setAdapter(rankingAdapter);
        XListViewHeader mHeaderView = lv_ranking_list.mHeaderView;
        if (mHeaderView != null) {
            mHeaderView.setXListViewHeaderStyle(-1);
        }
    }
    private void initListener() {
        lv_ranking_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // ListView positions count header views as well as adapter rows; only positions 1
                // and 2 open another screen, and every other position does nothing.
                switch (position){
                    case 1:
                        Intent message_1 = new Intent(App.getInstance().getApplicationContext(),FlowerRankingListActivity.class);
                        startActivity(message_1);
                        break;
                    case 2:
                        Intent message_2 = new Intent(App.getInstance().getApplicationContext(),RicherRankingListActivity.class);
                        startActivity(message_2);
                        break;
                }
            }
        });
    }
    private void initData() {
        // 加载数据
        onRefresh();
    }
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_cancel:
                finish();
                break;
        }
    }
    @Override
    public void onRefresh() {
        // The cache is read again if needed. Without a cached user_info no request is made.
        if (mUserInfo == null) {
            mUserInfo = (UserPersonalInfo) mACache.getAsObject("user_info");
        }
        if (mUserInfo == null) {
            return;
        }
        mPresenter.showTotalRankingData(mUserInfo.getUid(),mUserInfo.getToken());
    }
    @Override
    public void onLoadMore() {
    }
    @Override
    protected void onDestroy() {
        App.destroyActivityByClassName(RankingListActivity.class.getName());
        super.onDestroy();
    }
    @Override
    public void setPresenter(TotalRankingListPresenter presenter) {
        mPresenter = presenter;
    }
    @Override
    public void showLoadFail() {

    }

    @Override
    public void showData() {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showTotalRankingData(TotalRankingList data) {
        // A null result leaves the adapter's previous lists in place.
        if(data != null){
            ArrayList<OtherRankingUnit> today_ranking_gift = data.flower;
            ArrayList<OtherRankingUnit> today_ranking_wealth = data.plute;
            // The lists are assigned by reference, so the adapter shows exactly what the presenter
            // returned once notifyDataSetChanged redraws.
            rankingAdapter.flower = today_ranking_gift;
            rankingAdapter.plute = today_ranking_wealth;
            rankingAdapter.notifyDataSetChanged();
        }
    }
}
