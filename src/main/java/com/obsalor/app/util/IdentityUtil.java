/*
 * Supplies the role texts shown in the game's identity dialog. Skills and goals come from two
 * arrays indexed directly by the byte identity code, with a range check that returns "" for
 * anything outside 1..11; the name is delegated to WolfKillUtil.IdentifyUtil. The single instance
 * is created eagerly and holds no state.
 */
package com.obsalor.app.util;

import android.content.Context;

/**
 * 身份说明（游戏房间里的身份弹窗）：身份码 1–11 对应的名称、技能和胜利目标。未知身份码返回 ""。
 */
public class IdentityUtil {

    /**
     * Shared by every good-side role so the long sentence is written once.
     */
    private static final String GOOD_GOAL = "与好人阵营一起找出并放逐所有狼人";

    /** 下标为身份码，与 WolfKillUtil.IdentifyUtil 一致 */
    private static final String[] SKILLS = {
            "",
            "没有特殊技能，白天通过发言和投票找出狼人",
            "每晚与同伴商量袭击一名玩家，白天隐藏身份",
            "每晚查验一名玩家，得知其是好人还是狼人",
            "每天天亮时，若左右相邻的存活玩家中有狼人，法官宣布熊咆哮",
            "有一瓶解药和一瓶毒药：解药救当晚被袭击的玩家，毒药毒死一名玩家，同一晚只能用一瓶",
            "出局时可以开枪带走一名玩家（被女巫毒死时不能开枪）",
            "第一晚选两名玩家成为情侣，其中一人出局时另一人殉情",
            "每晚守护一名玩家使其不被狼人袭击，不能连续两晚守护同一人",
            "被投票放逐时翻牌免于出局，之后失去投票权",
            "第一晚从两张底牌中选一张作为自己的身份",
            "白天投票出现平票时，由替罪羊代替出局",
    };

    /**
     * Parallel to SKILLS: twelve entries, codes 1..11 plus the empty slot 0, so the same range
     * check works for both.
     */
    private static final String[] GOALS = {
            "",
            GOOD_GOAL,
            "与狼人同伴一起消灭好人阵营",
            GOOD_GOAL,
            GOOD_GOAL,
            GOOD_GOAL,
            GOOD_GOAL,
            "与情侣一起活到最后；情侣同为好人时随好人阵营获胜",
            GOOD_GOAL,
            GOOD_GOAL,
            "随所选身份的阵营获胜",
            GOOD_GOAL,
    };

    private static final IdentityUtil instance = new IdentityUtil();

    private IdentityUtil() {
    }

    /** 文案是内置的，context 不需要 */
    public static IdentityUtil getInstance(Context context) {
        // Always the same eager instance; the context argument is unused.
        return instance;
    }

    public String getIdentityName(byte identity) {
        // Unlike the two methods below, no range check here; unknown codes are handled however
        // WolfKillUtil.IdentifyUtil handles them.
        return WolfKillUtil.IdentifyUtil(identity);
    }

    public String getIdentityJiNeng(byte identity) {
        // 0, negative codes and 12 or above all return "", e.g. code 12 fails identity < 12.
        return identity > 0 && identity < SKILLS.length ? SKILLS[identity] : "";
    }

    public String getIdentityMuBiao(byte identity) {
        return identity > 0 && identity < GOALS.length ? GOALS[identity] : "";
    }
}
