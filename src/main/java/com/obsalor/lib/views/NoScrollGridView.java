/*
 * GridView for use inside a scrolling parent: it measures as tall as all its rows, so it shows
 * every cell and does not scroll by itself.
 */
package com.obsalor.lib.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 不滚动的 GridView：高度撑开显示全部格子，用于放在 ScrollView 里。
 */
public class NoScrollGridView extends GridView {

    public NoScrollGridView(Context context) {
        super(context);
    }

    public NoScrollGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 以最大高度 AT_MOST 测量，GridView 会算出所有行的总高度
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        // Only the height spec is replaced. Shifting MAX_VALUE right by 2 keeps the size within
        // the bits MeasureSpec leaves free after the two mode bits.
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
