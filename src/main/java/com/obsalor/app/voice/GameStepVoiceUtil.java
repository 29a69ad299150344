/*
 * Plays game narration and background music from app assets through two static MediaPlayer slots,
 * one per kind, so at most one player of each kind is held. Each play call first releases its
 * slot's player. It then looks up the asset path by id in the EnterRoomActivity's gameTalkVoiceMap
 * or gameMusicVoiceMap and builds, prepares and starts a new player. On completion, a looping
 * request restarts with looping on, while a one-shot request clears the slot and releases the
 * player. The stop methods release a slot's player from outside.
 */
package com.obsalor.app.voice;

import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.MediaPlayer;

import com.obsalor.app.App;
import com.obsalor.app.Gameroom.EnterRoomActivity;

import java.io.IOException;

public class GameStepVoiceUtil {

    /**
     * Current narration player, or null when nothing is held or a one-shot track has finished.
     */
    public static MediaPlayer perSpeakVoiceMediaPlayer;
    public static MediaPlayer perMusicVoiceMediaPlayer;
    /**
     * 播放本地对应id的文件
     */
    public static void playSpeakVoice(int perSpeakVoiceId, final boolean isLoopPlay, int... perSpeakVoiceIndex) {
        // When the room screen is not open or the id has no path, the old player is still released
        // and nothing new plays. An IOException while opening or preparing the asset is printed
        // and leaves the new, unstarted player in the slot.
        try {
            // The previous player is released and the field cleared; it is reassigned when a new
            // player is created below.
            if (perSpeakVoiceMediaPlayer != null) {
                perSpeakVoiceMediaPlayer.pause();
                perSpeakVoiceMediaPlayer.release();
                perSpeakVoiceMediaPlayer = null;
            }
            EnterRoomActivity enterRoomActivity = (EnterRoomActivity)App.getActivityOrFragmentByClassName(EnterRoomActivity.class.getName());
            if (enterRoomActivity != null) {
                String perSpeakVoice = enterRoomActivity.gameTalkVoiceMap.get(perSpeakVoiceId);
                if (perSpeakVoice != null) {
                    //多个文件以/分隔时，按传入的下标选取
                    String[] str = perSpeakVoice.split("/");
                    // Picks one of several "/"-separated paths by the one index passed, else the
                    // first. For example, "a.mp3/b.mp3" with index 1 plays "b.mp3", without an
                    // index "a.mp3". An index out of range throws ArrayIndexOutOfBoundsException,
                    // which the IOException catch does not handle.
                    if (str.length > 1) {
                        perSpeakVoice = str[perSpeakVoiceIndex != null && perSpeakVoiceIndex.length == 1 ? perSpeakVoiceIndex[0] : 0];
                    }
                    final MediaPlayer mediaPlayer = new MediaPlayer();
                    // Stored in the slot before the asset is opened, so the next play or
                    // stopSpeakVoice call can release it even if setup fails below.
                    perSpeakVoiceMediaPlayer = mediaPlayer;
                    AssetManager am = App.getInstance().getApplicationContext().getAssets();
                    AssetFileDescriptor afd = am.openFd(perSpeakVoice);
                    mediaPlayer.setDataSource(
                            afd.getFileDescriptor(),
                            afd.getStartOffset(),
                            afd.getLength());
                    // The descriptor can be closed once setDataSource returns, because the player
                    // does not need it after that call.
                    afd.close();
                    mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mp) {
                            if (mediaPlayer != null) {
                                // The first completion of a looping request restarts playback and
                                // turns looping on; after that, MediaPlayer repeats the track by
                                // itself, and the player stays in the slot until the next play or
                                // stop call.
                                if (isLoopPlay) {
                                    mediaPlayer.start();
                                    mediaPlayer.setLooping(true);
                                } else {
                                    // The slot is cleared before release so that a later play or
                                    // stop call does not touch a released player.
                                    perSpeakVoiceMediaPlayer = null;
                                    mediaPlayer.stop();
                                    mediaPlayer.release();
                                }
                            }
                        }
                    });
                    // prepare blocks until the asset is ready, so start can follow directly.
                    mediaPlayer.prepare();
                    mediaPlayer.start();
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same flow as playSpeakVoice for the music slot, except that the map value is used whole as
     * one asset path, with no "/" selection.
     */
    public static void playMusicVoice(int perMusicVoiceId, final boolean isLoopPlay) {
        try {
            if (perMusicVoiceMediaPlayer != null) {
                perMusicVoiceMediaPlayer.pause();
                perMusicVoiceMediaPlayer.release();
                perMusicVoiceMediaPlayer = null;
            }

            EnterRoomActivity enterRoomActivity = (EnterRoomActivity)App.getActivityOrFragmentByClassName(EnterRoomActivity.class.getName());
            if (enterRoomActivity != null) {
                String perMusicVoice = enterRoomActivity.gameMusicVoiceMap.get(perMusicVoiceId);
                if (perMusicVoice!=null) {
                    final MediaPlayer mediaPlayer = new MediaPlayer();
                    perMusicVoiceMediaPlayer = mediaPlayer;
                    AssetManager am = App.getInstance().getApplicationContext().getAssets();
                    AssetFileDescriptor afd = am.openFd(perMusicVoice);
                    mediaPlayer.setDataSource(
                            afd.getFileDescriptor(),
                            afd.getStartOffset(),
                            afd.getLength());
                    afd.close();
                    mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mp) {
                            if (mediaPlayer != null) {
                                if (isLoopPlay) {
                                    mediaPlayer.start();
                                    mediaPlayer.setLooping(true);
                                } else {
                                    perMusicVoiceMediaPlayer = null;
                                    mediaPlayer.stop();
                                    mediaPlayer.release();
                                }
                            }
                        }
                    });
                    mediaPlayer.prepare();
                    mediaPlayer.start();
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
    /**
     * Does nothing when the music slot is already empty, and leaves the narration slot alone.
     */
    public static void stopLoopBackgroundMusic() {
        if (perMusicVoiceMediaPlayer != null) {
            perMusicVoiceMediaPlayer.pause();
            perMusicVoiceMediaPlayer.release();
            perMusicVoiceMediaPlayer = null;
        }
    }

    public static void stopSpeakVoice() {
        if (perSpeakVoiceMediaPlayer != null) {
            perSpeakVoiceMediaPlayer.pause();
            perSpeakVoiceMediaPlayer.release();
            perSpeakVoiceMediaPlayer = null;
        }
    }
}
