/*
 * Singleton holding the Context that dp2px reads screen density from, so getInstance must run
 * before dp2px.
 */
package com.obsalor.lib.utils;

import android.content.Context;
import android.os.Build;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.ViewConfiguration;

public class DisplayUtil {
    private Context mContext;
    private static DisplayUtil mInstance;

    private DisplayUtil(Context con) {
        mContext = con;
    }

    public static DisplayUtil getInstance(Context con) {
        // Lazy creation keeps the first Context; later calls return that instance and ignore their
        // argument.
        if (mInstance == null) {
            mInstance = new DisplayUtil(con);
        }
        return mInstance;
    }

    public boolean isNavigationBarShow() {
        boolean show = true;

        // On API 17 and later this always reports true. Below that, a bar counts as shown only
        // when the device lacks both a permanent menu key and a back key.
        if (Build.VERSION.SDK_INT < 17) {
            boolean menu = ViewConfiguration.get(mContext).hasPermanentMenuKey();
            boolean back = KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_BACK);
            show = !(menu || back);
        }

        return show;
    }



    public static int dp2px(double dp){
        float density = mInstance.mContext.getResources().getDisplayMetrics().density;
        // For example, density 2.0 and 10.3 dp give 20.6 + 0.5, which truncates to 21 px.
        return (int) (density*dp+0.5);
    }
}
