/*
 * Runs the repeating night's antidote step, matching FirstNightWitchAntidote except that the voice
 * line uses the ordinal of STEP_LOOP_NIGHT_WITCH_ANTIDOTE.
 */
package com.obsalor.app.WolfKillGameStep.WolfKillGameSteps;

import com.obsalor.app.App;
import com.obsalor.app.Gameroom.EnterRoomActivity;
import com.obsalor.app.WolfKillGameStep.IWolfKillGameStep;
import com.obsalor.app.WolfKillGameStep.WerewolfGameStep;
import com.obsalor.app.voice.GameStepVoiceUtil;

public class NightWitchAntidote extends IWolfKillGameStep {

    @Override
    public void startUiCaller() {
        EnterRoomActivity activity = (EnterRoomActivity) App.getActivityOrFragmentByClassName(EnterRoomActivity.class.getName());
        if (activity != null) {
            // The 8000 ms value feeds both the countdown and whichever panel opens; when
            // endLogicIdentity is 5 the save panel opens, otherwise the observer view does.
            this.duringTime = 8_000;
            //设置计时器
            activity.timeingShowing(duringTime);
            if (endLogicIdentity == 5) { // 自己是女巫
                activity.witchSavePeople(duringTime);
            } else { // 信息展示阶段
                activity.witchSavingPeople(duringTime);
            }

            // 播放声音
            GameStepVoiceUtil.playSpeakVoice(WerewolfGameStep.STEP_LOOP_NIGHT_WITCH_ANTIDOTE.ordinal(), false);
        }
    }
}
