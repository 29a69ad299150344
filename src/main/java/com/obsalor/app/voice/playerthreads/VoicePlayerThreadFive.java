/*
 * Queues numbered audio chunks for the seat-5 player and plays them in batches through
 * MediaPlayer, toggling that seat's speaking icon. Chunks come in through writeOrReadData with
 * isRead false. Once more than six are queued, run reads batches of up to six consecutive chunks,
 * writes each batch to receive5.aac on external storage and plays it, with isPlayFinish holding
 * back the next batch until the completion listener reopens it. All fields but the output stream
 * are static, so every instance shares one queue and one player state, which the cleanup methods
 * reset.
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
 * 房间内5号位玩家的语音播放线程
 */

public class VoicePlayerThreadFive extends VoicePlayerThreadBase {
    /**
     * Static, so every instance of this class shares it. While it is null no chunk is queued or
     * read.
     */
    public static EnterRoomActivity enterRoomActivityInstance;             //房间页面的实例
    public static MediaPlayer mediaPlayerFiled;                            //播放语音流的对象
    /**
     * Set by run once more than six chunks wait; cleared when a read empties the queue or by a
     * cleanup method, which ends run's inner loop.
     */
    public static volatile boolean isStart = false;                        //标识是否开始播放
    public static volatile boolean isPlayFinish = true;                    //标识语音播放的缓存是否已经被播放完毕
    public static byte[] aacByte = new byte[0];                            //单一音频流
    /**
     * Keys are serial numbers in ascending order, so firstEntry is the lowest serial still queued;
     * storing an existing serial replaces its chunk.
     */
    public static TreeMap<Long,ArrayList<Byte>> accBytes = new TreeMap<>();//收到的音频流队列，按编号增加排序好，然后一个一个录入播放器中
    public static volatile boolean isContinue = true;                      //标识当前线程是否结束
    public DataOutputStream tempOutputStream;                              //用于临时生成进行语音播放的文件的对象

