/*
 * Shows yesterday's flower ranking in a pull-to-refresh list, with the top three entries in a
 * separate three-slot header above the list. onCreateView finds the hosting RankingListActivity
 * through App, builds the presenter from it, reads the cached login info, binds the views and then
 * starts the first refresh. onRefresh and onLoadMore send the user's uid and token to the
 * presenter. The presenter answers through showFlowerRankingData, which fills the header slots and
 * gives the remaining entries to FlowerRankingAdapter. Both request paths share the cached user
 * info and reload it from ACache while it is still null.
 */
package com.obsalor.app.UI.RankingList.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.obsalor.app.Activitys.message.UserHomePageActivity;
import com.obsalor.app.App;
import com.obsalor.app.MVP.Constracts.YesterdayFlowerRankingConstracts;
import com.obsalor.app.MVP.Presenter.YesterdayFlowerRankingPresenter;
import com.obsalor.app.R;
import com.obsalor.app.UI.RankingList.Entity.OtherRankingUnit;
import com.obsalor.app.UI.RankingList.RankingListActivity;
import com.obsalor.app.UI.RankingList.adapter.FlowerRankingAdapter;
import com.obsalor.app.bean.LoginInfo.UserPersonalInfo;
import com.obsalor.app.views.XListView;
import com.obsalor.app.views.XListViewHeader;
import com.obsalor.lib.cache.ACache;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;

@SuppressLint("WrongConstant")
public class YesterdayFlowerRankingFragment extends Fragment implements XListView.IXListViewListener, YesterdayFlowerRankingConstracts.View{


    /**
     * The list stays hidden until the first result arrives, then shows the entries ranked below
     * the top three.
     */
    public XListView lv_content_list;

    /**
     * Page index that onLoadMore sends. onRefresh resets it to 1. It is public and is not advanced
     * anywhere in this class.
     */
    public int willRequestIndex = 1;

    private ImageView tv_ranking_no_data;

    private SimpleDraweeView iv_first_people;

    private TextView tv_first_nick_name;

    private TextView tv_first_flower_count;

    private SimpleDraweeView iv_second_people;

    private TextView tv_second_nick_name;

    private TextView tv_second_flower_count;

    private SimpleDraweeView iv_third_people;

    private TextView tv_third_nick_name;

    private TextView tv_third_flower_count;

    /**
     * Found through App rather than getActivity and kept once set. The presenter, the cache and
     * the adapter are all built from it.
     */
    private RankingListActivity rankingListActivityInstance;

    private ACache mACache;

    /**
     * Login info read from ACache under the "user_info" key. It supplies the uid and token for
     * every ranking request.
     */
    private UserPersonalInfo mUserInfo;

    private YesterdayFlowerRankingPresenter mPresenter;

    private FlowerRankingAdapter flowerRankingAdapter;

    /**
     * Header holding the three top-ranked slots. It is attached to and removed from the list as
     * results change.
     */
    public View ranking_list_header_view;

    private ProgressBar pb_loading;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View todayFlowerView = View.inflate(App.getInstance().getApplicationContext().getApplicationContext(), R.layout.yesterday_flower_ranking_fragment, null);
        // 获取Activity实例
        if (rankingListActivityInstance == null) {
            // Looks the activity up by class name in App. If none is found, no presenter is
            // created here and only setPresenter can supply one.
            rankingListActivityInstance = (RankingListActivity) App.getActivityOrFragmentByClassName(RankingListActivity.class.getName());
        }

        if (rankingListActivityInstance != null) {
            mPresenter = new YesterdayFlowerRankingPresenter(rankingListActivityInstance, this);
        }

        mACache = ACache.get(rankingListActivityInstance);

        mUserInfo = (UserPersonalInfo) mACache.getAsObject("user_info");

        // initData starts a request whose result writes into the bound views, so initView has to
        // run first.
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

