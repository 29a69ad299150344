package com.obsalor.app.bean.Message;

/**
 * Holder of the friend-search result.
 */
public class FriendsInfo {

    /**
     * A user found by friend search (FriendsService.searchFriend), read by AddFriendsActivity.
     */
    public static class FriendsBean {
        private String nickname;
        private String image;

        public String getNickname() {
            return nickname;
        }

        public String getImage() {
            return image;
        }
    }
}
