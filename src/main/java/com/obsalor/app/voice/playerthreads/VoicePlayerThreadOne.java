/*
 * Queues numbered audio chunks for the player whose inRoomNum is 1 and plays them in batches
 * through Android's MediaPlayer. Callers queue a chunk by passing isRead false to writeOrReadData,
 * which stores it under its serial number in the sorted map accBytes. Once more than six chunks
 * are waiting, run repeatedly takes up to six consecutive ones, writes them to receive1.aac on
 * external storage and plays that file. The completion callback frees the player and sets
 * isPlayFinish so the next batch can start, and isHidSpeakingIcon switches that player's speaking
 * state in EnterRoomActivity. Every field except the output stream is static, so all instances of
 * this class share one queue and one set of flags; cleanPlayThread empties them, and
 * interruptPlayThread also stops the loop until perStartPlayThread is called.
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

public class VoicePlayerThreadOne extends VoicePlayerThreadBase {
    //下面是发声类
    public DataOutputStream tempOutputStream;
    /**
     * Player of the batch now playing; run stores each newly started player here and the
     * completion callback stops, releases and nulls it.
     */
    public static MediaPlayer mediaPlayerFiled;

    /**
     * Set by run once more than six chunks are queued and held while its inner loop drains the
     * queue; a read that empties the map, cleanPlayThread and interruptPlayThread clear it, which
     * ends that inner loop.
     */
    public static volatile boolean isStart = false;
    /**
     * True when no batch is playing; run starts a batch only while it is true and clears it first,
     * and the completion callback, a failed prepare, any caught exception and both reset methods
     * set it back.
     */
    public static volatile boolean isPlayFinish = true;

    /**
     * Only reset to an empty array by the two reset methods; inside writeOrReadData the parameter
     * of the same name hides it.
     */
    public static byte[] aacByte = new byte[0];



    /**
     * Condition of run's outer loop; interruptPlayThread clears it and perStartPlayThread sets it,
     * so a thread started while it is false leaves run at once.
     */
    public static volatile boolean isContinue = true;



    /**
     * Chunks keyed by serial number; the TreeMap keeps keys ascending, so reads walk and remove
     * from the lowest serial, and the map itself is the lock for every change to it.
     */
    public static TreeMap<Long,ArrayList<Byte>> accBytes = new TreeMap<>();

    /**
     * Cached lookup of the room activity; both reset methods null it, and the next writeOrReadData
     * or isHidSpeakingIcon fetches it again.
     */
    public static EnterRoomActivity enterRoomActivityInstance;
    /**
     * With isRead false, queues a copy of aacByte under serialNumber, replacing any chunk with the
     * same serial, and returns an empty array. With isRead true, joins up to six chunks whose keys
     * follow on without gaps from the lowest key, removes them and returns their bytes; an empty
     * map gives an empty array. Without a room activity nothing is queued or read and an empty
     * array is returned.
     */
    @Override
    public byte[] writeOrReadData(long serialNumber, byte[] aacByte, boolean isRead,boolean isFirst) {
        if(enterRoomActivityInstance == null){
            enterRoomActivityInstance = (EnterRoomActivity)App.getActivityOrFragmentByClassName(EnterRoomActivity.class.getName());
        }
        if(enterRoomActivityInstance!=null) {
            // Reads, writes and resets lock the shared map, so the receive path and this thread
            // never change the map at the same time.
            synchronized (accBytes) {
                if (isRead) {
                    Set<Map.Entry<Long, ArrayList<Byte>>> aacDatas = accBytes.entrySet();
                    int index = 0;
                    ArrayList<Byte> voicePlayList = new ArrayList<>();
                    long perReadAccNum = 0;
                    for (Map.Entry<Long, ArrayList<Byte>> aacDataMap : aacDatas) {
                        // Six chunks at most per batch: with keys 1 to 8 queued, chunks 1 to 6 are
                        // taken and 7 and 8 stay.
                        if (index == 6) {
                            break;
                        }
                        if (perReadAccNum == 0) {//判断是否是第一个
                            voicePlayList.addAll(aacDataMap.getValue());
                            index++;
                        } else {
                            // Example: keys 10, 11, 12, 14 take 10 to 12 and stop at 14, which
                            // waits for a later read.
                            if (aacDataMap.getKey() - perReadAccNum == 1) {//表明是下一个
                                voicePlayList.addAll(aacDataMap.getValue());
                                index++;
                            } else {//不是，跳出循环
                                break;
                            }
                        }
                        perReadAccNum = aacDataMap.getKey();
                    }
                    // The entries just read are the lowest keys, so removing the first entry index
                    // times drops exactly those.
                    for (int i = index; i > 0; i--) {
                        Map.Entry<Long, ArrayList<Byte>> longArrayListEntry = accBytes.firstEntry();
                        accBytes.remove(longArrayListEntry.getKey());
                    }
                    // An empty queue clears isStart, which ends run's inner loop once this batch
                    // is started; unless run sets it again, the completion callback then marks the
                    // player as not speaking.
                    if (accBytes.size() == 0) {
                        isStart = false;
                    }
                    // Unboxes the collected list into the returned array in the order the chunks
                    // were read.
                    byte[] bs = new byte[voicePlayList.size()];
                    for (int i = 0; i < voicePlayList.size(); i++) {
                        bs[i] = voicePlayList.get(i);
                    }
                    return bs;
                } else {
                    // The bytes are copied into a new list, so later changes to the caller's array
                    // do not reach the queue; a null array throws here.
                    ArrayList<Byte> aacList = new ArrayList<>();
                    for (byte b : aacByte) {
                        aacList.add(b);
                    }
                    accBytes.put(serialNumber, aacList);
                    return new byte[0];
                }
            }
        }else{
            return new byte[0];
        }
    }

    /**
     * Loops while isContinue holds; playback starts only after more than six chunks are queued,
     * and batches then follow one another until a read empties the queue or a reset clears
     * isStart.
     */
    @Override
    public void run(){
        while (isContinue) {
            try {
                if(accBytes.size() > 6){
                    isStart = true;
                    // Spins until the current batch finishes, so only one batch plays at a time.
                    while (isStart){
                        if(isPlayFinish){
                            isPlayFinish = false;
                            byte[] writeByte = writeOrReadData(0,null,true,false);
                            // Each batch overwrites the same file; neither stream buffers, so the
                            // bytes are in the file before the player opens it.
                            tempOutputStream = new DataOutputStream(new FileOutputStream(Environment.getExternalStorageDirectory() + "/receive1.aac"));
                            tempOutputStream.write(writeByte);
                            MediaPlayer mediaPlayer = new MediaPlayer();
                            mediaPlayer.setDataSource(Environment.getExternalStorageDirectory() + "/receive1.aac");
                            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                @Override
                                public void onCompletion(MediaPlayer mediaPlayer) {
                                    try {
                                        if(mediaPlayerFiled!=null){
                                            mediaPlayerFiled.stop();
                                            mediaPlayerFiled.release();
                                            mediaPlayerFiled = null;
                                        }
                                        // The stream stays open while the file plays and is closed
                                        // only here, after playback ends.
                                        tempOutputStream.write(0);
                                        tempOutputStream.close();
                                        isPlayFinish = true;
                                        // Passing isStart lets a batch that emptied the queue mark
                                        // the player as not speaking and reset the queue; while
                                        // more batches follow, the speaking state stays on.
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
                                mediaPlayer.prepare();
                            } catch (Exception e) {
                                // A batch that cannot be prepared is dropped: player and stream
                                // are closed, isPlayFinish is restored and the loop goes on to the
                                // next batch.
                                e.printStackTrace();
                                mediaPlayer.release();
                                tempOutputStream.close();
                                isPlayFinish = true;
                                continue;
                            }
                            mediaPlayer.start();
                            // Kept so the completion callback can stop and release this player.
                            mediaPlayerFiled = mediaPlayer;
                            isHidSpeakingIcon(true);
                        }
                    }
                }
                System.gc();
            } catch (Exception e) {
                e.printStackTrace();
                // Restoring the flag keeps one failed batch from blocking every later one.
                isPlayFinish = true;
            }
        }
    }

    /**
     * Ends the thread: clears isContinue and interrupts, then resets the same state as
     * cleanPlayThread. The flags are static, so this stops the loop of every instance of this
     * class.
     */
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
        }catch (Exception e){
            e.printStackTrace();
            tempOutputStream = null;
        }
    }

    /**
     * Drops queued chunks and cached state but leaves run's outer loop going, so playback starts
     * again once more than six chunks arrive.
     */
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
        }catch (Exception e){
            e.printStackTrace();
            tempOutputStream = null;
        }
    }

    /**
     * Needed before starting a thread after interruptPlayThread, which leaves isContinue false.
     */
    @Override
    public void perStartPlayThread() {
        isContinue = true;
    }

    /**
     * 判断是否隐藏语音icon
     */
    private void isHidSpeakingIcon(final boolean isPlaying) {
        // A reset may have nulled the cached activity, so it is fetched again here.
        if(enterRoomActivityInstance == null){
            enterRoomActivityInstance = (EnterRoomActivity)App.getActivityOrFragmentByClassName(EnterRoomActivity.class.getName());
        }
        try {
            // Only the entry whose inRoomNum is 1 is updated: 0x01 while playing, 0x02 otherwise.
            // The not-speaking update also calls cleanPlayThread, which empties the queue and clears
            // isStart.
            if (null != enterRoomActivityInstance && null != enterRoomActivityInstance.mPresenter.mapUid) {
                for (Map.Entry<Long, WolfKillPlayerInfo> longWolfKillPlayerInfoEntry : enterRoomActivityInstance.mPresenter.mapUid.entrySet()) {
                    if (longWolfKillPlayerInfoEntry.getValue().inRoomNum == 1) {
                        if (isPlaying) {
                            enterRoomActivityInstance.speakStateChange(longWolfKillPlayerInfoEntry.getValue().inRoomNum, (byte) 0x01);
                        } else {
                            enterRoomActivityInstance.speakStateChange(longWolfKillPlayerInfoEntry.getValue().inRoomNum, (byte) 0x02);
                            this.cleanPlayThread();
                        }
                    }
                }
                System.gc();
            }
        }catch (Exception e){
            // Any failure, such as a null mPresenter, falls back to marking inRoomNum values 1 to
            // 12 as not speaking on the UI thread and resetting the queue.
            e.printStackTrace();
            final EnterRoomActivity activity = enterRoomActivityInstance;
            if (activity == null) {
                return;
            }
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    for(byte i=1;i<13;i++){
                        activity.speakStateChange(i, (byte) 0x02);
                    }
                    cleanPlayThread();
                }
            });
        }
    }
}
