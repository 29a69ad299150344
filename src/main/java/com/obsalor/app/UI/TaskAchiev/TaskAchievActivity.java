/*
 * Hosts two pages, tasks and achievements, in a NoScrollViewPager and switches between them with
 * two header buttons. onInit binds the views and sets up an adapter over an empty fragment list.
 * onData later fills that list and notifies the adapter, so onInit must run first. onPageSelected
 * restyles the buttons and shows the help icon only on the achievements page, whose popup comes
 * from showAchievDoc. The activity registers with App in onInit and is removed by class name on
 * destroy.
 */
package com.obsalor.app.UI.TaskAchiev;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.obsalor.app.App;
import com.obsalor.app.Base.BaseFragmentActivity;
import com.obsalor.app.R;
import com.obsalor.app.views.NoScrollViewPager;
import com.obsalor.app.views.adapter.ViewPagAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 任务成就界面
 */
public class TaskAchievActivity extends BaseFragmentActivity implements View.OnClickListener, ViewPager.OnPageChangeListener {

    @InjectView(R.id.btn_task)
    Button btnTask;
    @InjectView(R.id.btn_achiev)
    Button btnAchiev;
    @InjectView(R.id.back)
    RelativeLayout back;
    @InjectView(R.id.wenhao_img)
    ImageView wenhaoImg;

    @InjectView(R.id.task_achiev_vp)
    NoScrollViewPager taskAchievVp;
    @InjectView(R.id.root_view)
    RelativeLayout rootView;


    /**
     * The same list instance the adapter reads, so adding to it works once notifyDataSetChanged
     * follows.
     */
    private List<Fragment> mFragments;
    private ViewPagAdapter mAdapter;
    private PopupWindow popupWindow;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Translucent status bar only above API 18, applied before super.onCreate and
        // setContentView.
        if (Build.VERSION.SDK_INT > 18) {
            Window window = getWindow();
            window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task_achiev);
    }

    @Override
    protected void onInit() {

        ButterKnife.inject(this);
        back.setOnClickListener(this);
        btnTask.setOnClickListener(this);
        btnAchiev.setOnClickListener(this);
        wenhaoImg.setOnClickListener(this);

        mFragments = new ArrayList<>();
        mAdapter = new ViewPagAdapter(getSupportFragmentManager(), mFragments);
        taskAchievVp.setAdapter(mAdapter);
        // Drives the header styling in onPageSelected for every page change, including changes
        // from button taps.
        taskAchievVp.setOnPageChangeListener(this);


        App.addActivity(this);
    }


    /**
     * @Description : 初始化数据
     */
    @Override
    protected void onData() {
        mFragments.add(new TaskFragment());
        mFragments.add(new AchievFragment());

        // Notify after both adds so the pager sees two pages. Index 0 is the task page and 1 is
        // the achievements page, matching onClick and onPageSelected.
        mAdapter.notifyDataSetChanged();
        taskAchievVp.setCurrentItem(0);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_task:
                // false skips the scroll animation, and the page listener still restyles the
                // buttons.
                taskAchievVp.setCurrentItem(0, false);
                break;
            case R.id.btn_achiev:
                taskAchievVp.setCurrentItem(1, false);
                break;
            case R.id.back:
                finish();
                break;
            case R.id.wenhao_img:
                showAchievDoc();
                break;
            default:
                break;
        }
    }

    private void showAchievDoc() {
        View view = View.inflate(this, R.layout.popup_achiev_dic, null);
        // The window is created on the first call and reused afterwards; it is focusable, so it
        // takes input.
        if (popupWindow == null) {
            popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        }
        popupWindow.setOutsideTouchable(true);
        // A transparent background together with outside touch lets a tap outside dismiss the
        // popup.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow.showAtLocation(rootView, Gravity.CENTER, 0, 0);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        switch (position) {
            case 0:
                // The selected button gets the gray drawable and the colored text, and the other
                // gets the plain drawable and white text.
                btnTask.setBackgroundResource(R.drawable.btn_find_left_gray);
                btnAchiev.setBackgroundResource(R.drawable.btn_find_right);
                btnTask.setTextColor(Color.parseColor("#00aafb"));
                btnAchiev.setTextColor(Color.parseColor("#ffffff"));

                wenhaoImg.setVisibility(View.GONE);
                break;
            case 1:
                btnAchiev.setBackgroundResource(R.drawable.btn_find_right_gray);
                btnTask.setBackgroundResource(R.drawable.btn_find_left);
                btnAchiev.setTextColor(Color.parseColor("#00aafb"));
                btnTask.setTextColor(Color.parseColor("#ffffff"));

                wenhaoImg.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with addActivity in onInit, unregistering this activity from App by class name.
        App.destroyActivityByClassName(getClass().getName());
    }
}
