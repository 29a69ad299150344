/*
 * Base activity that wraps a subclass's layout with a shared toolbar. setContentView(int) records
 * the layout id, and onInit, which needs that id set first, builds a ToolBarHelper around it. It
 * then installs the helper's content view, makes the helper's toolbar the action bar and looks up
 * the toolbar's child views. Those views are handed to empty hooks in a fixed order (title, right
 * controls, back area, cancel text, share), which subclasses override to fill in text and click
 * handling.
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
public class BaseToolBarFragmentActivity extends BaseFragmentActivity {

    /**
     * Holds the runtime subclass's simple name, not this base class's.
     */
    protected final String TAG = getClass().getSimpleName();

    private int layoutResID;

    //  公用resource
    public ToolBarHelper mToolBarHelper;
    Toolbar toolbar;
    private View toolBarView;

    TextView toolbarTitle,//  标题
            tvCancel,//  提示信息(左边)
            tvToolbarRight;//  提示信息(右边)

    ImageButton shareBtn, //分享
            toolbarRight;//  更多

    RelativeLayout rlToolbarBack;//  返回键灵敏区

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void setContentView(@LayoutRes int layoutResID) {
        // onInit reads this id, so a layout must be set through this overload before onInit runs.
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
    public void onCreateCustomToolBar(ToolBarHelper mToolBarHelper) {
        toolBarView = mToolBarHelper.getView();
        toolbarTitle = (TextView) toolBarView.findViewById(R.id.tv_toolbar_title);
        tvCancel = (TextView) toolBarView.findViewById(R.id.tv_cancel);
        toolbarRight = (ImageButton) toolBarView.findViewById(R.id.btn_toolbar_right);
        tvToolbarRight = (TextView) toolBarView.findViewById(R.id.tv_toolbar_right);

        rlToolbarBack = (RelativeLayout) toolBarView.findViewById(R.id.rl_toolbar_back);
        // Looks up the same id as toolbarRight, so share receives the same button that userDefind
        // gets.
        shareBtn = (ImageButton) toolBarView.findViewById(R.id.btn_toolbar_right);

        // Subclass hooks run in this order, and by then every view field above has been looked up
        // from the toolbar view.
        initTitle(toolbarTitle);
        userDefind(toolbarRight, tvToolbarRight);
        back(rlToolbarBack);
        initCancelText(tvCancel);
        share(shareBtn);
    }

    /**
     * cancel text
     */
    public void initCancelText(TextView tv_cancel) {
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

    /**
     * share
     */
    public void share(ImageButton toolbarRight) {
    }


}
