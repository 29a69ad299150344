/*
 * Command codes that identify each message type, all as short constants. IMessage writes the
 * chosen code into every header it serializes, and MessageFactory switches on these same constants
 * to build the matching message object. A base code is often followed by a _SYN code one higher,
 * as with DROP_ROOM 1002 and DROP_ROOM_SYN 1003, though some codes such as VOICE_CHAT 1022 stand
 * alone. The codes fall in three blocks: 1002–1026, 1100–1103 and 1200–1237.
 */
package com.obsalor.app.Message;

/**
 * 命令码工具类
 */
public class CmdUtils {

    /**
     * Version value for the header, not a command code: TestRequest writes it as its version, and
     * MessageFactory has no case for 1, so CreateInstance(1) returns null.
     */
    public final static short MESSAGE_VERSION = 1;

    /**
     * Values must stay distinct, because MessageFactory uses each of them as a switch case label
     * and a duplicate value would stop that switch compiling. Being short, a code can go no higher
     * than 32767.
     */
    public final static short DROP_ROOM =1002;
    public final static short DROP_ROOM_SYN =1003;
    public final static short ENTER_ROOM =1004;
    public final static short ENTER_ROOM_SYN =1005;
    public final static short OWNER_UPDATE_SYN =1006;
    public final static short CHANGE_POSITION =1007;
    public final static short POSITION_SYN =1008;
    public final static short NOTIFIED_EXIT_ROOM =1009;

    /**
     * 1014 and 1017–1019 have no constant here, so MessageFactory returns null for those codes.
     */
    public final static short PLAYER_ONLINE_STATE_SYN =1010;
    public final static short CHANGE_ROOM_SETTING =1011;
    public final static short CHANGE_ROOM_SETTING_SYN =1012;
    public final static short ROOM_MASTER_DROP_PEOPLE =1013;
    public final static short NOTIFY_ENTER_SPEAK_ROOM =1015;
    public final static short ENTER_SPEAK_ROOM_SYN =1016;
    public final static short TEXT_CHAT =1020;
    public final static short TEXT_CHAT_SYN =1021;
    public final static short VOICE_CHAT =1022;
    public final static short GIVE_FLOWER_IN_GAME_ROOM =1023;
    public final static short GIVE_FLOWER_IN_GAME_ROOM_SYN =1024;
    public final static short GIVE_EMOJI_IN_GAME_ROOM =1025;
    public final static short GIVE_EMOJI_IN_GAME_ROOM_SYN =1026;

    /**
     * Second block; 1027–1099 are unassigned.
     */
    public final static short READY_GAME =1100;
    public final static short READY_GAME_SYN =1101;
    public final static short START_GAME =1102;
    public final static short START_GAME_SYN =1103;

    /**
     * Third block, which runs from 1200 to 1237 with no gaps, including the commented codes below.
     */
    public final static short STEP_SYN =1200;
    public final static short SKIP_STEP =1201;
    public final static short BUY_IDENTIFY =1202;
    public final static short MAIN_IDENTIFY_SYN =1203;
    public final static short THIEF_OTHER_IDENTIFY_SYN =1204;
    public final static short THIEF_SELECT_OTHER_IDENTIFY =1205;
    public final static short THIEF_RANDOM_OTHER_IDENTIFY_SYN =1206;
    public final static short CUPID_SELECT_LOVERS =1207;
    public final static short LOVERS_IDENTIFY_SYN =1208;
    public final static short GUARD_SELECT_TARGET =1209;
    public final static short PROPHET_SELECT_PEOPLE =1210;
    public final static short WOLF_IDENTIFY_SYN =1211;
    public final static short WOLF_VOTE_PEOPLE =1212;
    public final static short WOLF_VOTE_PEOPLE_SYN =1213;
    public final static short WOLF_KILL_PEOPLE_SYN =1214;
    public final static short WITCH_USE_DRUG =1215;
    public final static short WOLF_SHOW_HIM_SELF =1216;
    public final static short WOLF_SHOW_HIM_SELF_SYN =1217;
    public final static short NOTIFY_TALK =1218;
    public final static short CAMPAGIN_POLICE =1219;
    public final static short CAMPAGIN_POLICE_SYN =1220;
    public final static short CAMPAGIN_POLICE_VOTE =1221;
    public final static short CAMPAGIN_POLICE_RESULT_SYN =1222;
    public final static short CAMPAGIN_POLICE_UPDATE_SYN =1223;
    public final static short PUBLISH_DEAD_IN_NIGHT =1224;

    //熊的吼叫结果
    public  final static short BEAR_ROAR_RESULT_SYN=1225;
    //通知用技能
    public  final static short NOTIFY_USE_SKILL=1226;
    //使用技能
    public  final static short USER_USE_SKILL=1227;
    //猎人放技能结果
    public  final static short HUNTER_SKILL_SYN=1228;
    //警下预言家设置发表意见次序
    public  final static short NOTIFY_POLICE_SET_SAY_ORDER=1229;
    //警长制定的投票
    public  final static short KILL_PEOPLE_VOTE=1230;
    //警长制定投票的结果
    public  final static short KILL_PEOPLE_VOTE_SYN=1231;
    //投票杀人最后最高票者死亡
    public  final static short KILL_PEOPLE_VOTE_DEAD_SYN=1232;
    /**************游戏结果*****************/
    public  final static short GAME_RESULT=1233;
    public  final static short CAN_BUYING_IDENTIFY_SYN=1234;
    public  final static short BUYING_IDENTIFY_SUCCESS_SYN=1235;

    /**
     * 1236 and 1237 are the highest codes defined.
     */
    public final static short BUY_SKILL_CARD_ADD_TIME=1236;
    public final static short BUY_SKILL_CARD_ADD_TIME_SYN=1237;

}
