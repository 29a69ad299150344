/*
 * Runs the repeating night's poison step, matching FirstNightWitchPoison except that the voice
 * line uses the ordinal of STEP_LOOP_NIGHT_WITCH_POISON; 7000 ms drives the countdown and the
 * panel.
 */
package com.obsalor.app.WolfKillGameStep.WolfKillGameSteps;

import com.obsalor.app.App;
import com.obsalor.app.Gameroom.EnterRoomActivity;
import com.obsalor.app.WolfKillGameStep.IWolfKillGameStep;
import com.obsalor.app.WolfKillGameStep.WerewolfGameStep;
import com.obsalor.app.voice.GameStepVoiceUtil;

public class NightWitchPoison extends IWolfKillGameStep {

    @Override
    public void startUiCaller() {
        EnterRoomActivity activity = (EnterRoomActivity) App.getActivityOrFragmentByClassName(EnterRoomActivity.class.getName());
        if (activity != null) {
            this.duringTime = 7_000;
            //设置计时器
            activity.timeingShowing(duringTime);
            if (endLogicIdentity == 5) { // 自己是女巫
                // 今晚未使用过解药 且 未使用过毒药
                if (!activity.isUsedSaveDrugTonight && !activity.hasUseKillDrug) {
                    // The flag is true only when isUsedSaveDrugTonight and hasUseKillDrug are both
                    // false; if either is set, for example the antidote used this night, false is
                    // sent instead.
                    activity.witchKillPeople(duringTime, true);
                } else {
                    activity.witchKillPeople(duringTime, false);
                }
            } else { // 信息展示阶段
                activity.witchKillingPeople(duringTime);
            }

            // 播放声音
            GameStepVoiceUtil.playSpeakVoice(WerewolfGameStep.STEP_LOOP_NIGHT_WITCH_POISON.ordinal(), false);
        }
    }
}
