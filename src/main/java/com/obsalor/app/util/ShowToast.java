/*
 * Thin wrappers that build a Toast and show it at once. showShort uses Toast.LENGTH_SHORT and
 * takes either text or a string resource id.
 */
package com.obsalor.app.util;

import android.content.Context;
import android.widget.Toast;

public class ShowToast {

    public static void show(Context context, String msg, int duration) {
        Toast.makeText(context, msg, duration).show();
    }

    public static void showShort(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    public static void showShort(Context context, int resId) {
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
    }
}
