/*
 * Collects incoming AAC chunks for the player in seat 11 and plays them in batches. Callers store
 * chunks by serial number in the static TreeMap accBytes through writeOrReadData in write mode.
 * run waits for more than six chunks, then loops: it reads up to six consecutive chunks, writes
 * them to receive11.aac on external storage and plays the file with a MediaPlayer. When playback
 * completes, the listener frees the player, reopens the gate for the next batch and updates seat
 * 11's speaking icon, resetting everything once the buffer is empty. The buffer and flags are
 * static and shared by every instance of this class.
 */
package com.obsalor.app.voice.playerthreads;

import android.media.MediaPlayer;
import android.os.Environment;

import com.obsalor.app.App;
import com.obsalor.app.Gameroom.EnterRoomActivity;
import com.obsalor.app.bean.WolfKillSocketMessages.WolfKillPlayerInfo;

import java.io.DataOutputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

/**
 * 11号驱动
 */

public class VoicePlayerThreadEleven extends VoicePlayerThreadBase {

    /**
     * Keeps run's inner loop playing. run sets it when more than six chunks are buffered; a read
     * that leaves the buffer empty and both cleanup methods reset it.
     */
    public static volatile boolean isStart = false;
    /**
     * run starts a batch only while this is true. It is restored by the completion listener, a
     * failed prepare or an exception caught in run.
     */
    public static volatile boolean isPlayFinish = true;
    /**
     * Per-instance stream to receive11.aac for the batch being played. The completion listener and
     * the cleanup methods close it.
     */
    public DataOutputStream tempOutputStream;
    public static byte[] aacByte = new byte[0];
    public static MediaPlayer mediaPlayerFiled = null;
    /**
     * Chunks sorted ascending by serial number, so reads begin at the lowest. Every shown access
     * except run's size check holds its lock.
     */
    public static TreeMap<Long, ArrayList<Byte>> accBytes = new TreeMap<>();
    /**
     * Controls run's outer loop. Being static, clearing it stops the loop of any thread of this
     * class.
     */
    public static volatile boolean isContinue = true;
    /**
     * Lazily found room activity, reset to null by both cleanup methods. While none is available,
     * writes are dropped and reads return empty.
     */
    public static EnterRoomActivity enterRoomActivityInstance = null;

    /**
     * 写入或者读取音频
     * @param dataSerialNumber 音频数据序列标识
     * @param bytes 音频数据byte[],读取模式下传入的都为空
     * @param isRead true为读取缓冲区模式,false为写模式
     * @param isCleanList 未使用
     * @return 读取模式下为读出的音频数据,写模式下为空数组
     */
    @Override
    public byte[] writeOrReadData(long dataSerialNumber, byte[] bytes, boolean isRead, boolean isCleanList){
        if (enterRoomActivityInstance == null) {
            enterRoomActivityInstance = (EnterRoomActivity) App.getActivityOrFragmentByClassName(EnterRoomActivity.class.getName());
        }

        byte[] aacDataArray = new byte[0];

        // With no activity, the buffer is left untouched and the empty array is returned.
        if (enterRoomActivityInstance != null) {
            synchronized (accBytes) {
                if (isRead) {
                    //进行读取
                    Set<Map.Entry<Long, ArrayList<Byte>>> aacDatas = accBytes.entrySet();

                    int perReadIndex = 0;
                    ArrayList<Byte> voicePlayList = new ArrayList<>();

                    long perReadAccNum = 0;

                    for (Map.Entry<Long, ArrayList<Byte>> aacDataMap : aacDatas) {
                        if (perReadIndex == 6) {
                            //每次读取六条数据
                            break;
                        }

                        // The first entry is always taken (perReadAccNum is 0); each later key
                        // must be exactly one above the previous one. Example: keys 20, 21, 23
                        // give 20 and 21, stopping at the gap before 23.
                        if (perReadAccNum == 0 || (aacDataMap.getKey() - perReadAccNum == 1)) {
                            voicePlayList.addAll(aacDataMap.getValue());
                            perReadAccNum = aacDataMap.getKey();
                            ++perReadIndex;
                        } else {
                            break;
                        }
                    }

                    // Deletes from the head the same number of entries that were copied, which are
                    // exactly those entries because the copy walked the keys from the first in
                    // ascending order.
                    for (; perReadIndex > 0; ) {
                        Map.Entry<Long, ArrayList<Byte>> longArrayListEntry = accBytes.firstEntry();
                        long currentIndex = longArrayListEntry.getKey();
                        accBytes.remove(currentIndex);
                        --perReadIndex;
                    }

                    // Emptying the buffer stops run's inner loop, and the completion listener then
                    // hides the icon.
                    if (accBytes.size() == 0) {
                        isStart = false;
                    }

                    aacDataArray = new byte[voicePlayList.size()];
                    for (int index = 0; index < voicePlayList.size(); index++) {
                        aacDataArray[index] = voicePlayList.get(index);
                    }
                } else {
                    //写入缓冲区
                    ArrayList<Byte> aacList = new ArrayList<>();
                    // A null bytes array in write mode throws NullPointerException here. Storing
                    // under an existing serial number replaces that chunk.
                    for (byte voiceData : bytes){
                        aacList.add(voiceData);
                    }
                    accBytes.put(dataSerialNumber, aacList);
                }
            }
        }

        return aacDataArray;
    }

