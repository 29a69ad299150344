/*
 * Result for one team: a type byte, a player count and one TeamerResultEnd per player.
 * teamPeopleCount is not derived from teamResultEnds.size().
 */
package com.obsalor.app.bean.WolfKillSocketMessages;

import java.io.Serializable;
import java.util.ArrayList;

public class TeamPeoplesForWolfKillResult implements Serializable {
    public byte teamType;           //团队阵营类型
    public short teamPeopleCount;   //团队阵营玩家个数
    public ArrayList<TeamerResultEnd> teamResultEnds;  //团队阵营玩家死法

    public TeamPeoplesForWolfKillResult() {
        this.teamResultEnds = new ArrayList<TeamerResultEnd>();
    }
}
