/*
 * Holds shared chat state for a game round: a day counter, a day-or-night flag, a list of current
 * vote or sound entries, and a vote type string.
 */
package com.obsalor.app.bean;

import java.util.ArrayList;

/**用于存放狼人杀中与消息专属的大家都需要用的信息
 */

public class WolfKillChatBaseClass {
    public int dayCount = 0;//前几日
    /**是白天还是黑夜,true为白天,false为黑夜*/
    public boolean isDay = false;
    //如果正在进行中的投票或者声音等等,统一放在这个集合里
    /**如果正在投票,集合里存放的是每个座位的状态,也有可能是声音,统一放到这个集合里 */
    public ArrayList<Object> currentVoteList = new ArrayList<>();
    public String voteType = "";

    /**
     * Keeps the field defaults: day count 0, night, an empty list and an empty voteType.
     */
    public WolfKillChatBaseClass(){

    }

    /**
     * Stores the given list itself, not a copy, and leaves voteType empty. Passing null replaces
     * the default empty list with null.
     */
    public WolfKillChatBaseClass(int dayCount, boolean isDay, ArrayList<Object> currentVoteList) {
        this.dayCount = dayCount;
        this.isDay = isDay;
        this.currentVoteList = currentVoteList;
    }
}
