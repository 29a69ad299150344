/*
 * Starts the first day's exile vote. It shows a 15 * 1000 countdown and opens the vote UI for a
 * local player whose lifeState is 3. It then posts judge word 29 and plays the first-day vote
 * voice.
 */
package com.obsalor.app.WolfKillGameStep.WolfKillGameSteps;

import com.obsalor.app.App;
import com.obsalor.app.Gameroom.EnterRoomActivity;
import com.obsalor.app.WolfKillGameStep.IWolfKillGameStep;
import com.obsalor.app.WolfKillGameStep.WerewolfGameStep;
import com.obsalor.app.voice.GameStepVoiceUtil;

public class FirstDayTimeExileFirstVote extends IWolfKillGameStep {

    @Override
    public void startUiCaller() {
        EnterRoomActivity enterRoomActivityInstance = (EnterRoomActivity) App.getActivityOrFragmentByClassName(EnterRoomActivity.class.getName());
        if (enterRoomActivityInstance != null) {
            duringTime = 15 * 1000;
            enterRoomActivityInstance.timeingShowing(duringTime);

            // The vote prompt and the end of the first speaking round both depend on the local
            // player's lifeState, read from mapUid by App.uid; other players only see the chat
            // line and hear the voice.
            if (enterRoomActivityInstance.mPresenter.mapUid.get(App.uid).lifeState == 3) {
                enterRoomActivityInstance.dayTimeExileFirstVote(duringTime);

                enterRoomActivityInstance.isInFirstExileSpeaking = false;
            }
            enterRoomActivityInstance.chatStrContentRefresh(0L, enterRoomActivityInstance.judgeWords.get(29), enterRoomActivityInstance.loopDayCount, enterRoomActivityInstance.isday);

            // Unlike the later-day first vote, this voice call also receives the activity's isRoar
            // flag.
            GameStepVoiceUtil.playSpeakVoice(WerewolfGameStep.STEP_FIRST_DAYTIME_EXILE_FIRST_VOTE.ordinal(), false,enterRoomActivityInstance.isRoar);
        }

    }
}
