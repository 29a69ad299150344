/*
 * A ViewGroup that turns a list of image URLs into a grid of SimpleDraweeView cells. setUrlList
 * keeps the first nine URLs, makes one child per URL, picks the column and row counts and hands
 * each image to the subclass to load. onMeasure works out a square cell size from a third of the
 * inner width, and onLayout places the children row by row. A single image the subclass sizes
 * itself bypasses the grid and sits at the top-left.
 */
package com.obsalor.app.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

/**
 * 九宫格图片布局：最多显示 9 张图，每张一个 SimpleDraweeView。
 * 1 张图先交给 displayOneImage，返回 true 表示子类已自行设置大小，否则按大格显示；
 * 4 张图排成 2x2，其余按每行 3 张排列。图片的加载和点击由子类实现。
 */
public abstract class NineGridLayout extends ViewGroup {

	private static final int MAX_COUNT = 9;
	private static final float SPACING_DP = 3;

	protected Context mContext;

	/**
	 * This internal list is the one passed to onClickImage, so its contents change on the next
	 * setUrlList.
	 */
	private final List<String> mUrlList = new ArrayList<>();
	private final int mSpacing;
	private int mColumns;
	private int mRows;
	private int mCellSize;
	/** 单张图已由子类处理大小 */
	private boolean mOneImageHandled;

	public NineGridLayout(Context context) {
		this(context, null);
	}

	public NineGridLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		mSpacing = (int) (SPACING_DP * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	/**
	 * 设置要显示的图片地址，超过 9 张的部分不显示。
	 */
	public void setUrlList(List<String> urlList) {
		mUrlList.clear();
		if (urlList != null) {
			// subList keeps only the first nine URLs. A null list leaves the grid empty.
			mUrlList.addAll(urlList.subList(0, Math.min(urlList.size(), MAX_COUNT)));
		}
		// Old children are dropped, so every call rebuilds the grid.
		removeAllViews();
		mOneImageHandled = false;
		int count = mUrlList.size();
		// Counts map to columns like this: 1 gives 1 column, 4 gives 2, and anything else gives 3.
		// Rows are rounded up, so 5 images make 3 columns and 2 rows.
		mColumns = count == 1 ? 1 : (count == 4 ? 2 : 3);
		mRows = count == 0 ? 0 : (count + mColumns - 1) / mColumns;
		for (int i = 0; i < count; i++) {
			final int position = i;
			final String url = mUrlList.get(i);
			SimpleDraweeView imageView = new SimpleDraweeView(mContext);
			imageView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					onClickImage(position, url, mUrlList);
				}
			});
			addView(imageView);
			if (count == 1) {
				// Before the first layout, both width values are 0, so the subclass then receives
				// 0.
				int parentWidth = getWidth() > 0 ? getWidth() : getMeasuredWidth();
				mOneImageHandled = displayOneImage(imageView, url, parentWidth);
			} else {
				displayImage(imageView, url);
			}
		}
		requestLayout();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int innerWidth = Math.max(0, width - getPaddingLeft() - getPaddingRight());
		int height = getPaddingTop() + getPaddingBottom();
		if (getChildCount() == 0) {
			setMeasuredDimension(width, height);
			return;
		}
		if (mOneImageHandled) {
			View child = getChildAt(0);
			// The child is measured against this view's width spec, with its height unspecified,
			// so its own layout params decide its size.
			measureChild(child, widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
			setMeasuredDimension(width, height + child.getMeasuredHeight());
			return;
		}
		// 格子大小按每行 3 张计算，单张图占 2 格宽
		mCellSize = (innerWidth - 2 * mSpacing) / 3;
		if (getChildCount() == 1) {
			mCellSize = mCellSize * 2 + mSpacing;
		}
		int cellSpec = MeasureSpec.makeMeasureSpec(mCellSize, MeasureSpec.EXACTLY);
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).measure(cellSpec, cellSpec);
		}
		// With 5 images in 2 rows of 108, the content height is 2 * 108 + 3 = 219, plus padding.
		setMeasuredDimension(width, height + mRows * mCellSize + (mRows - 1) * mSpacing);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			// Children go left to right and then down. With 4 images there are 2 columns, but the
			// cells stay a third of the width, so the 2x2 block covers about two thirds of it.
			int left = getPaddingLeft() + (i % mColumns) * (mCellSize + mSpacing);
			int top = getPaddingTop() + (i / mColumns) * (mCellSize + mSpacing);
			// A single image the subclass handled is placed at the padding origin, whatever its
			// index math gives.
			if (mOneImageHandled) {
				left = getPaddingLeft();
				top = getPaddingTop();
			}
			child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
		}
	}

	/**
	 * 单张图的显示。返回 true 表示已自行设置了 imageView 的大小，返回 false 则按格子显示。
	 */
	protected abstract boolean displayOneImage(SimpleDraweeView imageView, String url, int parentWidth);

	protected abstract void displayImage(SimpleDraweeView imageView, String url);

	protected abstract void onClickImage(int position, String url, List<String> urlList);
}
