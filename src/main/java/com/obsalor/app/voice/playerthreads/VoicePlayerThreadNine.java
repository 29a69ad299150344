/*
 * Keeps an ordered queue of numbered audio chunks for the seat-9 player and plays it through
 * MediaPlayer in batches, turning that seat's speaking icon on and off. Chunks are stored by
 * writeOrReadData. Once more than six wait, run reads up to six consecutive ones at a time, writes
 * them to receive9.aac on external storage and plays the file, starting the next batch only after
 * the completion listener sets isPlayFinish. All fields but the output stream are static and
 * shared by every instance, and cleanPlayThread or interruptPlayThread reset them.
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
 * 房间内9号位玩家的语音播放线程
 */

public class VoicePlayerThreadNine extends VoicePlayerThreadBase {
    /**
     * Static and shared by every instance. While it is null no chunk is stored or read.
     */
    public static EnterRoomActivity enterRoomActivityInstance;
    /**
     * Holds the current batch's player until the completion listener stops, releases and nulls it.
     */
    public static MediaPlayer mediaPlayerFiled;
    /**
     * True while run is playing batches; cleared when a read empties the queue or by cleanup.
     */
    public static volatile boolean isStart = false;
    /**
     * Gate between batches: false while one plays, true once it completes or fails.
     */
    public static volatile boolean isPlayFinish = true;
    public static byte[] aacByte = new byte[0];
    /**
     * Chunks keyed by serial number in ascending order; a repeated serial replaces the stored
     * chunk.
     */
    public static TreeMap<Long,ArrayList<Byte>> accBytes = new TreeMap<>();
    /**
     * Keeps run's outer loop going; only interruptPlayThread clears it, and perStartPlayThread
     * sets it back.
     */
    public static volatile boolean isContinue = true;
    /**
     * Per instance; opened for each batch and closed on completion or cleanup.
     */
    public DataOutputStream tempOutputStream;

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
                    // Joins at most six entries with consecutive serials: keys 5 to 11 yield 5 to
                    // 10, leaving 11, while keys 5 and 7 yield only 5. While perReadAccNum is 0
                    // the gap test is skipped.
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
                    // Drops the same entries that were joined, since they are the lowest index
                    // keys.
                    while(index>0){
                        Map.Entry<Long,ArrayList<Byte>> longArrayListEntry = accBytes.firstEntry();
                        accBytes.remove(longArrayListEntry.getKey());
                        index = index - 1;
                    }
                    // Ending run's inner loop here makes run wait for more than six chunks again.
                    if (accBytes.size()==0)
                        isStart = false;

                    byte[] aacDatas1 = new byte[voicePlayList.size()];
                    for (int i = 0;i<voicePlayList.size();i++){
                        aacDatas1[i] = voicePlayList.get(i);
                    }
                    return aacDatas1;
                }else{
                    ArrayList<Byte> aacList = new ArrayList<>();
                    // Copies the chunk into a fresh list, so the queue holds its own bytes.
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
                // Unlocked size check; playback needs at least seven queued chunks to begin.
                if (accBytes.size()>6) {
                    isStart = true;
                    while (isStart) {
                        // Cleared before the read and set again only on completion or failure, so
                        // just one player runs at a time.
                        if (isPlayFinish) {
                            byte[] writeByte;
                            isPlayFinish = false;
                            writeByte = writeOrReadData(0, null, true,false);
                            // receive9.aac is truncated and rewritten per batch; DataOutputStream
                            // has no buffer, so the bytes are written before setDataSource reads
                            // the file.
                            tempOutputStream = new DataOutputStream(new FileOutputStream(Environment.getExternalStorageDirectory()+"/receive9.aac"));
                            tempOutputStream.write(writeByte);
                            MediaPlayer mediaPlayer = new MediaPlayer();
                            mediaPlayer.setDataSource(Environment.getExternalStorageDirectory()+"/receive9.aac");
                            // When this batch ends, the player is released and the gate reopened;
                            // isStart decides whether the icon stays on or is turned off with a
                            // full reset.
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
                                // A failed prepare loses the batch, whose chunks were already
                                // removed, and continue tries the next one.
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
                // Reopens the gate so that a setup failure does not stop later batches.
                isPlayFinish = true;
            }
        }
    }

    @Override
    public void interruptPlayThread() {
        try {
            // These flags are static, so run stops in every instance of this class.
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

    @Override
    public void cleanPlayThread() {
        try {
            // Leaves isContinue true, so run goes on polling and plays again when more than six
            // chunks arrive.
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
     * run in any instance exits immediately after interruptPlayThread until this is called.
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
                    // Seat 9 gets state 1 while playing; otherwise it gets state 2, and
                    // cleanPlayThread clears the queue.
                    if (longWolfKillPlayerInfoEntry.getValue().inRoomNum == 9){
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
            // A final local keeps the room instance for the runnable even if cleanPlayThread nulls
            // the static field first.
            final EnterRoomActivity activity = enterRoomActivityInstance;
            if (activity == null)
                return;
            activity.runOnUiThread(
                    new Runnable() {
                        @Override
                        public void run() {
                            // Covers seats 1 to 12, setting each to state 2.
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