    /**
     * 存入或读取音频流
     * @param serialNumber 音频流的序列号
     * @param aacByte 音频流
     * @param isRead 是否读取
     * @return 当存入时，默认返回一个空字节数组，没有任何意义，当读取时将返回一个对应的音频流字节数组
     */
    @Override
    public byte[] writeOrReadData(long serialNumber, byte[] aacByte,boolean isRead,boolean isFirst) {
        //给房间页面实例赋值
        if (enterRoomActivityInstance == null){
            enterRoomActivityInstance = (EnterRoomActivity) App.getActivityOrFragmentByClassName(EnterRoomActivity.class.getName());
        }
        /**
         * 判断当前房间实例是否为空
         */
        if (enterRoomActivityInstance != null){
            // Writes and reads lock on the same queue, so a read never walks the map while
            // a write is changing it.
            synchronized (accBytes){
                /**
                 * 如果是读取语音流缓存数据，按序取出最多6个音频流拼接后返回，并移除队首的缓存
                 */
                if (isRead){

                    Set<Map.Entry<Long,ArrayList<Byte>>> aacDatas = accBytes.entrySet();
                    Iterator<Map.Entry<Long,ArrayList<Byte>>> iteratorAACData = aacDatas.iterator();
                    ArrayList<Byte> voicePlayList = new ArrayList<>();
                    long perReadAccNum = 0;
                    int index = 0;
                    // Takes the lowest keys in order, at most six, stopping at the first gap: keys
                    // 10, 11, 12, 14 give 10 to 12 joined, and keys 1 to 8 give 1 to 6. The gap
                    // test is skipped while perReadAccNum is 0, as it is before the first entry.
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
                    // Removes exactly the entries just joined, since they were the first index
                    // keys; entries from the gap on wait for the next batch.
                    while(index>0){
                        Map.Entry<Long,ArrayList<Byte>> longArrayListEntry = accBytes.firstEntry();
                        accBytes.remove(longArrayListEntry.getKey());
                        index = index - 1;
                    }
                    if (accBytes.size()==0)
                        isStart = false;

                    byte[] aacDatas1 = new byte[voicePlayList.size()];
                    for (int i = 0;i<voicePlayList.size();i++){
                        aacDatas1[i] = voicePlayList.get(i);
                    }
                    return aacDatas1;
                }else{
                    /**
                     * 当将语音流放入缓存队列时，将该条语音存为arraylist字节存储列表，以便时候读取。
                     */
                    ArrayList<Byte> aacList = new ArrayList<>();
                    // Copied value by value, so later changes to the caller's array do not reach
                    // the queue.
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
                // Read outside the lock: at least seven chunks must wait before playback starts,
                // and each batch takes at most six.
                if (accBytes.size()>6) {
                    isStart = true;
                    // Spins until isStart is cleared, starting a new batch on each pass that finds
                    // the previous one finished.
                    while (isStart) {
                        // Only one batch plays at a time. The flag is cleared before reading and
                        // set back only when the batch completes or fails.
                        if (isPlayFinish) {
                            byte[] writeByte;
                            isPlayFinish = false;
                            /**
                             * 获取队列的音频流字节数组
                             */
                            writeByte = writeOrReadData(0, null, true,false);
                            // Opening the stream truncates receive5.aac, so each batch replaces
                            // the last; DataOutputStream adds no buffer, so the bytes are in the
                            // file before setDataSource reads it.
                            tempOutputStream = new DataOutputStream(new FileOutputStream(Environment.getExternalStorageDirectory()+"/receive5.aac"));
                            tempOutputStream.write(writeByte);
                            MediaPlayer mediaPlayer = new MediaPlayer();
                            mediaPlayer.setDataSource(Environment.getExternalStorageDirectory()+"/receive5.aac");
                            // On completion the stored player is released and the gate reopened;
                            // passing isStart keeps the icon shown while chunks remain, or hides
                            // it and clears state once isStart is false.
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
                                // A batch that fails to prepare is dropped, since its chunks
                                // already left the queue; the gate reopens and continue tries the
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
                            mediaPlayerFiled = mediaPlayer;

                            isHidSpeakingIcon(true);
                        }
                    }
                }
                System.gc();
            }catch (Exception ex){
                ex.printStackTrace();
                // Reopens the gate after any setup failure, so the next outer pass can retry; that
                // pass sets isStart again if more than six chunks wait.
                isPlayFinish = true;
            }
        }
    }
    //清理缓存并结束线程
    @Override
    public void interruptPlayThread() {
        try {
            // Clearing isContinue ends run's outer loop and clearing isStart ends its inner one;
            // because both are static, this stops playback for every instance of the class.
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
    //清理播放状态和缓存
    @Override
    public void cleanPlayThread() {
        try {
            // Unlike interruptPlayThread, isContinue stays true, so run keeps polling and plays
            // again once more than six new chunks arrive.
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
    //允许线程继续运行
    @Override
    public void perStartPlayThread() {
        // As isContinue is static, run in any instance exits at once after interruptPlayThread
        // until this sets it back.
        isContinue = true;
    }

    /**
     * 根据当前语音的状态，开始显示说话图标或隐藏说话图标
     * @param isPlaying 是否正在播放
     */
    private void isHidSpeakingIcon(boolean isPlaying){
        //给房间页面实例赋值
        if (enterRoomActivityInstance == null){
            enterRoomActivityInstance = (EnterRoomActivity) App.getActivityOrFragmentByClassName(EnterRoomActivity.class.getName());
        }

        //获取房间页面实例的接口对象实例，给其初始化成功的时候
        try {
            if (enterRoomActivityInstance != null && enterRoomActivityInstance.mPresenter.mapUid != null){
                Set<Map.Entry<Long,WolfKillPlayerInfo>> entries = enterRoomActivityInstance.mPresenter.mapUid.entrySet();
                Iterator<Map.Entry<Long,WolfKillPlayerInfo>> iterator = entries.iterator();
                // Only the entry with inRoomNum 5 is acted on: it gets state 1 while playing,
                // otherwise state 2 followed by cleanPlayThread, which empties the queue.
                while (iterator.hasNext()) {
                    Map.Entry<Long,WolfKillPlayerInfo> longWolfKillPlayerInfoEntry = iterator.next();
                    if (longWolfKillPlayerInfoEntry.getValue().inRoomNum == 5){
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
            // A final local keeps the instance for the runnable even if the static field is nulled
            // first, as cleanPlayThread does.
            final EnterRoomActivity activity = enterRoomActivityInstance;
            if (activity == null)
                return;
            activity.runOnUiThread(
                    new Runnable() {
                        @Override
                        public void run() {
                            // i runs from 1 to 12, so every one of those seats gets state 2, not
                            // only seat 5.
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
