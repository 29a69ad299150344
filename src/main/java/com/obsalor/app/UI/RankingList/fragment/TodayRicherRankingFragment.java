/*
 * Shows the ranking for the current day. It reads the cached user_info, asks
 * TodayRicherRankingPresenter for data and renders what the presenter sends back. onCreateView
 * must run first: it finds the hosting RankingListActivity, builds the presenter and cache, wires
 * the views in initView, and only then starts onRefresh through initData. showRicherRankingData
 * fills three header slots from the front of each result and hands the rest to
 * FlowerRankingAdapter. showMeData compares the user's own value with the last ranked entry to
 * show or hide a blurred bottom bar and the list footer, and both callbacks read the presenter's
 * shared datas list.
 */
package com.obsalor.app.UI.RankingList.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obsalor.app.Activitys.message.UserHomePageActivity;
import com.obsalor.app.App;
import com.obsalor.app.MVP.Constracts.TodayRicherRankingConstracts;
import com.obsalor.app.MVP.Presenter.TodayRicherRankingPresenter;
import com.obsalor.app.R;
import com.obsalor.app.UI.RankingList.Entity.OtherRankingUnit;
import com.obsalor.app.UI.RankingList.Entity.TodayRankingData;
import com.obsalor.app.UI.RankingList.RankingListActivity;
import com.obsalor.app.UI.RankingList.adapter.FlowerRankingAdapter;
import com.obsalor.app.bean.LoginInfo.UserPersonalInfo;
import com.obsalor.app.views.XListView;
import com.obsalor.app.views.XListViewHeader;
import com.obsalor.lib.cache.ACache;
import com.facebook.drawee.view.SimpleDraweeView;
import com.qzs.android.fuzzybackgroundlibrary.Fuzzy_Background;

import java.util.ArrayList;

/**
 * 今日土豪排行榜Fragment
 */
