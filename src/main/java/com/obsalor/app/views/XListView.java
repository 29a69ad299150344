/*
 * Adds pull-to-refresh at the top and load-more at the bottom to a ListView. While the list is at
 * its first row, each finger move grows the XListViewHeader's visible height at a damped rate. On
 * release, a header taller than its content height starts one refresh, and resetHeaderHeight
 * animates the header to its rest height. A footer click or a scroll that reaches the last row
 * starts one load. mPullRefreshing and mPullLoading stay set until the caller calls
 * finishLoadRefresh, and the view listens to its own scrolling and forwards every event to any
 * outer listener.
 */
package com.obsalor.app.views;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 支持下拉刷新和加载更多的 ListView。
 * 下拉刷新：顶部的 XListViewHeader（算作一个头部视图），拉过内容高度松手后回调 onRefresh。
 * 加载更多：setPullLoadEnable(true) 时在底部加一个“查看更多”的尾部视图，
 * 滑动到底部或点击它时回调 onLoadMore；setPullLoadEnable(false) 时移除它。
 * 数据回来后调用 finishLoadRefresh 结束刷新和加载状态。
 */
public class XListView extends ListView implements AbsListView.OnScrollListener {

	/** 下拉距离和头部露出高度的比例，让下拉有阻力感 */
	private static final float OFFSET_RADIO = 1.8f;
	/**
	 * Length in milliseconds of the header collapse animation in resetHeaderHeight.
	 */
	private static final int SCROLL_DURATION = 300;

	/**
	 * Public so callers can reach the header directly, for example to call
	 * setXListViewHeaderStyle.
	 */
	public XListViewHeader mHeaderView;

	private LinearLayout mFooterView;
	private TextView mFooterHint;
	private ProgressBar mFooterProgress;

	private IXListViewListener mListViewListener;
	private OnScrollListener mScrollListener;
	/**
	 * Kept so a new touch or a new collapse can cancel a collapse that is still running.
	 */
	private ValueAnimator mHeaderAnimator;

	private boolean mEnablePullRefresh = true;
	/**
	 * Set from the release that starts a refresh until finishLoadRefresh. While it is set, the
	 * header rests at its content height instead of 0, and dragging does not change the header
	 * label.
	 */
	private boolean mPullRefreshing = false;
	private boolean mEnablePullLoad = false;
	/**
	 * Set by startLoadMore and cleared by finishLoadRefresh or setPullLoadEnable; while it is set,
	 * further load triggers do nothing.
	 */
	private boolean mPullLoading = false;
	/**
	 * -1 means no pointer position is recorded; it is reset on every action other than down and
	 * move.
	 */
	private float mLastY = -1;
	/**
	 * Last state passed to onScrollStateChanged; onScroll starts loading only while this is not
	 * idle.
	 */
	private int mScrollState = SCROLL_STATE_IDLE;

