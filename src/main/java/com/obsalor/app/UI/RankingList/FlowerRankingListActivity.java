/*
 * Shows three flower ranking tabs, today, yesterday and the flower king, in one fragment
 * container. Each tab tap restyles the three tab backgrounds and swaps the matching fragment in
 * with a new transaction. The rules button opens a web page in CommonWebViewIntroduceActivity, but
 * only once the user info cached under "user_info" can be read.
 */
package com.obsalor.app.UI.RankingList;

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
import com.obsalor.app.UI.RankingList.fragment.FlowerKingFragment;
import com.obsalor.app.UI.RankingList.fragment.TodayFlowerRankingFragment;
import com.obsalor.app.UI.RankingList.fragment.YesterdayFlowerRankingFragment;
import com.obsalor.app.bean.LoginInfo.UserPersonalInfo;
import com.obsalor.lib.cache.ACache;

public class FlowerRankingListActivity extends AutoFragmentActivity implements View.OnClickListener {

    private RelativeLayout rl_cancel;
    private TextView tv_ranking_flower_left;
    private TextView tv_ranking_flower_center;
    private TextView tv_ranking_flower_right;

    private RelativeLayout iv_watch_rules;

    private TodayFlowerRankingFragment todayFlowerRankingFragment;
    private YesterdayFlowerRankingFragment yesterdayFlowerRankingFragment;
    private FlowerKingFragment flowerKingFragment;
    /**
     * Kept only as the latest transaction. A transaction cannot be reused after commit, so each
     * switch begins a new one.
     */
    private FragmentTransaction transaction;

    private UserPersonalInfo mUserInfo;
    private ACache mACache;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // On API 19 and above the status bar is made translucent. This flag is set before
        // super.onCreate and setContentView.
        if (Build.VERSION.SDK_INT > 18) {
            Window window = getWindow();
            window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.flower_ranking_list_activity);
        mACache = ACache.get(this);
        // May be null if nothing is cached under "user_info". toWebPage tries again before it uses
        // the value.
        mUserInfo = (UserPersonalInfo) mACache.getAsObject("user_info");
        initView();
        initListener();
    }

    private void initView() {
        rl_cancel = (RelativeLayout) findViewById(R.id.rl_cancel);
        tv_ranking_flower_left = (TextView) findViewById(R.id.tv_ranking_flower_left);
        tv_ranking_flower_center = (TextView) findViewById(R.id.tv_ranking_flower_center);
        tv_ranking_flower_right = (TextView) findViewById(R.id.tv_ranking_flower_right);
        iv_watch_rules = (RelativeLayout) findViewById(R.id.iv_watch_rules);

        rl_cancel.setOnClickListener(this);
        tv_ranking_flower_left.setOnClickListener(this);
        tv_ranking_flower_center.setOnClickListener(this);
        tv_ranking_flower_right.setOnClickListener(this);
        iv_watch_rules.setOnClickListener(this);

        // The three fragments are created once and reused, so switching back to a tab replaces the
        // container with the same instance.
        todayFlowerRankingFragment = new TodayFlowerRankingFragment();
        yesterdayFlowerRankingFragment = new YesterdayFlowerRankingFragment();
        flowerKingFragment = new FlowerKingFragment();

        // The today tab is shown at start, which matches the left tab as the default choice.
        transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.flower_fragment, todayFlowerRankingFragment);
        transaction.commit();
    }

    private void initListener() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_cancel:
                finish();
                break;
            case R.id.iv_watch_rules:
                toWebPage("http://m.app.example/web/flower_list.html?code=fr");

                break;
            case R.id.tv_ranking_flower_left:
                // Each tab case sets its own background to selected and the other two to
                // unselected, so exactly one tab looks selected.
                tv_ranking_flower_left.setBackgroundResource(R.drawable.flower_ranking_list_left_selected);
                tv_ranking_flower_center.setBackgroundResource(R.drawable.flower_ranking_list_center_unselected);
                tv_ranking_flower_right.setBackgroundResource(R.drawable.flower_ranking_list_right_unselected);

                transaction = getSupportFragmentManager().beginTransaction();
                transaction.replace(R.id.flower_fragment, todayFlowerRankingFragment);
                transaction.commit();
                break;
            case R.id.tv_ranking_flower_center:
                tv_ranking_flower_left.setBackgroundResource(R.drawable.flower_ranking_list_left_unselected);
                tv_ranking_flower_center.setBackgroundResource(R.drawable.flower_ranking_list_center_selected);
                tv_ranking_flower_right.setBackgroundResource(R.drawable.flower_ranking_list_right_unselected);

                transaction = getSupportFragmentManager().beginTransaction();
                transaction.replace(R.id.flower_fragment, yesterdayFlowerRankingFragment);
                transaction.commit();
                break;
            case R.id.tv_ranking_flower_right:
                tv_ranking_flower_left.setBackgroundResource(R.drawable.flower_ranking_list_left_unselected);
                tv_ranking_flower_center.setBackgroundResource(R.drawable.flower_ranking_list_center_unselected);
                tv_ranking_flower_right.setBackgroundResource(R.drawable.flower_ranking_list_right_selected);

                transaction = getSupportFragmentManager().beginTransaction();
                transaction.replace(R.id.flower_fragment, flowerKingFragment);
                transaction.commit();
                break;
        }
    }

    /**
     * Opens url in the web introduce page titled with ranking_list_html. It does nothing if the
     * cached user info is still missing after a second read.
     */
    private void toWebPage(String url) {
        if (mUserInfo == null) {
            mUserInfo = (UserPersonalInfo) mACache.getAsObject("user_info");
        }
        if (mUserInfo != null) {

            String loadingUrl = url;
            // Query parameters for uid, nickname and version=3 are added only for that one online
            // page address. The rules address passed from onClick does not match it, so it is sent
            // unchanged.
            if (loadingUrl.equals("http://m.app.example/web/online/online_sp.html")) {
                loadingUrl += "?uid=" + mUserInfo.getUid() + "&name=" + mUserInfo.getNickname() + "&version=3";
            }
            // The intent is built with the application context but started from this activity, so
            // it needs no new-task flag.
            Intent introduceIntent = new Intent(App
                    .getInstance().getApplicationContext(),
                    CommonWebViewIntroduceActivity.class);
            introduceIntent.putExtra("page_title",
                    getResources().getString(R.string.ranking_list_html));
            introduceIntent.putExtra("loading_url", loadingUrl);
            startActivity(introduceIntent);
        }
    }
}
