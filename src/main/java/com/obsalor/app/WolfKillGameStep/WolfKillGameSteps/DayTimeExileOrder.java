/*
 * Announces the daytime exile order. It posts judge word 27 to the chat and shows a 10 * 1000
 * countdown. It then opens the police ordering UI when isPolice is set, and the system-ordered
 * variant otherwise.
 */
package com.obsalor.app.WolfKillGameStep.WolfKillGameSteps;

import com.obsalor.app.App;
import com.obsalor.app.Gameroom.EnterRoomActivity;
import com.obsalor.app.WolfKillGameStep.IWolfKillGameStep;

public class DayTimeExileOrder extends IWolfKillGameStep {

    @Override
    public void startUiCaller() {
        EnterRoomActivity enterRoomActivityInstance = (EnterRoomActivity) App.getActivityOrFragmentByClassName(EnterRoomActivity.class.getName());
        if (enterRoomActivityInstance != null) {
            String voteDeadStr = enterRoomActivityInstance.judgeWords.get(27);
            // The chat entry carries the activity's current loopDayCount and isday values.
            enterRoomActivityInstance.chatStrContentRefresh(0L, voteDeadStr, enterRoomActivityInstance.loopDayCount, enterRoomActivityInstance.isday);

            duringTime = 10 * 1000;
            enterRoomActivityInstance.timeingShowing(duringTime);
            // Exactly one ordering call runs, and it gets the same duringTime the countdown shows.
            if (isPolice) {
                enterRoomActivityInstance.dayTimeExileOrderForpolice(duringTime);
            } else {
                enterRoomActivityInstance.dayTimeExileOrderForSystem(duringTime);
            }
        }
    }

}
