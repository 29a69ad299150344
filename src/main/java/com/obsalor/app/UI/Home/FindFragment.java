/*
 * Hosts a two-page ViewPager with a QuanFragment page and a GuangChangFragment page, switched by
 * two tab buttons whose backgrounds and text colours swap as the page changes. initListener
 * creates the empty fragment list and adapter, and initData later fills them, so initListener must
 * run first. A send button, shown only on the first page, opens a full-width dialog offering
 * DynamicStateActivity, SendVoteActivity or SendShoutActivity. Each choice is started for a
 * result, and a RESULT_OK return sets isSendBack. Title types given through setTitles are
 * forwarded to the dynamic and vote screens.
 */
package com.obsalor.app.UI.Home;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.obsalor.app.Base.BaseFragment;
import com.obsalor.app.Dialogs.SendStateDialog;
import com.obsalor.app.R;
import com.obsalor.app.UI.Quan.DynamicStateActivity;
import com.obsalor.app.UI.Quan.GuangChangFragment;
import com.obsalor.app.UI.Quan.QuanFragment;
import com.obsalor.app.UI.Quan.SendShoutActivity;
import com.obsalor.app.UI.Quan.SendVoteActivity;
import com.obsalor.app.bean.LoginInfo.UserPersonalInfo;
import com.obsalor.app.bean.OtherBean.DynamicListBean;
import com.obsalor.app.views.adapter.ViewPagAdapter;
import com.obsalor.lib.cache.ACache;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * 发现fragment界面
 *
 */

public class FindFragment extends BaseFragment implements ViewPager.OnPageChangeListener{
    /**
     * Tab buttons for page 0 and page 1; onPageSelected swaps their backgrounds and text colours.
     */
    private Button mQuan,mSquaner;
    private ViewPager mViewPager;
    private List<Fragment> mFragments;
    private ViewPagAdapter mAdapter;
    private ImageView mSendState;
    private final String TAG = "FindFragment";
    /**
     * Set to true when any of the three send screens returns RESULT_OK; nothing in this class
     * resets it.
     */
    public boolean isSendBack = false;

    /**
     * Forwarded as the titleTypes extra to the dynamic and vote screens; stays null until
     * setTitles is called.
     */
    public ArrayList<DynamicListBean.Titleitem> mTitleTypes;
    //发动状态请求码
    private static final int DONGTAI_REQUEST = 0x7766;
    //发布投票请求码
    private static final int TOUPIAO_REQUEST = 0x5566;
    /**
     * Request code for SendShoutActivity; the three codes differ so onActivityResult can tell
     * which screen returned.
     */
    private static final int HANHUA_REQUEST = 0x6677;

