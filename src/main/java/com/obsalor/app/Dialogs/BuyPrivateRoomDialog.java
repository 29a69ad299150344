/*
 * Shows a bottom dialog with two option buttons and a cancel button, whose labels and callbacks
 * depend on a mode string given to the constructor. In buyprivateroom mode the buttons are
 * labelled month and half year and report to BuyClickListener. In access mode they are labelled
 * fast join and join with password and report to AccessClickListener. The first button reports 1
 * and the second reports 2, and every button press then dismisses the dialog.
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

/**
 * 包月还是包半年
 */

public class BuyPrivateRoomDialog extends Dialog implements View.OnClickListener {

    /**
     * Only the constructor taking a String sets mContext and mType. onCreate and onClick call
     * mType.equals and use mContext, so the dialog needs that constructor.
     */
    private Context mContext;
    private BuyClickListener mBuyClickListener;
    private AccessClickListener mAccessClickListener;
    /**
     * The two handled values are buyprivateroom and access. Any other value keeps the layout's
     * button texts, and the option buttons then only dismiss.
     */
    private String mType;

    @InjectView(R.id.btn_buy_month)
    TextView btnBuyMonth;
    @InjectView(R.id.btn_buy_half_year)
    TextView btnBuyHalfYear;
    @InjectView(R.id.btn_cancel)
    TextView btnCancel;

    public BuyPrivateRoomDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    protected BuyPrivateRoomDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public BuyPrivateRoomDialog(@NonNull Context context, String type) {
        super(context, R.style.dialog_bottom_full);
        mContext = context;
        mType = type;
    }

    public void setBuyClickListener(BuyClickListener buyClickListener) {
        mBuyClickListener = buyClickListener;
    }

    public void setAccessClickListener(AccessClickListener accessClickListener) {
        mAccessClickListener = accessClickListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A tap outside the window cancels the dialog.
        this.setCanceledOnTouchOutside(true);
        Window w = getWindow();
        this.setContentView(R.layout.dialog_buy_private_rooms);
        ButterKnife.inject(this);

        // Requests full width and content height on the window's layout params object.
        android.view.WindowManager.LayoutParams lp = w.getAttributes();
        lp.width = WindowManager.LayoutParams.FILL_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;

        btnBuyMonth.setOnClickListener(this);
        btnBuyHalfYear.setOnClickListener(this);
        btnCancel.setOnClickListener(this);

        // Labels come from string resources through mContext, which only the mode constructor
        // sets.
        if (mType.equals("buyprivateroom")) {
            btnBuyMonth.setText(mContext.getResources().getString(R.string.buy_private_rooms_month));
            btnBuyHalfYear.setText(mContext.getResources().getString(R.string.buy_private_rooms_half_year));
        } else if(mType.equals("access")){
            btnBuyMonth.setText(mContext.getResources().getString(R.string.private_room_fast_join));
            btnBuyHalfYear.setText(mContext.getResources().getString(R.string.private_room_with_password));
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_cancel:
                this.dismiss();
                break;
            // The first button sends code 1 to the listener that the mode selects. A missing
            // listener is skipped, and the dialog still closes.
            case R.id.btn_buy_month:
                if (mType.equals("buyprivateroom")) {
                    if (mBuyClickListener != null) {
                        mBuyClickListener.onBuyClick(1);
                    }
                } else if (mType.equals("access")) {
                    if (mAccessClickListener != null) {
                        mAccessClickListener.onAccessClick(1);
                    }
                }
                this.dismiss();
                break;
            // The second button works the same way with code 2.
            case R.id.btn_buy_half_year:
                if (mType.equals("buyprivateroom")) {
                    if (mBuyClickListener != null) {
                        mBuyClickListener.onBuyClick(2);
                    }
                } else if (mType.equals("access")) {
                    if (mAccessClickListener != null) {
                        mAccessClickListener.onAccessClick(2);
                    }
                }
                this.dismiss();
                break;
        }

    }

    /**
     * type is 1 for the first (month) button and 2 for the second (half year) button.
     */
    public interface BuyClickListener {
        void onBuyClick(int type);
    }
    
    /**
     * which is 1 for fast join and 2 for join with password, matching the labels set in access
     * mode.
     */
    public interface AccessClickListener{
        void onAccessClick(int which);
    }

}
