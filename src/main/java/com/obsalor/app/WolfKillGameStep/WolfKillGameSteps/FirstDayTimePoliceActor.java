/*
 * Starts the police-candidacy step: a 10000 countdown, judgeWords entry 14 in the chat, the
 * candidacy dialog with the same duration, and then the step's voice prompt. duringTime is set
 * first because both timeingShowing and showPoliceDialog read it.
 */
package com.obsalor.app.WolfKillGameStep.WolfKillGameSteps;

import com.obsalor.app.App;
import com.obsalor.app.Gameroom.EnterRoomActivity;
import com.obsalor.app.WolfKillGameStep.IWolfKillGameStep;
import com.obsalor.app.WolfKillGameStep.WerewolfGameStep;
import com.obsalor.app.voice.GameStepVoiceUtil;

//警长选举操作
public class FirstDayTimePoliceActor extends IWolfKillGameStep {

	@Override
	public void startUiCaller() {
			EnterRoomActivity caller = (EnterRoomActivity)  App.getActivityOrFragmentByClassName(EnterRoomActivity.class.getName());
			if (null != caller) {
				duringTime=10000;	
				caller.timeingShowing(duringTime);
				caller.chatStrContentRefresh(0,caller.judgeWords.get(14),caller.loopDayCount,caller.isday);
				caller.showPoliceDialog(duringTime);
				GameStepVoiceUtil.playSpeakVoice(WerewolfGameStep.STEP_FIRST_DAYTIME_POLICE_ACTOR.ordinal(), false);
		}	
	}
	
}
