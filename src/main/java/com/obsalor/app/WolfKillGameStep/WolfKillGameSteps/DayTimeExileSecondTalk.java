/*
 * Opens the second exile speaking round by setting isInSecondExileSpeaking, which the second-vote
 * step clears for a player whose lifeState is 3; nothing runs without the room activity.
 */
package com.obsalor.app.WolfKillGameStep.WolfKillGameSteps;

import com.obsalor.app.App;
import com.obsalor.app.Gameroom.EnterRoomActivity;
import com.obsalor.app.WolfKillGameStep.IWolfKillGameStep;

public class DayTimeExileSecondTalk extends IWolfKillGameStep {

    @Override
    public void startUiCaller() {
        EnterRoomActivity enterRoomActivityInstance = (EnterRoomActivity) App.getActivityOrFragmentByClassName(EnterRoomActivity.class.getName());
        if (enterRoomActivityInstance != null) {

            enterRoomActivityInstance.isInSecondExileSpeaking = true;
        }
    }

}
