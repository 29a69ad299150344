/*
 * End-of-game row for one player. All four fields start at 0 until the code that fills them sets
 * them.
 */
package com.obsalor.app.bean.WolfKillSocketMessages;

import java.io.Serializable;

public class TeamerResultEnd implements Serializable {
    public long uid = 0;         //队员UID
    public byte lifeState = 0;   //该用户的生命状态
    public byte deadReason = 0;  //该用户的死亡原因
    public byte identity = 0;    //该用户的身份
}
