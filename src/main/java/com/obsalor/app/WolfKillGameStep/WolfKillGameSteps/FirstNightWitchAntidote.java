/*
 * Runs the first-night antidote step on the client. It looks up the room activity, sets an 8000 ms
 * duration and starts the countdown. It then shows the save view or the observer view depending on
 * endLogicIdentity, and plays the voice line keyed by this step's enum ordinal.
 */
package com.obsalor.app.WolfKillGameStep.WolfKillGameSteps;

import com.obsalor.app.App;
import com.obsalor.app.Gameroom.EnterRoomActivity;
import com.obsalor.app.WolfKillGameStep.IWolfKillGameStep;
import com.obsalor.app.WolfKillGameStep.WerewolfGameStep;
import com.obsalor.app.voice.GameStepVoiceUtil;

/**
 * 狼人游戏步骤 女巫 第1轮  使用解药, 持续8秒
 */
public class FirstNightWitchAntidote extends IWolfKillGameStep {

    @Override
    public void startUiCaller() {
        EnterRoomActivity activity = (EnterRoomActivity) App.getActivityOrFragmentByClassName(EnterRoomActivity.class.getName());
        if (activity != null) {
            // Set before both UI calls so the countdown and the panel get the same duration; if
            // the activity lookup returned null, none of this runs.
            this.duringTime = 8_000;
            //设置计时器
            activity.timeingShowing(duringTime);
            if (endLogicIdentity == 5) { // 自己是女巫
                activity.witchSavePeople(duringTime);
            } else { // 信息展示阶段
                activity.witchSavingPeople(duringTime);
            }

            // 播放声音
            GameStepVoiceUtil.playSpeakVoice(WerewolfGameStep.STEP_FIRST_NIGHT_WITCH_ANTIDOTE.ordinal(), false);
        }

    }
}
