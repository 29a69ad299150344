/*
 * Lookups and a check for a werewolf-style party game: role names by byte code, the role lineup of
 * a game mode, and a liveness probe on a socket.
 */
package com.obsalor.lib.utils;

import java.io.Serializable;
import java.net.Socket;

public class WolfKillUtil implements  Serializable{

    /**
     * Codes 1 to 11 map to role names, from 村民 (villager) and 狼人 (werewolf) through 替罪羊
     * (scapegoat); any other code yields an empty string.
     */
    public static String IdentifyUtil(byte identifyByte){
        String identifyStr="";
        switch (identifyByte){
            case 1:
                identifyStr="村民";
                break;
            case 2:
                identifyStr="狼人";
                break;
            case 3:
                identifyStr="预言家";
                break;
            case 4:
                identifyStr="熊";
                break;
            case 5:
                identifyStr="女巫";
                break;
            case 6:
                identifyStr="猎人";
                break;
            case 7:
                identifyStr="丘比特";
                break;
            case 8:
                identifyStr="守卫";
                break;
            case 9:
                identifyStr="白痴";
                break;
            case 10:
                identifyStr="盗贼";
                break;
            case 11:
                identifyStr="替罪羊";
                break;
        }

        return identifyStr;
    }

    public static Boolean isServerClose(Socket socket){
        try{
            // sendUrgentData writes only the low eight bits, so 255 goes out as a single 0xFF
            // byte.
            socket.sendUrgentData(255);//发送1个字节的紧急数据，默认情况下，服务器端没有开启紧急数据处理，不影响正常通信
            return false;
        }catch(Exception se){
            return true;//连接已经断开
        }
    }

    /**
     * Each listed mode totals twelve roles; for example, 4民 1预 1猎 1女 1守 4狼 means four villagers, a
     * seer, hunter, witch and guard, and four werewolves. Mode 5 and unlisted codes return an
     * empty string.
     */
    public static String getGameModeAllIdentities(byte gameMode){
        String  gameModeIdentifies = "";
        switch (gameMode) {
            case 1:
                gameModeIdentifies="4民，1预，1猎，1女，1守，4狼";
                break;
            case 2:
                gameModeIdentifies="4民，1预，1猎，1女，1守，4狼";
                break;
            case 3:
                gameModeIdentifies="4民，1预，1猎，1女，1白，4狼";
                break;
            case 4:
                gameModeIdentifies="4民，1预，1猎，1女，1丘，4狼";
                break;
            case 6:
                gameModeIdentifies="4民，1熊，1猎，1女，1守，4狼";
                break;
            case 7:
                gameModeIdentifies="4民，1预，1猎，1女，1盗，4狼";
                break;
            case 8:
                gameModeIdentifies="4民，1预，1猎，1女，1白，4狼";
                break;
            case 9:
                gameModeIdentifies="4民，1预，1猎，1女，1守，4狼";
                break;
        }
        return gameModeIdentifies;
    }
}
