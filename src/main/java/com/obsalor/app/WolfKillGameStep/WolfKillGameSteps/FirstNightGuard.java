/*
 * Runs the first-night guard step. A 15000 countdown starts, then endLogicIdentity 8 gets
 * guardSavePeople and any other value gets guardSavingPeople, and the step voice plays afterwards.
 * Both calls receive the same 15000 duration as the countdown.
 */
package com.obsalor.app.WolfKillGameStep.WolfKillGameSteps;

import com.obsalor.app.App;
import com.obsalor.app.Gameroom.EnterRoomActivity;
import com.obsalor.app.WolfKillGameStep.IWolfKillGameStep;
import com.obsalor.app.WolfKillGameStep.WerewolfGameStep;
import com.obsalor.app.voice.GameStepVoiceUtil;

//守卫守人开始
public class FirstNightGuard extends IWolfKillGameStep {

	@Override
	public void startUiCaller() {
		EnterRoomActivity caller = (EnterRoomActivity)  App.getActivityOrFragmentByClassName(EnterRoomActivity.class.getName());
		if (null != caller ){
			duringTime=15000;	
			caller.timeingShowing(duringTime);
			if(8 == endLogicIdentity) {
				caller.guardSavePeople(duringTime);
			}else{
				caller.guardSavingPeople(duringTime);
			}
			GameStepVoiceUtil.playSpeakVoice(WerewolfGameStep.STEP_FIRST_NIGHT_GUARD.ordinal(), false);
		}	
	}
	
}
