/*
 * Click listener built from an EnterRoomActivity, an EditText, a string and a Dialog. Each click
 * passes the EditText, the string and the Dialog, plus the clicked view, to that activity's
 * _lambda$sendGift$3.
 */
package com.obsalor.app.Gameroom;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import java.lang.invoke.LambdaForm$Hidden;

final class EnterRoomActivity$$Lambda$4 implements View.OnClickListener {
    private final EnterRoomActivity arg$1;
    private final EditText arg$2;
    private final String arg$3;
    private final Dialog arg$4;

    /**
     * The fields are final, so every click sees the same EditText, string and Dialog captured
     * here.
     */
    private EnterRoomActivity$$Lambda$4(EnterRoomActivity enterRoomActivity, EditText editText, String str, Dialog dialog) {
        this.arg$1 = enterRoomActivity;
        this.arg$2 = editText;
        this.arg$3 = str;
        this.arg$4 = dialog;
    }

    public static View.OnClickListener lambdaFactory$(EnterRoomActivity enterRoomActivity, EditText editText, String str, Dialog dialog) {
        return new EnterRoomActivity$$Lambda$4(enterRoomActivity, editText, str, dialog);
    }

    @LambdaForm$Hidden
    public void onClick(View view) {
        this.arg$1._lambda$sendGift$3(this.arg$2, this.arg$3, this.arg$4, view);
    }
}
