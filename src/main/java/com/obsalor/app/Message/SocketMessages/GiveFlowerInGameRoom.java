/*
 * Builds a request to give flowers to another player in a game room, and parses the reply.
 * setGiveFlowerData stores the request. Serialize writes uid, token, room id, receiver uid and
 * flower count in that order. Deserialize branches on a leading status byte to fill either the
 * error code or the success fields, and toString prints both sides.
 */
package com.obsalor.app.Message.SocketMessages;

import com.obsalor.app.Message.CmdUtils;
import com.obsalor.app.Message.IMessage;
import com.obsalor.app.Message.Serialize.DeserializeHelper;
import com.obsalor.app.Message.Serialize.SerializeHelper;

import java.nio.ByteBuffer;

public class GiveFlowerInGameRoom extends IMessage {
    private Long reqGamerUid;
    private String reqToken;
    private int reqRoomId;
    private long receiveUidData;
    private int flowCount;
    public byte isError;
    public int errorCode;
    public int lastGoldCount;
    public long receiveUid;
    public int giveFlowCount;
    /**
     * Call this before serialization; the private request fields are read only by Serialize and
     * toString.
     */
    public void setGiveFlowerData(Long uid, String token,int roomID,
                                  long beGiveUid, int giveFlowerCount){
        reqGamerUid = uid;
        reqToken = token;
        reqRoomId = roomID;
        receiveUidData = beGiveUid;
        flowCount = giveFlowerCount;
    }
    @Override
    protected void Init() {SetCMD(CmdUtils.GIVE_FLOWER_IN_GAME_ROOM);}

    @Override
    protected void Serialize(ByteBuffer buff) {
        // The write order is the wire layout; a reader reads fields one after another, so
        // reordering the writes misaligns everything after the change.
        SerializeHelper.WriteLong(buff, reqGamerUid);
        SerializeHelper.WriteString(buff, reqToken);
        SerializeHelper.WriteInteger(buff, reqRoomId);
        SerializeHelper.WriteLong(buff, receiveUidData);
        SerializeHelper.WriteInteger(buff, flowCount);
    }

    @Override
    protected void Deserialize(ByteBuffer buff) {
        isError = DeserializeHelper.ReadByte(buff);
        // Zero means only an int error code follows; any other value means remaining gold,
        // receiver uid and given flower count follow. For example, status 1 leaves errorCode at
        // its default 0.
        if (isError == 0){
            errorCode = DeserializeHelper.ReadInt(buff);
        }else {
            lastGoldCount = DeserializeHelper.ReadInt(buff);
            receiveUid = DeserializeHelper.ReadLong(buff);
            giveFlowCount = DeserializeHelper.ReadInt(buff);
        }
    }

    @Override
    public String toString() {
        // Prints request and reply fields together, so fields from the branch that was not read
        // show their default 0.
        return "GiveFlowerInGameRoom{" +
                "reqGamerUid=" + reqGamerUid +
                ", reqToken='" + reqToken + '\'' +
                ", reqRoomId=" + reqRoomId +
                ", receiveUidData=" + receiveUidData +
                ", flowCount=" + flowCount +
                ", isError=" + isError +
                ", errorCode=" + errorCode +
                ", lastGoldCount=" + lastGoldCount +
                ", receiveUid=" + receiveUid +
                ", giveFlowCount=" + giveFlowCount +
                '}';
    }
}
