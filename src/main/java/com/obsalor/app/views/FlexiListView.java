/*
 * A ListView whose vertical over-scroll limit is fixed at 60dp. Over-scroll is always on, and
 * overScrollBy replaces only the vertical limit given by the framework.
 */
package com.obsalor.app.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 可以弹性越界滚动的 ListView：滑到顶部或底部后还能再拖出一段距离，松手后弹回。
 */
public class FlexiListView extends ListView {

	/** 最大越界距离 (dp) */
	private static final int MAX_OVER_SCROLL_DP = 60;

	private final int mMaxOverScroll;

	public FlexiListView(Context context) {
		this(context, null);
	}

	public FlexiListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Converts 60dp to pixels with rounding. At density 2.0 this is 120 pixels.
		mMaxOverScroll = (int) (MAX_OVER_SCROLL_DP * context.getResources().getDisplayMetrics().density + 0.5f);
		// OVER_SCROLL_ALWAYS allows the over-scroll even when the list is too short to scroll.
		setOverScrollMode(OVER_SCROLL_ALWAYS);
	}

	@Override
	protected boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX,
			int scrollRangeY, int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {
		// Only the vertical limit is replaced. The horizontal values are passed through unchanged.
		return super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY,
				maxOverScrollX, mMaxOverScroll, isTouchEvent);
	}
}
