/*
 * First-day bear roar step that only sets a 2 * 1000 duration when the room activity exists;
 * unlike the later-day version it calls no roar UI and plays no voice.
 */
package com.obsalor.app.WolfKillGameStep.WolfKillGameSteps;

import com.obsalor.app.App;
import com.obsalor.app.Gameroom.EnterRoomActivity;
import com.obsalor.app.WolfKillGameStep.IWolfKillGameStep;

public class FirstDayTimeBearRoar extends IWolfKillGameStep {

    @Override
    public void startUiCaller() {
        EnterRoomActivity enterRoomActivityInstance = (EnterRoomActivity) App.getActivityOrFragmentByClassName(EnterRoomActivity.class.getName());
        if (enterRoomActivityInstance != null) {
            duringTime = 2 * 1000;

        }
    }

}
