/*
 * Opens the first police-badge vote after the speeches. It posts judgeWords entry 18, ends the
 * election-speaking phase, starts a 15000 countdown and clears all loading indicators. It then
 * shows either the voting dialog or a waiting view, depending on the inherited policeState.
 * Finally it plays the step voice, hides every police-candidate icon and resets the drop-out
 * button to its image, enabled but invisible.
 */
package com.obsalor.app.WolfKillGameStep.WolfKillGameSteps;

import android.annotation.SuppressLint;
import android.widget.RelativeLayout;

import com.obsalor.app.App;
import com.obsalor.app.Gameroom.EnterRoomActivity;
import com.obsalor.app.R;
import com.obsalor.app.WolfKillGameStep.IWolfKillGameStep;
import com.obsalor.app.WolfKillGameStep.WerewolfGameStep;
import com.obsalor.app.voice.GameStepVoiceUtil;

//警长缺失后警长归票第一次
public class FirstDayTimePoliceAbsentFirstVote extends IWolfKillGameStep {

	@SuppressLint("WrongConstant")
	@Override
	public void startUiCaller() {	
			EnterRoomActivity caller = (EnterRoomActivity)  App.getActivityOrFragmentByClassName(EnterRoomActivity.class.getName());
			if (null != caller) {
				
			caller.chatStrContentRefresh(0,caller.judgeWords.get(18),caller.loopDayCount,caller.isday);
	
			caller.isInElectPoliceSpeaking = false;
			duringTime=15000;	
			caller.timeingShowing(duringTime);
			caller.hideAllLoading();
			
			// A policeState of 1 gets userSelectPoliceFirst; any other value gets
			// userSelectingPolice.
			if(1 == policeState ) {
				caller.userSelectPoliceFirst(duringTime);
				
			}else{
				caller.userSelectingPolice(duringTime);
			
			}
			GameStepVoiceUtil.playSpeakVoice(WerewolfGameStep.STEP_FIRST_DAYTIME_POLICE_ABSENT_FIRST_VOTE.ordinal(), false);
			
			caller. hidAllEnterPoliceIcon();
			
			caller.imgDropOut.setImageResource(R.mipmap.img_tuishui);
			caller.imgDropOut.setEnabled(true);
			caller.imgDropOut.setVisibility(RelativeLayout.INVISIBLE);
		}	
	}
	
}
