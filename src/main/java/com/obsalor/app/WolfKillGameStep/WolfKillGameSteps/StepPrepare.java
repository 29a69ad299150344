/*
 * Prepare step that only sets duringTime to 0 when the room activity is found; it shows nothing
 * and plays no sound.
 */
package com.obsalor.app.WolfKillGameStep.WolfKillGameSteps;

import com.obsalor.app.App;
import com.obsalor.app.Gameroom.EnterRoomActivity;
import com.obsalor.app.WolfKillGameStep.IWolfKillGameStep;

public class StepPrepare extends IWolfKillGameStep {

    @Override
    public void startUiCaller() {
        EnterRoomActivity activity = (EnterRoomActivity) App.getActivityOrFragmentByClassName(EnterRoomActivity.class.getName());
        if (activity != null) {
            // With the activity absent, duringTime keeps whatever value it already had.
            this.duringTime = 0;
        }

    }
}
