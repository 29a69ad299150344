/*
 * Turns an IM SDK TIMMessage into the app's BaseMessage subtype by looking at the type of its
 * first element. An element type that is not handled gives null.
 */
package com.obsalor.app.instantMessaging.factory;

import com.obsalor.app.UI.Message.Entity.BaseMessage;
import com.obsalor.app.UI.Message.Entity.CustomMessage;
import com.obsalor.app.UI.Message.Entity.ImageMessage;
import com.obsalor.app.UI.Message.Entity.TextMessage;
import com.obsalor.app.UI.Message.Entity.VoiceMessage;
import com.tencent.imsdk.TIMElem;
import com.tencent.imsdk.TIMElemType;
import com.tencent.imsdk.TIMMessage;

/**
 * Static-only factory; the private constructor blocks instantiation.
 */
public class TIMMessageFactory {
    private TIMMessageFactory() {
    }

    /**
     * 创建BaseMessage  通过tm
     *
     * @param message 腾讯tm
     * @return 返回BaseMessage，类型不支持时返回null
     */
    public static BaseMessage getMessage(TIMMessage message) {
        //按第0个Element的类型创建
        BaseMessage baseMessage = null;
        // Only element 0 decides the subtype, so a message whose later elements differ is still
        // built from the type of its first element.
        TIMElem elem = message.getElement(0);
        TIMElemType elemType = elem.getType();//获取当前类型
        switch (elemType) {
            case Text:
                baseMessage = new TextMessage(message);
                break;
            // Face elements share the text path, so both Text and Face become TextMessage.
            case Face:
                baseMessage = new TextMessage(message);
                break;
            case Sound:
                baseMessage = new VoiceMessage(message);
                break;
            case Image:
                baseMessage = new ImageMessage(message);
                break;
            case Custom:
                baseMessage = new CustomMessage(message);
                break;
        }
        // Stays null for any element type not listed above, so callers must check before use.
        return baseMessage;
    }

}
