/*
 * Same toolbar setup as BaseToolBarFragmentActivity but built on BaseFragmentNoHideActivity.
 * setContentView(int) records the layout id, and onInit wraps that layout in a ToolBarHelper,
 * installs the helper's content view and toolbar, then hands the title, right controls and back
 * area to three overridable hooks. It has no cancel-text or share hooks. Both the helper and the
 * setup method are private, so subclasses can customise the toolbar only through those three
 * hooks.
 */
package com.obsalor.app.Base;

import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obsalor.app.R;
import com.obsalor.app.util.ToolBarHelper;

/**
 * CCToolBar标准继承类
 *
 */
public class BaseToolBarFragmentNoHideActivity extends BaseFragmentNoHideActivity {

    protected final String TAG = getClass().getSimpleName();

    private int layoutResID;

    //  公用resource
    private ToolBarHelper mToolBarHelper;
    Toolbar toolbar;
    private View toolBarView;

    TextView toolbarTitle,//  标题
            tvToolbarRight;

    ImageButton toolbarRight;//  更多

    RelativeLayout rlToolbarBack;//  返回键灵敏区

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void setContentView(@LayoutRes int layoutResID) {
        // onInit builds the helper from this id, so the layout must be set through this overload
        // before onInit runs.
        this.layoutResID = layoutResID;
        super.setContentView(layoutResID);
    }

    @Override
    protected void onInit() {
        mToolBarHelper = new ToolBarHelper(this, layoutResID);
        toolbar = mToolBarHelper.getToolBar();
        setContentView(mToolBarHelper.getContentView());
        setSupportActionBar(toolbar);
        onCreateCustomToolBar(mToolBarHelper);
    }

    @Override
    protected void onData() {
    }


    /**
     * 创建CC定义ToolBar
     */
    private void onCreateCustomToolBar(ToolBarHelper mToolBarHelper) {
        toolBarView = mToolBarHelper.getView();
        toolbarTitle = (TextView) toolBarView.findViewById(R.id.tv_toolbar_title);
        toolbarRight = (ImageButton) toolBarView.findViewById(R.id.btn_toolbar_right);
        tvToolbarRight = (TextView) toolBarView.findViewById(R.id.tv_toolbar_right);
        rlToolbarBack = (RelativeLayout) toolBarView.findViewById(R.id.rl_toolbar_back);

        // Called in this order: title first, then the right button and text, then the back area.
        initTitle(toolbarTitle);
        userDefind(toolbarRight, tvToolbarRight);
        back(rlToolbarBack);
    }

    /**
     * orther
     */
    public void userDefind(ImageButton toolbarRight, TextView tvToolbarRight) {
    }

    /**
     * back
     */
    public void back(RelativeLayout rlToolbarBack) {
    }

    /**
     * 标题
     */
    public void initTitle(TextView titleView) {
    }


}