    @Override
    protected void clearDate() {

    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    protected void initData() {
        // Page order matters: index 0 is QuanFragment and index 1 is GuangChangFragment, matching
        // the setCurrentItem calls and the onPageSelected cases. Relies on mFragments and mAdapter
        // already built in initListener.
        mFragments.add(new QuanFragment());
        mFragments.add(new GuangChangFragment());
        // Needed so the ViewPager picks up the pages added after the adapter was set.
        mAdapter.notifyDataSetChanged();

    }

    public void setTitles(List<DynamicListBean.Titleitem> lis){
        // The cast requires the caller to pass an ArrayList; any other List implementation throws
        // ClassCastException here.
        mTitleTypes = (ArrayList<DynamicListBean.Titleitem>) lis;
    }

    @Override
    protected void initListener() {
        mQuan.setOnClickListener(this);
        mSquaner.setOnClickListener(this);
        // The list and adapter are created here, before initData adds the pages, so the adapter
        // starts with no pages.
        mFragments = new ArrayList<>();
        mAdapter = new ViewPagAdapter(getChildFragmentManager(),mFragments);
        mViewPager.setAdapter(mAdapter);
        // Lets onPageSelected restyle the tabs both on swipes and on tab taps.
        mViewPager.setOnPageChangeListener(this);
        mSendState.setOnClickListener(this);
    }

    @Override
    protected void initView(View view) {
        mQuan = (Button) view.findViewById(R.id.btn_find_quaner);
        mSquaner = (Button) view.findViewById(R.id.btn_find_square);
        mViewPager = (ViewPager) view.findViewById(R.id.find_viewpager);
        mSendState = (ImageView) view.findViewById(R.id.find_sendstate_img);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_find;
    }

    @SuppressLint("WrongConstant")
    @Override
    protected void processClick(View v) {
        switch (v.getId()){
            case R.id.btn_find_quaner:
                // Passing false jumps straight to the page without a scroll animation.
                mViewPager.setCurrentItem(0,false);
                break;

            case R.id.btn_find_square:
                mViewPager.setCurrentItem(1,false);
                break;

            case R.id.find_sendstate_img:
                // A new dialog is built on every tap; each callback dismisses it, except a refused
                // shout, which leaves it open.
                final SendStateDialog mSendStateDialog = new SendStateDialog(getContext());
                mSendStateDialog.setListener(new SendStateDialog.OnSendStateListener() {
                    @Override
                    public void sendDongTai() {
                        Intent dynamic = new Intent(getContext(),DynamicStateActivity.class);
                        dynamic.putExtra("titleTypes",mTitleTypes);
                        startActivityForResult(dynamic,DONGTAI_REQUEST);
                        mSendStateDialog.dismiss();
                    }

                    @Override
                    public void sendTouPiao() {
                        Intent vote =new Intent(getContext(),SendVoteActivity.class);
                        vote.putExtra("titleTypes",mTitleTypes);
                        startActivityForResult(vote,TOUPIAO_REQUEST);
                        mSendStateDialog.dismiss();
                    }

                    @Override
                    public void sendHanHua() {
                        ACache mCache = ACache.get(getContext());
                        // Reads the cached user profile; a gold balance below 100 only shows a
                        // toast. For example, 99 is refused, while 100 opens SendShoutActivity.
                        UserPersonalInfo mUserInfo = (UserPersonalInfo) mCache.getAsObject("user_info");
                        if (mUserInfo.getGold()<100){
                            Toast.makeText(getContext(),"您的金币不足100",Toast.LENGTH_SHORT).show();
                        }else {
                            // Unlike the other two screens, no titleTypes extra is sent here.
                            Intent hanhua = new Intent(getContext(), SendShoutActivity.class);
                            startActivityForResult(hanhua,HANHUA_REQUEST);
                            mSendStateDialog.dismiss();
                        }
                    }

                    @Override
                    public void cancelSend() {
                        mSendStateDialog.dismiss();
                    }
                });
                mSendStateDialog.show();
                // After show(), widens the dialog window to the full display width (for example,
                // 1080 px on a 1080-px-wide display) and applies the drop-down/up animation style.
                Display d1 = getActivity().getWindowManager().getDefaultDisplay();
                WindowManager.LayoutParams lp1 = mSendStateDialog.getWindow()
                        .getAttributes();
                lp1.width = d1.getWidth();
                mSendStateDialog.getWindow().setAttributes(lp1);
                mSendStateDialog.getWindow().setWindowAnimations(R.style.MyWidget_AnimationDropDownUp);
                break;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed returns leave isSendBack unchanged; all three request codes are
        // handled the same way.
        if (resultCode == Activity.RESULT_OK){
            switch (requestCode){
                case DONGTAI_REQUEST:
                    isSendBack = true;
                    break;
                case TOUPIAO_REQUEST:
                    isSendBack = true;
                    break;
                case HANHUA_REQUEST:
                    isSendBack = true;
                    break;
            }
        }
    }

    @SuppressLint("WrongConstant")
    @Override
    public void onPageSelected(int position) {
        switch (position){
            case 0:
                mQuan.setBackgroundResource(R.drawable.btn_find_left_gray);
                mSquaner.setBackgroundResource(R.drawable.btn_find_right);
                mQuan.setTextColor(Color.parseColor("#00aafb"));
                mSquaner.setTextColor(Color.parseColor("#ffffff"));
                // The send button is visible only on page 0; on page 1 it is set to GONE, so it
                // takes no space.
                mSendState.setVisibility(View.VISIBLE);
                break;

            case 1:
                mSquaner.setBackgroundResource(R.drawable.btn_find_right_gray);
                mQuan.setBackgroundResource(R.drawable.btn_find_left);
                mSquaner.setTextColor(Color.parseColor("#00aafb"));
                mQuan.setTextColor(Color.parseColor("#ffffff"));
                mSendState.setVisibility(View.GONE);
                break;
        }

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

}
