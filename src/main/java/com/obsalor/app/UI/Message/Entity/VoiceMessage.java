/*
 * Wraps a received TIMMessage, or builds one with a single sound element from a recorded file and
 * its length in seconds. The summary is always a fixed label.
 */
package com.obsalor.app.UI.Message.Entity;

import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMSoundElem;

/**
 * 语音消息
 */
public class VoiceMessage extends BaseMessage {

    public VoiceMessage(TIMMessage message) {
        this.message = message;
    }

    /**
     * @param duration 时长（秒）
     * @param filePath 录音文件路径
     */
    public VoiceMessage(long duration, String filePath) {
        message = new TIMMessage();
        TIMSoundElem elem = new TIMSoundElem();
        elem.setPath(filePath);
        elem.setDuration(duration);
        message.addElement(elem);
    }

    @Override
    public String getSummary() {
        return "[语音]";
    }
}
