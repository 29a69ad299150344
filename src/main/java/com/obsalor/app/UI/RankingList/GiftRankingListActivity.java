/*
 * Shows the gift ranking as a pull-to-refresh list: the first three entries fill a separate header
 * view and the rest go to a FlowerRankingAdapter. onCreate reads the cached user_info, builds the
 * views and calls onRefresh, which asks GiftRankingPresenter for page 1; onLoadMore asks for the
 * page held in willRequestIndex. Results come back through showGiftRankingData, the View callback.
 * That callback either shows the no-data image and drops the header, or fills the header slots and
 * hands the remaining entries to the adapter. Tapping a header avatar opens UserHomePageActivity
 * for that entry's uid.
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
import com.obsalor.app.MVP.Constracts.GiftRankingConstracts;
import com.obsalor.app.MVP.Presenter.GiftRankingPresenter;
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
 * Acts as the presenter's View and as the list's refresh and load-more listener; rl_cancel is the
 * only view routed through this class's onClick, while the avatars get their own anonymous
 * listeners.
 */
@SuppressLint("WrongConstant")
public class GiftRankingListActivity extends AutoLayoutActivity implements GiftRankingConstracts.View,XListView.IXListViewListener,View.OnClickListener {
    /**
     * Created in onCreate and replaceable through setPresenter; showGiftRankingData reads its
     * datas list to decide whether the result counts as empty.
     */
    private GiftRankingPresenter mPresenter;
    private ACache mACache;
    /**
     * Read from ACache under the key user_info and null when nothing is cached there, so onRefresh
     * reads the cache again before giving up.
     */
    private UserPersonalInfo mUserInfo; //用户信息

