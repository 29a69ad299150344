/*
 * Hosts a two-page store: a ViewPager holding a gold-exchange fragment and a property fragment,
 * with tab titles above it and an indicator line under them. The cached user_info object fills the
 * gold and diamond counters. The property fragment pushes new diamond totals back through
 * setCurrentDiamond. Page changes drive the tab styling through onPageSelected and updateTabs, and
 * drive the indicator's sliding through onPageScrolled. The views found in initView are used by
 * initListener and initData, so initView has to run first.
 */
package com.obsalor.app.UI.Mine;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obsalor.app.Base.BaseActivity;
import com.obsalor.app.R;
import com.obsalor.app.bean.LoginInfo.UserPersonalInfo;
import com.obsalor.app.views.adapter.ViewPagAdapter;
import com.obsalor.lib.cache.ACache;
import com.nineoldandroids.view.ViewHelper;
import com.nineoldandroids.view.ViewPropertyAnimator;

import java.util.ArrayList;
import java.util.List;

public class StoreActivity extends BaseActivity implements View.OnClickListener,ViewPager.OnPageChangeListener{

    private RelativeLayout mBack;
    private ACache mACache;
    private TextView mJinBiTv;
    private TextView mZuanShiTv;
    private TextView mDaoJuTitle;
    private TextView mJinBiTitle;
    private ViewPager mViewPager;
    private ViewPagAdapter mAdapter;
    private int screenW;
    private View indicateLine;
    private List<Fragment> fragments;
    private UserPersonalInfo mUserInfo;



    @Override
    protected void initData() {
        // Reads the user object stored under "user_info" in the on-disk cache; the counters show
        // its diamond and gold values as plain strings.
        mACache = ACache.get(this);
        mUserInfo = (UserPersonalInfo) mACache.getAsObject("user_info");
        mZuanShiTv.setText(mUserInfo.getDiamond()+"");
        mJinBiTv.setText(mUserInfo.getGold()+"");
    }

    @Override
    protected void initListener() {
        mBack.setOnClickListener(this);
        mJinBiTitle.setOnClickListener(this);
        mDaoJuTitle.setOnClickListener(this);
        // The adapter is given the same list instance that the fragments are added to afterwards,
        // so the notifyDataSetChanged call is what makes the pager see both pages.
        fragments = new ArrayList<>();
        mAdapter = new ViewPagAdapter(getSupportFragmentManager(),fragments);
        mViewPager.setAdapter(mAdapter);
        mViewPager.addOnPageChangeListener(this);
        fragments.add(new ExchangeGoldFragment());
        fragments.add(new UsePropertyFragment());
        mAdapter.notifyDataSetChanged();
        // Styles the first tab as selected to match the pager's starting page.
        updateTabs(0);
        screenW = getWindowManager().getDefaultDisplay().getWidth();
        // The indicator is one page-share wide: on a 1080-pixel screen with two fragments it is
        // 540 pixels.
        indicateLine.getLayoutParams().width = screenW / fragments.size();
        indicateLine.requestLayout();
    }

    @Override
    protected void initView() {
        mBack = (RelativeLayout) findViewById(R.id.rl_cancel);
        mJinBiTv = (TextView) findViewById(R.id.store_jinbi_tv);
        mZuanShiTv = (TextView) findViewById(R.id.store_zuanshi_tv);
        mJinBiTitle = (TextView) findViewById(R.id.store_title_jinbi);
        mDaoJuTitle = (TextView) findViewById(R.id.store_title_daoju);
        mViewPager = (ViewPager) findViewById(R.id.store_viewpager);
        indicateLine = findViewById(R.id.store_indicate_line);
    }

    /**
     * 设置当前金币
     * @param gold
     */
    public void setCurrentGold(int gold){
        mJinBiTv.setText(gold+"");
    }

    /**
     * 设置当前钻石
     * @param diamond
     */
    public void setCurrentDiamond(int diamond){
        mZuanShiTv.setText(diamond+"");
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_store;
    }




    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.rl_cancel:
                finish();
                break;
            case R.id.store_title_jinbi:
                // Jumps without smooth scrolling; onPageSelected then restyles the tabs.
                mViewPager.setCurrentItem(0,false);
                break;
            case R.id.store_title_daoju:
                mViewPager.setCurrentItem(1,false);
                break;

        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // The pixel offset past the current page is divided by the page count to match the
        // indicator's share of the screen. With a 1080-pixel pager half-way from page 0 to page 1,
        // newX = 540 / 2 = 270 and curX = 0, so the line sits at 270; once settled on page 1 it
        // sits at 1 * 540.
        int  newX = positionOffsetPixels / fragments.size();
        int curX= position * indicateLine.getWidth();
        ViewHelper.setTranslationX(indicateLine, curX+newX);
    }

    @Override
    public void onPageSelected(int position) {
        updateTabs(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void updateTab(int position, int tabPosition, TextView tab) {
        int selectColor = getResources().getColor(R.color.color_50aafe);
        int unselectColor = getResources().getColor(R.color.color_646464);
        // The tab whose index matches the selected page gets the highlight color and grows to 1.2
        // times its size; the other tab returns to the normal color and scale 1.
        if (position == tabPosition) {
            tab.setTextColor(selectColor);
            ViewPropertyAnimator.animate(tab).scaleX(1.2f).scaleY(1.2f);
        } else {
            tab.setTextColor(unselectColor);
            ViewPropertyAnimator.animate(tab).scaleX(1f).scaleY(1f);
        }
    }

    private void updateTabs(int position) {
        // Tab 0 is the gold title and tab 1 the property title, the same indices onClick passes to
        // the pager.
        updateTab(position, 0, mJinBiTitle);
        updateTab(position, 1, mDaoJuTitle);
    }
}
