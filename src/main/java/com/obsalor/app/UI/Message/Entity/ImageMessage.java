/*
 * Wraps a received TIMMessage, or builds a new one with one image element pointing at a local
 * file. The summary is always the same fixed label.
 */
package com.obsalor.app.UI.Message.Entity;

import com.tencent.imsdk.TIMImageElem;
import com.tencent.imsdk.TIMMessage;

/**
 * 图片消息
 */
public class ImageMessage extends BaseMessage {

    public ImageMessage(TIMMessage message) {
        this.message = message;
    }

    /**
     * @param path  本地图片路径
     * @param isOri 是否发原图；这里发送前已经压缩过，收发两端都按原图处理
     */
    public ImageMessage(String path, boolean isOri) {
        message = new TIMMessage();
        TIMImageElem elem = new TIMImageElem();
        elem.setPath(path);
        message.addElement(elem);
    }

    @Override
    public String getSummary() {
        return "[图片]";
    }
}
