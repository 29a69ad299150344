/*
 * Opens the last-words phase after an exile by setting isInLastWordsSpeaking on the room activity
 * when it exists; no duration or UI call is made here.
 */
package com.obsalor.app.WolfKillGameStep.WolfKillGameSteps;

import com.obsalor.app.App;
import com.obsalor.app.Gameroom.EnterRoomActivity;
import com.obsalor.app.WolfKillGameStep.IWolfKillGameStep;

public class DayTimeExilePublishLastWords extends IWolfKillGameStep {
    @Override
    public void startUiCaller() {
        EnterRoomActivity enterRoomActivityInstance = (EnterRoomActivity) App.getActivityOrFragmentByClassName(EnterRoomActivity.class.getName());
        if (enterRoomActivityInstance != null) {

            enterRoomActivityInstance.isInLastWordsSpeaking = true;
        }
    }
}
