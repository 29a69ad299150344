/*
 * Switches the room to night for the first night. It sets a 2 * 1000 duration for
 * setRoomBackgroundNight with false and plays the first-night entry voice. Unlike the day entries,
 * it leaves background music running.
 */
package com.obsalor.app.WolfKillGameStep.WolfKillGameSteps;

import com.obsalor.app.App;
import com.obsalor.app.Gameroom.EnterRoomActivity;
import com.obsalor.app.WolfKillGameStep.IWolfKillGameStep;
import com.obsalor.app.WolfKillGameStep.WerewolfGameStep;
import com.obsalor.app.voice.GameStepVoiceUtil;

public class EnterFirstNight extends IWolfKillGameStep {

    @Override
    public void startUiCaller() {
        EnterRoomActivity enterRoomActivityInstance = (EnterRoomActivity) App.getActivityOrFragmentByClassName(EnterRoomActivity.class.getName());
        if (enterRoomActivityInstance != null) {
            duringTime = 2 * 1000;
            enterRoomActivityInstance.setRoomBackgroundNight(duringTime,false);

            GameStepVoiceUtil.playSpeakVoice(WerewolfGameStep.STEP_ENTER_FIRST_NIGHT.ordinal(), false);
        }


    }
}
