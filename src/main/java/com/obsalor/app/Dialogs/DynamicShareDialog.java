/*
 * Offers four share targets and forwards the tapped one to OnDynamicShareListener before closing.
 * onCreate inflates dialog_dynamic_share and registers this dialog as the click handler for all
 * four rows. onClick maps the row id to the matching callback. The listener must be set with
 * setListener before a row is tapped, because onClick calls it without a null check.
 */
package com.obsalor.app.Dialogs;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.RelativeLayout;

import com.obsalor.app.R;

/**
 * @description: 动态分享列表
 */
public class DynamicShareDialog extends Dialog implements View.OnClickListener {

    private OnDynamicShareListener mListener;
    private RelativeLayout shareInner, shareWb, shareWx, shareQQ;
    private Context mContext;

    public void setListener(OnDynamicShareListener lis) {
        mListener = lis;
    }

    public DynamicShareDialog(@NonNull Context context) {
        super(context, R.style.custom_dialog);
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_dynamic_share);

        shareInner = (RelativeLayout) findViewById(R.id.dynamic_share_inner);
        shareWb = (RelativeLayout) findViewById(R.id.dynamic_share_wb);
        shareWx = (RelativeLayout) findViewById(R.id.dynamic_share_wx);
        shareQQ = (RelativeLayout) findViewById(R.id.dynamic_share_qq);

        shareInner.setOnClickListener(this);
        shareWb.setOnClickListener(this);
        shareWx.setOnClickListener(this);
        shareQQ.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Dismissal comes after the switch, so the chosen callback runs first and the dialog then
        // closes. An id that matches no case also closes it.
        switch (v.getId()) {
            case R.id.dynamic_share_inner:
                mListener.shareInner();
                break;
            case R.id.dynamic_share_wb:
                mListener.shareWb();
                break;
            case R.id.dynamic_share_wx:
                mListener.shareWx();
                break;
            case R.id.dynamic_share_qq:
                mListener.shareQQ();
                break;
        }
        dismiss();
    }

    /**
     * One method for each of the four rows; one of them is called per tap.
     */
    public interface OnDynamicShareListener {
        void shareInner();

        void shareWb();

        void shareWx();

        void shareQQ();
    }
}
