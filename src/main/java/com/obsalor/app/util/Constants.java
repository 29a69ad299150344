/*
 * Holds the external-storage directory path used for voice message files.
 */
package com.obsalor.app.util;

import android.os.Environment;

public class Constants {

    /** 收到的语音消息存放目录（以 / 结尾，后面直接接文件名） */
    public static final String AUDIO_PATH = Environment.getExternalStorageDirectory() + "/obsalor_audio/";
}
