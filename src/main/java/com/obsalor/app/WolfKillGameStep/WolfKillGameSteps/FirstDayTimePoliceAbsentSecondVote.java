/*
 * Opens the police-badge runoff vote. It uses the same chat text (entry 18) and phase flag as the
 * first vote, but takes its candidates from the activity's twiceVoteList. With policeState 1 the
 * player gets the runoff dialog for those candidates; otherwise the player gets the waiting view.
 * The step voice plays in both cases.
 */
package com.obsalor.app.WolfKillGameStep.WolfKillGameSteps;

import com.obsalor.app.App;
import com.obsalor.app.Gameroom.EnterRoomActivity;
import com.obsalor.app.WolfKillGameStep.IWolfKillGameStep;
import com.obsalor.app.WolfKillGameStep.WerewolfGameStep;
import com.obsalor.app.voice.GameStepVoiceUtil;

import java.util.ArrayList;

//警长缺失后警长归票第二次选举
public class FirstDayTimePoliceAbsentSecondVote extends IWolfKillGameStep {
	 public ArrayList<Long> voteEquals = new ArrayList<Long>();
	@Override
	public void startUiCaller() {
			EnterRoomActivity caller = (EnterRoomActivity)  App.getActivityOrFragmentByClassName(EnterRoomActivity.class.getName());
			if (null != caller) {	
			caller.chatStrContentRefresh(0,caller.judgeWords.get(18),caller.loopDayCount,caller.isday);
			caller.isInElectPoliceSpeaking = false;
			// Replaces the field's initial empty list with a reference to the activity's own list
			// object, so the dialog receives that same list rather than a copy.
			voteEquals = caller.twiceVoteList;			
			duringTime=15000;	
			caller.timeingShowing(duringTime);
			
			if(1 == policeState ) {
				caller.userSelectPoliceSecond(voteEquals,duringTime);
				
			}else{
				caller.userSelectingPolice(duringTime);
				
			}
			
	
			GameStepVoiceUtil.playSpeakVoice(WerewolfGameStep.STEP_FIRST_DAYTIME_POLICE_ABSENT_SECOND_VOTE.ordinal(), false);
		}	
	}
	
}
