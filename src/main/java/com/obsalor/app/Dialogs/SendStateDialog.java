/*
 * Menu dialog with four text options, each forwarded to one method of OnSendStateListener. The
 * dialog neither dismisses itself nor acts on a choice, and leaves both to the listener.
 */
package com.obsalor.app.Dialogs;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.obsalor.app.R;

public class SendStateDialog extends Dialog implements View.OnClickListener {

	private TextView mDongtai;
	private TextView mToupiao;
	private TextView mCancel;
	private TextView mHanhua;
	private OnSendStateListener mListener;
	private Context mContext;

	public SendStateDialog(@NonNull Context context) {
		super(context, R.style.custom_dialog);
		mContext = context;
	}

	public void setListener(OnSendStateListener lis) {
		this.mListener = lis;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_send_state);
		mDongtai = (TextView) findViewById(R.id.send_state_dongtai);
		mToupiao = (TextView) findViewById(R.id.send_state_toupiao);
		mCancel = (TextView) findViewById(R.id.send_state_cancel);
		mHanhua = (TextView) findViewById(R.id.send_state_hanhua);
		mDongtai.setOnClickListener(this);
		mToupiao.setOnClickListener(this);
		mCancel.setOnClickListener(this);
		mHanhua.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// mListener is called without a null check, so setListener must be called before the user
		// can tap an option.
		switch (v.getId()) {
		case R.id.send_state_dongtai:
			mListener.sendDongTai();
			break;
		case R.id.send_state_toupiao:
			mListener.sendTouPiao();
			break;
		case R.id.send_state_hanhua:
			mListener.sendHanHua();
			break;
		case R.id.send_state_cancel:
			mListener.cancelSend();
			break;
		}
	}

	/**
	 * Each method matches one view: dongtai, toupiao, hanhua and cancel map to sendDongTai,
	 * sendTouPiao, sendHanHua and cancelSend.
	 */
	public interface OnSendStateListener {

		public void sendDongTai();

		public void sendTouPiao();

		public void sendHanHua();

		public void cancelSend();
	}
}
