/*
 * Shows a full-width dialog offering male, female or all, and reports the choice to a listener
 * supplied by the caller. The caller sets the listener with setOnChooseSexListener. onCreate
 * inflates the layout, binds the four TextViews through ButterKnife, stretches the window to full
 * width and routes every button click to onClick. onClick maps the clicked view's id to one
 * listener callback and then dismisses.
 */
package com.obsalor.app.Dialogs;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.obsalor.app.R;

public class ChooseSexDialog extends Dialog implements View.OnClickListener {
    @InjectView(R.id.btn_cancel)
    TextView btnCancel;
    @InjectView(R.id.btn_choose_male)
    TextView btnChooseMale;
    @InjectView(R.id.btn_choose_female)
    TextView btnChooseFemale;
    @InjectView(R.id.btn_choose_all)
    TextView btnChooseAll;
    /**
     * Receives the choice and may stay null; while it is null the three choice buttons do nothing
     * and the dialog stays open.
     */
    private ChooseSexClickListener mChooseSexClickListener;

    /**
     * Defaults to the dialog_bottom_full style; the other constructors let callers pick the theme.
     */
    public ChooseSexDialog(@NonNull Context context) {
        super(context, R.style.dialog_bottom_full);
    }

    public ChooseSexDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    protected ChooseSexDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public void setOnChooseSexListener(ChooseSexClickListener chooseSexListener) {
        this.mChooseSexClickListener = chooseSexListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Tapping outside closes the dialog without calling any listener method.
        setCanceledOnTouchOutside(true);
        Window window = this.getWindow();
        this.setContentView(R.layout.dialog_choose_sex);
        // Must follow setContentView, because inject searches the dialog's content for the
        // required buttons and would not find them earlier.
        ButterKnife.inject(this);
        //设置Dialog宽高
        WindowManager.LayoutParams lp = window.getAttributes();
        // Full width and content height; the attributes object is written back with setAttributes
        // so the change reaches the window.
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);

        btnCancel.setOnClickListener(this);
        btnChooseMale.setOnClickListener(this);
        btnChooseFemale.setOnClickListener(this);
        btnChooseAll.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Cancel always dismisses. Each choice button needs a listener: it calls its callback
        // first and then dismisses, so the callback runs while the dialog is still showing.
        switch (view.getId()) {
            case R.id.btn_cancel:
                dismiss();
                break;
            case R.id.btn_choose_male:
                if (mChooseSexClickListener != null) {
                    mChooseSexClickListener.onChooseMaleClick();
                    dismiss();
                }
                break;
            case R.id.btn_choose_female:
                if (mChooseSexClickListener != null) {
                    mChooseSexClickListener.onChooseFemaleClick();
                    dismiss();
                }
                break;
            case R.id.btn_choose_all:
                if (mChooseSexClickListener != null) {
                    mChooseSexClickListener.onChooseALLClick();
                    dismiss();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Choice callbacks; one of them runs per click, right before the dialog closes.
     */
    public interface ChooseSexClickListener {
        void onChooseMaleClick();

        void onChooseFemaleClick();

        void onChooseALLClick();
    }
}
