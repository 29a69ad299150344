/*
 * Runs the identity step. When the room activity is found it sets 5000 ms, passes that duration to
 * showIdentify and plays the identity voice line.
 */
package com.obsalor.app.WolfKillGameStep.WolfKillGameSteps;

import com.obsalor.app.App;
import com.obsalor.app.Gameroom.EnterRoomActivity;
import com.obsalor.app.WolfKillGameStep.IWolfKillGameStep;
import com.obsalor.app.WolfKillGameStep.WerewolfGameStep;
import com.obsalor.app.voice.GameStepVoiceUtil;

/**
 * 狼人游戏步骤 身份显示阶段, 会出现自己身份, 持续5000毫秒
 */
public class StepIdentity extends IWolfKillGameStep {

    @Override
    public void startUiCaller() {
        EnterRoomActivity activity = (EnterRoomActivity) App.getActivityOrFragmentByClassName(EnterRoomActivity.class.getName());
        if (activity != null) {
            // This step does not call timeingShowing; the duration goes only to showIdentify.
            this.duringTime = 5_000;
            // 展示身份
            activity.showIdentify(duringTime);

            // 播放声音
            GameStepVoiceUtil.playSpeakVoice(WerewolfGameStep.STEP_IDENTITY_DISPLAY.ordinal(), false);

        }

    }
}
