/*
 * Screen that shows the richer (土豪) ranking under three tabs (today, yesterday and total), each
 * backed by its own fragment placed in the R.id.richer_fragment container. onCreate sets the
 * window style and reads the cached user info from ACache under "user_info". It then calls
 * initView, which finds the views, makes this activity the click listener for the tabs, close
 * button and rules button, and shows the today fragment. Tapping a tab recolours the three tab
 * backgrounds and swaps the fragment. The rules button opens an in-app web page through toWebPage,
 * which needs the cached user info.
 */
package com.obsalor.app.UI.RankingList;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obsalor.app.App;
import com.obsalor.app.Base.AutoFragmentActivity;
import com.obsalor.app.Base.CommonWebViewIntroduceActivity;
import com.obsalor.app.R;
import com.obsalor.app.UI.RankingList.fragment.TodayRicherRankingFragment;
import com.obsalor.app.UI.RankingList.fragment.TotalRicherRankingFragment;
import com.obsalor.app.UI.RankingList.fragment.YesterdayRicherRankingFragment;
import com.obsalor.app.bean.LoginInfo.UserPersonalInfo;
import com.obsalor.lib.cache.ACache;

/**
 * 土豪排行榜Activity
 */
@SuppressLint("WrongConstant")
public class RicherRankingListActivity extends AutoFragmentActivity implements View.OnClickListener
{
    //外部控件
    private RelativeLayout rl_cancel; //顶部取消
    private TextView tv_ranking_richer_left; //左边选项卡
    private TextView tv_ranking_richer_center; //中间选项卡
    private TextView tv_ranking_richer_right; //右边选项卡
    private RelativeLayout iv_watch_rules; //查看规则

    /**
     * Reassigned for every switch, because a FragmentTransaction can be committed only once.
     */
    private FragmentTransaction transaction;  //Fragment管理者
    /**
     * The three fragments are created once in initView and reused, so returning to a tab shows the
     * same instance rather than a new one.
     */
    private TodayRicherRankingFragment todayRicherRankingFragment; //今日土豪榜
    private YesterdayRicherRankingFragment yesterdayRicherRankingFragment; //昨日土豪榜
    private TotalRicherRankingFragment totalRicherRankingFragment;//总土豪榜

    //个人用户信息
    private UserPersonalInfo mUserInfo = null;
    //文件缓存
    private ACache mACache;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        //安卓4.4及以上，透明状态栏
        if (Build.VERSION.SDK_INT > 18)
        {
            Window window = getWindow();
            window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.richer_ranking_list_activity);

        mACache = ACache.get(this);
        //获取用户信息的缓存及其数据
        mUserInfo = (UserPersonalInfo) mACache.getAsObject("user_info");

        initView();
        initListener();
    }

    private void initView()
    {
        //初始化外层控件
        rl_cancel = (RelativeLayout) findViewById(R.id.rl_cancel);
        tv_ranking_richer_left = (TextView) findViewById(R.id.tv_ranking_richer_left);
        tv_ranking_richer_center = (TextView) findViewById(R.id.tv_ranking_richer_center);
        tv_ranking_richer_right = (TextView) findViewById(R.id.tv_ranking_richer_right);
        iv_watch_rules = (RelativeLayout) findViewById(R.id.iv_watch_rules);

        rl_cancel.setOnClickListener(this);
        tv_ranking_richer_left.setOnClickListener(this);
        tv_ranking_richer_center.setOnClickListener(this);
        tv_ranking_richer_right.setOnClickListener(this);
        iv_watch_rules.setOnClickListener(this);


        todayRicherRankingFragment = new TodayRicherRankingFragment();
        yesterdayRicherRankingFragment = new YesterdayRicherRankingFragment();
        totalRicherRankingFragment = new TotalRicherRankingFragment();

        // Today's list is the one shown when the screen opens.
        transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.richer_fragment, todayRicherRankingFragment);
        transaction.commit();

    }

    private void initListener()
    {


    }


    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.rl_cancel:
                this.finish();
                break;

            case R.id.iv_watch_rules:
                //让WebView显示该活动网址对应的内容
                String loadingUrl = "http://m.app.example/web/flower_list.html?code=vt";
                toWebPage(loadingUrl);
                break;


            // Each tab case marks its own tab with the selected drawable and the other two as
            // unselected, then swaps the matching fragment into the container; replace removes
            // whatever fragment was there before.
            case R.id.tv_ranking_richer_left:
                tv_ranking_richer_left.setBackgroundResource(R.drawable.flower_ranking_list_left_selected);
                tv_ranking_richer_center.setBackgroundResource(R.drawable.flower_ranking_list_center_unselected);
                tv_ranking_richer_right.setBackgroundResource(R.drawable.flower_ranking_list_right_unselected);

                transaction = getSupportFragmentManager().beginTransaction();
                transaction.replace(R.id.richer_fragment, todayRicherRankingFragment);
                transaction.commit();
                break;

            case R.id.tv_ranking_richer_center:
                tv_ranking_richer_left.setBackgroundResource(R.drawable.flower_ranking_list_left_unselected);
                tv_ranking_richer_center.setBackgroundResource(R.drawable.flower_ranking_list_center_selected);
                tv_ranking_richer_right.setBackgroundResource(R.drawable.flower_ranking_list_right_unselected);

                transaction = getSupportFragmentManager().beginTransaction();
                transaction.replace(R.id.richer_fragment, yesterdayRicherRankingFragment);
                transaction.commit();
                break;

            case R.id.tv_ranking_richer_right:
                tv_ranking_richer_left.setBackgroundResource(R.drawable.flower_ranking_list_left_unselected);
                tv_ranking_richer_center.setBackgroundResource(R.drawable.flower_ranking_list_center_unselected);
                tv_ranking_richer_right.setBackgroundResource(R.drawable.flower_ranking_list_right_selected);

                transaction = getSupportFragmentManager().beginTransaction();
                transaction.replace(R.id.richer_fragment, totalRicherRankingFragment);
                transaction.commit();
                break;
        }
    }


    /**
     * 传递相关的接口名地址给WEBview内
     * 跳转到网页中活动页
     */
    private void toWebPage(String LoadingUrl)
    {
        // Retry the cache read, since the user info may have been saved after onCreate ran.
        if (mUserInfo == null)
        {
            mUserInfo = (UserPersonalInfo) mACache.getAsObject("user_info");
        }
        // With no cached user info, the method returns without opening anything.
        if (mUserInfo != null)
        {

            //当为在线页面的URL时，附带用户参数
            if (LoadingUrl.equals("http://m.app.example/web/online/online_sp.html"))
            {
                String uid = "" + mUserInfo.getUid();
                String namae = mUserInfo.getNickname();
                LoadingUrl = LoadingUrl + "?uid=" + uid + "&name=" + namae + "&version=3";
            }
            // The title and address go to CommonWebViewIntroduceActivity as the page_title and
            // loading_url extras.
            Intent intent = new Intent(App.getInstance().getApplicationContext(), CommonWebViewIntroduceActivity.class);
            intent.putExtra("page_title", getResources().getString(R.string.ranking_list_html));
            intent.putExtra("loading_url", LoadingUrl);
            startActivity(intent);
        }
    }
}
