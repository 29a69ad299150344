/*
 * Carries a private room's new game type as an int, set by the constructor and read through
 * getType.
 */
package com.obsalor.app.event;

/**
 * 私人房间的游戏类型已修改
 */
public class PrivateRoomChangeTypeEvent {
    private int type;

    public PrivateRoomChangeTypeEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
