package com.obsalor.app.UI.WolfKillRoom;

/**
 * The game server assigned for a quick-join request: its address and the room to enter.
 */
public class GameRoomInfoRequest {
    private String ip;
    private int port;
    private int room;

    public String getIp() {
        return ip;
    }

    public int getPort() {
        return port;
    }

    public int getRoom() {
        return room;
    }
}
