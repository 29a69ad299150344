/*
 * Click listener built from an EnterRoomActivity, an int and a long. Each click passes both
 * values, together with the clicked view, to that activity's _lambda$showKickDialog$0.
 */
package com.obsalor.app.Gameroom;

import android.view.View;

import java.lang.invoke.LambdaForm$Hidden;

final class EnterRoomActivity$$Lambda$1 implements View.OnClickListener {
    private final EnterRoomActivity arg$1;
    private final int arg$2;
    private final long arg$3;

    private EnterRoomActivity$$Lambda$1(EnterRoomActivity enterRoomActivity, int i, long j) {
        this.arg$1 = enterRoomActivity;
        this.arg$2 = i;
        this.arg$3 = j;
    }

    /**
     * The constructor is private, so this factory is the only way to create one.
     */
    public static View.OnClickListener lambdaFactory$(EnterRoomActivity enterRoomActivity, int i, long j) {
        return new EnterRoomActivity$$Lambda$1(enterRoomActivity, i, j);
    }

    @LambdaForm$Hidden
    public void onClick(View view) {
        this.arg$1._lambda$showKickDialog$0(this.arg$2, this.arg$3, view);
    }
}
