/*
 * Lists the game's phases in sequence: an invalid placeholder, preparation, identity purchase and
 * display, the first night, then the first day with sheriff election and exile, then repeating
 * night and day steps, and finally the result. The number after each constant equals its
 * ordinal(), so inserting a constant anywhere but the end shifts every later ordinal and makes
 * those numbers stale.
 */
package com.obsalor.app.WolfKillGameStep;

/**
 * 狼人杀 流程步骤
 */
public enum WerewolfGameStep {

    INVALID,                                       //0 无效状态

    STEP_PREPARE,                                 //1 准备流程

    STEP_IDENTITY_BUYING,                         //2 身份购买

    STEP_IDENTITY_DISPLAY,                        //3 身份显示

    STEP_ENTER_FIRST_NIGHT,                       //4 进入第一夜

    /**
     * Thief, cupid and lovers steps appear only in this first-night block. The repeating night
     * that starts at STEP_ENTER_LOOP_NIGHT has only guard, prophet, werewolf and witch steps.
     */
    STEP_FIRST_NIGHT_THIEF,                       //5 第一夜 盗贼


    STEP_FIRST_NIGHT_CUPID,                           //6 丘比特连情侣

    STEP_FIRST_NIGHT_LOVERS,                      //7   恋人睁眼

    STEP_FIRST_NIGHT_GUARD,                       //8   守卫开始守人

    STEP_FIRST_NIGHT_PROPHET,                     //9   预言家查验身份

    STEP_FIRST_NIGHT_WEREWOLF,                    //10   狼人刀人

    STEP_FIRST_NIGHT_WITCH_ANTIDOTE,              //11   女巫是否要救人
    STEP_FIRST_NIGHT_WITCH_POISON,                //12   女巫是否毒人


    STEP_ENTER_FIRST_DAYTIME,                     //13 进入第一白天



    /**
     * The sheriff election runs talk and vote twice (ordinals 15 to 18) before its result at 19,
     * and it exists only among the first-day steps.
     */
    STEP_FIRST_DAYTIME_POLICE_ACTOR,              //14 上警



    STEP_FIRST_DAYTIME_POLICE_ACTOR_FIRST_TALK,   //15 警上第一轮发言

    STEP_FIRST_DAYTIME_POLICE_ABSENT_FIRST_VOTE,  //16 警下第一轮投票

    STEP_FIRST_DAYTIME_POLICE_ACTOR_SECOND_TALK,  //17 警上第二轮发言

    STEP_FIRST_DAYTIME_POLICE_ABSENT_SECOND_VOTE, //18 警下第二轮投票

    STEP_FIRST_DAYTIME_POLICE_ELECTION_RESULT,    //19 警长竞选结果


    STEP_FIRST_DAYTIME_PUBLISH_DEATH_INFORMATION, //20 发布昨夜死亡信息

    STEP_FIRST_DAYTIME_BEAR_ROAR,                 //21 熊咆哮

    STEP_FIRST_DAYTIME_DEAD_LAUNCH_SKILL,         //22 死者发动技能

    STEP_FIRST_DAYTIME_DEAD_PUBLISH_LAST_WORDS,   //23 死者发表遗言

    STEP_FIRST_DAYTIME_EXILE_ORDER,               //24 流放发言顺序


    STEP_FIRST_DAYTIME_EXILE_FIRST_TALK,          //25 流放第一轮发言

    STEP_FIRST_DAYTIME_EXILE_FIRST_VOTE,          //26 流放第一轮投票

    STEP_FIRST_DAYTIME_EXILE_SECOND_TALK,         //27 流放第二轮发言

    STEP_FIRST_DAYTIME_EXILE_SECOND_VOTE,         //28 流放第二轮投票

    STEP_FIRST_DAYTIME_EXILE_LAUNCH_SKILL,        //29 被流放者发动技能

    STEP_FIRST_DAYTIME_EXILE_PUBLISH_LAST_WORDS,  //30 被流放者发表遗言



    /**
     * Night and day steps from here on carry the LOOP prefix and have no per-round numbering, so
     * one set of constants covers every night and day after the first.
     */
    STEP_ENTER_LOOP_NIGHT,                        //31 进入循环夜晚


    STEP_LOOP_NIGHT_GUARD,                       //32  守卫开始守人

    STEP_LOOP_NIGHT_PROPHET,                     //33   预言家查验身份
    STEP_LOOP_NIGHT_WEREWOLF,                    //34   狼人刀人

    STEP_LOOP_NIGHT_WITCH_ANTIDOTE,              //35   女巫是否要救人
    STEP_LOOP_NIGHT_WITCH_POISON,                //36   女巫是否毒人


    STEP_ENTER_LOOP_DAYTIME,                     //37 进入循环白天

    STEP_LOOP_DAYTIME_PUBLISH_DEATH_INFORMATION, //38 发布昨夜死亡信息

    STEP_LOOP_DAYTIME_BEAR_ROAR,                  //39 熊咆哮

    STEP_LOOP_DAYTIME_DEAD_LAUNCH_SKILL,           //40 死者发动技能

    STEP_LOOP_DAYTIME_EXILE_ORDER,                //41 流放发言顺序


    STEP_LOOP_DAYTIME_FIRST_TALK,                //42 第一轮发言

    STEP_LOOP_DAYTIME_FIRST_VOTE,                //43 第一轮投票


    STEP_LOOP_DAYTIME_SECOND_TALK,               //44 第二轮发言

    STEP_LOOP_DAYTIME_SECOND_VOTE,               //45 第二轮投票

    STEP_LOOP_DAYTIME_EXILE_LAUNCH_SKILL,        //46 被流放者发动技能

    STEP_LOOP_DAYTIME_EXILE_PUBLISH_LAST_WORDS,  //47 被流放者发表遗言

    /**
     * This is the last constant, so values().length is 49, and new steps added after it leave all
     * existing ordinals unchanged.
     */
    STEP_PUBLISH_GAME_RESULT                     //48 发布游戏结果

}
