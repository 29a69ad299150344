/*
 * Click listener holding only a Dialog. Each click passes it, with the clicked view, to the static
 * EnterRoomActivity._lambda$sendGift$4, so no activity instance is kept.
 */
package com.obsalor.app.Gameroom;

import android.app.Dialog;
import android.view.View;

import java.lang.invoke.LambdaForm$Hidden;

final class EnterRoomActivity$$Lambda$5 implements View.OnClickListener {
    private final Dialog arg$1;

    private EnterRoomActivity$$Lambda$5(Dialog dialog) {
        this.arg$1 = dialog;
    }

    public static View.OnClickListener lambdaFactory$(Dialog dialog) {
        return new EnterRoomActivity$$Lambda$5(dialog);
    }

    @LambdaForm$Hidden
    public void onClick(View view) {
        EnterRoomActivity._lambda$sendGift$4(this.arg$1, view);
    }
}
