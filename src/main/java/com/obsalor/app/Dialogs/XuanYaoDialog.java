/*
 * Shows four text options and forwards each tap to the matching OnXuanYaoListener method. onCreate
 * inflates dialog_xuanyao, looks up the four views and makes the dialog their click handler.
 * setListener must be called before any tap, because onClick calls mListener without a null check.
 */
package com.obsalor.app.Dialogs;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.obsalor.app.R;

public class XuanYaoDialog extends Dialog implements View.OnClickListener {
    private TextView wx;
    private TextView wb;
    private TextView qq;
    private TextView cancel;
    private Context mContext;

    public void setListener(OnXuanYaoListener listener) {
        mListener = listener;
    }

    /**
     * Null until setListener is called.
     */
    private OnXuanYaoListener mListener;

    public interface OnXuanYaoListener {
        void xuanyaoWx();

        void xuanyaoWb();

        void xuanyaoQq();

        void xuanyaoCancel();
    }

    public XuanYaoDialog(@NonNull Context context) {
        // Uses the same custom_dialog style as the other dialogs.
        super(context, R.style.custom_dialog);
        this.mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_xuanyao);
        wx = (TextView) this.findViewById(R.id.xuanyao_wx);
        wb = (TextView) this.findViewById(R.id.xuanyao_wb);
        qq = (TextView) this.findViewById(R.id.xuanyao_qq);
        cancel = (TextView) this.findViewById(R.id.xuanyao_cancel);

        wx.setOnClickListener(this);
        wb.setOnClickListener(this);
        qq.setOnClickListener(this);
        cancel.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Each id maps to one callback, for example xuanyao_wx to xuanyaoWx. The dialog never
        // dismisses itself, even on cancel, so closing it is left to the listener.
        switch (v.getId()) {
            case R.id.xuanyao_wx:
                mListener.xuanyaoWx();
                break;
            case R.id.xuanyao_wb:
                mListener.xuanyaoWb();
                break;
            case R.id.xuanyao_qq:
                mListener.xuanyaoQq();
                break;
            case R.id.xuanyao_cancel:
                mListener.xuanyaoCancel();
                break;
        }
    }
}
