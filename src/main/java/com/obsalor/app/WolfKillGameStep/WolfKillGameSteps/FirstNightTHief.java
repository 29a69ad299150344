/*
 * Runs the card-stealing step with a 15000 countdown. A player whose mainIdentity is 10 copies the
 * activity's two other identities into this step's fields and shows them via
 * FirstNightThiefDisplay. Everyone else gets hintThiefSelecting. The voice then plays.
 */
package com.obsalor.app.WolfKillGameStep.WolfKillGameSteps;

import com.obsalor.app.App;
import com.obsalor.app.Gameroom.EnterRoomActivity;
import com.obsalor.app.WolfKillGameStep.IWolfKillGameStep;
import com.obsalor.app.WolfKillGameStep.WerewolfGameStep;
import com.obsalor.app.voice.GameStepVoiceUtil;

//偷牌环节
public class FirstNightTHief extends IWolfKillGameStep {
    public byte firstOtherIdentify,secondOtherIdentify;
    public boolean touchable = true;
	@Override
	public void startUiCaller() {
		EnterRoomActivity caller = (EnterRoomActivity)  App.getActivityOrFragmentByClassName(EnterRoomActivity.class.getName());
		if (null != caller ){
			duringTime=15000;	
			caller.timeingShowing(duringTime);
			if(10 == mainIdentity){
				firstOtherIdentify =caller.firstOtherIdentify;
				secondOtherIdentify =caller.secondOtherIdentify;
				// A 0 in either copied identity returns before both the display and the voice. A 2
				// in either one sets touchable to false: for example, values 5 and 2 give false,
				// while 5 and 6 give true.
				if(0 == firstOtherIdentify || 0 == secondOtherIdentify){
					return;
				}else if(2 == secondOtherIdentify ||2 == firstOtherIdentify){
					touchable =false;
					caller.FirstNightThiefDisplay(duringTime,touchable);
				}else{
					touchable =true;
					caller.FirstNightThiefDisplay(duringTime,touchable);
				}
			}else{
				caller.hintThiefSelecting(duringTime);
			}
			GameStepVoiceUtil.playSpeakVoice(WerewolfGameStep.STEP_FIRST_NIGHT_THIEF.ordinal(), false);
		}	
	}
	
}
