/*
 * Runs the lovers step with a 5000 countdown. loverSeeing is called only when the activity's
 * myLoverUid equals 0; any other value skips it. The step voice plays in both cases.
 */
package com.obsalor.app.WolfKillGameStep.WolfKillGameSteps;

import com.obsalor.app.App;
import com.obsalor.app.Gameroom.EnterRoomActivity;
import com.obsalor.app.WolfKillGameStep.IWolfKillGameStep;
import com.obsalor.app.WolfKillGameStep.WerewolfGameStep;
import com.obsalor.app.voice.GameStepVoiceUtil;

// 首夜丘比特被丘比特所选的情侣可以互相看到头像
public class FirstNightLoves extends IWolfKillGameStep {

	@Override   // 情侣
	public void startUiCaller() {
		EnterRoomActivity caller = (EnterRoomActivity)  App.getActivityOrFragmentByClassName(EnterRoomActivity.class.getName());
		if (null != caller ){
			duringTime=5000;	
			caller.timeingShowing(duringTime);
			if(0 == caller.myLoverUid) {
				caller.loverSeeing(duringTime);
			}
			
			GameStepVoiceUtil.playSpeakVoice(WerewolfGameStep.STEP_FIRST_NIGHT_LOVERS.ordinal(), false);
		}	
	}
	
}
