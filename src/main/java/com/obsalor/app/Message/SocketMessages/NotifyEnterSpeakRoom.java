/*
 * Builds a notice to the server that a player is entering a speaking room, carrying the player's
 * uid, token, room id and an int speak uid. The reply body is ignored.
 */
package com.obsalor.app.Message.SocketMessages;

import com.obsalor.app.Message.CmdUtils;
import com.obsalor.app.Message.IMessage;
import com.obsalor.app.Message.Serialize.SerializeHelper;

import java.nio.ByteBuffer;

public class NotifyEnterSpeakRoom extends IMessage {

    public Long reqGamerUid;
    public String reqToken;
    public int reqRoomId;
    public int mySpeakUid;
    /**
     * Call this before serialization; uniqueUid becomes mySpeakUid and is written last, as an int
     * rather than a long.
     */
    public void setEnterVoiceRoomData(Long uid ,String token,int roomId, int uniqueUid){
        reqGamerUid = uid;
        reqToken = token;
        reqRoomId = roomId;
        mySpeakUid = uniqueUid;
    }
    @Override
    protected void Init() {
        SetCMD(CmdUtils.NOTIFY_ENTER_SPEAK_ROOM);
    }

    @Override
    protected void Serialize(ByteBuffer buff) {
        SerializeHelper.WriteLong(buff, reqGamerUid);
        SerializeHelper.WriteString(buff, reqToken);
        SerializeHelper.WriteInteger(buff, reqRoomId);
        SerializeHelper.WriteInteger(buff, mySpeakUid);
    }

    /**
     * Reads nothing, so any reply bytes for this command stay unconsumed by this class.
     */
    @Override
    protected void Deserialize(ByteBuffer buff) {

    }
}
