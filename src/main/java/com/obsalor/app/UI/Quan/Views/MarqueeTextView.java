/*
 * A single-line TextView that keeps scrolling overlong text with no limit. Its constructors turn
 * on marquee ellipsizing, and isFocused always answers true, so the scrolling runs without real
 * focus.
 */
package com.obsalor.app.UI.Quan.Views;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 单行跑马灯文字：不需要获得焦点也一直滚动显示过长的文字。
 */
public class MarqueeTextView extends TextView {

    public MarqueeTextView(Context context) {
        this(context, null);
    }

    public MarqueeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSingleLine(true);
        setEllipsize(TextUtils.TruncateAt.MARQUEE);
        setMarqueeRepeatLimit(-1);
    }

    @Override
    public boolean isFocused() {
        // 跑马灯只在获得焦点时滚动，这里总是当作已获得焦点
        return true;
    }
}
