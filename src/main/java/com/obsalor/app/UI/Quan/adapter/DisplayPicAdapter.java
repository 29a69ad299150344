/*
 * Feeds a pager with one DisplayPicFragment per URL in the given list. The list is kept by
 * reference, not copied. A state pager may destroy off-screen fragments and rebuild them later
 * through getItem.
 */
package com.obsalor.app.UI.Quan.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.obsalor.app.UI.Quan.DisplayPicFragment;

import java.util.List;

public class DisplayPicAdapter extends FragmentStatePagerAdapter {

    private Context mContext;
    private List<String> mList;
    public DisplayPicAdapter(Context context,List<String> list,FragmentManager fm) {
        super(fm);
        mContext = context;
        mList = list;
    }

    @Override
    public Fragment getItem(int position) {
        return DisplayPicFragment.newInstance(mList.get(position));
    }

    @Override
    public int getCount() {
        // An empty list gives zero pages.
        return mList.size();
    }
}
