/*
 * Serializable record of one player's room state: uid, avatar image, nickname, ready and online
 * flags, seat byte, two identity bytes, voice user id, life state and police fields. Every field
 * has a plain getter and setter with no checks. The only extra logic is a copy constructor and a
 * second setter for the voice id. Most state is held in bytes, so each is limited to -128..127,
 * while voiceUserId is an int.
 */
package com.obsalor.app.bean.WolfKillSocketMessages;

import java.io.Serializable;

public class WolfKillPlayerInfo implements Serializable {
    public long uid;
    public String image;
    public String nickName;
    public byte isReadyCode;
    public byte isOnLine;
    public byte inRoomNum;
    public byte mainIdentity;
    public byte otherIdentity;
    public int voiceUserId;
    public byte lifeState;
    public byte isPolice;
    public byte policeState;


    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public byte getIsReadyCode() {
        return isReadyCode;
    }

    public void setIsReadyCode(byte isReadyCode) {
        this.isReadyCode = isReadyCode;
    }

    public byte getIsOnLine() {
        return isOnLine;
    }

    public void setIsOnLine(byte isOnLine) {
        this.isOnLine = isOnLine;
    }

    public byte getInRoomNum() {
        return inRoomNum;
    }

    public void setInRoomNum(byte inRoomNum) {
        this.inRoomNum = inRoomNum;
    }

    public byte getMainIdentity() {
        return mainIdentity;
    }

    public void setMainIdentity(byte mainIdentity) {
        this.mainIdentity = mainIdentity;
    }

    public byte getOtherIdentity() {
        return otherIdentity;
    }

    public void setOtherIdentity(byte otherIdentity) {
        this.otherIdentity = otherIdentity;
    }

    public int getVoiceUserId() {
        return voiceUserId;
    }

    /**
     * Overload taking a byte. A call with a byte argument resolves here and is widened into the
     * int field, so -5 is stored as -5.
     */
    public void setVoiceUserId(byte voiceUserId) {
        this.voiceUserId = voiceUserId;
    }

    public byte getLifeState() {
        return lifeState;
    }

    public void setLifeState(byte lifeState) {
        this.lifeState = lifeState;
    }

    public byte getIsPolice() {
        return isPolice;
    }

    public void setIsPolice(byte isPolice) {
        this.isPolice = isPolice;
    }

    public byte getPoliceState() {
        return policeState;
    }

    public void setPoliceState(byte policeState) {
        this.policeState = policeState;
    }

    /**
     * Overload taking an int. Calls with int values resolve here because an int cannot narrow to
     * the byte overload implicitly.
     */
    public void setVoiceUserId(int voiceUserId) {
        this.voiceUserId = voiceUserId;
    }

    public WolfKillPlayerInfo() {
    }

    /**
     * Copies all twelve fields from info, one by one. The two Strings end up referring to the same
     * immutable objects. A null info throws NullPointerException on the first read.
     */
    public WolfKillPlayerInfo(WolfKillPlayerInfo info) {
        this.uid = info.uid;
        this.image = info.image;
        this.nickName = info.nickName;
        this.isReadyCode = info.isReadyCode;
        this.isOnLine = info.isOnLine;
        this.inRoomNum = info.inRoomNum;
        this.mainIdentity = info.mainIdentity;
        this.otherIdentity = info.otherIdentity;
        this.voiceUserId = info.voiceUserId;
        this.lifeState = info.lifeState;
        this.isPolice = info.isPolice;
        this.policeState = info.policeState;
    }
}
