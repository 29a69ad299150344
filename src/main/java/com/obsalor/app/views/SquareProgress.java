/*
 * A View that draws part of a square outline. Each setter stores its value and invalidates. onDraw
 * rebuilds the full border path, measures its length and draws the part from the start up to the
 * progress fraction, capped at the whole outline.
 */
package com.obsalor.app.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.util.AttributeSet;
import android.view.View;

/**
 * 座位头像外的方形倒计时进度框。从上边中点开始顺时针画，
 * 画出的边框长度占周长的 curProgress / maxProgress，进度为 0 时不画。
 */
public class SquareProgress extends View {

	private static final float STROKE_DP = 3;

	private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Path mBorder = new Path();
	private final Path mSegment = new Path();
	private final PathMeasure mMeasure = new PathMeasure();

	private int maxProgress = 100;
	private int curProgress = 0;

	public SquareProgress(Context context) {
		this(context, null);
	}

	public SquareProgress(Context context, AttributeSet attrs) {
		super(context, attrs);
		mPaint.setStyle(Paint.Style.STROKE);
		mPaint.setStrokeWidth(STROKE_DP * context.getResources().getDisplayMetrics().density);
		mPaint.setColor(0xff10eafb);
	}

	public void setMaxProgress(int maxProgress) {
		this.maxProgress = maxProgress;
		invalidate();
	}

	public void setCurProgress(int curProgress) {
		this.curProgress = curProgress;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// A maxProgress of 0 or less is treated as nothing to draw, which also avoids dividing by
		// zero below.
		if (maxProgress <= 0 || curProgress <= 0) {
			return;
		}
		// The border is inset by half the stroke width, so the stroke stays inside the view's
		// bounds.
		float half = mPaint.getStrokeWidth() / 2;
		float left = half, top = half, right = getWidth() - half, bottom = getHeight() - half;
		mBorder.reset();
		// The path goes from top middle to top right, down to bottom right, to bottom left, and up
		// to top left. close() then adds the last half of the top edge.
		mBorder.moveTo(getWidth() / 2f, top);
		mBorder.lineTo(right, top);
		mBorder.lineTo(right, bottom);
		mBorder.lineTo(left, bottom);
		mBorder.lineTo(left, top);
		mBorder.close();
		mMeasure.setPath(mBorder, false);
		// In a 100x100 view with a 6px stroke, each side is 94 and the outline is 376 long. At 25
		// out of 100 the segment is 94 long: 47 along the top to the corner and 47 down the right
		// side. Progress above max is capped at the full outline.
		float length = mMeasure.getLength() * Math.min(1f, (float) curProgress / maxProgress);
		mSegment.reset();
		// Passing true starts the segment with a moveTo, so it is drawn as its own contour.
		mMeasure.getSegment(0, length, mSegment, true);
		canvas.drawPath(mSegment, mPaint);
	}
}
