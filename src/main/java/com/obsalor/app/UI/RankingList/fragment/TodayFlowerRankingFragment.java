/*
 * Shows today's flower ranking in an XListView: the top three entries fill a header view and the
 * rest go to FlowerRankingAdapter. A blurred panel and a footer appear when the user's own value
 * is nonzero and falls below the last listed entry. onCreateView finds the RankingListActivity
 * through App, creates TodayFlowerRankingPresenter, loads the cached user_info, builds the views
 * and requests index 1. The presenter calls back showFlowerRankingData with the entries and
 * showMeData with the user's own value, and both read mPresenter.datas. Pull-to-refresh requests
 * index 1 with true, while pull-up requests willRequestIndex with false.
 */
package com.obsalor.app.UI.RankingList.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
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
import com.obsalor.app.MVP.Constracts.TodayFlowerRankingConstracts;
import com.obsalor.app.MVP.Presenter.TodayFlowerRankingPresenter;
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

@SuppressLint("WrongConstant")
public class TodayFlowerRankingFragment extends Fragment implements XListView.IXListViewListener,TodayFlowerRankingConstracts.View{
    /**
     * This header holds the top-three views. It is attached to the list only when there is data
     * and removed again when the result is empty.
     */
    public View ranking_list_header_view;
    public View ranking_list_footer_view;
    private TextView tv_first_nick_name;
    private TextView tv_first_flower_count;
    private SimpleDraweeView iv_first_people;

    private TextView tv_second_nick_name;
    private TextView tv_second_flower_count;
    private SimpleDraweeView iv_second_people;

    private TextView tv_third_nick_name;
    private TextView tv_third_flower_count;
    private SimpleDraweeView iv_third_people;

    public XListView lv_content_list;
    private ProgressBar pb_loading;
    private ImageView tv_ranking_no_data;
    private FlowerRankingAdapter flowerRankingAdapter;
    /**
     * This class only ever sets the value to 1, so any higher page index must be set from outside
     * through this public field.
     */
    public int willRequestIndex = 1;
    private RankingListActivity rankingListActivityInstance;
    private TodayFlowerRankingPresenter mPresenter;
    private RelativeLayout rl_blur_layout;
    private ImageView iv_blur;

    private UserPersonalInfo mUserInfo;
    private ACache mACache;
    private TextView tv_ranking_in_mine_data_lost;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated with the application context and no parent. The fragment returns
        // it as its root view.
        View view = View.inflate(App.getInstance().getApplicationContext().getApplicationContext(), R.layout.today_flower_ranking_fragment, null);