    private ProgressBar pb_loading;
    /**
     * An ImageView, shown only when the presenter's list is empty and hidden again by any
     * non-empty result.
     */
    private ImageView tv_ranking_no_data;
    public XListView lv_content_list;
    //// 头布局 控件
    private View ranking_list_header_view;
    /**
     * Page number sent by onLoadMore; public, so other classes can change it, and onRefresh puts
     * it back to 1.
     */
    public  int willRequestIndex = 1 ; //将要请求的页数
    private FlowerRankingAdapter flowerRankingAdapter;
    /**
     * Three slots of three views each (nickname text, value text, round avatar), all looked up
     * inside ranking_list_header_view, not in the activity layout.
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
        // FLAG_TRANSLUCENT_STATUS exists from API 19, so it is only set above 18, and it is set
        // before super.onCreate and setContentView so the window is configured before content is
        // attached.
        if (Build.VERSION.SDK_INT > 18) {
            Window window = getWindow();
            window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.usual_ranking_list);
        mPresenter = new GiftRankingPresenter(this,this);
        mACache = ACache.get(this);
        mUserInfo = (UserPersonalInfo) mACache.getAsObject("user_info");
        // initView must run before initData, because initData calls onRefresh and the later
        // callback uses the list, adapter and header views that initView sets up.
        initView();
        initData();
    }

    @Override
    public void onClick(View view) {
        // Only rl_cancel is registered with this listener, and it closes the screen; any other id
        // falls through doing nothing.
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
        tv_usual_ranking_list_title.setText(R.string.ranking_gift);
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
        // Both pull actions start enabled; an empty result turns load-more off and a non-empty one
        // turns it back on.
        lv_content_list.setPullLoadEnable(true);
        lv_content_list.setPullRefreshEnable(true);
        lv_content_list.setXListViewListener(this);

        flowerRankingAdapter = new FlowerRankingAdapter();
        // The adapter keeps a reference to this activity through its public activity field.
        flowerRankingAdapter.activity = GiftRankingListActivity.this;
        lv_content_list.setAdapter(flowerRankingAdapter);
        XListViewHeader mHeaderView = lv_content_list.mHeaderView;
        if (mHeaderView != null) {
            mHeaderView.setXListViewHeaderStyle(-1);
        }


    }
    private void initData(){
        // The list stays hidden until the first result reaches showGiftRankingData, which makes it
        // visible.
        lv_content_list.setVisibility(View.INVISIBLE);
        onRefresh();
    }
    @Override
    public void onRefresh() {
        // Without a cached user nothing is requested, so on first start the list simply stays
        // hidden.
        if (mUserInfo == null) {
            mUserInfo = (UserPersonalInfo) mACache.getAsObject("user_info");
        }
        if (mUserInfo == null) {
            return;
        }
        // A refresh always restarts paging; the last argument is true here and false in
        // onLoadMore, the only difference besides the page number.
        willRequestIndex = 1 ; //将要请求的页数
        mPresenter.requestGiftData(mUserInfo.getUid(),mUserInfo.getToken(),1,(byte) 0,true);

    }

    @Override
    public void onLoadMore() {
        if (mUserInfo == null) {
            mUserInfo = (UserPersonalInfo) mACache.getAsObject("user_info");
        }
        // Requests the page held in willRequestIndex instead of a fixed page, with false as the
        // final flag.
        mPresenter.requestGiftData(mUserInfo.getUid(),mUserInfo.getToken(),willRequestIndex,(byte) 0,false);
    }

    @Override
    public void setPresenter(GiftRankingPresenter presenter) {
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
    public void showGiftRankingData(final ArrayList<OtherRankingUnit> data) {
        // Runs for empty and non-empty results alike, so the spinner is hidden and the list shown
        // in both cases.
        pb_loading.setVisibility(View.INVISIBLE);
        lv_content_list.setVisibility(View.VISIBLE);
        // Emptiness is judged from the presenter's datas list, not from the data argument; the
        // empty branch drops the header and gives the adapter a fresh empty list so no old rows
        // remain.
        if(mPresenter.datas.size() == 0){
            tv_ranking_no_data.setVisibility(View.VISIBLE);
            lv_content_list.setPullLoadEnable(false);
            lv_content_list.removeHeaderView(ranking_list_header_view);
            flowerRankingAdapter.dataList = new ArrayList<>();
            flowerRankingAdapter.notifyDataSetChanged();
        } else {
            // At most three entries go to the header. With 5 rows, 3 go to the header and 2 to the
            // adapter. With 2 rows, both go to the header, the adapter gets an empty list, and the
            // third slot is cleared.
            int canShowMans;
            if(data.size()<3){
                canShowMans = data.size();
            }else{
                canShowMans = 3;
            }
            if(data != null){
                tv_ranking_no_data.setVisibility(View.GONE);
                lv_content_list.setPullLoadEnable(true);
                // The header is added only while the list reports fewer than two header views, so
                // a repeat result does not add it twice; the empty branch removes it, letting a
                // later result add it back.
                if (lv_content_list.getHeaderViewsCount() < 2) {
                    lv_content_list.addHeaderView(ranking_list_header_view);
                }
                // Works on a copy so that trimming off the header entries leaves data intact,
                // because the avatar listeners later read uids from data by fixed index.
                ArrayList<OtherRankingUnit> adapterData = new ArrayList<>();
                adapterData.addAll(data);
                // Slots beyond canShowMans go through RankingHeader.clearSlot, so a shorter result
                // does not keep names and images from an earlier, longer one.
                if (canShowMans < 1) {
                    RankingHeader.clearSlot(tv_first_nick_name, tv_first_flower_count, iv_first_people);
                }
                if (canShowMans < 2) {
                    RankingHeader.clearSlot(tv_second_nick_name, tv_second_flower_count, iv_second_people);
                }
                if (canShowMans < 3) {
                    RankingHeader.clearSlot(tv_third_nick_name, tv_third_flower_count, iv_third_people);
                }
                // Each pass reads adapterData.get(0) and then removes it, so the head of the copy
                // moves forward: with [A,B,C,D], pass 0 shows A, pass 1 sees [B,C,D] and shows B,
                // pass 2 shows C, and [D] is left.
                for(int i=0;i<canShowMans;i++){
                    switch (i){
                        case 0:
                            tv_first_nick_name.setText(adapterData.get(0).nickname);
                            // Concatenating with "" turns value into a String, so setText shows it
                            // as text; if value were an int passed directly, setText(int) would
                            // take it as a resource id.
                            tv_first_flower_count.setText(adapterData.get(0).value+"");
                            ImageLoader.getInstance().displayImage(adapterData.get(0).image,iv_first_people);
                            if(data.get(0) != null){
                                // The listener reads data.get(0).uid when tapped, not now, and
                                // sends it as the string extra fuid to UserHomePageActivity.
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
                            // Still index 0 of the copy: the first pass removed the top entry, so
                            // this is data's second entry.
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
                            // After two removals, index 0 of the copy is data's third entry.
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
                // The adapter gets whatever follows the header entries, which is an empty list
                // when there were three or fewer.
                flowerRankingAdapter.dataList = adapterData;
                // Same adapter class as the qualifying screen, which sets type to qualifying
                // instead of gift.
                flowerRankingAdapter.type = "gift";
                flowerRankingAdapter.notifyDataSetChanged();
            }
        }
    }
}
