/*
 * A toggle switch drawn as a white knob over a background drawable chosen by isOpen. onTouchEvent
 * flips isOpen and notifies the registered listener, while setToggleIsOpen changes the state and
 * redraws without notifying. onDraw picks both the knob position and the background on each draw.
 */
package com.obsalor.app.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.obsalor.app.R;
import com.obsalor.app.util.UiUtils;

public class SwitchButton extends View {

	private boolean isOpen = false;

	private ToggleStateChangeListener toggleStateChangeListener;

	public SwitchButton(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);

	}

	public SwitchButton(Context context) {
		this(context, null);
	}

	public SwitchButton(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// 自定义view大小确定，调用此方法将确定通过getMeasuredWidth和getMeasuredHeight获取到宽和高
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// 画圆
		float circleRadiu = getMeasuredHeight() / 2.0F - UiUtils.dp2px(3);
		Paint paint = new Paint();
		if (!isOpen) {
			paint.setColor(Color.WHITE);
			// The background is set during drawing, before super.onDraw, so it always follows the
			// current isOpen value.
			setBackgroundResource(R.drawable.shape_switch_btn_bg_lock);
			// When closed, the knob's left edge sits 3dp from the left side.
			canvas.drawCircle(UiUtils.dp2px(3) + circleRadiu, getMeasuredHeight() / 2.0F, circleRadiu, paint);
		} else {
			paint.setColor(Color.WHITE);
			setBackgroundResource(R.drawable.shape_switch_btn_bg_open);
			// When open, the knob centre sits 15dp from the right edge.
			canvas.drawCircle(getMeasuredWidth() - UiUtils.dp2px(15), getMeasuredHeight() / 2.0F, circleRadiu, paint);
		}

		super.onDraw(canvas);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Each event passed here flips the state; because false is returned, ACTION_DOWN is not
		// claimed and the rest of the gesture usually does not arrive, so a tap toggles once.
		setToggleIsOpen(!isOpen);
		if (toggleStateChangeListener != null) {
			toggleStateChangeListener.onChange(isOpen);
		}
		return false;
	}

	/**
	 * 设置是否开启
	 */
	public void setToggleIsOpen(boolean isOpen) {
		// Only the stored state and a redraw change here, so the listener does not hear about
		// programmatic changes.
		this.isOpen = isOpen;
		invalidate();
	}

	public void setOnToggleStateChangeListener(ToggleStateChangeListener change) {
		this.toggleStateChangeListener = change;
	}

	public interface ToggleStateChangeListener {
		public void onChange(boolean isOpen);
	}

}
