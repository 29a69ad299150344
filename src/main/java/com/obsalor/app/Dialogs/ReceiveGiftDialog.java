/*
 * Dialog shown after a reward is collected: it puts the gold amount into a formatted string
 * resource and closes when the confirm button is tapped.
 */
package com.obsalor.app.Dialogs;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.widget.TextView;

import com.obsalor.app.R;

/**
 * 签到累计奖励领取成功：显示获得的金币数，点确定关闭。
 */
public class ReceiveGiftDialog extends Dialog {

    private final int gold;

    public ReceiveGiftDialog(@NonNull Context context, int gold) {
        super(context, R.style.custom_dialog);
        this.gold = gold;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_receive_gift);
        ((TextView) findViewById(R.id.tv_receive_gift_gold)).setText(getContext().getString(R.string.receive_gift_gold, gold));
        findViewById(R.id.btn_receive_gift_sure).setOnClickListener(v -> dismiss());
    }
}
