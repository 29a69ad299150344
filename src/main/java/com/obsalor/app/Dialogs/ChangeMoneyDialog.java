/*
 * Asks for a number of roses to exchange. While the user types, the number is capped at a maximum,
 * and on confirm a count of at least 1000 goes to OnChangeMoneyListener. The views are found by id
 * in onCreate, where the text watcher and both click listeners are attached. A listener must be
 * set through setListener before either button has any effect, because onClick ignores taps while
 * it is null.
 */
package com.obsalor.app.Dialogs;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.obsalor.app.R;

public class ChangeMoneyDialog extends Dialog implements View.OnClickListener {

    private Button mSure;
    private Button mCancel;
    private EditText mET;

    private Context mContext;

    private OnChangeMoneyListener mListner;

    /**
     * -1 means no cap. The constructor always overwrites this with maxR, so passing -1 turns
     * capping off.
     */
    private int maxRose = -1;

    public ChangeMoneyDialog(@NonNull Context context, int maxR) {
        super(context, R.style.custom_dialog);
        mContext = context;
        maxRose = maxR;
    }

    public void setListener(OnChangeMoneyListener mlis) {
        mListner = mlis;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_changemoney);
        mET = (EditText) findViewById(R.id.changemoney_count_et);
        mCancel = (Button) findViewById(R.id.changemoney_cancel);
        mSure = (Button) findViewById(R.id.changemoney_sure);
        // The watcher runs on every edit and only acts when maxRose is not -1.
        mET.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Typing above the cap replaces the text with the cap. That setText calls this
                // watcher again, but the new value is no longer greater than the cap, so the loop
                // ends after one pass. A value too large for an int is treated as above the cap.
                if (!TextUtils.isEmpty(s)) {
                    int temp;
                    try {
                        temp = Integer.parseInt(s.toString());
                    } catch (NumberFormatException e) {
                        temp = Integer.MAX_VALUE;
                    }
                    if (maxRose != -1) {
                        if (temp > maxRose) {
                            mET.setText(String.valueOf(maxRose));
                        }
                    }
                }


            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        mCancel.setOnClickListener(this);
        mSure.setOnClickListener(this);
    }

    @SuppressLint("WrongConstant")
    @Override
    public void onClick(View v) {
        // With no listener set, both buttons do nothing, and the cancel button does not dismiss
        // the dialog itself either.
        if (mListner != null) {
            switch (v.getId()) {
                case R.id.changemoney_cancel:
                    mListner.cancel();
                    break;
                case R.id.changemoney_sure:
                    // The parse runs only when the text is non-empty, because && stops after a
                    // failed first test. For example, 999 shows the minimum toast and 1000 calls
                    // sure(1000).
                    if (!TextUtils.isEmpty(mET.getText().toString())
                            && Integer.parseInt(mET.getText().toString()) >= 1000) {
                        mListner.sure(Integer.parseInt(mET.getText().toString()));
                    } else {
                        Toast.makeText(mContext, "最少兑换1000朵玫瑰", Toast.LENGTH_SHORT).show();
                    }
                    break;
            }
        }

    }

    /**
     * sure receives the parsed count, which the only caller here has checked to be at least 1000.
     * cancel is called only from the cancel button.
     */
    public interface OnChangeMoneyListener {
        void sure(int count);

        void cancel();
    }
}
