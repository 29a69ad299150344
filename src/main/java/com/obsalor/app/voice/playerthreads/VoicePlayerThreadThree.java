/*
 * Buffers numbered AAC segments for the player in seat 3 and plays them on this thread, one batch
 * at a time. Callers add segments through writeOrReadData. run waits until more than 6 are queued,
 * then repeatedly takes up to 6 consecutively numbered segments, writes them to receive3.aac under
 * external storage and plays that file with MediaPlayer. The completion callback releases the
 * player, closes the file and reopens the gate for the next batch. isHidSpeakingIcon sets seat 3's
 * speaking state on EnterRoomActivity and resets the playback state once the queue is empty. The
 * queue, flags and player are static, so every instance of this class shares them.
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

public class VoicePlayerThreadThree extends VoicePlayerThreadBase{

    /**
     * Looked up lazily through App by writeOrReadData and isHidSpeakingIcon; both cleanup methods
     * set it back to null, so the next call looks it up again.
     */
    public static EnterRoomActivity enterRoomActivityInstance;//这里存的是EnterRoomActivity实例对象

    /**
     * Holds the player that is sounding now; it is set only after start() and released by the
     * completion callback.
     */
    public static MediaPlayer mediaPlayerFiled;//多媒体播放类

    /**
     * Set by run once the queue holds more than 6 segments; cleared when a read empties the queue
     * or a cleanup method runs, which ends run's inner playback loop.
     */
    public static volatile boolean isStart = false;//是否启动播放的标志位
    /**
     * Allows one playback at a time: run clears it before taking a batch, and completion, a failed
     * prepare or a cleanup method sets it again.
     */
    public static volatile boolean isPlayFinish = true;//是否播放完成的标志位

    public static byte[] aacByte = new byte[]{};

    /**
     * The TreeMap iterates in ascending serial order; reads, writes and clears all lock on this
     * map.
     */
    public static TreeMap<Long, ArrayList<Byte>> accBytes = new TreeMap<>();//存放待播放数据的集合，按编号有序存放

    /**
     * Per-instance stream to the file holding the current batch; the completion callback or a
     * cleanup method closes it.
     */
    public DataOutputStream tempOutputStream;//数据输出流对象

    /**
     * Condition of run's outer loop; interruptPlayThread clears it and perStartPlayThread sets it
     * again.
     */
    public static volatile boolean isContinue = true;

    /**
     * Stores one segment (isRead false) or takes the next batch to play (isRead true), locking on
     * the queue. If EnterRoomActivity is not found, nothing changes and an empty array is
     * returned.
     */
    @Override
    public byte[] writeOrReadData(long serialNumber, byte[] aacByte, boolean isRead, boolean isFirst) {
        if (enterRoomActivityInstance == null) {
            enterRoomActivityInstance = (EnterRoomActivity) App.getActivityOrFragmentByClassName(EnterRoomActivity.class.getName());
        }
        byte[] waitToPlayAccData = new byte[]{};

        // Without the room screen, writes are dropped and reads return the empty array.
        if (enterRoomActivityInstance != null) {
            synchronized (accBytes) {

                if (isRead) {

                    Set<Map.Entry<Long, ArrayList<Byte>>> aacDatas = accBytes.entrySet();


                    // Key of the previous segment read; 0 means nothing has been read yet, so the
                    // first entry is always taken.
                    long perReadAccNum = 0;
                    int index = 0;

                    ArrayList<Byte> voicePlayList = new ArrayList<>();

                    for (Map.Entry<Long, ArrayList<Byte>> aacDataMap : aacDatas) {

                        // Stops after 6 segments or at the first gap in numbering. Example: keys
                        // 20, 21, 23 give a batch of 20 and 21, because 23 - 21 = 2.
                        if (index == 6 || perReadAccNum != 0 && aacDataMap.getKey() - perReadAccNum != 1) {//最多读取6段数据

                            break;
                        }

                        voicePlayList.addAll(aacDataMap.getValue());//将当前aacData添加进待播放的列表


                        index += 1;

                        perReadAccNum = aacDataMap.getKey();

                    }


                    // The batch was read from the head in ascending order, so removing index first
                    // entries drops exactly the copied segments; in the example, 23 stays queued.
                    while (index > 0) {//移除集合头部的数据

                        Map.Entry<Long, ArrayList<Byte>> longArrayListEntry = accBytes.firstEntry();

                        accBytes.remove(longArrayListEntry.getKey());

                        index -= 1;

                    }

                    // An empty queue ends run's inner loop, and the completion callback then
                    // passes false to isHidSpeakingIcon.
                    if (accBytes.size() == 0) {

                        isStart = false;

                    }

                    // Unboxes the collected bytes into the primitive array that run writes to the
                    // file.
                    waitToPlayAccData = new byte[voicePlayList.size()];//创建待播放的accData

                    for (int i = 0; i < voicePlayList.size(); i++) {//将aacData列表转化成aacData数组

                        waitToPlayAccData[i] = voicePlayList.get(i);

                    }

                } else {

                    // Boxes each byte; a repeated serial number replaces the segment stored
                    // earlier.
                    ArrayList<Byte> aacList = new ArrayList<>();

                    for (byte voiceData : aacByte) {

                        aacList.add(voiceData);

                    }

                    accBytes.put(serialNumber, aacList);

                }

            }
        }


        return waitToPlayAccData;//返回待播放的数据
    }

    @Override
    public void run() {

        while (isContinue) {

            try {

                // Playback starts only when at least 7 segments are buffered. Until then the outer
                // loop keeps polling.
                if (accBytes.size() > 6) {

                    isStart = true;

                    // Busy-polls isPlayFinish; each pass that finds it set plays one batch.
                    while (isStart) {

                        if (isPlayFinish) {

                            // Cleared before reading, so no second batch starts until this one
                            // completes or fails.
                            isPlayFinish =false;

                            byte[] writeByte = writeOrReadData(0, null, true, false);


                            // Each batch overwrites the same file, which MediaPlayer then opens by
                            // path.
                            tempOutputStream = new DataOutputStream(new FileOutputStream(Environment.getExternalStorageDirectory()+"/receive3.aac"));

                            tempOutputStream.write(writeByte);

                            // initialize mediaplayer
                            MediaPlayer mediaPlayer = new MediaPlayer();

                            mediaPlayer.setDataSource(Environment.getExternalStorageDirectory() + "/receive3.aac");

                            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                @Override
                                public void onCompletion(MediaPlayer mediaPlayer) {

                                    try {
                                        // Stops and releases the player saved after start().
                                        if (mediaPlayerFiled != null) {
                                            mediaPlayerFiled.stop();
                                            mediaPlayerFiled.release();
                                            mediaPlayerFiled = null;
                                        }

                                        tempOutputStream.write(0);

                                        tempOutputStream.close();

                                        // Lets run's inner loop take the next batch.
                                        isPlayFinish = true;

                                        // isStart is still true while the queue has data, which
                                        // keeps seat 3 marked as speaking; false clears the mark
                                        // and resets the state.
                                        isHidSpeakingIcon(isStart);


                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        // Even on failure, the flag and the seat state are
                                        // updated, so run is not left waiting on isPlayFinish.
                                        tempOutputStream = null;
                                        isPlayFinish = true;
                                        isHidSpeakingIcon(isStart);
                                    }
                                }
                            });

                            try {
                                // If prepare fails, the batch is discarded and continue returns to
                                // the isStart check to take the next batch.
                                mediaPlayer.prepare();
                            } catch (Exception e) {
                                e.printStackTrace();
                                mediaPlayer.release();
                                tempOutputStream.close();
                                isPlayFinish = true;
                                continue;
                            }

                            mediaPlayer.start();

                            // Saved so the completion callback can stop and release it.
                            mediaPlayerFiled = mediaPlayer;


                            // Marks seat 3 as speaking each time a batch starts.
                            isHidSpeakingIcon(true);

                        }

                    }

                }


                // Runs after every outer pass, including passes where fewer than 7 segments are
                // queued.
                System.gc();

            } catch (Exception e) {

                e.printStackTrace();
                // Any error during a batch, such as opening the file, reopens the gate so a later
                // pass can play again.
                isPlayFinish = true;

            }

        }

    }

    @Override
    public void interruptPlayThread() {

        try {

            // Unlike cleanPlayThread, this also ends run's outer loop and interrupts the thread.
            isContinue = false;//退出线程自旋

            this.interrupt();//打断当前线程

            isStart = false;//播放运行标志位设置为false

            aacByte = new byte[]{};

            // If close throws, the steps below are skipped.
            if (tempOutputStream != null) {
                tempOutputStream.close();//输出流关闭
            }

            enterRoomActivityInstance = null;//清空EnterRoomActivity实例

            synchronized (accBytes) {
                accBytes.clear();//清空集合
            }

            isPlayFinish = true;


        } catch (Exception e) {

            e.printStackTrace();
            // After a failure, only the stream reference is dropped; flags not yet reached keep
            // their values.
            tempOutputStream = null;

        }

    }

    @Override
    public void cleanPlayThread() {

        try {

            // Leaves isContinue unchanged, so run goes on waiting for the next 7 segments.
            // isHidSpeakingIcon also calls this method when playback ends.
            isStart = false;//播放运行标志位设置为false

            aacByte = new byte[]{};

            if (tempOutputStream != null) {
                tempOutputStream.close();//输出流关闭
            }

            enterRoomActivityInstance = null;//清空EnterRoomActivity实例

            synchronized (accBytes) {
                accBytes.clear();//清空集合
            }

            isPlayFinish = true;


        } catch (Exception e) {

            e.printStackTrace();
            tempOutputStream = null;

        }

    }

    @Override
    public void perStartPlayThread() {

        // run returns at once while isContinue is false, so this must be called before running the
        // thread again after interruptPlayThread.
        isContinue = true;//允许线程自旋

    }


    /**
     * Sets seat 3 to state 1 while playing. Otherwise sets it to 2 and calls cleanPlayThread,
     * which empties the queue and clears isStart.
     */
    private void isHidSpeakingIcon(boolean isPlaying) {
        if (enterRoomActivityInstance == null) {
            enterRoomActivityInstance = (EnterRoomActivity) App.getActivityOrFragmentByClassName(EnterRoomActivity.class.getName());
        }
        try {
            if (enterRoomActivityInstance != null) {
                if (enterRoomActivityInstance.mPresenter.mapUid != null) {
                    for (Map.Entry<Long, WolfKillPlayerInfo> data : enterRoomActivityInstance.mPresenter.mapUid.entrySet()) {
                        // Only entries in seat 3 are changed; each matching entry in mapUid is
                        // handled.
                        if (data.getValue().inRoomNum == 3) {
                            if (isPlaying) {
                                enterRoomActivityInstance.speakStateChange(data.getValue().inRoomNum, (byte) 1);
                            } else {
                                enterRoomActivityInstance.speakStateChange(data.getValue().inRoomNum, (byte) 2);
                                cleanPlayThread();
                            }
                        }
                    }
                    System.gc();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Copied to a final local because the Runnable needs one and cleanPlayThread sets the
            // field to null.
            final EnterRoomActivity activity = enterRoomActivityInstance;
            if (activity == null) {
                return;
            }
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Clears the speaking state for seats 1 to 12, not only seat 3, before
                    // resetting playback.
                    for (byte num = 1; num < 13; num++) {
                        activity.speakStateChange(num, (byte) 2);//消除说话标志
                    }
                    cleanPlayThread();
                }
            });
        }
    }

}
