/*
 * Click listener bound to a single EnterRoomActivity. Each click is forwarded with the clicked
 * view to _lambda$showKickDialog$1.
 */
package com.obsalor.app.Gameroom;

import android.view.View;

import java.lang.invoke.LambdaForm$Hidden;

final class EnterRoomActivity$$Lambda$2 implements View.OnClickListener {
    private final EnterRoomActivity arg$1;

    private EnterRoomActivity$$Lambda$2(EnterRoomActivity enterRoomActivity) {
        this.arg$1 = enterRoomActivity;
    }

    /**
     * The factory stores only the activity reference.
     */
    public static View.OnClickListener lambdaFactory$(EnterRoomActivity enterRoomActivity) {
        return new EnterRoomActivity$$Lambda$2(enterRoomActivity);
    }

    @LambdaForm$Hidden
    public void onClick(View view) {
        this.arg$1._lambda$showKickDialog$1(view);
    }
}
