/*
 * Sets the room activity's last-words flag when this step starts; the flag stays true until
 * FirstDayTimeExileOrder clears it, and a missing activity makes this a no-op.
 */
package com.obsalor.app.WolfKillGameStep.WolfKillGameSteps;

import com.obsalor.app.App;
import com.obsalor.app.Gameroom.EnterRoomActivity;
import com.obsalor.app.WolfKillGameStep.IWolfKillGameStep;

public class FirstDayTimeExilePublishLastWords extends IWolfKillGameStep {

	@Override   //	遗言环节
	public void startUiCaller() {
		EnterRoomActivity caller = (EnterRoomActivity)  App.getActivityOrFragmentByClassName(EnterRoomActivity.class.getName());
		if (null != caller ){
			caller.isInLastWordsSpeaking = true;	
		}	
	}
	
}
