/*
 * Runnable that calls _lambda$isAllSetCanClick$2 on the EnterRoomActivity it was built with. It
 * keeps a reference to that activity for as long as the runnable exists.
 */
package com.obsalor.app.Gameroom;

import java.lang.invoke.LambdaForm$Hidden;

final class EnterRoomActivity$$Lambda$3 implements Runnable {
    private final EnterRoomActivity arg$1;

    private EnterRoomActivity$$Lambda$3(EnterRoomActivity enterRoomActivity) {
        this.arg$1 = enterRoomActivity;
    }

    public static Runnable lambdaFactory$(EnterRoomActivity enterRoomActivity) {
        return new EnterRoomActivity$$Lambda$3(enterRoomActivity);
    }

    @LambdaForm$Hidden
    public void run() {
        this.arg$1._lambda$isAllSetCanClick$2();
    }
}
