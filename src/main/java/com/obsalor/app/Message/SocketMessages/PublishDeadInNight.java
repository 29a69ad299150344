/*
 * Parses a server push listing the uids of players who died in the night, as a short count
 * followed by that many longs.
 */
package com.obsalor.app.Message.SocketMessages;

import com.obsalor.app.Message.CmdUtils;
import com.obsalor.app.Message.IMessage;
import com.obsalor.app.Message.Serialize.DeserializeHelper;

import java.nio.ByteBuffer;
import java.util.ArrayList;

public class PublishDeadInNight extends IMessage {
   public ArrayList<Long> deadList = new ArrayList<>();
    @Override
    protected void Init() {
        SetCMD(CmdUtils.PUBLISH_DEAD_IN_NIGHT);
    }

    @Override
    protected void Serialize(ByteBuffer buff) {

    }

    @Override
    protected void Deserialize(ByteBuffer buff) {
        // The count is a signed short, so a negative value makes the loop run zero times and
        // leaves deadList empty. A count of 2 reads two longs.
        Short listSize = DeserializeHelper.ReadShort(buff);
        for (int i = 0; i < listSize.shortValue();i++){
            Long uid = DeserializeHelper.ReadLong(buff);
            deadList.add(uid);
        }
    }
}
