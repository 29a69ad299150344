/*
 * Handles the result step by hiding the title countdown view and setting duringTime to 0, with no
 * voice line; nothing changes if the room activity is absent.
 */
package com.obsalor.app.WolfKillGameStep.WolfKillGameSteps;

import android.view.View;

import com.obsalor.app.App;
import com.obsalor.app.Gameroom.EnterRoomActivity;
import com.obsalor.app.WolfKillGameStep.IWolfKillGameStep;

public class PublishGameResult extends IWolfKillGameStep {
    @Override
    public void startUiCaller() {
        EnterRoomActivity activity = (EnterRoomActivity) App.getActivityOrFragmentByClassName(EnterRoomActivity.class.getName());
        if (activity != null) {
            // INVISIBLE keeps the view's layout space while hiding the countdown.
            activity.ll_title_finish_center_time_count.setVisibility(View.INVISIBLE);
            this.duringTime = 0;
        }
    }
}
