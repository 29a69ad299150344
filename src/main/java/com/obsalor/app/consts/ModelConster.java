/*
 * Static storage-path strings for the local chat database.
 */
package com.obsalor.app.consts;

import android.os.Environment;

public class ModelConster
{
	public final static String PATH 				= Environment.getExternalStorageDirectory() + "/obsalor_chat_datebase";  //存放数据库
	public static String userPath					= "";          //往后取数据时存放数据库路径  级联
	/**
	 * Evaluated once at class load while userPath is still "", so it stays "/blackuser" even if
	 * userPath is reassigned later.
	 */
	public static String blackUserPath				= userPath+"/blackuser";     //屏蔽某些用户时存放
}
