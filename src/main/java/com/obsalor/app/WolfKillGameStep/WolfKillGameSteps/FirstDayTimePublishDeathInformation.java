/*
 * Sets the inherited duringTime to 1000 when the room activity is present, with no UI call. The
 * public deadList starts empty, and this class never reads or fills it.
 */
package com.obsalor.app.WolfKillGameStep.WolfKillGameSteps;

import com.obsalor.app.App;
import com.obsalor.app.Gameroom.EnterRoomActivity;
import com.obsalor.app.WolfKillGameStep.IWolfKillGameStep;

import java.util.ArrayList;

//首日发布死亡通知环节
public class FirstDayTimePublishDeathInformation extends IWolfKillGameStep {
	
	public ArrayList<Long> deadList = new ArrayList<Long>();
	@Override
	public void startUiCaller() {
		EnterRoomActivity caller = (EnterRoomActivity)  App.getActivityOrFragmentByClassName(EnterRoomActivity.class.getName());
		if (null != caller) {		
			duringTime=1000;				
		}			
	}	
}
