/*
 * Switches the room to night on later nights. It uses a 2 * 1000 duration for
 * setRoomBackgroundNight with false and plays the loop-night entry voice. It does not stop
 * background music.
 */
package com.obsalor.app.WolfKillGameStep.WolfKillGameSteps;

import com.obsalor.app.App;
import com.obsalor.app.Gameroom.EnterRoomActivity;
import com.obsalor.app.WolfKillGameStep.IWolfKillGameStep;
import com.obsalor.app.WolfKillGameStep.WerewolfGameStep;
import com.obsalor.app.voice.GameStepVoiceUtil;

public class EnterNight extends IWolfKillGameStep {

    @Override
    public void startUiCaller() {
        EnterRoomActivity enterRoomActivityInstance = (EnterRoomActivity) App.getActivityOrFragmentByClassName(EnterRoomActivity.class.getName());
        if (enterRoomActivityInstance != null) {
            duringTime = 2 * 1000;
            enterRoomActivityInstance.setRoomBackgroundNight(duringTime,false);

            GameStepVoiceUtil.playSpeakVoice(WerewolfGameStep.STEP_ENTER_LOOP_NIGHT.ordinal(), false);
        }


    }
}
