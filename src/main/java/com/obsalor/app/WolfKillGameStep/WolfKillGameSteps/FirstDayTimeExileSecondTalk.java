/*
 * Sets the room activity's second-exile-speaking flag when this step starts;
 * FirstDayTimeExileSecondVote later clears it, but only for a player whose lifeState is 3, and a
 * missing activity makes this a no-op.
 */
package com.obsalor.app.WolfKillGameStep.WolfKillGameSteps;

import com.obsalor.app.App;
import com.obsalor.app.Gameroom.EnterRoomActivity;
import com.obsalor.app.WolfKillGameStep.IWolfKillGameStep;

//第二次放逐发言环节
public class FirstDayTimeExileSecondTalk extends IWolfKillGameStep {

	@Override
	public void startUiCaller() {
		EnterRoomActivity caller = (EnterRoomActivity)  App.getActivityOrFragmentByClassName(EnterRoomActivity.class.getName());
		if (null != caller ){
			caller.isInSecondExileSpeaking = true;	
		}	
	}
	
}
