/*
 * Only sets the inherited duringTime to 3000 when the room activity exists. Unlike other steps, it
 * starts no countdown, chat text or voice, and without an activity duringTime is left unchanged.
 */
package com.obsalor.app.WolfKillGameStep.WolfKillGameSteps;

import com.obsalor.app.App;
import com.obsalor.app.Gameroom.EnterRoomActivity;
import com.obsalor.app.WolfKillGameStep.IWolfKillGameStep;

public class FirstDayTimePoliceElectionResilt extends IWolfKillGameStep {

	@Override
	public void startUiCaller() {	
		EnterRoomActivity caller = (EnterRoomActivity)  App.getActivityOrFragmentByClassName(EnterRoomActivity.class.getName());
		if (null != caller) {
			duringTime=3000;	

		}	
	}
	
}
