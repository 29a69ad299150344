/*
 * Plays chat voice clips through one shared MediaPlayer held in static state. playSound creates
 * the player on first use or resets the existing one, then prepares and starts synchronously;
 * pause, resume and stop act on that player, and release frees it so the next playSound creates a
 * new one.
 */
package com.obsalor.app.util;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.util.Log;

/**
 * 聊天语音的播放：同一时间只有一个 MediaPlayer。
 */
public class MediaManager {
    private static final String TAG = "MediaManager";

    /**
     * Null until the first playSound and again after release.
     */
    private static MediaPlayer mMediaPlayer;
    /**
     * pause() 时正在播放才置为 true，resume() 只恢复这种被暂停的播放。
     */
    private static boolean isPause;

    /**
     * 播放 filePath 的语音，先停掉正在播放的。播放结束时回调 onCompletionListener。
     */
    public static void playSound(String filePath, MediaPlayer.OnCompletionListener onCompletionListener) {
        if (mMediaPlayer == null) {
            mMediaPlayer = new MediaPlayer();
            // Resetting on error returns the player to idle so the next playSound can set a new
            // source; returning false lets MediaPlayer also call the completion listener.
            mMediaPlayer.setOnErrorListener((mp, what, extra) -> {
                mp.reset();
                return false;
            });
        } else {
            // reset stops any current clip and returns to idle, which setDataSource requires.
            mMediaPlayer.reset();
        }
        isPause = false;
        try {
            mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mMediaPlayer.setOnCompletionListener(onCompletionListener);
            mMediaPlayer.setDataSource(filePath);
            // prepare is synchronous and blocks the calling thread until the file is ready.
            mMediaPlayer.prepare();
            mMediaPlayer.start();
        } catch (Exception e) {
            Log.e(TAG, "playSound " + filePath, e);
            // After a failure the player is reset to idle and the completion listener is not
            // called.
            mMediaPlayer.reset();
        }
    }

    public static void pause() {
        if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
            mMediaPlayer.pause();
            isPause = true;
        }
    }

    public static void resume() {
        if (mMediaPlayer != null && isPause) {
            // Only a clip paused by pause() is restarted; after stop or a new playSound the flag
            // is false and this does nothing.
            mMediaPlayer.start();
            isPause = false;
        }
    }

    public static void stop() {
        if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
            mMediaPlayer.stop();
        }
        // Clearing the flag even when the clip was paused keeps resume from restarting a stopped
        // player.
        isPause = false;
    }

    public static void release() {
        if (mMediaPlayer != null) {
            // Nulled after release so later calls see no player and playSound builds a fresh one.
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
        isPause = false;
    }
}
