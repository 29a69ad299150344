/*
 * Prepares the first-night check step. It returns at once unless the local player's lifeState is
 * 3, then builds the list of players who may be checked and starts a 15000 countdown. With
 * endLogicIdentity 3 the list goes to checkPeopleIdentify; other values get prophetChecking. The
 * voice plays in both branches.
 */
package com.obsalor.app.WolfKillGameStep.WolfKillGameSteps;

import com.obsalor.app.App;
import com.obsalor.app.Gameroom.EnterRoomActivity;
import com.obsalor.app.WolfKillGameStep.IWolfKillGameStep;
import com.obsalor.app.WolfKillGameStep.WerewolfGameStep;
import com.obsalor.app.bean.WolfKillSocketMessages.WolfKillPlayerInfo;
import com.obsalor.app.voice.GameStepVoiceUtil;

import java.util.ArrayList;
import java.util.Map;

/**
 * 首夜预言家验人
 *
 */
public class FirstNightProphet extends IWolfKillGameStep {
	
	@Override
	public void startUiCaller() {
		EnterRoomActivity caller = (EnterRoomActivity) App.getActivityOrFragmentByClassName(EnterRoomActivity.class.getName());
		if (caller != null && caller.mPresenter != null) {
			// 首轮预言家:   自己存活时才整理可验人列表，之后验人
			if (caller.mPresenter.mapUid.get(App.uid).lifeState != 3) {
				return;
			}
			
			duringTime = 15000;
			ArrayList<Long> canCheckList = new ArrayList<Long>();
			// A player is kept only when not already in beCheckedList, with lifeState 3, and
			// neither the local lover nor the local player. For example, with players 1 to 4 all
			// at lifeState 3, local player 1, lover 2 and player 3 already checked, only player 4
			// remains.
			for(Map.Entry<Long, WolfKillPlayerInfo> p: caller.mPresenter.mapUid.entrySet()) {
				if(!caller.mPresenter.beCheckedList.contains(p.getKey()) &&
						p.getValue().lifeState == 3 &&
						p.getKey() != caller.myLoverUid &&
						p.getKey() != App.uid) {
					canCheckList.add(p.getKey());
				}else{
					continue;
				}
			}
			caller.timeingShowing(duringTime);
			if(3 == endLogicIdentity){
				caller.checkPeopleIdentify(duringTime,canCheckList);
			}else{
				caller.prophetChecking(duringTime);
			}
			
			GameStepVoiceUtil.playSpeakVoice(WerewolfGameStep.STEP_FIRST_NIGHT_PROPHET.ordinal(), false);
		}
	}
}
