/*
 * Runs the second exile vote. It finds the highest voteHimCount in the presenter's
 * killPeopleVoteList and collects every player tied at that count into voteEqualsPeoples. If the
 * local player's lifeState is 3, it opens the second-vote UI limited to those players. The judge
 * text and the step voice play for every player.
 */
package com.obsalor.app.WolfKillGameStep.WolfKillGameSteps;

import com.obsalor.app.App;
import com.obsalor.app.Gameroom.EnterRoomActivity;
import com.obsalor.app.WolfKillGameStep.IWolfKillGameStep;
import com.obsalor.app.WolfKillGameStep.WerewolfGameStep;
import com.obsalor.app.bean.WolfKillSocketMessages.KillPeopleVoteResultUnit;
import com.obsalor.app.voice.GameStepVoiceUtil;

import java.util.ArrayList;

//第二次放逐投票
public class FirstDayTimeExileSecondVote extends IWolfKillGameStep {
	public ArrayList<Long> voteEqualsPeoples = new ArrayList<Long>();
	@Override
	public void startUiCaller() {	
		EnterRoomActivity caller = (EnterRoomActivity)  App.getActivityOrFragmentByClassName(EnterRoomActivity.class.getName());
		if (null != caller) {				
			duringTime=15000;	
			caller.timeingShowing(duringTime);
				
			// Two passes over the same list: the first finds the maximum and the second keeps
			// every entry that matches it. For example, counts A=3, B=3, C=1 give maximum 3 and
			// candidates [A, B]. Because the maximum starts at 0, a list of all-zero counts yields
			// every player, and an empty list yields none.
			int bigggerTicketCount = 0;
			for(KillPeopleVoteResultUnit vur : caller.mPresenter.killPeopleVoteList) {
				if(vur.voteHimCount > bigggerTicketCount) {
					bigggerTicketCount = vur.voteHimCount;
				}
			}
			
			// 得票最多（平票）的玩家进入第二次投票
			for(KillPeopleVoteResultUnit vur : caller.mPresenter.killPeopleVoteList) {
				if(bigggerTicketCount == vur.voteHimCount) {
					voteEqualsPeoples.add(vur.beVoteUdi);
				}
			}	
			
			// Only this branch shows the vote dialog and clears the speaking flag that
			// FirstDayTimeExileSecondTalk set, so players with any other lifeState keep the flag
			// set.
			if(3 == caller.mPresenter.mapUid.get(App.uid).lifeState) {
				caller.dayTimeExileSecondVote(voteEqualsPeoples,duringTime);
				caller.isInSecondExileSpeaking = false;
			}
			caller.chatStrContentRefresh(0, caller.judgeWords.get(29),caller.loopDayCount,caller.isday);
			GameStepVoiceUtil.playSpeakVoice(WerewolfGameStep.STEP_FIRST_DAYTIME_EXILE_SECOND_VOTE.ordinal(), false,caller.isRoar);
		}
		
	}
	
}
