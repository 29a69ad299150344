// Stand-in for the Tencent IM SDK (com.tencent.imsdk): nothing reaches the real service; users, conversations and messages are kept in memory in this process.
package com.tencent.imsdk;

public abstract class TIMElem {
    private final TIMElemType type;

    TIMElem(TIMElemType type) {
        this.type = type;
    }

    public TIMElemType getType() {
        return type;
    }
}
