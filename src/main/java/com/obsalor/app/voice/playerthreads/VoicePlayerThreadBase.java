/*
 * Defines the shared contract for twelve player threads, each tied to one room seat from 1 to 12,
 * plus two static helpers that map between a concrete subclass and its seat number.
 * createPlayerThreadBySetNum picks the subclass for a seat, builds it, and stores the speaker's
 * first audio chunk through writeOrReadData in write mode. It does not start the thread.
 * getSetNumFromThreadInstance goes the other way by testing the runtime type.
 */
package com.obsalor.app.voice.playerthreads;

/**
 * 语音驱动父类
 */

public abstract class VoicePlayerThreadBase extends Thread {

    /**
     * In the shown subclasses, write mode (isRead false) stores bytes under dataSerialNumber in a
     * sorted buffer and returns an empty array. Read mode removes and returns up to six chunks
     * with consecutive serial numbers. isCleanList is not read by them.
     */
    public abstract byte[] writeOrReadData(long dataSerialNumber, byte[] bytes, boolean isRead, boolean isCleanList);

    /**
     * The shown implementations end the run loop by clearing their static continue flag, interrupt
     * the thread and empty the buffer.
     */
    public abstract void interruptPlayThread();

    /**
     * The shown implementations empty the buffer and reset the playback flags but leave the run
     * loop alive, so playback resumes when new chunks arrive.
     */
    public abstract void cleanPlayThread();

    /**
     * The shown implementations set the static continue flag back to true, so call this before
     * starting a thread of a class whose earlier thread was interrupted.
     */
    public abstract void perStartPlayThread();

    /**
     * 根据实例类型获取当前是几号MediaPlayer
     * @param voicePlayerThreadBase 当前VoicePlayerThreadBase下
     * @return setNum(一到十二)
     */
    public static int getSetNumFromThreadInstance(VoicePlayerThreadBase voicePlayerThreadBase){
        if (voicePlayerThreadBase instanceof VoicePlayerThreadOne) {
            return 1;
        } else if (voicePlayerThreadBase instanceof VoicePlayerThreadTwo) {
            return 2;
        } else if (voicePlayerThreadBase instanceof VoicePlayerThreadThree) {
            return 3;
        } else if (voicePlayerThreadBase instanceof VoicePlayerThreadFour) {
            return 4;
        } else if (voicePlayerThreadBase instanceof VoicePlayerThreadFive) {
            return 5;
        } else if (voicePlayerThreadBase instanceof VoicePlayerThreadSix) {
            return 6;
        } else if (voicePlayerThreadBase instanceof VoicePlayerThreadSeven) {
            return 7;
        } else if (voicePlayerThreadBase instanceof VoicePlayerThreadEight) {
            return 8;
        } else if (voicePlayerThreadBase instanceof VoicePlayerThreadNine) {
            return 9;
        } else if (voicePlayerThreadBase instanceof VoicePlayerThreadTen) {
            return 10;
        } else if (voicePlayerThreadBase instanceof VoicePlayerThreadEleven) {
            return 11;
        } else {
            // Any instance not matched above falls through to 12, and so does null, because
            // instanceof is false for null.
            return 12;
        }
    }

    /**
     * 根据发言人的in_room_num创建对应的播放线程并写入第一段音频数据
     */
    public static VoicePlayerThreadBase createPlayerThreadBySetNum(byte setNum, byte[] speakByte, long speakSerialNumber) {
        // Stays null when setNum is outside 1 to 12, since the switch has no default, so callers
        // must handle a null result.
        VoicePlayerThreadBase voicePlayerThreadBase = null;
        switch (setNum) {
            case 1:
                voicePlayerThreadBase = new VoicePlayerThreadOne();
                // In the shown subclasses the buffer is static, so this chunk joins the same
                // buffer every instance of that class uses. It is dropped if no EnterRoomActivity
                // is found.
                voicePlayerThreadBase.writeOrReadData(speakSerialNumber, speakByte, false, false);
                break;
            case 2:
                voicePlayerThreadBase = new VoicePlayerThreadTwo();
                voicePlayerThreadBase.writeOrReadData(speakSerialNumber, speakByte, false, false);
                break;
            case 3:
                voicePlayerThreadBase = new VoicePlayerThreadThree();
                voicePlayerThreadBase.writeOrReadData(speakSerialNumber, speakByte, false, false);
                break;
            case 4:
                voicePlayerThreadBase = new VoicePlayerThreadFour();
                voicePlayerThreadBase.writeOrReadData(speakSerialNumber, speakByte, false, false);
                break;
            case 5:
                voicePlayerThreadBase = new VoicePlayerThreadFive();
                voicePlayerThreadBase.writeOrReadData(speakSerialNumber, speakByte, false, false);
                break;
            case 6:
                voicePlayerThreadBase = new VoicePlayerThreadSix();
                voicePlayerThreadBase.writeOrReadData(speakSerialNumber, speakByte, false, false);
                break;
            case 7:
                voicePlayerThreadBase = new VoicePlayerThreadSeven();
                voicePlayerThreadBase.writeOrReadData(speakSerialNumber, speakByte, false, false);
                break;
            case 8:
                voicePlayerThreadBase = new VoicePlayerThreadEight();
                voicePlayerThreadBase.writeOrReadData(speakSerialNumber, speakByte, false, false);
                break;
            case 9:
                voicePlayerThreadBase = new VoicePlayerThreadNine();
                voicePlayerThreadBase.writeOrReadData(speakSerialNumber, speakByte, false, false);
                break;
            case 10:
                voicePlayerThreadBase = new VoicePlayerThreadTen();
                voicePlayerThreadBase.writeOrReadData(speakSerialNumber, speakByte, false, false);
                break;
            case 11:
                voicePlayerThreadBase = new VoicePlayerThreadEleven();
                voicePlayerThreadBase.writeOrReadData(speakSerialNumber, speakByte, false, false);
                break;
            case 12:
                voicePlayerThreadBase = new VoicePlayerThreadTwelve();
                voicePlayerThreadBase.writeOrReadData(speakSerialNumber, speakByte, false, false);
                break;
        }

        return voicePlayerThreadBase;
    }
}
