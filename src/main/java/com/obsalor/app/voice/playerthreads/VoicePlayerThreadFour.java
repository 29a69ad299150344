/*
 * Buffers numbered audio chunks for the player in seat 4 and plays them batch by batch through
 * MediaPlayer, switching that seat's speaking icon. writeOrReadData stores a chunk or, when
 * reading, joins up to six consecutive ones. Once more than six are queued, run starts reading,
 * writes each batch to receive4.aac on external storage and plays it, and the completion listener
 * lets the next batch start. The fields other than the output stream are static and so shared by
 * every instance; the cleanup methods reset them.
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
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

/**
 * 房间内4号位玩家的语音播放线程
 */

public class VoicePlayerThreadFour extends VoicePlayerThreadBase {
    /**
     * Static and shared by all instances. While it is null nothing is queued or read.
     */
    public static EnterRoomActivity enterRoomActivityInstance;             //房间页面的实例
    public static MediaPlayer mediaPlayerFiled;                            //播放语音流的对象
    /**
     * Keeps run's inner loop going; a read that empties the queue, or a cleanup method, clears it.
     */
    public static volatile boolean isStart = false;                        //标识是否开始播放
    public static volatile boolean isPlayFinish = true;                    //标识语音播放的缓存是否已经被播放完毕
    public static byte[] aacByte = new byte[0];                            //单一音频流
    /**
     * Sorted by serial number, so iteration and firstEntry both start at the lowest serial;
     * putting the same serial twice keeps only the later chunk.
     */
    public static TreeMap<Long,ArrayList<Byte>> accBytes = new TreeMap<>();//收到的音频流队列，按编号增加排序好，然后一个一个录入播放器中
    public static volatile boolean isContinue = true;                      //标识当前线程是否结束
    public DataOutputStream tempOutputStream;                              //用于临时生成进行语音播放的文件的对象

    /**
     * Stores a chunk under its serial and returns an empty array, or, with isRead true, joins and
     * removes the next batch and returns it. If the room instance cannot be found, neither happens
     * and an empty array comes back.
     */
    @Override
    public byte[] writeOrReadData(long serialNumber, byte[] aacByte,boolean isRead,boolean isFirst) {
        if (enterRoomActivityInstance == null){
            enterRoomActivityInstance = (EnterRoomActivity) App.getActivityOrFragmentByClassName(EnterRoomActivity.class.getName());
        }
        if (enterRoomActivityInstance != null){
            synchronized (accBytes){
                //读取时按序取出最多6个音频流拼接后返回，并移除队首的缓存
                if (isRead){

                    Set<Map.Entry<Long,ArrayList<Byte>>> aacDatas = accBytes.entrySet();
                    Iterator<Map.Entry<Long,ArrayList<Byte>>> iteratorAACData = aacDatas.iterator();
                    ArrayList<Byte> voicePlayList = new ArrayList<>();
                    long perReadAccNum = 0;
                    int index = 0;
                    // Stops at six entries or at a gap in the serials: with keys 20, 21, 23, 24
                    // only 20 and 21 are joined, and 23 waits for the next read. No gap is checked
                    // while perReadAccNum is 0, as before the first entry.
                    while (iteratorAACData.hasNext()){
                        if (index == 6)
                            break;
                        Map.Entry<Long,ArrayList<Byte>> longArrayListEntry = iteratorAACData.next();
                        if (perReadAccNum != 0 && longArrayListEntry.getKey() - perReadAccNum != 1){
                            break;
                        }
                        voicePlayList.addAll(longArrayListEntry.getValue());
                        perReadAccNum = longArrayListEntry.getKey();
                        index = index + 1;
                    }
                    // The joined entries are the first index keys, so removing firstEntry index
                    // times drops exactly those.
                    while(index>0){
                        Map.Entry<Long,ArrayList<Byte>> longArrayListEntry = accBytes.firstEntry();
                        accBytes.remove(longArrayListEntry.getKey());
                        index = index - 1;
                    }
                    // An empty queue ends run's inner loop; run then waits for more than six
                    // chunks again.
                    if (accBytes.size()==0)
                        isStart = false;

                    byte[] aacDatas1 = new byte[voicePlayList.size()];
                    for (int i = 0;i<voicePlayList.size();i++){
                        aacDatas1[i] = voicePlayList.get(i);
                    }
                    return aacDatas1;
                }else{
                    ArrayList<Byte> aacList = new ArrayList<>();
                    // The chunk is copied into a new list, so the queue does not share the
                    // caller's array.
                    for (byte voiceData : aacByte){
                        aacList.add(voiceData);
                    }
                    accBytes.put(serialNumber,aacList);
                    return  new byte[0];
                }

            }
        }else
            return new byte[0];
    }

