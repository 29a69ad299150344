/*
 * Moves the first day from last words into the first exile speaking round. It clears
 * isInLastWordsSpeaking and then sets isInFirstExileSpeaking on the room activity, if present.
 */
package com.obsalor.app.WolfKillGameStep.WolfKillGameSteps;

import com.obsalor.app.App;
import com.obsalor.app.Gameroom.EnterRoomActivity;
import com.obsalor.app.WolfKillGameStep.IWolfKillGameStep;

public class FirstDayTimeExileFirstTalk extends IWolfKillGameStep {

    @Override
    public void startUiCaller() {
        EnterRoomActivity enterRoomActivityInstance = (EnterRoomActivity) App.getActivityOrFragmentByClassName(EnterRoomActivity.class.getName());
        if (enterRoomActivityInstance != null) {
            enterRoomActivityInstance.isInLastWordsSpeaking = false;

            enterRoomActivityInstance.isInFirstExileSpeaking = true;
        }
    }
}
