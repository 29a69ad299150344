/*
 * Builds a page in code: a vertical LinearLayout with a Toolbar of action-bar height on top and
 * the inflated page layout below it. Inside the Toolbar, a RelativeLayout holds a back area with
 * an arrow and text, a centred title, and a right button and right text that both start hidden.
 * Callers set the result with setContentView(View) and find the bar's controls by their resource
 * ids through getView.
 */
package com.obsalor.app.util;

import android.app.Activity;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.support.v7.widget.Toolbar;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obsalor.app.R;

/**
 * 标题栏页面的布局：上面是 Toolbar（返回区 rl_toolbar_back、左侧文字 tv_cancel、标题 tv_toolbar_title、
 * 右侧按钮 btn_toolbar_right 和右侧文字 tv_toolbar_right，后两者默认隐藏），下面是页面自己的布局。
 */
public class ToolBarHelper {

    private final LinearLayout contentView;
    private final Toolbar toolbar;
    private final RelativeLayout toolbarView;

    public ToolBarHelper(Activity activity, int layoutId) {
        contentView = new LinearLayout(activity);
        contentView.setOrientation(LinearLayout.VERTICAL);

        toolbar = new Toolbar(activity);
        // Zero content insets let the RelativeLayout use the Toolbar's full width. Without this,
        // the Toolbar's default start inset would push the back area to the right.
        toolbar.setContentInsetsAbsolute(0, 0);
        contentView.addView(toolbar, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, actionBarSize(activity)));

        toolbarView = new RelativeLayout(activity);
        toolbar.addView(toolbarView, new Toolbar.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        RelativeLayout back = new RelativeLayout(activity);
        // The fixed resource ids let callers reach these views with findViewById.
        back.setId(R.id.rl_toolbar_back);
        LinearLayout backRow = new LinearLayout(activity);
        backRow.setGravity(Gravity.CENTER_VERTICAL);
        ImageView arrow = new ImageView(activity);
        arrow.setImageResource(R.drawable.abc_ic_ab_back_material);
        backRow.addView(arrow);
        // The text beside the arrow is 15sp and stays empty until a caller sets it.
        backRow.addView(text(activity, R.id.tv_cancel, 15));
        RelativeLayout.LayoutParams rowLp = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        rowLp.addRule(RelativeLayout.CENTER_VERTICAL);
        back.addView(backRow, rowLp);
        // The 12dp padding is reused below as the right margin of both right-hand views.
        int pad = dp(activity, 12);
        back.setPadding(pad, 0, pad, 0);
        RelativeLayout.LayoutParams backLp = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        backLp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        toolbarView.addView(back, backLp);

        TextView title = text(activity, R.id.tv_toolbar_title, 18);
        RelativeLayout.LayoutParams titleLp = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The title is centred in the whole bar, whatever the widths of the side views.
        titleLp.addRule(RelativeLayout.CENTER_IN_PARENT);
        toolbarView.addView(title, titleLp);

        ImageButton right = new ImageButton(activity);
        right.setId(R.id.btn_toolbar_right);
        right.setVisibility(View.GONE);
        RelativeLayout.LayoutParams rightLp = new RelativeLayout.LayoutParams(dp(activity, 24), dp(activity, 24));
        rightLp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        rightLp.addRule(RelativeLayout.CENTER_VERTICAL);
        rightLp.rightMargin = pad;
        toolbarView.addView(right, rightLp);

        TextView rightText = text(activity, R.id.tv_toolbar_right, 15);
        rightText.setVisibility(View.GONE);
        RelativeLayout.LayoutParams rightTextLp = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The right button and the right text share the same right-aligned, vertically centred
        // spot, and both start as GONE.
        rightTextLp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        rightTextLp.addRule(RelativeLayout.CENTER_VERTICAL);
        rightTextLp.rightMargin = pad;
        toolbarView.addView(rightText, rightTextLp);

        // contentView is passed as the parent with attachToRoot false, so the layout's root is
        // parsed against it but not yet added. The params on the next line then decide its size.
        View page = LayoutInflater.from(activity).inflate(layoutId, contentView, false);
        // A height of 0 with weight 1 gives the page all the height left below the toolbar.
        contentView.addView(page, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
    }

    /** 整个页面（标题栏 + 页面布局），交给 setContentView(View) */
    public View getContentView() {
        return contentView;
    }

    public Toolbar getToolBar() {
        return toolbar;
    }

    /** 标题栏里的控件容器 */
    public View getView() {
        return toolbarView;
    }

    /**
     * Each text view is built the same way: black, single line, vertically centred, with its size
     * in sp.
     */
    private static TextView text(Activity activity, int id, int sp) {
        TextView tv = new TextView(activity);
        tv.setId(id);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        tv.setTextColor(Color.BLACK);
        tv.setGravity(Gravity.CENTER_VERTICAL);
        tv.setSingleLine(true);
        return tv;
    }

    private static int actionBarSize(Activity activity) {
        // Reads the theme's actionBarSize and falls back to 48dp when the theme lacks it. recycle
        // gives the TypedArray back.
        TypedArray a = activity.obtainStyledAttributes(new int[]{R.attr.actionBarSize});
        int size = a.getDimensionPixelSize(0, dp(activity, 48));
        a.recycle();
        return size;
    }

    private static int dp(Activity activity, int dp) {
        // Adding 0.5 before truncation rounds to the nearest pixel. For example, 3dp at density
        // 1.5 gives 4.5, plus 0.5 is 5.0, which is 5 pixels.
        return (int) (dp * activity.getResources().getDisplayMetrics().density + 0.5f);
    }
}
