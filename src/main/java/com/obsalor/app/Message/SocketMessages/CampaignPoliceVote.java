/*
 * Sends the uid a player votes for and decodes the reply status. setCampaignPoliceVote fills the
 * public request fields that Serialize writes.
 */
package com.obsalor.app.Message.SocketMessages;

import com.obsalor.app.Message.CmdUtils;
import com.obsalor.app.Message.IMessage;
import com.obsalor.app.Message.Serialize.DeserializeHelper;
import com.obsalor.app.Message.Serialize.SerializeHelper;

import java.nio.ByteBuffer;

public class CampaignPoliceVote extends IMessage {

    public byte isError;
    public Long reqGamerUid;
    public String reqToken;
    public int reqRoomId;
    public long iWantPolice;

    public void setCampaignPoliceVote(Long Uid, String Token, int RoomId, long police) {
        this.reqGamerUid = Uid;
        this.reqToken = Token;
        this.reqRoomId = RoomId;
        this.iWantPolice = police;
    }

    @Override
    protected void Init() {
        SetCMD(CmdUtils.CAMPAGIN_POLICE_VOTE);
    }

    @Override
    protected void Serialize(ByteBuffer buf) {
        // Wire order: long uid, short-prefixed UTF-8 token, int room id, then the long target uid.
        // reqGamerUid is unboxed, so it must be set beforehand.
        SerializeHelper.WriteLong(buf, reqGamerUid);
        SerializeHelper.WriteString(buf, reqToken);
        SerializeHelper.WriteInteger(buf, reqRoomId);
        SerializeHelper.WriteLong(buf, iWantPolice);
    }

    @Override
    protected void Deserialize(ByteBuffer buf) {
        isError = DeserializeHelper.ReadByte(buf);

        // On status 0 an int follows. It is read without being stored, which keeps the position
        // aligned with the end of the message.
        if (isError == 0) {
            DeserializeHelper.ReadInt(buf);
        }
    }
}
