/*
 * Holds a static byte buffer, initially empty, and a static start flag.
 */
package com.obsalor.app.voice;

public class VoicePlayerThread extends Thread {

	public static byte[] storageBytes = new byte[0];
	public static boolean isStart = false;
}
