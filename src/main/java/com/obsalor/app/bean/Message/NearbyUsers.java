package com.obsalor.app.bean.Message;

/**
 * Holder of the nearby-user row of the message screen's list.
 */
public class NearbyUsers {

    /**
     * The home page's nearby user plus what the message screen's list also shows: level,
     * friendFlag (0 = not yet a friend), gameType (1 to 3 while the user plays in a room of that
     * tier, else 0) and roomID (that room).
     */
    public static class NearbyUsersBean extends com.obsalor.app.UI.Home.Entity.NearbyUsersBean {
        private int level;
        private int friendFlag;
        private int gameType;
        private int roomID;

        public int getLevel() {
            return level;
        }

        public int getFriendFlag() {
            return friendFlag;
        }

        public int getGameType() {
            return gameType;
        }

        public int getRoomID() {
            return roomID;
        }
    }
}
