package com.obsalor.app.instantMessaging.business;

import android.content.Context;
import android.util.Log;

import com.tencent.imsdk.TIMManager;

/**
 * 初始化 IM SDK，登录前调用一次
 */
public class InitBusiness {
    private static final String TAG = "InitBusiness";

    private InitBusiness() {
    }

    /**
     * @param context  应用的 Context
     * @param logLevel 日志级别（TIMLogLevel 的 int 值）
     */
    public static void start(Context context, int logLevel) {
        Log.i(TAG, "init im sdk, log level " + logLevel);
        TIMManager.getInstance().init(context.getApplicationContext());
    }
}
