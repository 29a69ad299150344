/*
 * Sets the same election-speaking flag as the first speech round, so a second round leaves it true
 * until one of the police vote steps clears it; a missing activity is ignored.
 */
package com.obsalor.app.WolfKillGameStep.WolfKillGameSteps;

import com.obsalor.app.App;
import com.obsalor.app.Gameroom.EnterRoomActivity;
import com.obsalor.app.WolfKillGameStep.IWolfKillGameStep;

//首轮警员发言2
public class FirstDayTimePoliceActorSecondTalk extends IWolfKillGameStep {

	@Override
	public void startUiCaller() {
		EnterRoomActivity caller = (EnterRoomActivity)  App.getActivityOrFragmentByClassName(EnterRoomActivity.class.getName());
		if (null != caller ){
			caller.isInElectPoliceSpeaking = true;	
		}	
	}
	
}
