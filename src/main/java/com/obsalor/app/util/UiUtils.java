/*
 * Screen and window helpers. Screen size and dp conversion come from the application's display
 * metrics through App.getInstance. The status-bar height and navigation-bar check need an
 * activity. backgroundAlpha fades the activity window's alpha, either at once or through a
 * ValueAnimator. Bitmaps can be shrunk to at most 480 pixels on the long side and encoded to PNG
 * bytes.
 */
package com.obsalor.app.util;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.graphics.Bitmap;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.obsalor.app.App;

import java.io.ByteArrayOutputStream;

/**
 * 屏幕尺寸、dp 换算、窗口透明度等界面工具。
 */
public class UiUtils {

    /** makeSmallBitmap 的长边上限（像素） */
    private static final int SMALL_BITMAP_SIDE = 480;

    /**
     * The application's resources are used, so these helpers need no activity.
     */
    private static DisplayMetrics metrics() {
        return App.getInstance().getResources().getDisplayMetrics();
    }

    public static int dp2px(double dp) {
        // For example, 2.5dp at density 3.0 gives 7.5, plus 0.5 is 8.0, which is 8 pixels.
        return (int) (dp * metrics().density + 0.5);
    }

    public static int getScreenWidth() {
        return metrics().widthPixels;
    }

    public static int getScreenHeight() {
        return metrics().heightPixels;
    }

    public static int getStatusBarHeight(Activity activity) {
        // Looks up the platform dimen by name. It returns 0 when the resource is not found.
        int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
    }

    /** 真实屏幕比应用可用区域大，说明有虚拟导航栏 */
    public static boolean checkDeviceHasNavigationBar(Activity activity) {
        Display display = activity.getWindowManager().getDefaultDisplay();
        DisplayMetrics real = new DisplayMetrics();
        DisplayMetrics usable = new DisplayMetrics();
        display.getRealMetrics(real);
        display.getMetrics(usable);
        // The width is compared too, so a bar placed on the side in landscape also counts.
        return real.heightPixels > usable.heightPixels || real.widthPixels > usable.widthPixels;
    }

    /** 把窗口透明度从 from 渐变到 to（duration 毫秒，0 为立即），弹窗时压暗背景用 */
    public static void backgroundAlpha(final Activity activity, float from, float to, int duration) {
        // When duration is 0 or less, from is ignored and the window jumps straight to to.
        if (duration <= 0) {
            setWindowAlpha(activity, to);
            return;
        }
        ValueAnimator animator = ValueAnimator.ofFloat(from, to);
        animator.setDuration(duration);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setWindowAlpha(activity, (float) animation.getAnimatedValue());
            }
        });
        animator.start();
    }

    private static void setWindowAlpha(Activity activity, float alpha) {
        // Changing lp alone does nothing. The window only updates when the attributes are set back
        // with setAttributes.
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = alpha;
        activity.getWindow().setAttributes(lp);
    }

    /** 等比缩小到长边不超过 480 像素（不放大） */
    public static Bitmap makeSmallBitmap(Bitmap src) {
        int w = src.getWidth();
        int h = src.getHeight();
        int longSide = Math.max(w, h);
        if (longSide <= SMALL_BITMAP_SIDE) {
            // The same Bitmap instance comes back, not a copy, when no scaling is needed.
            return src;
        }
        float scale = SMALL_BITMAP_SIDE / (float) longSide;
        // A 1920x1080 bitmap gets scale 0.25 and becomes 480x270. Math.max(1, ...) keeps a very
        // thin side from rounding to 0: a 4000x1 bitmap would give 0.12 and become 1.
        return Bitmap.createScaledBitmap(src, Math.max(1, Math.round(w * scale)), Math.max(1, Math.round(h * scale)), true);
    }

    /** PNG 编码 */
    public static byte[] Bitmap2Bytes(Bitmap bm) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value of 100 has no effect.
        bm.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }
}
