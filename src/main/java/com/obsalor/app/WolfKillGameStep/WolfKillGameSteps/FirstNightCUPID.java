/*
 * Runs the first-night step chosen by endLogicIdentity. A 15000 countdown starts, then value 7
 * gets CupidOpera and every other value gets CupidOperating, and finally the step voice plays.
 * Both calls receive the same duration the countdown shows.
 */
package com.obsalor.app.WolfKillGameStep.WolfKillGameSteps;

import com.obsalor.app.App;
import com.obsalor.app.Gameroom.EnterRoomActivity;
import com.obsalor.app.WolfKillGameStep.IWolfKillGameStep;
import com.obsalor.app.WolfKillGameStep.WerewolfGameStep;
import com.obsalor.app.voice.GameStepVoiceUtil;

public class FirstNightCUPID extends IWolfKillGameStep {

	@Override   // 首夜丘比特环节
	public void startUiCaller() {
		EnterRoomActivity caller = (EnterRoomActivity)  App.getActivityOrFragmentByClassName(EnterRoomActivity.class.getName());
		if (null != caller ){
			duringTime=15000;	
			caller.timeingShowing(duringTime);
			if(7 == endLogicIdentity) {
				caller.CupidOpera(duringTime);
			}else{
				caller.CupidOperating(duringTime);
			}
			
			GameStepVoiceUtil.playSpeakVoice(WerewolfGameStep.STEP_FIRST_NIGHT_CUPID.ordinal(), false);
		}	
	}
	
}
