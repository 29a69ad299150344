/*
 * Decodes three purchasable identities and their prices. Serialize writes nothing.
 */
package com.obsalor.app.Message.SocketMessages;

import com.obsalor.app.Message.CmdUtils;
import com.obsalor.app.Message.IMessage;
import com.obsalor.app.Message.Serialize.DeserializeHelper;

import java.nio.ByteBuffer;

public class CanBuyingIdentifySyn extends IMessage{
    public byte identify1;
    public byte identify2;
    public byte identify3;
    public int price1;
    public int price2;
    public int price3;
    @Override
    protected void Init() {
        SetCMD(CmdUtils.CAN_BUYING_IDENTIFY_SYN);
    }

    @Override
    protected void Serialize(ByteBuffer buf) {

    }

    @Override
    protected void Deserialize(ByteBuffer buf) {
        // All three int prices come first, 12 bytes in all, and only then the three identity
        // bytes. priceN pairs with identifyN by position, even though the wire does not interleave
        // them.
        price1 = DeserializeHelper.ReadInt(buf);
        price2 = DeserializeHelper.ReadInt(buf);
        price3 = DeserializeHelper.ReadInt(buf);

        identify1 = DeserializeHelper.ReadByte(buf);
        identify2 = DeserializeHelper.ReadByte(buf);
        identify3 = DeserializeHelper.ReadByte(buf);
    }
}
