/*
 * Bottom-style dialog offering two renewal lengths, where the chosen length is passed to a
 * RenewalClickListener as a type code. onCreate inflates the layout, binds the views with
 * ButterKnife and wires the clicks. onClick maps the month button to 1 and the half-year button to
 * 2.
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

public class RenewalPrivateRoomDialog extends Dialog implements View.OnClickListener {

    @InjectView(R.id.btn_cancel)
    TextView btnCancel;
    @InjectView(R.id.btn_renewal_month)
    TextView btnRenewalMonth;
    @InjectView(R.id.btn_renewal_half_year)
    TextView btnRenewalHalfYear;

    private Context mContext;

    public interface RenewalClickListener{
        void onRenewalClick(int type);
    }

    private RenewalClickListener mRenewalClickListener;


    /**
     * Only this constructor applies the dialog_bottom_full style and keeps the context; the other
     * constructors leave mContext null.
     */
    public RenewalPrivateRoomDialog(@NonNull Context context) {
        super(context, R.style.dialog_bottom_full);
        mContext = context;
    }

    public RenewalPrivateRoomDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    protected RenewalPrivateRoomDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public void setBuyClickListener(RenewalClickListener renewalClickListener){
        this.mRenewalClickListener = renewalClickListener;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCanceledOnTouchOutside(true);
        Window window = getWindow();
        setContentView(R.layout.dialog_renewal_private_rooms);
        ButterKnife.inject(this);
        // Requests full screen width and a height sized to the content by editing the window's
        // attributes object.
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;


        btnRenewalMonth.setOnClickListener(this);
        btnRenewalHalfYear.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_cancel:
                dismiss();
                break;
            case R.id.btn_renewal_month:
                // Without a listener, the renewal buttons do nothing and the dialog stays open.
                // With one, the type code is sent before dismiss, so the caller acts while the
                // dialog is still showing.
                if (mRenewalClickListener != null) {
                    mRenewalClickListener.onRenewalClick(1);
                    dismiss();
                }
                break;
            case R.id.btn_renewal_half_year:
                if (mRenewalClickListener != null) {
                    mRenewalClickListener.onRenewalClick(2);
                    dismiss();
                }
                break;
        }
    }
}
