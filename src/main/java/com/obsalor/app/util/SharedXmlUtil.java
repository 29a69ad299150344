/*
 * Reads string values from the private SharedPreferences file user_info_xml. read returns defValue
 * when the key is absent.
 */
package com.obsalor.app.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 读用户相关的 SharedPreferences（文件 user_info_xml）。
 */
public class SharedXmlUtil {

    private final SharedPreferences sp;

    public SharedXmlUtil(Context context) {
        sp = context.getSharedPreferences("user_info_xml", Context.MODE_PRIVATE);
    }

    public String read(String key, String defValue) {
        return sp.getString(key, defValue);
    }
}
