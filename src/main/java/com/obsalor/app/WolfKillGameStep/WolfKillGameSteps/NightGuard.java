/*
 * Runs the nightly guard step. When the room activity is found it sets a 15000 ms duration and
 * starts the countdown. It shows the protect panel when endLogicIdentity is 8 and the observer
 * view otherwise, then plays the guard voice line.
 */
package com.obsalor.app.WolfKillGameStep.WolfKillGameSteps;

import com.obsalor.app.App;
import com.obsalor.app.Gameroom.EnterRoomActivity;
import com.obsalor.app.WolfKillGameStep.IWolfKillGameStep;
import com.obsalor.app.WolfKillGameStep.WerewolfGameStep;
import com.obsalor.app.voice.GameStepVoiceUtil;

public class NightGuard extends IWolfKillGameStep {

    @Override
    public void startUiCaller() {
        // If this lookup returns null, no timer starts, nothing is shown and no sound plays.
        EnterRoomActivity activity = (EnterRoomActivity) App.getActivityOrFragmentByClassName(EnterRoomActivity.class.getName());
        if (activity != null) {
            this.duringTime = 15_000;
            //设置计时器
            activity.timeingShowing(duringTime);

            if (endLogicIdentity == 8) { // 自己是守卫
                activity.guardSavePeople(duringTime);
            } else { // 信息展示阶段
                activity.guardSavingPeople(duringTime);
            }

            // 播放声音
            GameStepVoiceUtil.playSpeakVoice(WerewolfGameStep.STEP_LOOP_NIGHT_GUARD.ordinal(), false);

        }

    }

}
