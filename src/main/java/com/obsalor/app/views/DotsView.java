/*
 * A View with no child views that draws eight dots around its centre from one float progress.
 * setCurrentProgress stores the value and invalidates, and onDraw works out the ring's radius and
 * the dot size and alpha from it. DOTS_PROGRESS lets an ObjectAnimator drive the value without
 * reflection.
 */
package com.obsalor.app.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.Property;
import android.view.View;

/**
 * 签到成功时从中心向外散开的一圈彩点。进度 0 时不画，0 到 1 之间点向外移动，
 * 后半段逐渐变小变淡，到 1 时消失。由 ObjectAnimator 通过 DOTS_PROGRESS 驱动。
 */
public class DotsView extends View {

	private static final int DOTS_COUNT = 8;
	/**
	 * Dot i takes colour i % 4, so each of the four colours is used by two of the eight dots.
	 */
	private static final int[] COLORS = {0xffffc107, 0xffff5722, 0xff10eafb, 0xff8bc34a};

	public static final Property<DotsView, Float> DOTS_PROGRESS = new Property<DotsView, Float>(Float.class, "dotsProgress") {
		@Override
		public Float get(DotsView view) {
			return view.getCurrentProgress();
		}

		@Override
		public void set(DotsView view, Float value) {
			view.setCurrentProgress(value);
		}
	};

	private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private float currentProgress = 0;

	public DotsView(Context context) {
		this(context, null);
	}

	public DotsView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mPaint.setStyle(Paint.Style.FILL);
	}

	public void setCurrentProgress(float progress) {
		currentProgress = progress;
		invalidate();
	}

	public float getCurrentProgress() {
		return currentProgress;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// The check is strict, so nothing is drawn at exactly 0 or 1, or at values outside that
		// range.
		if (currentProgress <= 0 || currentProgress >= 1) {
			return;
		}
		float cx = getWidth() / 2f;
		float cy = getHeight() / 2f;
		// The largest dot is an eighth of the smaller half-side, and the ring stops one dot short
		// of the edge. For a 200x200 view that gives 12.5 and 87.5. At progress 0.75 the radius is
		// about 65.6, fade is 0.5, the dots are 6.25 across in radius and their alpha is 127.
		float maxDot = Math.min(cx, cy) / 8f;
		float maxRadius = Math.min(cx, cy) - maxDot;
		float radius = maxRadius * currentProgress;
		// 后半段点变小变淡
		float fade = currentProgress < 0.5f ? 1f : (1f - currentProgress) * 2f;
		float dot = maxDot * fade;
		for (int i = 0; i < DOTS_COUNT; i++) {
			// The dots are spaced every 45 degrees, starting at the right. With screen y pointing
			// down, they go round clockwise.
			double angle = 2 * Math.PI * i / DOTS_COUNT;
			mPaint.setColor(COLORS[i % COLORS.length]);
			mPaint.setAlpha((int) (255 * fade));
			canvas.drawCircle(cx + (float) (radius * Math.cos(angle)), cy + (float) (radius * Math.sin(angle)), dot, mPaint);
		}
	}
}
