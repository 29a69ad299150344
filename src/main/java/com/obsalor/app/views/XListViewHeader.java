/*
 * Builds the pull-down header in code. Its visible height is the layout height of an inner
 * container, and the fixed-height row of spinner and hint is kept at that container's bottom edge.
 * XListView drives it through setVisibleHeight, getVisibleHeight, getContentHeight and setState.
 */
package com.obsalor.app.views;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * XListView 的下拉刷新头部（代码创建，不用布局文件）。
 * 露出的高度可变，内容（进度圈 + 提示文字）贴底显示。
 */
public class XListViewHeader extends LinearLayout {

	static final int STATE_NORMAL = 0;
	static final int STATE_READY = 1;
	static final int STATE_REFRESHING = 2;

	private final LinearLayout mContainer;
	private final TextView mHintView;
	private final ProgressBar mProgressBar;
	private final int mContentHeight;
	/**
	 * -1 matches no state, so the constructor's first setState always applies.
	 */
	private int mState = -1;

	public XListViewHeader(Context context) {
		super(context);
		// 外层高度随内容；露出的高度由 mContainer 的高度决定（ListView 不按 0 高度测量头部）
		mContainer = new LinearLayout(context);
		mContainer.setGravity(Gravity.BOTTOM);
		addView(mContainer, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));

		float density = context.getResources().getDisplayMetrics().density;
		// 60 dp rounded to the nearest pixel: at density 2 this is 120 px. A header opened past
		// this height counts as ready to refresh.
		mContentHeight = (int) (60 * density + 0.5f);
		LinearLayout content = new LinearLayout(context);
		content.setOrientation(HORIZONTAL);
		content.setGravity(Gravity.CENTER);
		mProgressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
		mHintView = new TextView(context);
		mHintView.setPadding((int) (8 * density), 0, 0, 0);
		mHintView.setTextColor(0xff999999);
		content.addView(mProgressBar);
		content.addView(mHintView);
		mContainer.addView(content, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mContentHeight));
		setState(STATE_NORMAL);
	}

	/**
	 * 设置提示文字的颜色，例如深色背景上用 Color.WHITE。
	 */
	public void setXListViewHeaderStyle(int color) {
		mHintView.setTextColor(color);
	}

	void setState(int state) {
		// Repeating the current state skips the view updates, which are requested on every drag
		// step.
		if (state == mState) {
			return;
		}
		mState = state;
		// The spinner shows only while refreshing.
		mProgressBar.setVisibility(state == STATE_REFRESHING ? VISIBLE : GONE);
		switch (state) {
			case STATE_READY:
				mHintView.setText("松开刷新数据");
				break;
			case STATE_REFRESHING:
				mHintView.setText("正在刷新...");
				break;
			// STATE_NORMAL and any other value show the pull-down hint.
			default:
				mHintView.setText("下拉刷新");
				break;
		}
	}

	int getContentHeight() {
		return mContentHeight;
	}

	void setVisibleHeight(int height) {
		ViewGroup.LayoutParams lp = mContainer.getLayoutParams();
		// Negative heights clamp to 0, so dragging up past closed leaves the header closed.
		lp.height = Math.max(0, height);
		// Setting the params again requests a layout with the new height.
		mContainer.setLayoutParams(lp);
	}

	int getVisibleHeight() {
		// Reads the layout height set above, not a measured height, so it is current right after
		// setVisibleHeight.
		return mContainer.getLayoutParams().height;
	}
}
