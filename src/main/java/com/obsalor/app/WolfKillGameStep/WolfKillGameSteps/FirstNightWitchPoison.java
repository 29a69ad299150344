/*
 * Runs the first-night poison step. When the room activity is found it sets a 7000 ms duration and
 * starts the countdown. It then opens either the witch's poison panel or the observer view, and
 * plays the voice line for this step's ordinal.
 */
package com.obsalor.app.WolfKillGameStep.WolfKillGameSteps;

import com.obsalor.app.App;
import com.obsalor.app.Gameroom.EnterRoomActivity;
import com.obsalor.app.WolfKillGameStep.IWolfKillGameStep;
import com.obsalor.app.WolfKillGameStep.WerewolfGameStep;
import com.obsalor.app.voice.GameStepVoiceUtil;

/**
 * 狼人游戏步骤 女巫 第1轮    使用毒药, 持续7秒
 */
public class FirstNightWitchPoison extends IWolfKillGameStep {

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
                    // The boolean passed to witchKillPeople is true only when neither
                    // isUsedSaveDrugTonight nor hasUseKillDrug is set; for example, after the
                    // antidote was used this night it is false.
                    activity.witchKillPeople(duringTime, true);
                } else {
                    activity.witchKillPeople(duringTime, false);
                }
            } else { // 信息展示阶段
                activity.witchKillingPeople(duringTime);
            }

            // 播放声音
            GameStepVoiceUtil.playSpeakVoice(WerewolfGameStep.STEP_FIRST_NIGHT_WITCH_POISON.ordinal(), false);
        }

    }
}
