/*
 * Runs a daytime step that, when an EnterRoomActivity is registered with App, sets a 2 * 1000
 * duration, passes the activity's isRoar flag to dayTimeBearRoar and plays the loop-daytime entry
 * voice with that same flag.
 */
package com.obsalor.app.WolfKillGameStep.WolfKillGameSteps;

import com.obsalor.app.App;
import com.obsalor.app.Gameroom.EnterRoomActivity;
import com.obsalor.app.WolfKillGameStep.IWolfKillGameStep;
import com.obsalor.app.WolfKillGameStep.WerewolfGameStep;
import com.obsalor.app.voice.GameStepVoiceUtil;

public class DayTimeBearRoar extends IWolfKillGameStep {

    @Override
    public void startUiCaller() {
        EnterRoomActivity enterRoomActivityInstance = (EnterRoomActivity) App.getActivityOrFragmentByClassName(EnterRoomActivity.class.getName());
        // Without the activity nothing runs, and duringTime keeps whatever value it already held.
        if (enterRoomActivityInstance != null) {
            duringTime = 2 * 1000;
            enterRoomActivityInstance.dayTimeBearRoar(enterRoomActivityInstance.isRoar);

            GameStepVoiceUtil.playSpeakVoice(WerewolfGameStep.STEP_ENTER_LOOP_DAYTIME.ordinal(), false,enterRoomActivityInstance.isRoar);
        }

    }
}
