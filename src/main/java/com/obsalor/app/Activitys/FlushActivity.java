/*
 * Shows a three-page introduction that the user swipes through before entering the app. onCreate
 * makes the window draw under translucent status and navigation bars with the navigation bar
 * hidden, then sets the layout. The onInit hook marks the first run as done, binds the views,
 * reads the cached login info and fills the ViewPager with three inflated pages. Only the third
 * page takes clicks, and onClick uses the login info read in onInit to choose the launcher or the
 * login screen, then closes this one.
 */
package com.obsalor.app.Activitys;

import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.obsalor.app.Base.BaseFragmentActivity;
import com.obsalor.app.R;
import com.obsalor.app.UI.Home.LanncherActivity;
import com.obsalor.app.UI.Login.LoginActivity;
import com.obsalor.app.bean.LoginInfo.UserLoginInfo;
import com.obsalor.app.util.SharedPreferencesUtil;
import com.obsalor.app.views.adapter.ViewPagerAdapter;
import com.obsalor.lib.cache.ACache;

import java.util.ArrayList;
import java.util.List;

public class FlushActivity extends BaseFragmentActivity implements View.OnClickListener {
    @InjectView(R.id.vp_flush)
    ViewPager vpFlush;
    @InjectView(R.id.dot_1)
    View dot1;
    @InjectView(R.id.dot_2)
    View dot2;
    @InjectView(R.id.dot_3)
    View dot3;
    /**
     * Pages for the adapter, in display order; onInit appends item1 to item3, so after one call
     * the list holds three entries.
     */
    private List<View> imageList = new ArrayList<>();
    private List<View> dots;
    private int currentItem;
    private int oldPosition = 0; //记录上一次点的位置
    private ViewPagerAdapter mAdapter;
    /**
     * Set in onInit from the cache; null means there is no saved login, which sends onClick to the
     * login screen.
     */
    private UserLoginInfo userinfo = null;
    private ACache mcache;
    private View decorView;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // FLAG_TRANSLUCENT_STATUS exists from API 19 on, so the check keeps older systems from
        // receiving it.
        if (Build.VERSION.SDK_INT > 18) {
            //透明状态栏
            Window window = getWindow();
            window.setFlags(WindowManager.LayoutParams
                    .FLAG_TRANSLUCENT_STATUS,WindowManager.LayoutParams
                    .FLAG_TRANSLUCENT_STATUS);
        }
        //隐藏导航栏
        decorView = getWindow().getDecorView();
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);

        // Lays content out behind both bars and hides the navigation bar; with IMMERSIVE a user
        // swipe brings the bars back, which the listener below reacts to.
        decorView.setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_IMMERSIVE);

        // Sets the same hiding flags again each time the reported visibility lacks the FULLSCREEN
        // bit.
        decorView.setOnSystemUiVisibilityChangeListener(visibility -> {
            // Note that system bars will only be "visible" if none of the
            // LOW_PROFILE, HIDE_NAVIGATION, or FULLSCREEN flags are set.
            if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
                decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_IMMERSIVE);
            }
        });
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_flush);
    }


    @Override
    protected void onInit() {
        // first_run is the key SkipActivity reads to decide whether to open this screen, so
        // clearing it here sends later launches past the introduction.
        SharedPreferencesUtil.writeStateAboutApp("first_run", false);
        // Binding has to happen before vpFlush is used below, or the field is still null.
        ButterKnife.inject(this);
        mcache = ACache.get(this);
        userinfo = (UserLoginInfo) mcache.getAsObject("user_login_info");

        View item1 = LayoutInflater.from(this).inflate(R.layout.item_flush1, null);
        View item2 = LayoutInflater.from(this).inflate(R.layout.item_flush2, null);
        View item3 = LayoutInflater.from(this).inflate(R.layout.item_flush3, null);
        // Only the last page gets the click listener, so the user can leave the introduction only
        // from page three.
        item3.setOnClickListener(this);
        //初始化图片资源
        imageList.add(item1);
        imageList.add(item2);
        imageList.add(item3);
        // 初始化适配器
        if (mAdapter != null) {
            mAdapter = null;
        }
        mAdapter = new ViewPagerAdapter(imageList);
        vpFlush.setAdapter(mAdapter);
        vpFlush.setCurrentItem(0);
    }

    @Override
    protected void onData() {
    }


    /**
     * finish runs on both branches, so pressing back from the next screen does not return to the
     * introduction.
     */
    @Override
    public void onClick(View v) {
        if (userinfo != null){
            startActivity(LanncherActivity.class);
        }else{
            startActivity(LoginActivity.class);
        }
        finish();
    }
}
