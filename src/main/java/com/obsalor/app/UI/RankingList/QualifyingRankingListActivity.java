/*
 * Shows the qualifying ranking with the same layout and flow as the gift screen, but through
 * QualifyingRankingPresenter. onCreate loads the cached user_info, prepares the list and a
 * separate three-slot header, then calls onRefresh for page 1; pulling up calls onLoadMore with
 * willRequestIndex. showQualifyingRankingData receives each result. It either shows the no-data
 * image or puts the top three entries in the header and passes the others to FlowerRankingAdapter
 * with type qualifying. Header avatars open UserHomePageActivity with the entry's uid.
 */
package com.obsalor.app.UI.RankingList;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obsalor.app.Activitys.message.UserHomePageActivity;
import com.obsalor.app.App;
import com.obsalor.app.MVP.Constracts.QualifyingRankingConstracts;
import com.obsalor.app.MVP.Presenter.QualifyingRankingPresenter;
import com.obsalor.app.R;
import com.obsalor.app.UI.RankingList.Entity.OtherRankingUnit;
import com.obsalor.app.UI.RankingList.adapter.FlowerRankingAdapter;
import com.obsalor.app.bean.LoginInfo.UserPersonalInfo;
import com.obsalor.app.UI.RankingList.fragment.RankingHeader;
import com.obsalor.app.views.XCRoundImageView;
import com.obsalor.app.views.XListView;
import com.obsalor.app.views.XListViewHeader;
import com.obsalor.lib.cache.ACache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zhy.autolayout.AutoLayoutActivity;

import java.util.ArrayList;

/**
 * Serves as the presenter's View and the list's refresh and load-more listener; onClick only
 * handles rl_cancel.
 */
@SuppressLint("WrongConstant")
public class QualifyingRankingListActivity extends AutoLayoutActivity implements QualifyingRankingConstracts.View,XListView.IXListViewListener,View.OnClickListener {
    /**
     * Built in onCreate and replaceable through setPresenter; its datas list decides the empty
     * case in showQualifyingRankingData.
     */
    private QualifyingRankingPresenter mPresenter;
    private ACache mACache;
    /**
     * Comes from ACache under user_info and is null when no user is cached; onRefresh retries the
     * cache before each request.
     */
    private UserPersonalInfo mUserInfo; //用户信息