    @Override
    public void run() {
        while (isContinue) {
            try {
                // Playback starts only with at least seven chunks queued; this size check takes no
                // lock.
                if (accBytes.size()>6) {
                    isStart = true;
                    while (isStart) {
                        // Cleared here and set again only on completion or failure, so a second
                        // player is never started while one is playing.
                        if (isPlayFinish) {
                            byte[] writeByte;
                            isPlayFinish = false;
                            writeByte = writeOrReadData(0, null, true,false);
                            // Each batch truncates and rewrites receive4.aac; the unbuffered
                            // DataOutputStream puts the bytes in the file before the player's data
                            // source is set.
                            tempOutputStream = new DataOutputStream(new FileOutputStream(Environment.getExternalStorageDirectory()+"/receive4.aac"));
                            tempOutputStream.write(writeByte);
                            MediaPlayer mediaPlayer = new MediaPlayer();
                            mediaPlayer.setDataSource(Environment.getExternalStorageDirectory()+"/receive4.aac");
                            // Releases the finished player, closes the stream and reopens the
                            // gate; passing isStart keeps the icon on while playback continues, or
                            // turns it off and resets state when isStart is false.
                            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                @Override
                                public void onCompletion(MediaPlayer mp) {
                                    try {
                                        if (mediaPlayerFiled!=null) {
                                            mediaPlayerFiled.stop();
                                            mediaPlayerFiled.release();
                                            mediaPlayerFiled = null;
                                        }
                                        tempOutputStream.write(0x00);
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
                                // On a prepare failure the batch is lost, because its chunks were
                                // already removed; the gate reopens and continue moves to the next
                                // batch.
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
            }catch (Exception ex){
                ex.printStackTrace();
                // Reopening the gate after a setup failure lets the next outer pass try again.
                isPlayFinish = true;
            }
        }
    }

    @Override
    public void interruptPlayThread() {
        try {
            // Because the flags are static, this stops run in every instance: clearing isContinue
            // ends the outer loop and clearing isStart ends the inner one.
            isContinue = false;
            interrupt();
            isStart = false;
            aacByte = new byte[0];
            if (tempOutputStream != null)
                tempOutputStream.close();
            enterRoomActivityInstance = null;
            synchronized (accBytes){
                accBytes.clear();
            }
            isPlayFinish = true;
        }catch (Exception e){
            e.printStackTrace();
            tempOutputStream = null;
        }
    }

    /**
     * Resets playback like interruptPlayThread but leaves isContinue true, so run keeps polling
     * for new chunks.
     */
    @Override
    public void cleanPlayThread() {
        try {
            isStart = false;
            aacByte = new byte[0];
            if (tempOutputStream != null)
                tempOutputStream.close();
            enterRoomActivityInstance = null;
            synchronized (accBytes){
                accBytes.clear();
            }
            isPlayFinish = true;
        }catch (Exception e){
            e.printStackTrace();
            tempOutputStream = null;
        }
    }

    /**
     * run exits at once while the static isContinue is false, so this must come before run is used
     * again after interruptPlayThread.
     */
    @Override
    public void perStartPlayThread() {
        isContinue = true;
    }

    private void isHidSpeakingIcon(boolean isPlaying){
        if (enterRoomActivityInstance == null){
            enterRoomActivityInstance = (EnterRoomActivity) App.getActivityOrFragmentByClassName(EnterRoomActivity.class.getName());
        }

        try {
            if (enterRoomActivityInstance != null && enterRoomActivityInstance.mPresenter.mapUid != null){


                Set<Map.Entry<Long,WolfKillPlayerInfo>> entries = enterRoomActivityInstance.mPresenter.mapUid.entrySet();
                Iterator<Map.Entry<Long,WolfKillPlayerInfo>> iterator = entries.iterator();
                while (iterator.hasNext()) {
                    Map.Entry<Long,WolfKillPlayerInfo> longWolfKillPlayerInfoEntry = iterator.next();
                    // Seat 4 gets state 1 while playing; otherwise it gets state 2 and
                    // cleanPlayThread empties the queue.
                    if (longWolfKillPlayerInfoEntry.getValue().inRoomNum == 4){
                        if (isPlaying){
                            enterRoomActivityInstance.speakStateChange(longWolfKillPlayerInfoEntry.getValue().inRoomNum,(byte) 1);
                        }else{
                            enterRoomActivityInstance.speakStateChange(longWolfKillPlayerInfoEntry.getValue().inRoomNum,(byte) 2);
                            cleanPlayThread();
                        }
                    }
                }
                System.gc();
            }
        }catch(Exception ex){
            ex.printStackTrace();
            // Held in a final local because the static field may be nulled, for example by
            // cleanPlayThread, before the runnable runs.
            final EnterRoomActivity activity = enterRoomActivityInstance;
            if (activity == null)
                return;
            activity.runOnUiThread(
                    new Runnable() {
                        @Override
                        public void run() {
                            // Sends state 2 to seats 1 through 12 before cleanPlayThread resets
                            // this class's state.
                            for (byte i = 1; i < (byte)13; i++) {
                                activity.speakStateChange(i,(byte) 2);
                            }
                            cleanPlayThread();
                        }
                    }
            );
        }
    }

}
