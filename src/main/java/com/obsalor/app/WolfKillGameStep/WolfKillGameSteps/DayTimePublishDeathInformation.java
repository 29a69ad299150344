/*
 * Daytime death-information step that, with the room activity present, only sets its duration to 1
 * * 1000; it makes no UI or voice call of its own.
 */
package com.obsalor.app.WolfKillGameStep.WolfKillGameSteps;

import com.obsalor.app.App;
import com.obsalor.app.Gameroom.EnterRoomActivity;
import com.obsalor.app.WolfKillGameStep.IWolfKillGameStep;

import java.util.ArrayList;

public class DayTimePublishDeathInformation extends IWolfKillGameStep {

    /**
     * Public list of Long values, created empty with each step instance.
     */
    public ArrayList<Long> deadList = new ArrayList();

    @Override
    public void startUiCaller() {
        EnterRoomActivity enterRoomActivityInstance = (EnterRoomActivity) App.getActivityOrFragmentByClassName(EnterRoomActivity.class.getName());
        if (enterRoomActivityInstance != null) {
            duringTime = 1 * 1000;
        }
    }

}