    private ProgressBar pb_loading;
    /**
     * An ImageView that becomes visible only for an empty result.
     */
    private ImageView tv_ranking_no_data;
    public XListView lv_content_list;
    //// 头布局 控件
    private View ranking_list_header_view;
    /**
     * Next page for load-more requests; public, so other classes can set it, and reset to 1 by
     * onRefresh.
     */
    public  int willRequestIndex = 1 ; //将要请求的页数
    private FlowerRankingAdapter flowerRankingAdapter;
    /**
     * Nickname text, value text and round avatar for each of the three header slots, all found
     * inside the inflated header view.
     */
    private TextView tv_first_nick_name ;
    private TextView tv_first_flower_count ;
    private XCRoundImageView iv_first_people ;
    private TextView tv_second_nick_name ;
    private TextView tv_second_flower_count ;
    private XCRoundImageView iv_second_people ;
    private TextView tv_third_nick_name ;
    private TextView tv_third_flower_count ;
    private XCRoundImageView iv_third_people ;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The translucent status flag is only available from API 19 on, and it is applied before
        // super.onCreate and setContentView.
        if (Build.VERSION.SDK_INT > 18) {
            Window window = getWindow();
            window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.usual_ranking_list);
        mPresenter = new QualifyingRankingPresenter(this,this);
        mACache = ACache.get(this);
        mUserInfo = (UserPersonalInfo) mACache.getAsObject("user_info");
        // Order matters: initData starts a request through onRefresh, and its result is drawn into
        // the list, adapter and header views that initView creates.
        initView();
        initData();
    }

    @Override
    public void onClick(View view) {
        // rl_cancel is the only view using this listener; tapping it finishes the activity.
        switch (view.getId()){
            case R.id.rl_cancel:
                finish();
                break;
        }
    }

    private void initView(){
        RelativeLayout rl_cancel = (RelativeLayout) findViewById(R.id.rl_cancel);
        rl_cancel.setOnClickListener(this);
        TextView tv_usual_ranking_list_cancel = (TextView) findViewById(R.id.tv_usual_ranking_list_cancel);
        tv_usual_ranking_list_cancel.setText(R.string.ranking_list_action_bar_title);
        TextView tv_usual_ranking_list_title = (TextView) findViewById(R.id.tv_usual_ranking_list_title);
        // The title string differs from the gift screen; the rest of the view setup matches it.
        tv_usual_ranking_list_title.setText(R.string.ranking_sits);
        pb_loading = (ProgressBar) findViewById(R.id.pb_loading);

        tv_ranking_no_data = (ImageView) findViewById(R.id.tv_ranking_no_data);
        lv_content_list = (XListView) findViewById(R.id.lv_content_list);
        //// 头布局 控件
        ranking_list_header_view = View.inflate(App.getInstance().getApplicationContext(),R.layout.ranking_list_header_view,null);
        tv_first_nick_name = (TextView) ranking_list_header_view.findViewById(R.id.tv_first_nick_name);
        tv_first_flower_count = (TextView) ranking_list_header_view.findViewById(R.id.tv_first_flower_count);
        iv_first_people = (XCRoundImageView) ranking_list_header_view.findViewById(R.id.iv_first_people);
        tv_second_nick_name = (TextView) ranking_list_header_view.findViewById(R.id.tv_second_nick_name);
        tv_second_flower_count = (TextView) ranking_list_header_view.findViewById(R.id.tv_second_flower_count);
        iv_second_people = (XCRoundImageView) ranking_list_header_view.findViewById(R.id.iv_second_people);
        tv_third_nick_name = (TextView) ranking_list_header_view.findViewById(R.id.tv_third_nick_name);
        tv_third_flower_count = (TextView) ranking_list_header_view.findViewById(R.id.tv_third_flower_count);
        iv_third_people = (XCRoundImageView) ranking_list_header_view.findViewById(R.id.iv_third_people);
        // Load-more starts enabled; showQualifyingRankingData turns it off for an empty result and
        // on again for a non-empty one.
        lv_content_list.setPullLoadEnable(true);
        lv_content_list.setPullRefreshEnable(true);
        lv_content_list.setXListViewListener(this);

        flowerRankingAdapter = new FlowerRankingAdapter();
        // Hands the adapter a reference to this activity through its public field.
        flowerRankingAdapter.activity = QualifyingRankingListActivity.this;
        lv_content_list.setAdapter(flowerRankingAdapter);
        XListViewHeader mHeaderView = lv_content_list.mHeaderView;
        if (mHeaderView != null) {
            mHeaderView.setXListViewHeaderStyle(-1);
        }


    }
    private void initData(){
        // Hidden until the first result arrives, so nothing stale is visible while the request
        // runs.
        lv_content_list.setVisibility(View.INVISIBLE);
        onRefresh();
    }
    @Override
    public void onRefresh() {
        // If no user is cached even after a second read, the refresh returns without a request and
        // the list stays hidden.
        if (mUserInfo == null) {
            mUserInfo = (UserPersonalInfo) mACache.getAsObject("user_info");
        }
        if (mUserInfo == null) {
            return;
        }
        // Refresh restarts at page 1 and passes true as the final argument, where onLoadMore
        // passes false.
        willRequestIndex = 1 ; //将要请求的页数
        mPresenter.requestQualifyingData(mUserInfo.getUid(),mUserInfo.getToken(),1,(byte) 0,true);

    }

    @Override
    public void onLoadMore() {
        if (mUserInfo == null) {
            mUserInfo = (UserPersonalInfo) mACache.getAsObject("user_info");
        }
        // Uses willRequestIndex as the page and false as the final flag.
        mPresenter.requestQualifyingData(mUserInfo.getUid(),mUserInfo.getToken(),willRequestIndex,(byte) 0,false);
    }

    @Override
    public void setPresenter(QualifyingRankingPresenter presenter) {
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
    public void showQualifyingRankingData(final ArrayList<OtherRankingUnit> data) {
        // Both branches need the spinner hidden and the list visible, so this happens first.
        pb_loading.setVisibility(View.INVISIBLE);
        lv_content_list.setVisibility(View.VISIBLE);
        // The test reads the presenter's datas, not the data argument; when it is empty the header
        // is removed and the adapter is reset to a new empty list.
        if(mPresenter.datas.size() == 0){
            tv_ranking_no_data.setVisibility(View.VISIBLE);
            lv_content_list.setPullLoadEnable(false);
            lv_content_list.removeHeaderView(ranking_list_header_view);
            flowerRankingAdapter.dataList = new ArrayList<>();
            flowerRankingAdapter.notifyDataSetChanged();
        } else {
            // Header slots = min(size, 3). Six rows give 3 slots and 3 adapter rows. One row fills
            // only the first slot, and the other two are cleared.
            int canShowMans;
            if(data.size()<3){
                canShowMans = data.size();
            }else{
                canShowMans = 3;
            }
            if(data != null){
                tv_ranking_no_data.setVisibility(View.GONE);
                lv_content_list.setPullLoadEnable(true);
                // Adds the header only while fewer than two header views are present, so repeated
                // results do not add it again; the empty branch can remove it and a later result
                // can add it back.
                if (lv_content_list.getHeaderViewsCount() < 2) {
                    lv_content_list.addHeaderView(ranking_list_header_view);
                }
                // Clears every slot that this result does not fill through
                // RankingHeader.clearSlot, so entries from a previous, longer result do not
                // linger.
                if (canShowMans < 1) {
                    RankingHeader.clearSlot(tv_first_nick_name, tv_first_flower_count, iv_first_people);
                }
                if (canShowMans < 2) {
                    RankingHeader.clearSlot(tv_second_nick_name, tv_second_flower_count, iv_second_people);
                }
                if (canShowMans < 3) {
                    RankingHeader.clearSlot(tv_third_nick_name, tv_third_flower_count, iv_third_people);
                }
                // A copy is trimmed instead of data, because the avatar listeners look up uids in
                // data by index 0, 1 and 2 when tapped.
                ArrayList<OtherRankingUnit> adapterData = new ArrayList<>();
                adapterData.addAll(data);
                // Reads index 0 and then removes it on each pass: for [P,Q,R,S,T], slots get P, Q
                // and R in turn, and [S,T] remains for the adapter.
                for(int i=0;i<canShowMans;i++){
                        switch (i){
                            case 0:
                                tv_first_nick_name.setText(adapterData.get(0).nickname);
                                // The empty-string concatenation makes a String, so setText shows
                                // the value as text; an int passed directly would be treated as a
                                // resource id.
                                tv_first_flower_count.setText(adapterData.get(0).value+"");
                                ImageLoader.getInstance().displayImage(adapterData.get(0).image,iv_first_people);
                                if(data.get(0) != null){
                                    // Looks up data.get(0).uid at tap time and sends it as the
                                    // string extra fuid to UserHomePageActivity.
                                    iv_first_people.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            Intent message = new Intent(App.getInstance().getApplicationContext(),UserHomePageActivity.class);
                                            message.putExtra("fuid",data.get(0).uid+"");
                                            startActivity(message);
                                        }
                                    });
                                } else {
                                    return;
                                }
                                break;
                            case 1:
                                // Index 0 here is data's second entry, since the previous pass
                                // removed the first.
                                tv_second_nick_name.setText(adapterData.get(0).nickname);
                                tv_second_flower_count.setText(adapterData.get(0).value+"");
                                ImageLoader.getInstance().displayImage(adapterData.get(0).image,iv_second_people);
                                if(data.get(1) != null){
                                    iv_second_people.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            Intent message = new Intent(App.getInstance().getApplicationContext(),UserHomePageActivity.class);
                                            message.putExtra("fuid",data.get(1).uid+"");
                                            startActivity(message);
                                        }
                                    });
                                } else {
                                    return;
                                }
                                break;
                            case 2:
                                // After two removals, index 0 is data's third entry.
                                tv_third_nick_name.setText(adapterData.get(0).nickname);
                                tv_third_flower_count.setText(adapterData.get(0).value+"");
                                ImageLoader.getInstance().displayImage(adapterData.get(0).image,iv_third_people);
                                if(data.get(2) != null){
                                    iv_third_people.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            Intent message = new Intent(App.getInstance().getApplicationContext(),UserHomePageActivity.class);
                                            message.putExtra("fuid",data.get(2).uid+"");
                                            startActivity(message);
                                        }
                                    });
                                } else {
                                    return;
                                }
                                break;
                        }
                        adapterData.remove(0);
                }
                // The adapter receives only the entries after the header's share, an empty list
                // when three or fewer came back.
                flowerRankingAdapter.dataList = adapterData;
                // Marks the shared adapter class for this screen; the gift screen sets gift.
                flowerRankingAdapter.type = "qualifying";
                flowerRankingAdapter.notifyDataSetChanged();
            }
        }
    }
}
