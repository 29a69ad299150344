/*
 * Handles the skill step after the first day's exile. With the room activity present, it shows a
 * 10 * 1000 countdown and then offers the hunter or police prompt. The choice comes from
 * endLogicIdentity and isPolice, and only while isUseSkill is still true.
 */
package com.obsalor.app.WolfKillGameStep.WolfKillGameSteps;

import com.obsalor.app.App;
import com.obsalor.app.Gameroom.EnterRoomActivity;
import com.obsalor.app.WolfKillGameStep.IWolfKillGameStep;

public class FirstDayTimeExileLaunchSkill extends IWolfKillGameStep {

    @Override
    public void startUiCaller() {
        EnterRoomActivity enterRoomActivityInstance = (EnterRoomActivity) App.getActivityOrFragmentByClassName(EnterRoomActivity.class.getName());
        if (enterRoomActivityInstance != null) {
            duringTime = 10 * 1000;
            enterRoomActivityInstance.timeingShowing(duringTime);

            // The hunter branch runs first and clears isUseSkill, so a step matching both
            // conditions opens only the hunter prompt.
            if (endLogicIdentity == 6
                    && enterRoomActivityInstance.isUseSkill) {
                enterRoomActivityInstance.isUseSkill = false;
                enterRoomActivityInstance.dayTimeExileLaunchSkilForHunter(duringTime);
            }
            if (isPolice
                    && enterRoomActivityInstance.isUseSkill) {
                enterRoomActivityInstance.isUseSkill = false;
                enterRoomActivityInstance.dayTimeDeadLaunchSkillForPolice(duringTime);
            }

        }
    }
}
