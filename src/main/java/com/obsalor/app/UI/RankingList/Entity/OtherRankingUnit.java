/*
 * One row of a ranking list; FlowerRankingAdapter shows its rank, image, nickname and value, and
 * opens the user's page by uid.
 */
package com.obsalor.app.UI.RankingList.Entity;

import java.io.Serializable;

/**
 * 描述：其他 — 排行榜数据实体
 */

public class OtherRankingUnit implements Serializable
{
    public long uid;
    public int rank;
    public String image;
    public String nickname;
    public int value;

    /**
     * Renders every field for logging, with the two string fields in quotes.
     */
    @Override
    public String toString()
    {
        return "OtherRankingUnit{" +
                "uid=" + uid +
                ", rank=" + rank +
                ", image='" + image + '\'' +
                ", nickname='" + nickname + '\'' +
                ", value=" + value +
                '}';
    }
}
