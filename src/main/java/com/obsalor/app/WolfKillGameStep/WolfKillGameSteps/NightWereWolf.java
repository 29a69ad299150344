/*
 * Runs the nightly werewolf step. When the room activity is found it sets 15000 ms and starts the
 * countdown. It opens the kill panel when endLogicIdentity is 2 and the observer view otherwise,
 * then plays the werewolf voice line.
 */
package com.obsalor.app.WolfKillGameStep.WolfKillGameSteps;

import com.obsalor.app.App;
import com.obsalor.app.Gameroom.EnterRoomActivity;
import com.obsalor.app.WolfKillGameStep.IWolfKillGameStep;
import com.obsalor.app.WolfKillGameStep.WerewolfGameStep;
import com.obsalor.app.voice.GameStepVoiceUtil;

public class NightWereWolf extends IWolfKillGameStep {

    @Override
    public void startUiCaller() {
        EnterRoomActivity activity = (EnterRoomActivity) App.getActivityOrFragmentByClassName(EnterRoomActivity.class.getName());
        if (activity != null) {
            this.duringTime = 15_000;
            //设置计时器
            activity.timeingShowing(duringTime);
            if (endLogicIdentity == 2) { // 狼刀阶段
                // Passes this class's fully qualified name alongside the duration.
                activity.wolfKillPeople(duringTime, NightWereWolf.class.getName());
            } else { // 信息展示阶段
                activity.wolfKillingPeople(duringTime);
            }

            // 播放声音
            GameStepVoiceUtil.playSpeakVoice(WerewolfGameStep.STEP_LOOP_NIGHT_WEREWOLF.ordinal(), false);

        }
    }
}
