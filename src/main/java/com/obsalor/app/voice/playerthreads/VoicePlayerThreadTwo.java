/*
 * Plays queued voice audio for the player in seat 2. Incoming AAC chunks are stored by serial
 * number in a shared static sorted map, which also serves as the lock. run polls until more than
 * six chunks are queued. It then repeatedly takes up to six consecutive chunks, writes them to one
 * file on external storage and plays that file with MediaPlayer. The completion callback reopens
 * the one-clip-at-a-time gate and updates the speaking icon. perStartPlayThread must set
 * isContinue before run loops, interruptPlayThread ends the loop, and cleanPlayThread only empties
 * the queue.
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

public class VoicePlayerThreadTwo extends VoicePlayerThreadBase {

    /**
     * Set true when playback begins and cleared when a read drains the queue or on
     * clean/interrupt; clearing it ends the inner playback loop in run.
     */
    public static volatile boolean isStart = false;
    /**
     * Gate that allows one clip at a time: cleared before a batch is read, then set again on
     * completion, on prepare failure or on any exception in run.
     */
    public static volatile boolean isPlayFinish = true;
    public static byte[] aacByte = new byte[0];
    /**
     * Looked up lazily through App and reset to null on clean/interrupt, so the next use looks the
     * activity up again.
     */
    public static EnterRoomActivity enterRoomActivityInstance = null;
    /**
     * Ascending key order makes firstEntry the lowest serial number, so reads consume chunks
     * oldest first.
     */
    public static TreeMap<Long, ArrayList<Byte>> accBytes = new TreeMap<>();
    /**
     * Outer loop condition of run: perStartPlayThread sets it and interruptPlayThread clears it.
     */
    public static volatile boolean isContinue = true;
    public DataOutputStream tempOutputStream;           //储存音频数据
    public static MediaPlayer mediaPlayerFiled;          //播放音频对象

    /**
     * A read concatenates up to six chunks with consecutive serial numbers and removes them from
     * the queue. A write stores one chunk and returns an empty array. Without an activity both
     * paths do nothing and return an empty array.
     */
    @SuppressWarnings("unchecked")
    @Override
    public byte[] writeOrReadData(long serialNumber, byte[] aacByte, boolean isRead, boolean isFirst) {
        if (enterRoomActivityInstance == null) {
            enterRoomActivityInstance = (EnterRoomActivity) App.getActivityOrFragmentByClassName(EnterRoomActivity.class.getName());
        }
        if (enterRoomActivityInstance != null) {
            // The buffer is the lock, so reads, writes and resets from different threads are
            // serialized on it.
            synchronized (accBytes) {
                if (isRead) {
                    Set<Map.Entry<Long, ArrayList<Byte>>> aacDatas = accBytes.entrySet();
                    int index = 0;
                    ArrayList<Byte> voicePlayList = new ArrayList<>();
                    long perReadAccNum = 0;
                    for (Map.Entry<Long, ArrayList<Byte>> aacDataMap : aacDatas) {
                        if (index == 6) {
                            break;
                        }
                        // A chunk is taken only if it is the first one or follows the previous key
                        // by exactly one: keys 10, 11, 12, 14 yield 10 to 12 and stop at 14 with
                        // index 3.
                        if (perReadAccNum == 0 || aacDataMap.getKey() - perReadAccNum == 1) {
                            voicePlayList.addAll(aacDataMap.getValue());
                            index++;
                            perReadAccNum = aacDataMap.getKey();
                        } else {
                            break;
                        }
                    }
                    // Removes exactly the index entries just read; under the lock they are still
                    // the first ones in the map.
                    for (; index > 0; index--) {
                        Map.Entry<Long, ArrayList<Byte>> firstEntry = accBytes.firstEntry();
                        accBytes.remove(firstEntry.getKey());
                    }
                    // An emptied queue clears isStart, which lets run leave its inner loop.
                    if (accBytes.size() == 0) {
                        isStart = false;
                    }
                    byte[] bs = new byte[voicePlayList.size()];
                    for (int i = 0; i < voicePlayList.size(); i++) {
                        bs[i] = voicePlayList.get(i);
                    }
                    return bs;
                } else {
                    ArrayList<Byte> aacList = new ArrayList<>();
                    for (byte voiceData : aacByte) {
                        aacList.add(voiceData);
                    }
                    // A repeated serial number replaces the earlier chunk.
                    VoicePlayerThreadTwo.accBytes.put(serialNumber, aacList);
                }
            }
        }
        return new byte[0];
    }

    @Override
    public void run() {
        while (isContinue) {
            try {
                // Playback starts only once at least seven chunks are queued, then continues until
                // isStart is cleared.
                if (VoicePlayerThreadTwo.accBytes.size() > 6) {
                    isStart = true;
                    while (isStart) {
                        if (isPlayFinish) {
                            // Cleared before reading, so later passes of the inner loop skip until
                            // this clip completes.
                            isPlayFinish = false;
                            // Serial number and data are ignored on the read path.
                            byte[] writeByte = writeOrReadData(0, null, true, false);
                            // Every batch overwrites the same file.
                            tempOutputStream = new DataOutputStream(new FileOutputStream(Environment.getExternalStorageDirectory() + "/receive2" + ".aac"));
                            tempOutputStream.write(writeByte);

                            MediaPlayer mediaPlayer = new MediaPlayer();
                            mediaPlayer.setDataSource(Environment.getExternalStorageDirectory() + "/receive2" + ".aac");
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
                                        isHidSpeakingIcon(isStart);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        tempOutputStream = null;
                                        isPlayFinish = true;
                                        isHidSpeakingIcon(isStart);
                                    }
                                }
                            });
                            try {
                                // On a prepare failure the batch is already removed from the
                                // queue, so that audio is dropped and the loop moves on to the
                                // next batch.
                                mediaPlayer.prepare();
                            } catch (Exception e) {
                                e.printStackTrace();
                                mediaPlayer.release();
                                tempOutputStream.close();
                                isPlayFinish = true;
                                continue;
                            }
                            mediaPlayer.start();
                            // Kept so the completion callback can stop and release it.
                            mediaPlayerFiled = mediaPlayer;
                            isHidSpeakingIcon(true);
                        }
                    }
                }
                System.gc();
            } catch (Exception e) {
                e.printStackTrace();
                // Reopens the gate so a failed batch, such as one whose file could not be opened,
                // does not block later ones.
                isPlayFinish = true;
            }
        }
    }

    @Override
    public void interruptPlayThread() {
        try {
            isContinue = false;
            this.interrupt();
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
        // Required before starting the thread again after interruptPlayThread.
        isContinue = true;
    }

    /**
     * Sets the speaking state of the player in seat 2: 1 while playing, 2 otherwise. The not-playing
     * branch then calls cleanPlayThread, which empties the buffer and clears isStart.
     */
    private void isHidSpeakingIcon(boolean isPlaying) {
        if (enterRoomActivityInstance == null) {
            enterRoomActivityInstance = (EnterRoomActivity) App.getActivityOrFragmentByClassName(EnterRoomActivity.class.getName());
        }
        try {
            if (enterRoomActivityInstance != null && enterRoomActivityInstance.mPresenter.mapUid != null) {
                for (Map.Entry<Long, WolfKillPlayerInfo> wolfKillPlayerInfoEntry : enterRoomActivityInstance.mPresenter.mapUid.entrySet()) {
                    // Only the entry in seat 2 changes; other seats are left as they are.
                    if(wolfKillPlayerInfoEntry.getValue().inRoomNum==2) {
                        if (isPlaying) {
                            enterRoomActivityInstance.speakStateChange(wolfKillPlayerInfoEntry.getValue().inRoomNum, (byte) 1);
                        } else {
                            enterRoomActivityInstance.speakStateChange(wolfKillPlayerInfoEntry.getValue().inRoomNum, (byte) 2);
                            cleanPlayThread();
                        }
                    }
                }
                System.gc();
            }
        } catch (Exception e) {
            e.printStackTrace();
            // The local copy keeps the activity reachable inside the Runnable after
            // cleanPlayThread nulls the field.
            final EnterRoomActivity activity = enterRoomActivityInstance;
            if (activity == null) {
                return;
            }
            // On any failure, seats 1 to 12 are marked not speaking on the UI thread and the queue
            // is cleared.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    for (byte i = 1; i < 13; i++) {
                        activity.speakStateChange(i, (byte) 2);
                    }
                    cleanPlayThread();
                }
            });
        }
    }
}
