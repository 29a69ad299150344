/*
 * Starts the first exile vote of a later day. It shows a 15 * 1000 countdown and opens the vote UI
 * for the local player only when their lifeState is 3. It then posts judge word 29 to the chat and
 * plays the first-vote voice.
 */
package com.obsalor.app.WolfKillGameStep.WolfKillGameSteps;

import com.obsalor.app.App;
import com.obsalor.app.Gameroom.EnterRoomActivity;
import com.obsalor.app.WolfKillGameStep.IWolfKillGameStep;
import com.obsalor.app.WolfKillGameStep.WerewolfGameStep;
import com.obsalor.app.voice.GameStepVoiceUtil;

public class DayTimeExileFirstVote extends IWolfKillGameStep {

    @Override
    public void startUiCaller() {
        EnterRoomActivity enterRoomActivityInstance = (EnterRoomActivity) App.getActivityOrFragmentByClassName(EnterRoomActivity.class.getName());
        if (enterRoomActivityInstance != null) {
            duringTime = 15 * 1000;
            enterRoomActivityInstance.timeingShowing(duringTime);

            // The local player's entry is found by App.uid in the presenter's mapUid; only
            // lifeState 3 gets the vote prompt, and that same branch ends the speaking round flag
            // set by the first-talk step.
            if (enterRoomActivityInstance.mPresenter.mapUid.get(App.uid).lifeState == 3) {
                enterRoomActivityInstance.dayTimeExileFirstVote(duringTime);

                enterRoomActivityInstance.isInFirstExileSpeaking = false;
            }
            // The chat line and voice run for every player, whatever their lifeState.
            enterRoomActivityInstance.chatStrContentRefresh(0L, enterRoomActivityInstance.judgeWords.get(29), enterRoomActivityInstance.loopDayCount, enterRoomActivityInstance.isday);

            GameStepVoiceUtil.playSpeakVoice(WerewolfGameStep.STEP_LOOP_DAYTIME_FIRST_VOTE.ordinal(), false);


        }
    }
}
