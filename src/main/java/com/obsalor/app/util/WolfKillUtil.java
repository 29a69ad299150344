/*
 * Turns numeric game codes into display text: role names, the role lineup and player count for a
 * game mode, the win-condition label and the cause of death. It also has a probe for whether a
 * socket connection has closed. All methods are static and stateless. Unknown codes give an empty
 * string, except in getKillAllOrKillSide and getWolfKillPeopleType, which fall back to a default.
 */
package com.obsalor.app.util;

import java.io.Serializable;
import java.net.Socket;

public class WolfKillUtil implements Serializable {

    /**
     * Maps role codes 1 through 11 to a role name; any other byte returns an empty string.
     */
    public static String IdentifyUtil(byte identifyByte){
        String identifyStr = "";
        switch (identifyByte){
            case 1:
                identifyStr = "村民";
                break;
            case 2:
                identifyStr = "狼人";
                break;
            case 3:
                identifyStr = "预言家";
                break;
            case 4:
                identifyStr = "熊";
                break;
            case 5:
                identifyStr = "女巫";
                break;
            case 6:
                identifyStr = "猎人";
                break;
            case 7:
                identifyStr = "丘比特";
                break;
            case 8:
                identifyStr = "守卫";
                break;
            case 9:
                identifyStr = "白痴";
                break;
            case 10:
                identifyStr = "盗贼";
                break;
            case 11:
                identifyStr = "替罪羊";
            default:
                break;
        }
        return identifyStr;
    }

    /**
     * Returns true when sending one byte of urgent data throws, as it does on a closed socket or a
     * failed connection, and false when the send succeeds. A null socket also gives true, because
     * the exception is caught. It actually sends data, so it is an active probe.
     */
    public static Boolean isServerClose(Socket socket){
        try {
            socket.sendUrgentData(0xFF);//发送1个字节的紧急数据，默认情况下，服务器端没有开启紧急数据处理，不影响正常通信
            return false;
        } catch (Exception e) {
            return true;
        }
    }
    
    /**
     * Modes 1 to 12, except 5, each list twelve roles; modes 13 to 29 list six to twelve. Mode 5
     * and any code outside 1 to 29 return an empty string.
     */
    public static String getGameModeAllIdentities(byte gameMode){
        String identities;
        switch (gameMode){
            case 1:
            case 2:
                identities = "4民，预言家，猎人，女巫，守卫，4狼";
                break;
            case 3:
                identities = "4民，预言家，猎人，女巫，白痴，4狼";
                break;
            case 4:
                identities = "4民，预言家，猎人，女巫，丘比特，4狼";
                break;
            case 6:
                identities = "4民，熊，猎人，女巫，守卫，4狼";
                break;
            case 7:
                identities = "4民，预言家，猎人，女巫，1盗，4狼";
                break;
            case 8:
                identities = "4民，预言家，猎人，女巫，白痴，4狼";
                break;
            case 9:
                identities = "4民，预言家，猎人，女巫，守卫，4狼";
                break;
            case 10:
                identities = "4民，预言家，猎人，女巫，白痴，4狼";
                break;
            case 11:
                identities = "4民，熊，猎人，女巫，守卫，4狼";
                break;
            case 12:
                identities = "4民，预言家，猎人，女巫，守卫，4狼";
                break;
            case 13:
                identities = "预言家，猎人，2民，2狼";
                break;
            case 14:
                identities = "猎人，女巫，2狼，2民";
                break;
            case 15:
                identities = "熊，女巫，2狼，2民";
                break;
            case 16:
                identities = "熊，猎人，2狼，2民";
                break;
            case 17:
                identities = "预言家，女巫，3民，2狼";
                break;
            case 18:
                identities = "熊，女巫，猎人，2民，2狼";
                break;
            case 19:
                identities = "熊，猎人，白痴，3民，2狼";
                break;
            case 20:
                identities = "猎人，女巫，白痴，3民，2狼";
                break;
            case 21:
                identities = "预言家，猎人，守卫，3民，3狼";
                break;
            case 22:
                identities = "熊，猎人，女巫，3民，3狼";
                break;
            case 23:
                identities = "预言家，猎人，守卫，4民，3狼";
                break;
            case 24:
                identities = "熊，猎人，女巫，白痴，3民，3狼";
                break;
            case 25:
                identities = "预言家，猎人，女巫，白痴，4民，3狼";
                break;
            case 26:
                identities = "熊，猎人，女巫，守卫，4民，3狼";
                break;
            case 27:
                identities = "预言家，女巫，猎人，守卫，4民，4狼";
                break;
            case 28:
                identities = "熊，女巫，猎人，守卫，4民，4狼";
                break;
            case 29:
                identities = "预言家，女巫，猎人，白痴，4民，4狼";
                break;
            default:
                identities = "";
                break;
        }
        return identities;
    }

    public static String getKillAllOrKillSide(byte gameMode){
       // Modes 13 to 16 get the first label; every other mode, unknown codes included, gets the
       // second.
       return gameMode >= 13 && gameMode <= 16 ? "屠城" : "屠边";
    }

    /**
     * Modes 13 to 16 give 6, and each following pair adds one player, e.g. mode 20 falls in 19 to
     * 20 and gives "8". Anything else, including modes 1 to 12, 27 to 29, negative bytes and
     * unknown codes, gives "12".
     */
    public static String getWolfKillPeopleType(byte gameMode){
        if (gameMode >= 13 && gameMode <= 16){
            return "6";
        }else if (gameMode >= 17 && gameMode <= 18){
            return "7";
        }else if (gameMode >= 19 && gameMode <= 20){
            return "8";
        }else if (gameMode >= 21 && gameMode <= 22){
            return "9";
        }else if (gameMode >= 23 && gameMode <= 24){
            return "10";
        }else if (gameMode >= 25 && gameMode <= 26){
            return "11";
        }else
            return "12";
    }

    /**
     * Maps death-cause codes 1 to 6 to a label; other codes return an empty string.
     */
    public static String getDeadReason(byte deadReason){
        String deadReasonStr = "";
        switch (deadReason){
            case 1:
                deadReasonStr = "自爆";
                break;
            case 2:
                deadReasonStr = "刀死";
                break;
            case 3:
                deadReasonStr = "放逐";
                break;
            case 4:
                deadReasonStr = "毒死";
                break;
            case 5:
                deadReasonStr = "枪杀";
                break;
            case 6:
                deadReasonStr = "殉情";
                break;
            default:
                break;
        }
        return deadReasonStr;
    }
}
