/*
 * A two-state toggle view that draws a white knob over a background chosen by its state, flips
 * that state on touch and reports the new state to an optional listener. A touch calls
 * setToggleIsOpen, which stores the flag and invalidates. onDraw then repaints the knob on the
 * left when closed and on the right when open. The listener is called after the flag has changed,
 * with the new value.
 */
package com.obsalor.lib.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.obsalor.lib.R;
import com.obsalor.lib.utils.DisplayUtil;

/**
 * 定义 Switch类似的开关
 */
public class SwitchButton extends View {

    private boolean isOpen = false;  // open表示为开启状态, 否则为锁状

    /**
     * Optional; while it is null, touches still toggle the switch but nothing is notified.
     */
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
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The knob radius leaves a 3dp gap above and below it; for a 30dp-high view it is 15 - 3 =
        // 12dp.
        float CircleRadiu = getMeasuredHeight() / 2f - DisplayUtil.dp2px(3.0);
        Paint paint = new Paint();
        if (!isOpen) {
            paint.setColor(Color.WHITE);
            setBackgroundResource(R.drawable.shape_switch_btn_bg_lock);
            // The closed knob is centred at 3dp + radius, so its left edge sits 3dp from the
            // view's left side; for a 30dp-high view the centre is at 15dp.
            canvas.drawCircle(DisplayUtil.dp2px(3.0) + CircleRadiu, getMeasuredHeight() / 2f, CircleRadiu, paint);
        } else {
            paint.setColor(Color.WHITE);
            setBackgroundResource(R.drawable.shape_switch_btn_bg_open);
            // The open knob's centre is fixed 15dp from the right edge whatever the radius, so
            // only at 30dp height (radius 12dp) does it leave the same 3dp gap as the closed side.
            canvas.drawCircle(getMeasuredWidth() - DisplayUtil.dp2px(15.0), getMeasuredHeight() / 2f, CircleRadiu, paint);
        }
        super.onDraw(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false below means the view does not claim the gesture, so later events of the
        // same touch are not delivered here and each touch toggles once.
        setToggleIsOpen(!isOpen);
        if (toggleStateChangeListener != null) {
            toggleStateChangeListener.onChange(isOpen);
        }
        return false;
    }

    /**
     * Setting the state here does not call the listener; only onTouchEvent notifies it.
     */
    public void setToggleIsOpen(boolean isOpen) {
        this.isOpen = isOpen;
        invalidate();
    }

    public interface ToggleStateChangeListener {
        void onChange(boolean isOpen);
    }

    public void setOnToggleStateChangeListener(ToggleStateChangeListener toggleStateChangeListener) {
        this.toggleStateChangeListener = toggleStateChangeListener;
    }
}