        // Both pull directions start enabled. showFlowerRankingData later turns pull-up loading
        // off for an empty ranking and back on for a non-empty one.
        lv_content_list.setPullLoadEnable(true);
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
        // 防止用户登录信息丢失 重新赋值
        if (mUserInfo == null) {
            mUserInfo = (UserPersonalInfo) mACache.getAsObject("user_info");
        }
        // With no cached login info, no request is sent and the list stays hidden behind the
        // loading bar.
        if (mUserInfo == null) {
            return;
        }
        // A refresh always asks for page 1 with true as the last argument. onLoadMore sends
        // willRequestIndex with false instead.
        willRequestIndex = 1;
        // 加载昨日送花排行第一页数据
        mPresenter.requestYesterdayFlowerRankingData(mUserInfo.getUid(), mUserInfo.getToken(), 1, (byte) 1, true);
    }

    @Override
    public void onLoadMore() {
        // Reloads the cached login info the same way onRefresh does before asking for the next
        // page.
        if (mUserInfo == null) {
            mUserInfo = (UserPersonalInfo) mACache.getAsObject("user_info");
        }
        // 加载更多排行数据
        mPresenter.requestYesterdayFlowerRankingData(mUserInfo.getUid(), mUserInfo.getToken(), willRequestIndex, (byte) 1, false);
    }


    @Override
    public void setPresenter(YesterdayFlowerRankingPresenter presenter) {
        // Replaces any presenter created in onCreateView.
        mPresenter = presenter;
    }

    /**
     * The loading and failure hooks of the view contract are empty, so only showFlowerRankingData
     * changes the screen.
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
    public void showFlowerRankingData(final ArrayList<OtherRankingUnit> data) {
        // Every response, empty or not, hides the loading bar and reveals the list that initData
        // hid.
        pb_loading.setVisibility(View.INVISIBLE);
        lv_content_list.setVisibility(View.VISIBLE);
        // Emptiness is judged from the presenter's datas list, not from the data argument. When it
        // is empty, the no-data image shows, pull-up loading is turned off, the header is removed
        // and the adapter gets a new empty list.
        if (mPresenter.datas.size() == 0) {
            // 没有数据
            tv_ranking_no_data.setVisibility(View.VISIBLE);
            lv_content_list.setPullLoadEnable(false);
            lv_content_list.removeHeaderView(ranking_list_header_view);
            flowerRankingAdapter.dataList = new ArrayList<OtherRankingUnit>();
            flowerRankingAdapter.notifyDataSetChanged();
        } else {
            // Number of header slots to fill, capped at three. For example, 2 entries fill first
            // and second, and the third slot is cleared.
            int canShowMans = 3;
            if (data.size() < 3) {
                canShowMans = data.size();
            }
            if (data != null) {
                tv_ranking_no_data.setVisibility(View.GONE);
                lv_content_list.setPullLoadEnable(true);
                // The ranking header is added only while the list reports fewer than two header
                // views. Once it reports two or more, later responses skip the add, so repeated
                // refreshes do not stack it.
                if (lv_content_list.getHeaderViewsCount() < 2) {
                    lv_content_list.addHeaderView(ranking_list_header_view);
                }


                // 前三名显示在头部，其余交给Adapter
                ArrayList<OtherRankingUnit> adapterData = new ArrayList<OtherRankingUnit>();
                adapterData.addAll(data);
                // Slots this response cannot fill are cleared first, so a shorter ranking does not
                // leave a previous response's names in the header.
                if (canShowMans < 1) {
                    RankingHeader.clearSlot(tv_first_nick_name, tv_first_flower_count, iv_first_people);
                }
                if (canShowMans < 2) {
                    RankingHeader.clearSlot(tv_second_nick_name, tv_second_flower_count, iv_second_people);
                }
                if (canShowMans < 3) {
                    RankingHeader.clearSlot(tv_third_nick_name, tv_third_flower_count, iv_third_people);
                }
                // Each pass reads index 0 of adapterData and then removes it, so pass i shows the
                // i-th ranked entry. With five entries, passes 0 to 2 show entries 0, 1 and 2, and
                // the adapter keeps entries 3 and 4.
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
                                // Returning here skips the adapter update below, so the list keeps
                                // the rows it had before this response.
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

                // The list and its type are set together before notifying, so rows are rebuilt
                // under the "flowerRanking" type.
                flowerRankingAdapter.dataList = adapterData;
                flowerRankingAdapter.type = "flowerRanking";
                flowerRankingAdapter.notifyDataSetChanged();
            }
        }
    }
}
