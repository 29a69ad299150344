/*
 * Describes one invitation together with its sender: the sender's image, nickname and sex sit on
 * the outer object, and the game type, inviter, room id and send time sit in the nested
 * InvitationBean. Both classes implement Serializable and hold only strings, primitives and the
 * nested bean, so a whole InviteMsg can go through Java serialization.
 */
package com.obsalor.app.bean.Message;

import java.io.Serializable;

public class InviteMsg implements Serializable {

    private String image;
    /**
     * Null until setInvitation is called, so callers must check it before reading room or inviter
     * data.
     */
    private InvitationBean invitation;
    private String nickname;
    private int sex;

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public InvitationBean getInvitation() {
        return invitation;
    }

    public void setInvitation(InvitationBean invitation) {
        this.invitation = invitation;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }


    public static class InvitationBean implements Serializable {
        private int gameType;
        private int inviter;
        private int roomId;
        /**
         * Kept as a long, unlike the int fields beside it, so it holds values beyond the int
         * range.
         */
        private long sendTime;

        public int getGameType() {
            return gameType;
        }

        public void setGameType(int gameType) {
            this.gameType = gameType;
        }

        public int getInviter() {
            return inviter;
        }

        public void setInviter(int inviter) {
            this.inviter = inviter;
        }

        public int getRoomId() {
            return roomId;
        }

        public void setRoomId(int roomId) {
            this.roomId = roomId;
        }

        public long getSendTime() {
            return sendTime;
        }

        public void setSendTime(long sendTime) {
            this.sendTime = sendTime;
        }
    }
}
