package com.obsalor.app.UI.WolfKillRoom;

/**
 * Address of the game server that hosts a searched or created room.
 */
public class GameRoomInfoSearch {
    private String ip;
    private int port;

    public String getIp() {
        return ip;
    }

    public int getPort() {
        return port;
    }

    @Override
    public String toString() {
        return "GameRoomInfoSearch{ip=" + ip + ", port=" + port + "}";
    }
}