        if (rankingListActivityInstance == null){
            rankingListActivityInstance = (RankingListActivity) App.getActivityOrFragmentByClassName(RankingListActivity.class.getName());
        }
        if (rankingListActivityInstance != null){
            mPresenter = new TodayFlowerRankingPresenter(rankingListActivityInstance,this);
        }
        mACache = ACache.get(rankingListActivityInstance);
        mUserInfo = (UserPersonalInfo) mACache.getAsObject("user_info");
        initView(view);
        initData();
        return view;
    }

    private void initView(View v) {
        pb_loading = (ProgressBar) v.findViewById(R.id.pb_loading);
        tv_ranking_no_data = (ImageView) v.findViewById(R.id.tv_ranking_no_data);
        lv_content_list = (XListView) v.findViewById(R.id.lv_content_list);
        //顶部头
        ranking_list_header_view =View.inflate(App.getInstance().getApplicationContext(), R.layout.ranking_list_header_view, null);
        //尾部接点
        ranking_list_footer_view =View.inflate(App.getInstance().getApplicationContext(), R.layout.ranking_list_footer_view, null);

        /*
         * 榜单各组件
         */
        tv_first_nick_name = (TextView) ranking_list_header_view.findViewById(R.id.tv_first_nick_name);
        tv_first_flower_count = (TextView) ranking_list_header_view.findViewById(R.id.tv_first_flower_count);
        iv_first_people = (SimpleDraweeView) ranking_list_header_view.findViewById(R.id.iv_first_people);


        tv_second_nick_name = (TextView) ranking_list_header_view.findViewById(R.id.tv_second_nick_name);
        tv_second_flower_count = (TextView) ranking_list_header_view.findViewById(R.id.tv_second_flower_count);
        iv_second_people = (SimpleDraweeView) ranking_list_header_view.findViewById(R.id.iv_second_people);


        tv_third_nick_name = (TextView) ranking_list_header_view.findViewById(R.id.tv_third_nick_name);
        tv_third_flower_count = (TextView) ranking_list_header_view.findViewById(R.id.tv_third_flower_count);
        iv_third_people = (SimpleDraweeView) ranking_list_header_view.findViewById(R.id.iv_third_people);

        // Both pull directions start enabled. showFlowerRankingData turns load-more off when the
        // result is empty and back on when data arrives.
        lv_content_list.setPullLoadEnable(true);//滑动到底部时是否开启自动加载更多功能。
        lv_content_list.setPullRefreshEnable(true);//顶部下拉时是否开启刷新功能。
        lv_content_list.setXListViewListener(this);
        // The footer is added and removed before setAdapter is called. On older Android versions a
        // ListView only accepts headers and footers added after setAdapter if one was present when
        // the adapter was set, and showMeData adds this footer later.
        lv_content_list.addFooterView(ranking_list_footer_view);
        lv_content_list.removeFooterView(ranking_list_footer_view);
        flowerRankingAdapter = new FlowerRankingAdapter();
        // The adapter is given the activity reference found in onCreateView, which may be null if
        // the lookup failed.
        flowerRankingAdapter.activity = rankingListActivityInstance;
        lv_content_list.setAdapter(flowerRankingAdapter);

        // The list's own pull-to-refresh header is recoloured white when the list exposes it.
        XListViewHeader mHeaderView = lv_content_list.mHeaderView;
        if (mHeaderView != null){
            mHeaderView.setXListViewHeaderStyle(Color.WHITE);
        }

        rl_blur_layout = (RelativeLayout) v.findViewById(R.id.rl_blur_layout);
        iv_blur =(ImageView) v.findViewById(R.id.iv_blur);
        tv_ranking_in_mine_data_lost = (TextView) v.findViewById(R.id.tv_ranking_in_mine_data_lost);

        // The blurred background is decoded and blurred once here, with radius 5. The panel stays
        // INVISIBLE until showMeData decides to show it.
        Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.mipmap.flower_ranking_blur);
        Bitmap blurBitmap = Fuzzy_Background.with(getActivity()).bitmap(bmp).radius(5).blur();
        iv_blur.setImageBitmap(blurBitmap);
        rl_blur_layout.setVisibility(View.INVISIBLE);
    }

    private void initData() {
        // The list stays hidden until showFlowerRankingData makes it visible.
        lv_content_list.setVisibility(View.INVISIBLE);
        onRefresh();
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onRefresh(){
        // The cache is read again because the user may have signed in after creation. With no
        // user, the refresh is skipped.
        if (mUserInfo == null){
            mUserInfo = (UserPersonalInfo) mACache.getAsObject("user_info");
        }
        if (mUserInfo == null){
            return;
        }
        // A refresh always restarts at index 1 and passes true, while onLoadMore passes false with
        // the current index.
        willRequestIndex = 1;
        mPresenter.requestTodayFlowerRankingData(mUserInfo.getUid(), mUserInfo.getToken(),willRequestIndex,(byte)1,true);
    }

    @Override
    public void onLoadMore() {
        // Unlike onRefresh, a second missing user_info does not stop the request here.
        if (mUserInfo == null){
            mUserInfo = (UserPersonalInfo) mACache.getAsObject("user_info");
        }
        mPresenter.requestTodayFlowerRankingData(mUserInfo.getUid(), mUserInfo.getToken(),willRequestIndex,(byte)1,false);
    }

    @Override
    public void setPresenter(TodayFlowerRankingPresenter mPresenter) {
        this.mPresenter    = mPresenter;
    }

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
    public void showFlowerRankingData(ArrayList<OtherRankingUnit> data) {
        // The spinner is hidden and the list shown on every result, including an empty one.
        pb_loading.setVisibility(View.INVISIBLE);
        lv_content_list.setVisibility(View.VISIBLE);

        // The empty check reads the presenter's list, not data. When it is empty, load-more is
        // turned off, the top-three header is removed and the adapter gets a new empty list.
        if (mPresenter.datas.size() ==0){
            tv_ranking_no_data.setVisibility(View.VISIBLE);
            lv_content_list.setPullLoadEnable(false);
            lv_content_list.removeHeaderView(ranking_list_header_view);
            flowerRankingAdapter.dataList = new ArrayList<>();
            flowerRankingAdapter.notifyDataSetChanged();
        }else{

            // canShowMans is the smaller of data.size() and 3. For example, 2 entries give 2 and 8
            // entries give 3.
            int canShowMans = 0;
            if (data.size()<3){
                canShowMans = data.size();
            }else{
                canShowMans = 3;
            }


            if (data !=null){
                tv_ranking_no_data.setVisibility(View.GONE);
                lv_content_list.setPullLoadEnable(true);
                // A header count below 2 is taken to mean the top-three header is not yet
                // attached, so repeated results do not add it twice.
                if (lv_content_list.getHeaderViewsCount()<2){
                    lv_content_list.addHeaderView(ranking_list_header_view);
                }

                // A copy is made so that removing the top entries does not shrink data, which the
                // click listeners still index.
                ArrayList<OtherRankingUnit> adapterData = new ArrayList<>();
                adapterData.addAll(data);
                // Only the slots at or beyond canShowMans are passed to RankingHeader.clearSlot.
                // For example, with 2 entries only the third slot is.
                if (canShowMans < 1) RankingHeader.clearSlot(tv_first_nick_name, tv_first_flower_count, iv_first_people);
                if (canShowMans < 2) RankingHeader.clearSlot(tv_second_nick_name, tv_second_flower_count, iv_second_people);
                if (canShowMans < 3) RankingHeader.clearSlot(tv_third_nick_name, tv_third_flower_count, iv_third_people);

                // 前三名放到头部，每处理一个就从列表数据中移除
                for (int i = 0;i<canShowMans;i++){
                    switch (i){
                        case 0:
                            tv_first_nick_name.setText(adapterData.get(0).nickname);
                            tv_first_flower_count.setText(""+adapterData.get(0).value);
                            iv_first_people.setImageURI(adapterData.get(0).image);
                            // The listener reads data.get(0), which is the same rank as
                            // adapterData's current index 0. A null entry ends the method,
                            // skipping the removal and leaving the adapter's previous list in
                            // place.
                            if(data.get(0) !=null){
                                iv_first_people.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Intent intent = new Intent(App.getInstance().getApplicationContext(), UserHomePageActivity.class);
                                        // The tapped user's uid is sent as a string under the key
                                        // fuid, as in the other ranking screens.
                                        intent.putExtra("fuid",""+data.get(0).uid);
                                        startActivity(intent);
                                    }
                                });

                            }else{
                                return;
                            }
                            break;
                        case 1:
                            // After the removal in the previous pass, index 0 of adapterData holds
                            // rank 2, which matches data.get(1).
                            tv_second_nick_name.setText(adapterData.get(0).nickname);
                            tv_second_flower_count.setText(""+adapterData.get(0).value);
                            iv_second_people.setImageURI(adapterData.get(0).image);

                            if(data.get(1) !=null) {
                                iv_second_people.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Intent intent = new Intent(App.getInstance().getApplicationContext(), UserHomePageActivity.class);
                                        intent.putExtra("fuid",""+data.get(1).uid);
                                        startActivity(intent);
                                    }
                                });
                            }else{
                                return;
                            }
                            break;
                        case 2:
                            // Index 0 of adapterData now holds rank 3, which matches data.get(2).
                            tv_third_nick_name.setText(adapterData.get(0).nickname);
                            tv_third_flower_count.setText(""+adapterData.get(0).value);
                            iv_third_people.setImageURI(adapterData.get(0).image);
                            if(data.get(2) !=null) {
                                iv_third_people.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Intent intent = new Intent(App.getInstance().getApplicationContext(), UserHomePageActivity.class);
                                        intent.putExtra("fuid",""+data.get(2).uid);
                                        startActivity(intent);
                                    }
                                });
                            }else{
                                return;
                            }
                            break;
                    }
                    adapterData.remove(0);
                }
                // The adapter receives the entries after the top three. With 3 or fewer entries
                // its list is empty and only the header shows.
                flowerRankingAdapter.dataList = adapterData;
                flowerRankingAdapter.type = "flowerRanking";
                flowerRankingAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void showMeData(TodayRankingData data) {
        // The user's own value is compared with the value of the last entry in the presenter's
        // list. For example, if the last value is 120 and myValue is 45, the panel shows 45; a
        // myValue of 0 always hides it.
        if (data.myValue < mPresenter.datas.get(mPresenter.datas.size()-1).value && data.myValue !=0){
            rl_blur_layout.setVisibility(View.VISIBLE);
            tv_ranking_in_mine_data_lost.setText(""+data.myValue);

            // The footer is added only when none is attached, so repeated calls do not stack
            // copies.
            if( lv_content_list.getFooterViewsCount() == 0){
                lv_content_list.addFooterView(ranking_list_footer_view);
            }
        }else{
            rl_blur_layout.setVisibility(View.INVISIBLE);
            // Calling removeFooterView when the footer is not attached only returns false, so this
            // branch can run on every call.
            lv_content_list.removeFooterView(ranking_list_footer_view);
        }
    }
}
