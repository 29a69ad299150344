/*
 * Animates a view's layout width or height between two pixel values. A ValueAnimator writes each
 * rounded frame value into the view's LayoutParams and then calls setLayoutParams so the new size
 * takes effect. The width variant needs the parent passed in to choose which LayoutParams subclass
 * to cast to.
 */
package com.obsalor.lib.utils;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

public class AnimationUtil {
    /**
     * Starts at once and returns nothing, so callers hold no handle on the running animation. Only
     * LinearLayout and RelativeLayout parents are handled; with any other parent the animator runs
     * but the width never changes.
     */
    public static void widthChangeAnimatr(float startWidth,float endWidth,long duringTime,final View changeView,
                                    final ViewGroup parentViewGroup){
        ValueAnimator netWorkAnimator = ObjectAnimator.ofFloat(startWidth,endWidth);
        netWorkAnimator.setDuration(duringTime);
        netWorkAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float width = (float) animation.getAnimatedValue();
                // The parent's type, not the params' type, picks the cast, so changeView must be a
                // direct child of parentViewGroup.
                if (parentViewGroup instanceof LinearLayout){
                    LinearLayout.LayoutParams widthLayoutParams = (LinearLayout.LayoutParams) changeView.getLayoutParams();
                    // Adding 0.5 before truncating rounds to the nearest pixel for non-negative
                    // widths: 120.6 becomes 121, and 120.4 becomes 120.
                    widthLayoutParams.width = (int) (width + 0.5);
                    changeView.setLayoutParams(widthLayoutParams);
                }else if (parentViewGroup instanceof RelativeLayout){
                    RelativeLayout.LayoutParams widthLayoutParams = (RelativeLayout.LayoutParams) changeView.getLayoutParams();
                    widthLayoutParams.width = (int) (width + 0.5);
                    changeView.setLayoutParams(widthLayoutParams);
                }

            }
        });
        netWorkAnimator.start();

    }

    /**
     * Animates changeView's height in pixels from startHeight to endHeight over duringTime ms.
     * The height is written through the view's own LayoutParams, so any parent type works.
     */
    public static void heightChangeAnimatr(float startHeight, float endHeight, long duringTime, final View changeView,
                                           final ViewGroup parentViewGroup) {
        ValueAnimator heightAnimator = ValueAnimator.ofFloat(startHeight, endHeight);
        heightAnimator.setDuration(duringTime);
        heightAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                ViewGroup.LayoutParams heightLayoutParams = changeView.getLayoutParams();
                heightLayoutParams.height = (int) ((float) animation.getAnimatedValue() + 0.5);
                // setLayoutParams is needed after changing the field so the view lays out again
                // with the new height.
                changeView.setLayoutParams(heightLayoutParams);
            }
        });
        heightAnimator.start();
    }

    /**
     * Same as heightChangeAnimatr with whole-pixel heights.
     */
    public static void heightChangeAnimatrPx(int startHeight, int endHeight, int duringTime, View changeView,
                                             ViewGroup parentViewGroup) {
        // The int heights widen to float and the int duration widens to long milliseconds, so each
        // value carries over unchanged.
        heightChangeAnimatr(startHeight, endHeight, duringTime, changeView, parentViewGroup);
    }
}
