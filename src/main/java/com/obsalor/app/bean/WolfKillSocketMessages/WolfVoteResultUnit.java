/*
 * Vote tally shaped like the other vote units, plus the fields inherited from
 * WolfKillChatBaseClass. Its voter list starts empty and its count starts at 0.
 */
package com.obsalor.app.bean.WolfKillSocketMessages;

import com.obsalor.app.bean.WolfKillChatBaseClass;

import java.io.Serializable;
import java.util.ArrayList;

public class WolfVoteResultUnit extends WolfKillChatBaseClass implements Serializable {
    public long beVoteUdi;                  //被投票者uid
    public short voteHimCount;              //被投了多少票
    public ArrayList<Long> voteHimList;     //投给了该投票者

    public WolfVoteResultUnit() {
        this.voteHimList = new ArrayList<>();
    }
}
