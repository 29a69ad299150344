/*
 * Tracks whether any Activity of the app is visible by counting lifecycle callbacks. init
 * registers a single instance with the Application, onActivityStarted and onActivityStopped raise
 * and lower the count, and isForeground reports whether it is above zero. get must come after init
 * or it throws.
 */
package com.obsalor.app.util;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * 判断应用是否在前台：统计已 start 未 stop 的 Activity 数量。App.onCreate 里 init。
 */
public class Foreground implements Application.ActivityLifecycleCallbacks {

    /**
     * Set only by init; until then get throws.
     */
    private static Foreground instance;
    private volatile int started;

    /**
     * Only the first call registers; later calls, even with another Application, change nothing.
     */
    public static void init(Application app) {
        if (instance == null) {
            instance = new Foreground();
            app.registerActivityLifecycleCallbacks(instance);
        }
    }

    public static Foreground get() {
        if (instance == null) {
            throw new IllegalStateException("Foreground is not initialised: call Foreground.init(app) first");
        }
        return instance;
    }

    public boolean isForeground() {
        // True while at least one Activity is between onStart and onStop.
        return started > 0;
    }

    @Override
    public void onActivityStarted(Activity activity) {
        started++;
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // Keeps the count from going negative, e.g. when init runs after an Activity has already
        // started and that Activity then stops.
        if (started > 0) {
            started--;
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
