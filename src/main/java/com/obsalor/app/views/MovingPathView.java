/*
 * Draws a translucent filled wave that slides sideways in an endless loop. A Handler advances
 * count by speed about every 50 ms and invalidates the view, and onDraw rebuilds the path from
 * count on each frame. onDetachedFromWindow removes the pending frame message and sets loopPaused,
 * and onAttachedToWindow restarts the loop only when that flag is set. The start offset and step
 * come from the start_left and move_speed layout attributes.
 */
package com.obsalor.app.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;

import com.obsalor.app.util.UiUtils;

public class MovingPathView extends View {

	public static final int NEED_INVALIDATE = 0x23;
	/**
	 * count is the x coordinate where the wave path begins; it starts negative so the wave begins
	 * left of the view.
	 */
	private int count = -400;
	private static final String NAME_SPACE = "http://schemas.android.com/apk/res-auto";
	/**
	 * Evaluated at field initialisation, so it holds -400 until the two-argument constructor
	 * overwrites it; the handler resets count to this value.
	 */
	private int originalCount = count;
	private Paint mPaint;
	private Path mPath;
	/**
	 * tipSize is the wave height and the y of the path start; it is 15dp by default.
	 */
	private int tipSize = UiUtils.dp2px(15);

	private int speed = 10;

	private int mWidth;

	private int mHeight;

	private boolean loopPaused;

	private void initPaint() {
		mPaint = new Paint();
		mPaint.setColor(0x6610eafb);
		mPaint.setStyle(Paint.Style.FILL_AND_STROKE);
		mPaint.setStrokeWidth(5);
		mPaint.setTextSize(50);
		mPath = new Path();
	}

	/**
	 * Both constructors create mPaint and mPath, which onDraw uses. Only the two-argument
	 * constructor starts the animation loop.
	 */
	public MovingPathView(Context context) {
		super(context);
		initPaint();
	}

	public MovingPathView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initPaint();
		int start_left = attrs.getAttributeIntValue(NAME_SPACE, "start_left", originalCount);
		int move_speed = attrs.getAttributeIntValue(NAME_SPACE, "move_speed", speed);

		originalCount = start_left;
		// count still holds -400 here, so any other start_left gives a 10dp wave; for example
		// start_left -300 selects 10dp.
		if (originalCount != count) {
			tipSize = UiUtils.dp2px(10);
		}
		count = start_left;
		speed = move_speed;
		// The first frame comes after 100 ms. The handler then reposts itself every 50 ms
		// while the view is attached to a window.
		handler.sendEmptyMessageDelayed(NEED_INVALIDATE, 100);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Only a loop stopped by onDetachedFromWindow is restarted; a view whose loop never ran
		// stays still.
		if (loopPaused) {
			loopPaused = false;
			handler.sendEmptyMessageDelayed(NEED_INVALIDATE, 50);
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// The paused flag is set only when a frame was pending, which is the sign that the loop
		// was running.
		if (handler.hasMessages(NEED_INVALIDATE)) {
			loopPaused = true;
			handler.removeMessages(NEED_INVALIDATE);
		}
	}

	public Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case NEED_INVALIDATE:
				// With the defaults, count goes -400, -390, ... 0, and the next step gives 10,
				// which is above 0, so count resets to -400 after 41 ticks, about 2 seconds.
				count += speed;
				// Restart from the left once the wave has moved past zero
				if (count > 0) {
					count = originalCount;
				}

				invalidate();

				// Reposting from inside the handler keeps the loop going until the message is
				// removed on detach.
				handler.sendEmptyMessageDelayed(NEED_INVALIDATE, 50);
				break;
			}

		}
	};

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		// getDefaultSize returns the spec size for EXACTLY and AT_MOST, and the suggested minimum
		// only for UNSPECIFIED.
		mWidth = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
		mHeight = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), getDefaultSize(
				getSuggestedMinimumHeight(), heightMeasureSpec));

	}

	@Override
	protected void onDraw(Canvas canvas) {
		mPath.reset();
		// mHeight - (mHeight - tipSize) is tipSize, so the wave baseline sits tipSize pixels below
		// the top of the view.
		mPath.moveTo(count, mHeight - (mHeight - tipSize));

		// Each pair of relative quads dips down and then rises over 400 px, so six pairs span 2400
		// px to the right of count.
		for (int i = 0; i < 6; i++) {
			mPath.rQuadTo(111, tipSize, 200, 0);
			mPath.rQuadTo(111, -tipSize, 200, 0);
		}
		// The two lines drop to y = 225dp and return to x = count, and close joins back to the
		// start, so the fill covers the area under the wave.
		mPath.lineTo(count + UiUtils.dp2px(500), UiUtils.dp2px(225));
		mPath.lineTo(count, UiUtils.dp2px(225));
		mPath.close();
		canvas.drawPath(mPath, mPaint);

	}
}
