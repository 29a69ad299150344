/*
 * One day's top entry in the 24-hour flower ranking: user id, avatar image, nickname, and the
 * month and day it covers.
 */
package com.obsalor.app.UI.RankingList.Entity;

import java.io.Serializable;

/**
 * 功能：    花王24h实体
 */

public class Flower4DayFirstBean implements Serializable
{
    public long uid;
    public String image;
    public String nickname;    //昵称
    public byte month;      //月份
    public byte day;        //日期

}
