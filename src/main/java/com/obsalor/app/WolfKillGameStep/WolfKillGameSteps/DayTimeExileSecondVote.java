/*
 * Starts the daytime runoff vote. It shows a 15 * 1000 countdown and collects every player in the
 * presenter's killPeopleVoteList whose voteHimCount equals the highest count. That list goes to
 * the vote UI when the local player's lifeState is 3, which also ends the second speaking round.
 * Judge word 29 and the second-vote voice follow for everyone.
 */
package com.obsalor.app.WolfKillGameStep.WolfKillGameSteps;

import com.obsalor.app.App;
import com.obsalor.app.Gameroom.EnterRoomActivity;
import com.obsalor.app.WolfKillGameStep.IWolfKillGameStep;
import com.obsalor.app.WolfKillGameStep.WerewolfGameStep;
import com.obsalor.app.bean.WolfKillSocketMessages.KillPeopleVoteResultUnit;
import com.obsalor.app.voice.GameStepVoiceUtil;

import java.util.ArrayList;

public class DayTimeExileSecondVote extends IWolfKillGameStep {

    /**
     * Receives the beVoteUdi of each entry tied at the top vote count; startUiCaller appends to
     * it.
     */
    public ArrayList<Long> voteEqualsPeoples = new ArrayList();

    @Override
    public void startUiCaller() {
        EnterRoomActivity enterRoomActivityInstance = (EnterRoomActivity) App.getActivityOrFragmentByClassName(EnterRoomActivity.class.getName());
        if (enterRoomActivityInstance != null) {
            duringTime = 15 * 1000;
            enterRoomActivityInstance.timeingShowing(duringTime);

            // Players tied with the highest vote count go into the second vote
            int bigggerTicketCount = 0;
            // A first pass finds the maximum, starting from 0, and a second pass keeps every entry
            // that equals it. For example, counts 3, 5, 5 give a maximum of 5 and add the last two
            // players. An empty list adds nobody.
            for (KillPeopleVoteResultUnit tem : enterRoomActivityInstance.mPresenter.killPeopleVoteList) {
                if (tem.voteHimCount > bigggerTicketCount) {
                    bigggerTicketCount = tem.voteHimCount;
                }
            }
            for (KillPeopleVoteResultUnit tem : enterRoomActivityInstance.mPresenter.killPeopleVoteList) {
                if (bigggerTicketCount == tem.voteHimCount) {
                    voteEqualsPeoples.add(tem.beVoteUdi);
                }
            }

            // Only lifeState 3 gets the runoff prompt, and the same branch clears the second
            // speaking flag.
            if (enterRoomActivityInstance.mPresenter.mapUid.get(App.uid).lifeState == 3) {
                enterRoomActivityInstance.dayTimeExileSecondVote(voteEqualsPeoples, duringTime);

                enterRoomActivityInstance.isInSecondExileSpeaking = false;
            }
            enterRoomActivityInstance.chatStrContentRefresh(0L, enterRoomActivityInstance.judgeWords.get(29), enterRoomActivityInstance.loopDayCount, enterRoomActivityInstance.isday);

            GameStepVoiceUtil.playSpeakVoice(WerewolfGameStep.STEP_LOOP_DAYTIME_SECOND_VOTE.ordinal(), false);
        }
    }
}
