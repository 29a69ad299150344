/*
 * One row of a flower ranking: user id, rank position, avatar image, nickname and the count
 * received.
 */
package com.obsalor.app.UI.RankingList.Entity;

import java.io.Serializable;

/**
 * 描述：常规— 花王榜数据实体
 */

public class OtherFLowerRankingUnit implements Serializable
{
    public long uid;
    public int rank;
    public String image;
    public String nickname;
    public int receiveCount;
}
