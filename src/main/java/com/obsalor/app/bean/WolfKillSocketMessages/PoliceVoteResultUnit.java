/*
 * Vote tally for one police candidate. The count and the voter uid list are independent fields
 * that start as 0 and an empty list.
 */
package com.obsalor.app.bean.WolfKillSocketMessages;

import java.io.Serializable;
import java.util.ArrayList;

public class PoliceVoteResultUnit implements Serializable {
    public long beVoteUdi;                  //被投票者uid
    public short voteHimCount;              //被投了多少票
    public ArrayList<Long> voteHimList;     //投给了该投票者

    public PoliceVoteResultUnit() {
        this.voteHimList = new ArrayList<>();   //投给了该投票者的UID
    }
}