	public XListView(Context context) {
		this(context, null);
	}

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Registers through super because the overridden setOnScrollListener only stores the outer
		// listener.
		super.setOnScrollListener(this);
		mHeaderView = new XListViewHeader(context);
		// The header is not selectable and sits at adapter position 0, which the touch code checks
		// with getFirstVisiblePosition.
		addHeaderView(mHeaderView, null, false);
		initFooter(context);
	}

	private void initFooter(Context context) {
		float density = context.getResources().getDisplayMetrics().density;
		mFooterView = new LinearLayout(context);
		mFooterView.setGravity(Gravity.CENTER);
		// 50 dp rounded to the nearest pixel: at density 3, 50*3+0.5 = 150.5, which the cast turns
		// into 150.
		mFooterView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (50 * density + 0.5f)));
		mFooterProgress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
		mFooterHint = new TextView(context);
		mFooterHint.setPadding((int) (8 * density), 0, 0, 0);
		mFooterHint.setTextColor(0xff999999);
		mFooterView.addView(mFooterProgress);
		mFooterView.addView(mFooterHint);
		// A tap goes through startLoadMore, which ignores it while loading or while load-more is
		// off.
		mFooterView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startLoadMore();
			}
		});
		setFooterLoading(false);
	}

	/**
	 * 顶部下拉时是否开启刷新功能
	 */
	public void setPullRefreshEnable(boolean enable) {
		mEnablePullRefresh = enable;
		// A header held open by a running refresh stays visible; finishLoadRefresh collapses it
		// later.
		if (!enable && !mPullRefreshing) {
			mHeaderView.setVisibleHeight(0);
		}
	}

	/**
	 * 滑动到底部时是否开启加载更多功能；关闭时移除底部的“查看更多”
	 */
	public void setPullLoadEnable(boolean enable) {
		// Repeating the current setting returns early, so the footer is never added twice or
		// removed when absent.
		if (enable == mEnablePullLoad) {
			return;
		}
		mEnablePullLoad = enable;
		// Switching either way drops any pending load, so a later onLoadMore can fire again.
		mPullLoading = false;
		setFooterLoading(false);
		if (enable) {
			addFooterView(mFooterView, null, false);
		} else {
			removeFooterView(mFooterView);
		}
	}

	public void setXListViewListener(IXListViewListener l) {
		mListViewListener = l;
	}

	/**
	 * 结束下拉刷新（头部收回）和加载更多（尾部恢复“查看更多”）
	 */
	public void finishLoadRefresh() {
		// Each flag is cleared only if set, so calling this with nothing pending changes nothing.
		if (mPullRefreshing) {
			mPullRefreshing = false;
			// The flag is cleared first so resetHeaderHeight collapses to 0 instead of stopping at
			// the content height.
			resetHeaderHeight();
		}
		if (mPullLoading) {
			mPullLoading = false;
			setFooterLoading(false);
		}
	}

	@Override
	public void setOnScrollListener(OnScrollListener l) {
		// 自己监听滚动（判断是否到底），外部的监听器在这里转发
		mScrollListener = l;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// With no position recorded, the current one is used, so the first delta is zero.
		if (mLastY == -1) {
			mLastY = ev.getRawY();
		}
		switch (ev.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				mLastY = ev.getRawY();
				if (mHeaderAnimator != null) {
					// A new touch stops a running collapse, so the header can be grabbed where it
					// is.
					mHeaderAnimator.cancel();
				}
				break;
			case MotionEvent.ACTION_MOVE:
				float deltaY = ev.getRawY() - mLastY;
				mLastY = ev.getRawY();
				// The header is dragged only at the top of the list, and only if it is already
				// open or the finger moves down (deltaY > 0).
				if (mEnablePullRefresh && getFirstVisiblePosition() == 0
						&& (mHeaderView.getVisibleHeight() > 0 || deltaY > 0)) {
					// Damped drag: a 90 px finger move opens the header by 50 px (90 / 1.8).
					updateHeaderHeight(deltaY / OFFSET_RADIO);
					invokeOnScrolling();
					if (mHeaderView.getVisibleHeight() > 0) {
						// Returning true without calling super while the header is open keeps the
						// list itself from scrolling with the finger.
						return true;
					}
				}
				break;
			default:
				// Every action other than down and move lands here, including up and cancel.
				mLastY = -1;
				if (getFirstVisiblePosition() == 0) {
					if (mEnablePullRefresh && !mPullRefreshing
							&& mHeaderView.getVisibleHeight() > mHeaderView.getContentHeight()) {
						mPullRefreshing = true;
						mHeaderView.setState(XListViewHeader.STATE_REFRESHING);
						if (mListViewListener != null) {
							mListViewListener.onRefresh();
						}
					}
					// Runs on every release at the top: the header collapses to 0, or to the
					// content height while refreshing.
					resetHeaderHeight();
				}
				break;
		}
		return super.onTouchEvent(ev);
	}

	private void updateHeaderHeight(float delta) {
		// Negative deltas shrink the header, and setVisibleHeight clamps it at 0. The cast
		// truncates each step, so 2.7 becomes 2.
		mHeaderView.setVisibleHeight((int) delta + mHeaderView.getVisibleHeight());
		if (!mPullRefreshing) {
			// The label flips between ready and normal as the height crosses the content height;
			// it is left alone while refreshing, so the refreshing label stays.
			mHeaderView.setState(mHeaderView.getVisibleHeight() > mHeaderView.getContentHeight()
					? XListViewHeader.STATE_READY : XListViewHeader.STATE_NORMAL);
		}
		// Keeps the list pinned at its first row while the header height changes.
		setSelection(0);
	}

	/**
	 * 头部收回：正在刷新时停在内容高度，否则收回到 0
	 */
	private void resetHeaderHeight() {
		int height = mHeaderView.getVisibleHeight();
		// Nothing is animated when the header is closed, or when a refresh is running and the
		// header is at or below its content height.
		if (height == 0 || (mPullRefreshing && height <= mHeaderView.getContentHeight())) {
			return;
		}
		final int finalHeight = mPullRefreshing ? mHeaderView.getContentHeight() : 0;
		if (mHeaderAnimator != null) {
			mHeaderAnimator.cancel();
		}
		// Example: released at 200 px while refreshing with a 180 px content height, the header
		// animates from 200 to 180 over 300 ms.
		mHeaderAnimator = ValueAnimator.ofInt(height, finalHeight);
		mHeaderAnimator.setDuration(SCROLL_DURATION);
		mHeaderAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				mHeaderView.setVisibleHeight((Integer) animation.getAnimatedValue());
				// The label returns to normal only once the header is fully closed.
				if ((Integer) animation.getAnimatedValue() == 0) {
					mHeaderView.setState(XListViewHeader.STATE_NORMAL);
				}
				invokeOnScrolling();
			}
		});
		mHeaderAnimator.start();
	}

	private void startLoadMore() {
		// This guard makes the click, the idle check and the scroll check share one load at a
		// time.
		if (!mEnablePullLoad || mPullLoading) {
			return;
		}
		mPullLoading = true;
		setFooterLoading(true);
		if (mListViewListener != null) {
			mListViewListener.onLoadMore();
		}
	}

	private void setFooterLoading(boolean loading) {
		mFooterProgress.setVisibility(loading ? VISIBLE : GONE);
		mFooterHint.setText(loading ? "正在加载..." : "查看更多");
	}

	private void invokeOnScrolling() {
		// Only outer listeners that implement OnXScrollListener get header-drag callbacks.
		if (mScrollListener instanceof OnXScrollListener) {
			((OnXScrollListener) mScrollListener).onXScrolling(this);
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		mScrollState = scrollState;
		// getCount includes the header and any footer. When scrolling stops with the last row of
		// that count visible, loading starts.
		if (scrollState == SCROLL_STATE_IDLE && getCount() > 0 && getLastVisiblePosition() == getCount() - 1) {
			startLoadMore();
		}
		if (mScrollListener != null) {
			mScrollListener.onScrollStateChanged(view, scrollState);
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// 用户滑动中到达底部时自动加载更多
		if (mScrollState != SCROLL_STATE_IDLE && totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount) {
			startLoadMore();
		}
		if (mScrollListener != null) {
			mScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
		}
	}

	/**
	 * 外部的滚动监听，多了头部被拉动时的回调
	 */
	public interface OnXScrollListener extends OnScrollListener {
		/**
		 * Called on each header drag step and on each frame of the collapse animation.
		 */
		void onXScrolling(View view);
	}

	/**
	 * 刷新和加载更多的回调
	 */
	public interface IXListViewListener {
		/**
		 * Called once per release that starts a refresh; the refresh ends when finishLoadRefresh
		 * is called.
		 */
		void onRefresh();

		/**
		 * Called once per load, until finishLoadRefresh or setPullLoadEnable clears the loading
		 * flag.
		 */
		void onLoadMore();
	}
}
