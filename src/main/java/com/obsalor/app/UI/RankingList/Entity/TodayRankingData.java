/*
 * Today's ranking payload: the viewer's own rank and value, plus the list of ranking rows.
 */
package com.obsalor.app.UI.RankingList.Entity;

import java.io.Serializable;
import java.util.ArrayList;

public class TodayRankingData implements Serializable
{
    public int myRank; // 我的排名
    public int myValue; // 我的魅力 土豪的时候是土豪值
    /**
     * Not initialised here, so it stays null until assigned.
     */
    public ArrayList<OtherRankingUnit> rankList; //排行榜的列表
}
