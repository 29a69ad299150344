/*
 * Wraps a TIMMessage for text; the String constructor builds a single text element, while the
 * summary walks every element of the message.
 */
package com.obsalor.app.UI.Message.Entity;

import com.tencent.imsdk.TIMElem;
import com.tencent.imsdk.TIMElemType;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMTextElem;

/**
 * 文本消息
 */
public class TextMessage extends BaseMessage {

    public TextMessage(TIMMessage message) {
        this.message = message;
    }

    public TextMessage(String text) {
        message = new TIMMessage();
        TIMTextElem elem = new TIMTextElem();
        elem.setText(text);
        message.addElement(elem);
    }

    /**
     * 各文本元素连在一起，表情元素显示为 [表情]
     */
    @Override
    public String getSummary() {
        StringBuilder result = new StringBuilder();
        // Elements other than text and face add nothing, so a message with only an image gives an
        // empty summary. "hi", a face, then "there" gives "hi[表情]there".
        for (int i = 0; i < message.getElementCount(); i++) {
            TIMElem elem = message.getElement(i);
            if (elem.getType() == TIMElemType.Text) {
                result.append(((TIMTextElem) elem).getText());
            } else if (elem.getType() == TIMElemType.Face) {
                result.append("[表情]");
            }
        }
        return result.toString();
    }
}
