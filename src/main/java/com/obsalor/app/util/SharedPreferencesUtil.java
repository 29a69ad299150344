/*
 * Reads and writes simple typed values in two private preference files, one for general app state
 * and one for game state. Each write picks the stored type from the value at run time and commits
 * synchronously. Each read supplies a fixed default when the key is absent.
 */
package com.obsalor.app.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.obsalor.app.App;

public class SharedPreferencesUtil {

    public static void writeStateAboutApp(String readKey, Object writeValue){
        SharedPreferences sp = App.getInstance().getSharedPreferences("app_state_sp", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        // The type is chosen in order. A String is stored as a string. Otherwise the value's text
        // is parsed as an int, so Integer 5 and Long 5 both become int 5. If parsing fails, the
        // value is cast to Boolean. Any other value, null included, fails that cast or the
        // unboxing and throws.
        if (writeValue instanceof String) {
            edit.putString(readKey,"" + writeValue);
        }else {
            String writeValueStr = "" + writeValue;
            try {
                int writeValueInteger = Integer.parseInt(writeValueStr);
                edit.putInt(readKey,writeValueInteger);
            }catch (Exception e){
                e.printStackTrace();
                edit.putBoolean(readKey,(Boolean) writeValue);
            }
        }
        // commit writes to disk before returning; its success result is not checked.
        edit.commit();
    }

    public static void writeStateAboutWolfKill(String readKey, Object writeValue) {
        SharedPreferences sp = App.getInstance().getSharedPreferences("wolf_kill_state_sp", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        // Same type selection as writeStateAboutApp, applied to the game-state file.
        if (writeValue instanceof String) {
            edit.putString(readKey, "" + writeValue);
        }else {
            String writeValueStr = "" + writeValue;
            try {
                int writeValueInteger = Integer.parseInt(writeValueStr);
                edit.putInt(readKey,writeValueInteger);
            }catch (Exception e){
                e.printStackTrace();
                edit.putBoolean(readKey,(Boolean) writeValue);
            }
        }
        edit.commit();
    }

    /**
     * An absent key reads as 0. A key stored under another type makes the SharedPreferences getter
     * throw ClassCastException.
     */
    public static int readIntStateAboutApp(String readKey){
        SharedPreferences sp = App.getInstance().getSharedPreferences("app_state_sp",Context.MODE_PRIVATE);
        return sp.getInt(readKey, 0);
    }

    public static boolean readBooleanStateAboutApp(String readKey){
        SharedPreferences sp = App.getInstance().getSharedPreferences("app_state_sp",Context.MODE_PRIVATE);
        boolean result;
        // Background music defaults to on when it was never written; every other app flag defaults
        // to off.
        if (readKey.equals("game_background_music"))
            result =  sp.getBoolean(readKey,true);
        else
            result =  sp.getBoolean(readKey,false);
        return result;
    }

    public static boolean readFirstRun(String readKey){
        SharedPreferences sp = App.getInstance().getSharedPreferences("app_state_sp",Context.MODE_PRIVATE);
        // Defaults to true, so a flag that was never written reads as a first run.
        return sp.getBoolean(readKey,true);
    }

    public static String readStringStateAboutApp(String readKey){
        SharedPreferences sp = App.getInstance().getSharedPreferences("app_state_sp",Context.MODE_PRIVATE);
        return sp.getString(readKey, "");
    }

    public static int readIntStateAboutWolfKill(String readKey){
        SharedPreferences sp = App.getInstance().getSharedPreferences("wolf_kill_state_sp",Context.MODE_PRIVATE);
        return sp.getInt(readKey, 0);
    }

    public static boolean readBooleanStateBaoutWolfKill(String readKey){
        SharedPreferences sp = App.getInstance().getSharedPreferences("wolf_kill_state_sp",Context.MODE_PRIVATE);
        return sp.getBoolean(readKey,false);
    }

    public static String readStringStateBaoutWolfKill(String readKey){
        SharedPreferences sp = App.getInstance().getSharedPreferences("wolf_kill_state_sp",Context.MODE_PRIVATE);
        return sp.getString(readKey,"");
    }
}
