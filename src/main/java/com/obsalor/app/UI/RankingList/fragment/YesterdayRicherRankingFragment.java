/*
 * Shows yesterday's richer ranking in a pull-to-refresh list with a three-slot header, where
 * pull-up loading is switched off. onCreateView looks up the hosting RankingListActivity, creates
 * the presenter, reads the cached login info, binds the views and starts the first refresh. The
 * presenter returns results through showRicherRankingData. That method fills the header from the
 * first three entries and hands the rest to FlowerRankingAdapter under the "rich" type. initView
 * also builds a blurred copy of a bundled image for an overlay that starts hidden.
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
import com.obsalor.app.MVP.Constracts.YesterdayRicherRankingConstracts;
import com.obsalor.app.MVP.Presenter.YesterdayRicherRankingPresenter;
import com.obsalor.app.R;
import com.obsalor.app.UI.RankingList.Entity.OtherRankingUnit;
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
public class YesterdayRicherRankingFragment extends Fragment implements XListView.IXListViewListener, YesterdayRicherRankingConstracts.View{


    /**
     * Overlay container for the blurred image. initView sets it invisible, and nothing in this
     * class shows it again.
     */
    private RelativeLayout rl_blur_layout;

    private ImageView iv_blur;

    /**
     * Found by class name through App rather than getActivity. The presenter, the cache and the
     * adapter all take it.
     */
    private RankingListActivity rankingListActivityInstance;

    private ACache mACache;

    private YesterdayRicherRankingPresenter mPresenter;

    /**
     * Cached login info under the "user_info" key. Its uid and token go into every ranking
     * request.
     */
    private UserPersonalInfo mUserInfo;

    /**
     * Header with the three top-ranked slots. It is added to the list on a non-empty result and
     * removed on an empty one.
     */
    public View ranking_list_header_view;

    private FlowerRankingAdapter flowerRankingAdapter;

    private ImageView tv_ranking_no_data;

    public XListView lv_content_list;

    /**
     * Page index sent by onLoadMore. onRefresh resets it to 1, and this class never advances it.
     */
    public int willRequestIndex = 1;

    private SimpleDraweeView iv_first_people;

    private TextView tv_first_nick_name;

    private TextView tv_first_flower_count;


    private SimpleDraweeView iv_second_people;

    private TextView tv_second_nick_name;

    private TextView tv_second_flower_count;


    private SimpleDraweeView iv_third_people;

    private TextView tv_third_nick_name;

    private TextView tv_third_flower_count;

    private ProgressBar pb_loading;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View todayFlowerView = View.inflate(App.getInstance().getApplicationContext().getApplicationContext(), R.layout.notitle_usual_ranking_fragment, null);
        // 获取Activity实例
        if (rankingListActivityInstance == null) {
            // If App holds no RankingListActivity, no presenter is built here and only
            // setPresenter can provide one.
            rankingListActivityInstance = (RankingListActivity) App.getActivityOrFragmentByClassName(RankingListActivity.class.getName());
        }

        if(rankingListActivityInstance != null){
            mPresenter = new YesterdayRicherRankingPresenter(rankingListActivityInstance,this);
        }

        mACache = ACache.get(rankingListActivityInstance);

        mUserInfo = (UserPersonalInfo) mACache.getAsObject("user_info");


        // initData triggers a request whose result writes into the views bound by initView, so
        // this order matters.
        initView(todayFlowerView);

        initData();
        return todayFlowerView;
    }

    private void initView(View view) {
        pb_loading = (ProgressBar) view.findViewById(R.id.pb_loading);
        tv_ranking_no_data = (ImageView) view.findViewById(R.id.tv_ranking_no_data);
        lv_content_list = (XListView) view.findViewById(R.id.lv_content_list);
        // 排行榜列表的头部
        ranking_list_header_view = View.inflate(App.getInstance().getApplicationContext(),R.layout.ranking_list_header_view,null);
        tv_first_nick_name = (TextView) ranking_list_header_view.findViewById(R.id.tv_first_nick_name);
        tv_first_flower_count = (TextView) ranking_list_header_view.findViewById(R.id.tv_first_flower_count);
        iv_first_people = (SimpleDraweeView) ranking_list_header_view.findViewById(R.id.iv_first_people);
        tv_second_nick_name = (TextView) ranking_list_header_view.findViewById(R.id.tv_second_nick_name);
        tv_second_flower_count = (TextView) ranking_list_header_view.findViewById(R.id.tv_second_flower_count);
        iv_second_people = (SimpleDraweeView) ranking_list_header_view.findViewById(R.id.iv_second_people);
        tv_third_nick_name = (TextView) ranking_list_header_view.findViewById(R.id.tv_third_nick_name);
        tv_third_flower_count = (TextView) ranking_list_header_view.findViewById(R.id.tv_third_flower_count);
        iv_third_people = (SimpleDraweeView) ranking_list_header_view.findViewById(R.id.iv_third_people);

        // Pull-up loading starts off, and showRicherRankingData sets it off again on every
        // response, so this screen offers only pull-down refresh.
        lv_content_list.setPullLoadEnable(false);
        lv_content_list.setPullRefreshEnable(true);
        // 设置上下拉刷新的listener
        lv_content_list.setXListViewListener(this);

        // ListView设置Adapter
        flowerRankingAdapter = new FlowerRankingAdapter();
        // The adapter gets the activity before it is attached to the list.
        flowerRankingAdapter.activity = rankingListActivityInstance;
        lv_content_list.setAdapter(flowerRankingAdapter);
        // 设置刷新文字样式
        XListViewHeader mHeaderView = lv_content_list.mHeaderView;
        if (mHeaderView != null) {
            mHeaderView.setXListViewHeaderStyle(Color.WHITE);
        }

        // 蒙板
        rl_blur_layout = (RelativeLayout) view.findViewById(R.id.rl_blur_layout);
        iv_blur = (ImageView) view.findViewById(R.id.iv_blur);

        // Decodes the bundled image and blurs it with radius 5 through Fuzzy_Background, using
        // getActivity as the context. initView therefore has to run while the fragment is
        // attached.
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.richer_ranking_blur);
        Bitmap finalBitmap =   Fuzzy_Background.with(getActivity())
                .bitmap(bitmap)
                .radius(5)
                .blur();
        iv_blur.setImageBitmap(finalBitmap);
        // 给整体蒙板添加影藏
        rl_blur_layout.setVisibility(View.INVISIBLE);
    }

    private void initData() {
        // 显示出LoadingView
        lv_content_list.setVisibility(View.INVISIBLE);

        onRefresh();
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onRefresh() {
        if (mUserInfo == null) {
            mUserInfo = (UserPersonalInfo) mACache.getAsObject("user_info");
        }
        // Without cached login info, no request goes out and the list stays hidden.
        if (mUserInfo == null) {
            return;
        }
        // A refresh restarts at page 1 and passes true as the last argument. onLoadMore passes
        // willRequestIndex and false.
        willRequestIndex = 1;

        mPresenter.getYesterdayRicherRanking(mUserInfo.getUid(), mUserInfo.getToken(), 1, (byte) 2, true);
    }

    @Override
    public void onLoadMore() {
        // Reloads the cached login info as onRefresh does before requesting the next page.
        if (mUserInfo == null) {
            mUserInfo = (UserPersonalInfo) mACache.getAsObject("user_info");
        }


        // 加载更多排行数据
        mPresenter.getYesterdayRicherRanking(mUserInfo.getUid(), mUserInfo.getToken(), willRequestIndex, (byte) 2, false);
    }


    @Override
    public void setPresenter(YesterdayRicherRankingPresenter presenter) {
        // Overrides the presenter that onCreateView may have created.
        mPresenter = presenter;
    }

    /**
     * The view contract's loading and failure hooks do nothing. Screen changes come only from
     * showRicherRankingData.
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

    @Override
    public void showRicherRankingData(final ArrayList<OtherRankingUnit> data) {
        // Every response hides the loading bar and reveals the list, whether or not it holds
        // entries.
        pb_loading.setVisibility(View.INVISIBLE);
        lv_content_list.setVisibility(View.VISIBLE);
        // The empty check uses the presenter's datas list, not the data argument. When it is
        // empty, the no-data image appears, the header is detached and the adapter is reset to a
        // new empty list.
        if (mPresenter.datas.size() == 0) {
            // 没有数据
            tv_ranking_no_data.setVisibility(View.VISIBLE);
            lv_content_list.setPullLoadEnable(false);
            lv_content_list.removeHeaderView(ranking_list_header_view);
            flowerRankingAdapter.dataList = new ArrayList<OtherRankingUnit>();
            flowerRankingAdapter.notifyDataSetChanged();
        } else {
            // Number of header slots to fill, capped at three. With a single entry, only the first
            // slot is updated and the other two are cleared.
            int canShowMans = 3;
            if (data.size() < 3) {
                canShowMans = data.size();
            }
            if (data != null) {
                tv_ranking_no_data.setVisibility(View.GONE);
                // Slots this response cannot fill are cleared before filling, so a shorter ranking
                // leaves no stale names from an earlier response.
                if (canShowMans < 1) RankingHeader.clearSlot(tv_first_nick_name, tv_first_flower_count, iv_first_people);
                if (canShowMans < 2) RankingHeader.clearSlot(tv_second_nick_name, tv_second_flower_count, iv_second_people);
                if (canShowMans < 3) RankingHeader.clearSlot(tv_third_nick_name, tv_third_flower_count, iv_third_people);
                // Kept off on non-empty results too, matching the setting made in initView.
                lv_content_list.setPullLoadEnable(false);
                // The ranking header is attached only while the list reports fewer than two header
                // views. After that, later responses skip the add instead of stacking another
                // copy.
                if (lv_content_list.getHeaderViewsCount() < 2) {
                    lv_content_list.addHeaderView(ranking_list_header_view);
                }

                // 前三名显示在头部，其余交给Adapter
                ArrayList<OtherRankingUnit> adapterData = new ArrayList<OtherRankingUnit>();
                adapterData.addAll(data);
                // Each pass shows index 0 of adapterData and then removes it, so pass i shows the
                // i-th ranked entry. With two entries, passes 0 and 1 fill the first two slots and
                // the adapter ends with an empty list.
                for (int i = 0; i < canShowMans; i++) {
                    switch (i) {
                        case 0:
                            // 昵称
                            tv_first_nick_name.setText(adapterData.get(0).nickname);
                            // 数值
                            tv_first_flower_count.setText(adapterData.get(0).value + "");

                            // 头像
                            iv_first_people.setImageURI(adapterData.get(0).image);

                            if (data.get(0) != null) {
                                // 设置头像的监听事件
                                iv_first_people.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Intent intent = new Intent(App.getInstance().getApplicationContext(), UserHomePageActivity.class);
                                        intent.putExtra("fuid", data.get(0).uid + "");
                                        startActivity(intent);
                                    }
                                });
                            } else {
                                // An early return here skips the adapter update, leaving the rows
                                // from the previous response.
                                return;
                            }

                            break;

                        case 1:
                            // 昵称
                            tv_second_nick_name.setText(adapterData.get(0).nickname);

                            // 数值
                            tv_second_flower_count.setText(adapterData.get(0).value + "");

                            // 头像
                            iv_second_people.setImageURI(adapterData.get(0).image);

                            if (data.get(1) != null) {
                                // 设置头像的监听事件
                                iv_second_people.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Intent intent = new Intent(App.getInstance().getApplicationContext(), UserHomePageActivity.class);
                                        intent.putExtra("fuid", data.get(1).uid + "");
                                        startActivity(intent);
                                    }
                                });
                            } else {
                                return;
                            }

                            break;

                        case 2:

                            // 昵称
                            tv_third_nick_name.setText(adapterData.get(0).nickname);

                            // 数值
                            tv_third_flower_count.setText(adapterData.get(0).value + "");

                            // 头像
                            iv_third_people.setImageURI(adapterData.get(0).image);

                            if (data.get(2) != null) {
                                // 设置头像的监听事件
                                iv_third_people.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Intent intent = new Intent(App.getInstance().getApplicationContext(), UserHomePageActivity.class);
                                        intent.putExtra("fuid", data.get(2).uid + "");
                                        startActivity(intent);
                                    }
                                });
                            } else {
                                return;
                            }

                            break;
                        default:
                            break;
                    }

                    adapterData.remove(0);
                }

                // The list and the "rich" type are assigned together before notifying, so the rows
                // are rebuilt in the richer layout.
                flowerRankingAdapter.dataList = adapterData;
                flowerRankingAdapter.type = "rich";
                flowerRankingAdapter.notifyDataSetChanged();
            }
        }
    }
}
