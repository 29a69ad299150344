/*
 * Runs the first-night wolf step. A 15000 countdown starts, then endLogicIdentity 2 gets
 * wolfKillPeople, which is also passed this class's name, and every other value gets
 * wolfKillingPeople. The step voice plays after either call.
 */
package com.obsalor.app.WolfKillGameStep.WolfKillGameSteps;

import com.obsalor.app.App;
import com.obsalor.app.Gameroom.EnterRoomActivity;
import com.obsalor.app.WolfKillGameStep.IWolfKillGameStep;
import com.obsalor.app.WolfKillGameStep.WerewolfGameStep;
import com.obsalor.app.voice.GameStepVoiceUtil;

/**
 * 首夜狼人杀人
 *
 */
public class FirstNightWereWolf extends IWolfKillGameStep {

	@Override
	public void startUiCaller() {
		EnterRoomActivity caller = (EnterRoomActivity) App.getActivityOrFragmentByClassName(EnterRoomActivity.class.getName());
		if (caller != null) {
			duringTime = 15000;
			caller.timeingShowing(duringTime);
			if(2 == endLogicIdentity){
				
				caller.wolfKillPeople(duringTime,FirstNightWereWolf.class.getName());
			}else{
				
				caller.wolfKillingPeople(duringTime);
			}
			
			GameStepVoiceUtil.playSpeakVoice(WerewolfGameStep.STEP_FIRST_NIGHT_WEREWOLF.ordinal(), false);
		}
	}
}
