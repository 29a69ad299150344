/*
 * Switches the room to day on a later day. With the room activity present, it sets a 2 * 1000
 * duration and passes it to setRoomBackgroundDay with false. It then plays the loop-daytime entry
 * voice and stops the looping background music.
 */
package com.obsalor.app.WolfKillGameStep.WolfKillGameSteps;

import com.obsalor.app.App;
import com.obsalor.app.Gameroom.EnterRoomActivity;
import com.obsalor.app.WolfKillGameStep.IWolfKillGameStep;
import com.obsalor.app.WolfKillGameStep.WerewolfGameStep;
import com.obsalor.app.voice.GameStepVoiceUtil;

public class EnterDayTime extends IWolfKillGameStep {

    @Override
    public void startUiCaller() {
        EnterRoomActivity enterRoomActivityInstance = (EnterRoomActivity) App.getActivityOrFragmentByClassName(EnterRoomActivity.class.getName());
        if (enterRoomActivityInstance != null) {
            duringTime = 2 * 1000;
            enterRoomActivityInstance.setRoomBackgroundDay(duringTime,false);

            GameStepVoiceUtil.playSpeakVoice(WerewolfGameStep.STEP_ENTER_LOOP_DAYTIME.ordinal(), false);
            GameStepVoiceUtil.stopLoopBackgroundMusic();
        }

    }
}
