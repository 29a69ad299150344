/*
 * Runs a full-screen image viewer. It receives a list of image URLs and a starting index in its
 * intent, pages through them in a ViewPager with an "n/total" counter, and can download the image
 * on screen. initListener creates the list and adapter that initData fills, so it has to run
 * before initData. Views are bound through ButterKnife in initView.
 */
package com.obsalor.app.UI.Quan;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.obsalor.app.Base.BaseActivity;
import com.obsalor.app.R;
import com.obsalor.app.UI.Quan.adapter.DisplayPicAdapter;
import com.obsalor.app.util.DownLoadUtil;

import java.util.ArrayList;
import java.util.List;

public class DisplayPicsActivity extends BaseActivity implements View.OnClickListener{

    @InjectView(R.id.display_back)
    RelativeLayout displayBack;
    @InjectView(R.id.display_pic_count_tv)
    TextView displayPicCountTv;
    @InjectView(R.id.display_viewpager)
    ViewPager displayViewpager;
    @InjectView(R.id.display_pic_title)
    RelativeLayout displayPicTitle;
    @InjectView(R.id.download_pic)
    RelativeLayout downloadPic;
    private List<String> mList;
    private DisplayPicAdapter mAdapter;



    @Override
    protected void initData() {
        // "urls" holds the images to show, and "selectPic" holds the index to open on, which is 0
        // when absent.
        ArrayList<String> imgUrls = getIntent().getStringArrayListExtra("urls");
        int selectPosition = getIntent().getIntExtra("selectPic",0);
        mList.clear();
        mList.addAll(imgUrls);
        mAdapter.notifyDataSetChanged();
        // Set after the adapter has been notified, so the pager has pages to select.
        displayViewpager.setCurrentItem(selectPosition);
    }

    @Override
    protected void initListener() {
        displayBack.setOnClickListener(this);
        downloadPic.setOnClickListener(this);
        mList = new ArrayList<>();
        mAdapter = new DisplayPicAdapter(DisplayPicsActivity.this,mList,getSupportFragmentManager());
        displayViewpager.setAdapter(mAdapter);
        displayViewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Updates on every scroll callback; on the third of five images it reads "3/5".
                displayPicCountTv.setText(String.valueOf(position + 1) + "/" + mList.size());
            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    @Override
    protected void initView() {
        ButterKnife.inject(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_display_pics;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.display_back:
                // Empties the list and notifies the adapter before the activity finishes.
                mList.clear();
                mAdapter.notifyDataSetChanged();
                finish();
                break;
            case R.id.download_pic:
                // The current pager index picks the URL from the same list the adapter shows.
                String picUrl = mList.get(displayViewpager.getCurrentItem());
                DownLoadUtil.getInstance(DisplayPicsActivity.this).downLoadPic(picUrl);
                break;
        }
    }
}
