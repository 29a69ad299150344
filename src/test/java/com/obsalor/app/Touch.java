package com.obsalor.app;

import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.test.platform.app.InstrumentationRegistry;

import java.time.Duration;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A finger's tap: a down and an up at the view's centre on the screen, sent through the window
 * system, so the view takes it only where nothing drawn over it takes it first.
 */
public final class Touch {
    private Touch() {
    }

    public static void tap(View view) {
        shadowOf(Looper.getMainLooper()).idle();
        press(view, 0);
    }

    /** A finger held at the view's centre past the long-press timeout, then lifted. */
    public static void longPress(View view) {
        // A moment passes first, so a tap just before has let its view go (setPressed(false) is posted).
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        press(view, ViewConfiguration.getLongPressTimeout() + 100);
    }

    /** The view is drawn whole: none of it cut off by its parents or the window. */
    public static boolean wholeOnScreen(View view) {
        Rect seen = new Rect();
        return view.isShown() && view.getGlobalVisibleRect(seen)
                && seen.width() == view.getWidth() && seen.height() == view.getHeight();
    }

    /** Down at the view's centre, the main looper's clock run on for that long, then up. */
    private static void press(View view, long millis) {
        assertTrue("not on screen: " + view, view.isShown() && view.getWidth() > 0 && view.getHeight() > 0);
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        send(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        send(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** One motion event, sent through the window system as a finger's. */
    public static void send(MotionEvent event) {
        InstrumentationRegistry.getInstrumentation().getUiAutomation().injectInputEvent(event, true);
    }
}
