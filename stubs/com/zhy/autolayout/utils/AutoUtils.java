// Stand-in for AutoLayout (com.zhy.autolayout): the manifest declares no design size, so item views keep their layout sizes.
package com.zhy.autolayout.utils;

import android.view.View;

public class AutoUtils {
    public static void autoSize(View view) {
        // 无设计稿尺寸可参照，不缩放
    }
}
