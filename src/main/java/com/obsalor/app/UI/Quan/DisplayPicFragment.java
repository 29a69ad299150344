/*
 * Shows one image full screen in a zoomable PhotoView. newInstance stores the URL in the arguments
 * bundle, initData reads it back and passes it to the shared ImageLoader, and clearDate drops the
 * view reference.
 */
package com.obsalor.app.UI.Quan;

import android.os.Bundle;
import android.view.View;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.obsalor.app.Base.BaseFragment;
import com.obsalor.app.R;

import uk.co.senab.photoview.PhotoView;

/**
 * DisplayPicsActivity 的一页：全屏显示一张图片，可缩放。
 */
public class DisplayPicFragment extends BaseFragment {

    private static final String ARG_URL = "url";

    private PhotoView photoView;

    public static DisplayPicFragment newInstance(String url) {
        DisplayPicFragment fragment = new DisplayPicFragment();
        Bundle args = new Bundle();
        args.putString(ARG_URL, url);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_display_pic;
    }

    @Override
    protected void initView(View view) {
        photoView = (PhotoView) view.findViewById(R.id.pv_display_pic);
    }

    @Override
    protected void initListener() {
    }

    @Override
    protected void initData() {
        // Without arguments the URL is null, and that null is passed to ImageLoader as it is.
        String url = getArguments() == null ? null : getArguments().getString(ARG_URL);
        ImageLoader.getInstance().displayImage(url, photoView);
    }

    @Override
    protected void processClick(View v) {
    }

    @Override
    protected void clearDate() {
        // Dropping the reference keeps the fragment from holding the view after it is torn down.
        photoView = null;
    }
}
