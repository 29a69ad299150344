/*
 * Adds nothing to RelativeLayout and keeps only the code and XML constructors, so the room layout
 * has a type of its own.
 */
package com.obsalor.app.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * 游戏房间的根布局。房间界面在它上面临时添加和移除动画视图（addView / removeView），
 * 并用它的宽高计算动画的起点。
 */
public class EnterRelativeLayout extends RelativeLayout {

	public EnterRelativeLayout(Context context) {
		super(context);
	}

	public EnterRelativeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
