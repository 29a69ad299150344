/*
 * Carries the game-start notice. Init binds START_GAME_SYN, and Serialize and Deserialize are both
 * empty, so the command code alone carries the meaning.
 */
package com.obsalor.app.Message.SocketMessages;

import com.obsalor.app.Message.CmdUtils;
import com.obsalor.app.Message.IMessage;

import java.nio.ByteBuffer;

/**
 * 通知游戏开始
 *
 */
public class ReqStartGameSyn extends IMessage{

    @Override
    protected void Init() {
        SetCMD(CmdUtils.START_GAME_SYN);
    }

    @Override
    protected void Serialize(ByteBuffer buf) {

    }

    @Override
    protected void Deserialize(ByteBuffer buf) {

    }
}
