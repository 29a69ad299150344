/*
 * Ends the last-words phase on the room activity, posts judgeWords entry 27 to the chat and starts
 * a 10000 countdown. It then calls dayTimeExileOrderForpolice when the inherited isPolice flag is
 * true, and dayTimeExileOrderForSystem otherwise; nothing happens if the activity is not found.
 */
package com.obsalor.app.WolfKillGameStep.WolfKillGameSteps;

import com.obsalor.app.App;
import com.obsalor.app.Gameroom.EnterRoomActivity;
import com.obsalor.app.WolfKillGameStep.IWolfKillGameStep;

// 放逐者遗言结束语，票上的人如果有警徽就给局长发放警徽
public class FirstDayTimeExileOrder extends IWolfKillGameStep {

	@Override
	public void startUiCaller() {
		EnterRoomActivity caller = (EnterRoomActivity)  App.getActivityOrFragmentByClassName(EnterRoomActivity.class.getName());
		if (null != caller ){
			caller.isInLastWordsSpeaking = false;
			String test = caller.judgeWords.get(27);
			caller.chatStrContentRefresh(0, test,caller.loopDayCount,caller.isday);
			duringTime = 10000;
			caller.timeingShowing(duringTime);
			// Both branches receive the same duringTime that timeingShowing already got, so the
			// countdown and the chosen handler share one value.
			if(isPolice) {
				caller.dayTimeExileOrderForpolice(duringTime);//发放警徽
			}else{

				caller.dayTimeExileOrderForSystem(duringTime);
			}
		}	
	}
	
}
