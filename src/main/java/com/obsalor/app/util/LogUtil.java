/*
 * Logs at info level; a null message is logged as "null".
 */
package com.obsalor.app.util;

import android.util.Log;

public class LogUtil {

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }
}
