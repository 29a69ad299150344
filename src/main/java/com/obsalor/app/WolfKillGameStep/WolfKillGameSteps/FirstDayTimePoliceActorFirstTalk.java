/*
 * Sets the election-speaking flag on the room activity when the first candidate speech round
 * starts; FirstDayTimePoliceAbsentFirstVote and SecondVote clear it again, and nothing happens if
 * the activity is missing.
 */
package com.obsalor.app.WolfKillGameStep.WolfKillGameSteps;

import com.obsalor.app.App;
import com.obsalor.app.Gameroom.EnterRoomActivity;
import com.obsalor.app.WolfKillGameStep.IWolfKillGameStep;

//首轮警员发言
public class FirstDayTimePoliceActorFirstTalk extends IWolfKillGameStep {

	@Override
	public void startUiCaller() {
		EnterRoomActivity caller = (EnterRoomActivity)  App.getActivityOrFragmentByClassName(EnterRoomActivity.class.getName());
		if (null != caller ){
			caller.isInElectPoliceSpeaking = true;	
		}	
	}
	
}
