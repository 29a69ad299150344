/*
 * Holds a nested message payload: the outer object carries result and error codes plus one
 * FriendsMsgBean, which groups three lists of friend messages, invitations and system messages.
 * Each friend entry bundles an id, an image, a nickname and its own message list. Every getter
 * returns the stored reference and every setter stores its argument unchanged. A list fetched from
 * here and then edited therefore changes this object, and nothing is copied or checked.
 */
package com.obsalor.app.bean.Message;

import java.util.ArrayList;
import java.util.List;

public class FriendsMsg {
    /**
     * Null until setData is called, since no constructor assigns it.
     */
    private FriendsMsgBean data;
    private int error;
    private int result;

    public FriendsMsgBean getData() {
        return data;
    }

    public void setData(FriendsMsgBean data) {
        this.data = data;
    }

    public int getError() {
        return error;
    }

    public void setError(int error) {
        this.error = error;
    }

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public static class FriendsMsgBean {
        /**
         * Declared as List, while the two lists below are ArrayList, so their setters accept only
         * ArrayList arguments at compile time.
         */
        private List<FriendMessagesBean> friendMessages;
        private ArrayList<InviteMsg> invitationMsgs;
        private ArrayList<SystemMsgs> systemMsgs;

        public List<FriendMessagesBean> getFriendMessages() {
            return friendMessages;
        }

        public void setFriendMessages(List<FriendMessagesBean> friendMessages) {
            this.friendMessages = friendMessages;
        }

        public ArrayList<InviteMsg> getInvitationMsgs() {
            return invitationMsgs;
        }

        public void setInvitationMsgs(ArrayList<InviteMsg> invitationMsgs) {
            this.invitationMsgs = invitationMsgs;
        }

        public ArrayList<SystemMsgs> getSystemMsgs() {
            return systemMsgs;
        }

        public void setSystemMsgs(ArrayList<SystemMsgs> systemMsgs) {
            this.systemMsgs = systemMsgs;
        }

        /**
         * Static nested class, so an entry can be created without an enclosing FriendsMsgBean
         * instance.
         */
        public static class FriendMessagesBean {
            private int fUID;
            private String image;
            private String nickname;
            private List<MessageBean> mContent;

            public int getFUID() {
                return fUID;
            }

            public void setFUID(int fUID) {
                this.fUID = fUID;
            }

            public String getImage() {
                return image;
            }

            public void setImage(String image) {
                this.image = image;
            }

            public String getNickname() {
                return nickname;
            }

            public void setNickname(String nickname) {
                this.nickname = nickname;
            }

            public List<MessageBean> getMContent() {
                return mContent;
            }

            public void setMContent(List<MessageBean> mContent) {
                this.mContent = mContent;
            }

        }
    }
}