    @Override
    public void run() {
        while (isContinue){
            try {
                // Waits for at least seven chunks so a full six-chunk batch still leaves one
                // behind. Example: with 8 chunks, the first batch plays six, and the next read
                // takes the remaining two if they are consecutive.
                if (accBytes.size() > 6) {
                    isStart = true;

                    // Polls repeatedly; each new batch waits for isPlayFinish from the previous
                    // playback.
                    while(isStart){
                        if (isPlayFinish) {
                            isPlayFinish = false;

                            byte[] writeByte= writeOrReadData(0, null, true, false);
                            // The file is truncated on open, so each batch replaces the last. The
                            // name is unique to seat 11.
                            tempOutputStream = new DataOutputStream(new FileOutputStream(Environment.getExternalStorageDirectory() + "/receive11.aac"));

                            //将接受到的数据写入receive11.aac文件
                            tempOutputStream.write(writeByte);
                            //获取mediaPlayer对象
                            MediaPlayer mediaPlayer = new MediaPlayer();
                            //播放receive11.aac
                            mediaPlayer.setDataSource(Environment.getExternalStorageDirectory() + "/receive11.aac");
                            //设置播放完毕后，receive11.aac文件的关闭
                            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                @Override
                                public void onCompletion(MediaPlayer mp) {
                                    try {
                                        if (mediaPlayerFiled != null) {
                                            mediaPlayerFiled.stop();
                                            mediaPlayerFiled.release();
                                            mediaPlayerFiled = null;
                                        }

                                        tempOutputStream.write(0);
                                        tempOutputStream.close();
                                        isPlayFinish = true;
                                        // A true isStart keeps the icon showing because batches
                                        // remain; false marks the seat silent and clears the
                                        // buffer.
                                        isHidSpeakingIcon(isStart);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        tempOutputStream = null;
                                        isPlayFinish = true;
                                        isHidSpeakingIcon(isStart);
                                    }

                                }
                            });

                            // A batch whose prepare fails is already out of the buffer and is
                            // skipped. The player is released, the stream is closed and the gate
                            // is reopened so the next batch can begin.
                            try {
                                mediaPlayer.prepare();
                            } catch (Exception e) {
                                e.printStackTrace();
                                mediaPlayer.release();
                                tempOutputStream.close();
                                isPlayFinish = true;
                                continue;
                            }
                            mediaPlayer.start();

                            mediaPlayerFiled = mediaPlayer;

                            isHidSpeakingIcon(true);
                        }

                    }
                }

                System.gc();
            } catch (Exception e) {
                // Errors while writing the file or setting up the player end up here. Restoring
                // isPlayFinish stops later batches from blocking.
                e.printStackTrace();
                isPlayFinish = true;
            }
        }
    }

    @Override
    public void interruptPlayThread() {
        try {
            // Cleared before anything else so the outer loop ends at its next check. The buffer is
            // emptied under its lock because writers may be active.
            isContinue = false;
            interrupt();
            isStart = false;
            aacByte = new byte[0];
            if (tempOutputStream != null) {
                tempOutputStream.close();
            }
            enterRoomActivityInstance = null;
            synchronized (accBytes) {
                accBytes.clear();
            }
            isPlayFinish = true;
        } catch (Exception e) {
            e.printStackTrace();
            tempOutputStream = null;
        }
    }

    @Override
    public void cleanPlayThread() {
        try {
            // Resets the same state as interruptPlayThread but leaves isContinue true, so run
            // resumes after another seven chunks are buffered.
            isStart = false;
            aacByte = new byte[0];
            if (tempOutputStream != null) {
                tempOutputStream.close();
            }
            enterRoomActivityInstance = null;
            synchronized (accBytes) {
                accBytes.clear();
            }
            isPlayFinish = true;
        } catch (Exception e) {
            e.printStackTrace();
            tempOutputStream = null;
        }
    }

    @Override
    public void perStartPlayThread() {
        // Required before a new thread of this class can loop after interruptPlayThread, because
        // the flag is static.
        isContinue = true;
    }

    /**
     * 根据播放状态切换11号玩家的发言图标
     * @param isPlaying true为正在播放,false为播放结束
     */
    private void isHidSpeakingIcon(final boolean isPlaying) {
        if (enterRoomActivityInstance == null) {
            enterRoomActivityInstance = (EnterRoomActivity) App.getActivityOrFragmentByClassName(EnterRoomActivity.class.getName());
        }

        try {
            if (enterRoomActivityInstance != null) {
                // Each mapUid entry with inRoomNum 11 gets state 1 while playing, or state 2 when
                // done, followed by cleanPlayThread.
                if (enterRoomActivityInstance.mPresenter.mapUid != null) {
                    for (Map.Entry<Long, WolfKillPlayerInfo> longWolfKillPlayerInfoEntry : enterRoomActivityInstance.mPresenter.mapUid.entrySet()) {
                        if (longWolfKillPlayerInfoEntry.getValue().inRoomNum == 11) {
                            if (isPlaying) {
                                enterRoomActivityInstance.speakStateChange(longWolfKillPlayerInfoEntry.getValue().inRoomNum, (byte) 1);
                            } else {
                                enterRoomActivityInstance.speakStateChange(longWolfKillPlayerInfoEntry.getValue().inRoomNum, (byte) 2);
                                cleanPlayThread();
                            }
                        }
                    }

                    System.gc();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Held in a final local for the Runnable, since cleanPlayThread nulls the static
            // field.
            final EnterRoomActivity activity = enterRoomActivityInstance;
            if (activity == null) {
                return;
            }
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // After any failure, the UI thread marks all seats 1 to 12 as not speaking,
                    // then clears this seat's buffer.
                    for (byte setNum = 1; setNum < 13; ++setNum) {
                        activity.speakStateChange(setNum, (byte) 2);
                    }

                    cleanPlayThread();
                }
            });
        }
    }
}
