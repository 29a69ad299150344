/*
 * Pager adapter that returns fragments by position from a list the caller owns.
 */
package com.obsalor.app.views.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Fragment 页面的 ViewPager 适配器。列表按引用保存，调用方添加页面后需调用 notifyDataSetChanged。
 */
public class ViewPagAdapter extends FragmentPagerAdapter {

    private List<Fragment> mFragments;

    public ViewPagAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        mFragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter asks for a position only when it has no fragment for it yet, so
        // changing the list later may not replace a page already created.
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }
}
