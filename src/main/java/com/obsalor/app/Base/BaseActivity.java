/*
 * Fixes the start-up order for subclass screens: the layout is set first, then views are found,
 * listeners attached and data loaded, each through an abstract hook that the subclass fills in.
 */
package com.obsalor.app.Base;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * 页面基类：onCreate 里 setContentView(getLayoutId())，然后依次 initView()、initListener()、initData()。
 */
public abstract class BaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        initView();
        initListener();
        initData();
    }

    protected abstract int getLayoutId();

    protected abstract void initView();

    protected abstract void initListener();

    protected abstract void initData();
}
