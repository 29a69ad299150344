/*
 * Sends a game-type change request built by setChangeRoomSettingData and decodes the reply's
 * success byte plus one field that depends on it.
 */
package com.obsalor.app.Message.SocketMessages;

import com.obsalor.app.Message.CmdUtils;
import com.obsalor.app.Message.IMessage;
import com.obsalor.app.Message.Serialize.DeserializeHelper;
import com.obsalor.app.Message.Serialize.SerializeHelper;

import java.nio.ByteBuffer;

/**
 * 房主修改游戏类型
 */

public class ChangeRoomSetting extends IMessage {
    // 修改房间res
    public byte isSuccess;
    /**
     * Set only when isSuccess is 1. errorCode is set only in the other case.
     */
    public byte newGameMode;
    public int errorCode;
    private Long reqGamerUid;
    private String reqToken;
    private int reqRoomId;
    private byte gameType;

    public void setChangeRoomSettingData(long uid, String token, int roomid, byte type) {
        this.reqGamerUid = uid;
        this.reqToken = token;
        this.reqRoomId = roomid;
        this.gameType = type;
    }

    @Override
    protected void Init() {
        SetCMD(CmdUtils.CHANGE_ROOM_SETTING);
    }

    @Override
    protected void Serialize(ByteBuffer buf) {
        SerializeHelper.WriteLong(buf, reqGamerUid);
        SerializeHelper.WriteString(buf, reqToken);
        SerializeHelper.WriteInteger(buf, reqRoomId);
        // The type byte is put directly on the buffer, not through a helper, so an overflow here
        // propagates instead of being caught.
        buf.put(gameType);
    }

    @Override
    protected void Deserialize(ByteBuffer buf) {
        isSuccess = DeserializeHelper.ReadByte(buf);

        // Success is tested for exactly 1. Any other byte, such as 2, takes the error branch and
        // is followed by an int error code.
        if (isSuccess == 1) {
            newGameMode = DeserializeHelper.ReadByte(buf);
        } else {
            errorCode = DeserializeHelper.ReadInt(buf);
        }
    }
}