@SuppressWarnings("ALL")
@SuppressLint("WrongConstant")
public class TodayRicherRankingFragment extends Fragment implements XListView.IXListViewListener
        ,TodayRicherRankingConstracts.View {
    //排行榜Activity对象
    private RankingListActivity rankingListActivityInstance;
    /**
     * Built in onCreateView only when the hosting activity is found; showRicherRankingData and
     * showMeData both read its datas list.
     */
    private TodayRicherRankingPresenter mPresenter;
    /**
     * Cached login data; its uid and token are sent with each request.
     */
    private UserPersonalInfo mUserInfo;
    private ACache mACache;
    //加载数据进度条
    private ProgressBar pb_loading;
    //无数据时显示图片
    private ImageView tv_ranking_no_data;
    //排行榜下拉刷新控件
    public XListView lv_content_list;
    //本Fragment的头部View
    public View ranking_list_header_view;
    //本Fragment的尾部View
    public View ranking_list_footer_view;
    //第一名昵称
    private TextView tv_first_nick_name;
    //鲜花数
    private TextView tv_first_flower_count;
    //用户头像
    private SimpleDraweeView iv_first_people;
    //第二名昵称
    private TextView tv_second_nick_name;
    //鲜花数
    private TextView tv_second_flower_count;
    //用户头像
    private SimpleDraweeView iv_second_people;
    //第三明昵称
    private TextView tv_third_nick_name;
    //鲜花数
    private TextView tv_third_flower_count;
    //用户头像
    private SimpleDraweeView iv_third_people;
    //当请求网络获取排行榜时,未登陆用户请求序号数
    public int willRequestIndex = 1;
    /**
     * Receives every entry after the first three; its type is set to "rich" on each fill.
     */
    private FlowerRankingAdapter flowerRankingAdapter;
    /**
     * Bottom bar with the blurred picture, hidden until showMeData finds the user's value below
     * the last ranked entry.
     */
    private RelativeLayout rl_blur_layout;
    private ImageView iv_blur;
    private TextView tv_ranking_in_mine_data_lost;
    private ImageView iv_ranking_in_mine_data_lost;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with the application context and no parent; the activity lookup that follows
        // lets the presenter and cache bind to RankingListActivity.
        View todayFlowerView = View.inflate(App.getInstance().getApplicationContext().getApplicationContext(), R.layout.notitle_usual_ranking_fragment,null);
        if(rankingListActivityInstance == null){
            // Looks up the live RankingListActivity through App's registry by class name; an
            // already set field is reused.
            rankingListActivityInstance = (RankingListActivity) App.getActivityOrFragmentByClassName(RankingListActivity.class.getName());
        }
        if(rankingListActivityInstance != null){
            mPresenter = new TodayRicherRankingPresenter(rankingListActivityInstance, this);
        }
        // Cache keyed on the found activity; user_info may be absent here, and onRefresh retries
        // the read.
        mACache = ACache.get(rankingListActivityInstance);
        mUserInfo = (UserPersonalInfo) mACache.getAsObject("user_info");
        // initView must come before initData, because onRefresh leads to callbacks that touch the
        // list and header views set up here.
        initView(todayFlowerView);
        initData();
        return todayFlowerView;
    }

    private void initView(View view) {
        pb_loading = (ProgressBar) view.findViewById(R.id.pb_loading);
        tv_ranking_no_data = (ImageView) view.findViewById(R.id.tv_ranking_no_data);
        lv_content_list = (XListView) view.findViewById(R.id.lv_content_list);
        //添加头顶
        ranking_list_header_view = View.inflate(App.getInstance().getApplicationContext(), R.layout.ranking_list_header_view,null);
        //添加底部View
        ranking_list_footer_view = View.inflate(App.getInstance().getApplicationContext(), R.layout.ranking_list_footer_view,null);
        //初始化头部控件
        tv_first_nick_name = (TextView) ranking_list_header_view.findViewById(R.id.tv_first_nick_name);
        tv_first_flower_count = (TextView) ranking_list_header_view.findViewById(R.id.tv_first_flower_count);
        iv_first_people = (SimpleDraweeView) ranking_list_header_view.findViewById(R.id.iv_first_people);
        tv_second_nick_name = (TextView) ranking_list_header_view.findViewById(R.id.tv_second_nick_name);
        tv_second_flower_count = (TextView) ranking_list_header_view.findViewById(R.id.tv_second_flower_count);
        iv_second_people = (SimpleDraweeView) ranking_list_header_view.findViewById(R.id.iv_second_people);
        tv_third_nick_name = (TextView) ranking_list_header_view.findViewById(R.id.tv_third_nick_name);
        tv_third_flower_count = (TextView) ranking_list_header_view.findViewById(R.id.tv_third_flower_count);
        iv_third_people = (SimpleDraweeView) ranking_list_header_view.findViewById(R.id.iv_third_people);
        // Pull-to-refresh, handled by onRefresh, is the only gesture turned on.
        lv_content_list.setPullLoadEnable(false);//加载更多不可用
        lv_content_list.setPullRefreshEnable(true);
        lv_content_list.setXListViewListener(this);
        //添加底部View
        lv_content_list.addFooterView(ranking_list_footer_view);
        //默认隐藏footerview
        lv_content_list.removeFooterView(ranking_list_footer_view);
        // The adapter starts without rows; showRicherRankingData replaces its dataList on each
        // result.
        flowerRankingAdapter = new FlowerRankingAdapter();
        flowerRankingAdapter.activity = rankingListActivityInstance;
        lv_content_list.setAdapter(flowerRankingAdapter);
        //设置XListview滚动背景
        XListViewHeader mHeaderView = lv_content_list.mHeaderView;
        //设置背景为白色
        if(mHeaderView != null){
            mHeaderView.setXListViewHeaderStyle(0xffffffff);
        }
        //初始化底部模糊View
        rl_blur_layout = (RelativeLayout) view.findViewById(R.id.rl_blur_layout);
        iv_blur = (ImageView) view.findViewById(R.id.iv_blur);
        tv_ranking_in_mine_data_lost = (TextView) view.findViewById(R.id.tv_ranking_in_mine_data_lost);
        iv_ranking_in_mine_data_lost = (ImageView) view.findViewById(R.id.iv_ranking_in_mine_data_lost);
        // Decodes the background picture and blurs it once with radius 5; rl_blur_layout keeps it
        // hidden until showMeData shows the bar.
        Bitmap sourceImage = BitmapFactory.decodeResource(getResources(), R.mipmap.richer_ranking_blur);
        Bitmap finalBitmap = Fuzzy_Background.with(getActivity()).bitmap(sourceImage).radius(5).blur();
        iv_blur.setImageBitmap(finalBitmap);
        rl_blur_layout.setVisibility(View.INVISIBLE);
    }

    private void initData() {
        // The list stays invisible until the first showRicherRankingData call makes it visible.
        lv_content_list.setVisibility(View.INVISIBLE);
        //启动请求数据
        onRefresh();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onRefresh() {
        // Retries the cache. If it is still null, no request is sent, because getUid needs a
        // cached user_info.
        if(mUserInfo == null){
            mUserInfo = (UserPersonalInfo) mACache.getAsObject("user_info");
        }
        if(mUserInfo == null){
            return;
        }
        // Reset to 1 on each refresh; onLoadMore sends this index, and nothing in this class moves
        // it past 1.
        willRequestIndex = 1;
        // Requests page 1 with the fixed byte 2 and a true flag, where onLoadMore passes false.
        mPresenter.requestTodayRicherRankingData(mUserInfo.getUid(), mUserInfo.getToken(), 1, (byte) 2, true);
    }

    @Override
    public void onLoadMore() {
        if(mUserInfo == null){
            mUserInfo = (UserPersonalInfo) mACache.getAsObject("user_info");
        }
        // Sends the current willRequestIndex with the false flag; load-more pulling is switched
        // off wherever this fragment calls setPullLoadEnable.
        mPresenter.requestTodayRicherRankingData(mUserInfo.getUid(), mUserInfo.getToken(), willRequestIndex, (byte) 2, false);
    }

    @Override
    public void setPresenter(TodayRicherRankingPresenter presenter) {
        mPresenter = presenter;
    }

    /**
     * Empty; the spinner and list visibility are changed in showRicherRankingData instead.
     */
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

    /**
     * 显示列表数据
     */
    @Override
    public void showRicherRankingData(final ArrayList<OtherRankingUnit> data) {
        // The spinner is hidden and the list shown for every result, empty or not.
        pb_loading.setVisibility(View.INVISIBLE);
        lv_content_list.setVisibility(View.VISIBLE);
        // Emptiness is judged by the presenter's datas, not by the data argument.
        if(mPresenter.datas.size() == 0){
            tv_ranking_no_data.setVisibility(View.VISIBLE);
            lv_content_list.setPullLoadEnable(false);
            // Removing the top-three header leaves only the no-data picture; a later non-empty
            // result adds the header back below.
            lv_content_list.removeHeaderView(ranking_list_header_view);
            // A fresh empty list clears any rows left from an earlier result.
            flowerRankingAdapter.dataList = new ArrayList<OtherRankingUnit>();
            flowerRankingAdapter.notifyDataSetChanged();
        }else{
            // Header slots to fill are min(3, data.size()): 2 entries give 2, and 7 entries give
            // 3.
            int canShowMans = 3;
            if(data.size() < 3){
                canShowMans = data.size();
            }
            if(data != null){
                tv_ranking_no_data.setVisibility(View.GONE);
                lv_content_list.setPullLoadEnable(false);
                // The header is added only while the list reports fewer than two header views,
                // which brings it back after the empty branch removed it.
                if(lv_content_list.getHeaderViewsCount() < 2){
                    lv_content_list.addHeaderView(ranking_list_header_view);
                }
                // Working copy that the header loop consumes from the front, leaving data intact
                // for the click listeners.
                ArrayList<OtherRankingUnit> adapterData = new ArrayList<OtherRankingUnit>();
                adapterData.addAll(data);
                // Slots with no entry are passed to RankingHeader.clearSlot so they don't keep
                // names from an earlier result; with 2 entries only the third slot is passed.
                if (canShowMans < 1) RankingHeader.clearSlot(tv_first_nick_name, tv_first_flower_count, iv_first_people);
                if (canShowMans < 2) RankingHeader.clearSlot(tv_second_nick_name, tv_second_flower_count, iv_second_people);
                if (canShowMans < 3) RankingHeader.clearSlot(tv_third_nick_name, tv_third_flower_count, iv_third_people);
                // Each pass fills slot i from adapterData.get(0) and then removes that entry, so
                // pass i shows data[i]. With 5 entries the passes show data[0], data[1] and
                // data[2], leaving data[3] and data[4] for the adapter.
                for(int i=0;i<canShowMans;i++){
                    switch (i){
                        case 0:
                            tv_first_nick_name.setText(adapterData.get(0).nickname);
                            tv_first_flower_count.setText(adapterData.get(0).value+"");
                            iv_first_people.setImageURI(adapterData.get(0).image);
                            if(data.get(0) != null){
                                // The listener captures the final data list and opens
                                // UserHomePageActivity with that entry's uid as the "fuid" string
                                // extra.
                                iv_first_people.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Intent intent = new Intent(App.getInstance().getApplicationContext(), UserHomePageActivity.class);
                                        intent.putExtra("fuid",data.get(0).uid+"");
                                        startActivity(intent);
                                    }
                                });
                            }else{
                                // A null entry ends the method here, before the adapter's list is
                                // replaced.
                                return;
                            }

                            break;
                        case 1:
                            // get(0) holds the second entry because the previous pass removed the
                            // first.
                            tv_second_nick_name.setText(adapterData.get(0).nickname);
                            tv_second_flower_count.setText(adapterData.get(0).value+"");
                            iv_second_people.setImageURI(adapterData.get(0).image);
                            if(data.get(1) != null){
                                iv_second_people.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Intent intent = new Intent(App.getInstance().getApplicationContext(), UserHomePageActivity.class);
                                        intent.putExtra("fuid",data.get(1).uid+"");
                                        startActivity(intent);
                                    }
                                });
                            }else{
                                return;
                            }
                            break;
                        case 2:
                            // After two removals, get(0) holds the third entry.
                            tv_third_nick_name.setText(adapterData.get(0).nickname);
                            tv_third_flower_count.setText(adapterData.get(0).value+"");
                            iv_third_people.setImageURI(adapterData.get(0).image);
                            if(data.get(2) != null){
                                iv_third_people.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Intent intent = new Intent(App.getInstance().getApplicationContext(), UserHomePageActivity.class);
                                        intent.putExtra("fuid",data.get(2).uid+"");
                                        startActivity(intent);
                                    }
                                });
                            }else{
                                return;
                            }
                            break;
                        default:
                            break;
                    }
                    // Dropping the entry just shown shifts the next one to index 0 for the
                    // following pass.
                    adapterData.remove(0);
                }
                // Whatever is left after the header entries becomes the adapter's rows; with 3 or
                // fewer entries that list is empty.
                flowerRankingAdapter.dataList = adapterData;
                flowerRankingAdapter.type = "rich";
                flowerRankingAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void showMeData(TodayRankingData data) {
        // Needs at least one entry in mPresenter.datas, since the last one is read by index. The
        // bar shows only when the user's value is nonzero and below the last listed value: with a
        // last value of 500, a myValue of 120 shows it, while 0 or 600 hides it.
        if(data.myValue < mPresenter.datas.get(mPresenter.datas.size() - 1).value && data.myValue != 0){
            rl_blur_layout.setVisibility(View.VISIBLE);
            // The user's own value appears as text beside the coin icon.
            tv_ranking_in_mine_data_lost.setText(""+data.myValue);
            iv_ranking_in_mine_data_lost.setBackgroundResource(R.mipmap.gift_coin_icon);
            // Adds the footer only if none is attached, so repeated calls don't stack it.
            if(lv_content_list.getFooterViewsCount() == 0){
                lv_content_list.addFooterView(ranking_list_footer_view);
            }
        }else{
            rl_blur_layout.setVisibility(View.INVISIBLE);
            // Detaches the footer; initView also detaches it right after first adding it.
            lv_content_list.removeFooterView(ranking_list_footer_view);
        }
    }
}
