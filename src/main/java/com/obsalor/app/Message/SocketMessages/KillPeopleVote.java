/*
 * Builds a vote request naming the uid a player selects in a room, and reads a status byte back.
 * On a zero status, only an int is consumed and discarded, so callers see just isError.
 */
package com.obsalor.app.Message.SocketMessages;

import com.obsalor.app.Message.CmdUtils;
import com.obsalor.app.Message.IMessage;
import com.obsalor.app.Message.Serialize.DeserializeHelper;
import com.obsalor.app.Message.Serialize.SerializeHelper;

import java.nio.ByteBuffer;

public class KillPeopleVote extends IMessage {
    public Long reqGamerUid;
    public String reqToken;
    public int reqRoomId;
    public long beSelect;
    public byte isError;
    /**
     * Call this before serialization; the loverUid argument becomes beSelect, the uid voted for.
     */
    public void voteKillPeople(Long Uid, String token,int roomId, long loverUid){
        reqGamerUid = Uid;
        reqToken = token;
        reqRoomId = roomId;
        beSelect = loverUid;
    }
    @Override
    protected void Init() {SetCMD(CmdUtils.KILL_PEOPLE_VOTE);}

    @Override
    protected void Serialize(ByteBuffer buff) {
        SerializeHelper.WriteLong(buff, reqGamerUid);
        SerializeHelper.WriteString(buff, reqToken);
        SerializeHelper.WriteInteger(buff, reqRoomId);
        SerializeHelper.WriteLong(buff, beSelect);
    }

    @Override
    protected void Deserialize(ByteBuffer buff) {
        // A nonzero status ends the reply with nothing more read; zero is followed by an int that
        // is skipped.
        isError = DeserializeHelper.ReadByte(buff);

        if (isError == 0){
            DeserializeHelper.ReadInt(buff);
        }
    }
}
