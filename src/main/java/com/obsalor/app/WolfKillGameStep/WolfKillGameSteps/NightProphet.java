/*
 * Runs the nightly prophet step only when the room activity and its presenter exist and the local
 * player's lifeState is 3. It builds the list of checkable uids and starts a 15000 ms countdown.
 * It then shows the check panel or the observer view and plays the voice line.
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

public class NightProphet extends IWolfKillGameStep {
    @Override
    public void startUiCaller() {
        EnterRoomActivity activity = (EnterRoomActivity) App.getActivityOrFragmentByClassName(EnterRoomActivity.class.getName());
        // Expects App.uid to be a key in mapUid before lifeState is read.
        if (activity != null && activity.mPresenter != null && activity.mPresenter.mapUid.get(App.uid).lifeState == 3) { // 自己的生命状态为 3
            this.duringTime = 15_000;
            ArrayList<Long> canCheckList = new ArrayList<>();  // 可查验玩家列表, 未被验过的玩家列表
            for (Map.Entry<Long, WolfKillPlayerInfo> mapEntry : activity.mPresenter.mapUid.entrySet()) {
                // Keeps a uid only if it is absent from beCheckedList, has lifeState 3, and is
                // neither myLoverUid nor App.uid; only the endLogicIdentity 3 branch uses the
                // result, and the list may be empty.
                if (!activity.mPresenter.beCheckedList.contains(mapEntry.getKey()) && mapEntry.getValue().lifeState == 3 && mapEntry.getKey().longValue() != activity.myLoverUid && mapEntry.getKey().longValue() != App.uid) {
                    canCheckList.add(mapEntry.getKey());
                }
            }
            //设置计时器
            activity.timeingShowing(duringTime);

            if (endLogicIdentity == 3) { // 自己是预言家
                activity.checkPeopleIdentify(duringTime, canCheckList);
            } else { // 信息展示阶段
                activity.prophetChecking(duringTime);
            }

            // 播放声音
            GameStepVoiceUtil.playSpeakVoice(WerewolfGameStep.STEP_LOOP_NIGHT_PROPHET.ordinal(), false);
        }

    }
}
