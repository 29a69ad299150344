/*
 * Holds two ranking lists of OtherRankingUnit rows, flower and plute.
 */
package com.obsalor.app.UI.RankingList.Entity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 描述：花王榜数据实体
 */

public class TotalRankingList implements Serializable
{
    /**
     * Both lists start empty rather than null, so callers can iterate them before any data
     * arrives.
     */
    public ArrayList<OtherRankingUnit> flower = new ArrayList<OtherRankingUnit>();
    public ArrayList<OtherRankingUnit> plute = new ArrayList<OtherRankingUnit>();
}
