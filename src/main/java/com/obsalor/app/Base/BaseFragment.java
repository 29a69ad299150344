/*
 * Fixes the order in which a fragment builds its view: inflate the layout, find views, attach
 * listeners, then load data. Clicks on views that use this fragment as their listener go to
 * processClick, and clearDate runs each time the view is torn down.
 */
package com.obsalor.app.Base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Fragment 基类：加载 getLayoutId()，依次 initView(root)、initListener()、initData()；
 * 点击事件（setOnClickListener(this)）转给 processClick；视图销毁时 clearDate()。
 */
public abstract class BaseFragment extends Fragment implements View.OnClickListener {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned root to the
        // container itself.
        View root = inflater.inflate(getLayoutId(), container, false);
        initView(root);
        initListener();
        initData();
        return root;
    }

    @Override
    public void onClick(View v) {
        processClick(v);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearDate();
    }

    protected abstract int getLayoutId();

    protected abstract void initView(View view);

    protected abstract void initListener();

    protected abstract void initData();

    protected abstract void processClick(View v);

    /** 视图销毁时清理数据 */
    protected abstract void clearDate();
}
