/*
 * Generic confirm dialog. The constructor stores the title, message and confirm label, and
 * onCreate copies them into the views. Taps go to OnSimpleDialogListener's cancel or sure, and
 * this class never dismisses, so closing is left to the listener.
 */
package com.obsalor.app.Dialogs;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.obsalor.app.R;

public class SimpleDialog extends Dialog implements android.view.View.OnClickListener {

	private Context mContext;
	private String titleText;
	private String msgText;
	private String sureText;

	private TextView title;
	private TextView msg;
	private Button cancel;
	private Button sure;

	private OnSimpleDialogListener mListener;

	public SimpleDialog(@NonNull Context context, String title, String msg, String sureString) {
		super(context, R.style.custom_dialog);
		mContext = context;
		titleText = title;
		msgText = msg;
		sureText = sureString;
	}

	public void setListener(OnSimpleDialogListener listener) {
		this.mListener = listener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_simple);
		title = (TextView) findViewById(R.id.simple_dialog_title);
		msg = (TextView) findViewById(R.id.simple_dialog_msg);
		cancel = (Button) findViewById(R.id.simple_dialog_cancel);
		sure = (Button) findViewById(R.id.simple_dialog_sure);
		title.setText(titleText);
		msg.setText(msgText);
		sure.setText(sureText);
		cancel.setOnClickListener(this);
		sure.setOnClickListener(this);
	}

	/**
	 * This and setCancelBtnText need the dialog to have been created, since the buttons are only
	 * looked up in onCreate. To set the confirm label beforehand, pass it to the constructor as
	 * sureString.
	 */
	public void setSureBtnText(String text) {
		sure.setText(text);
	}

	public void setCancelBtnText(String text) {
		cancel.setText(text);
	}

	@Override
	public void onClick(View v) {
		// mListener is called without a null check, so setListener must come before either button
		// is tapped.
		switch (v.getId()) {
		case R.id.simple_dialog_cancel:
			mListener.cancel();
			break;
		case R.id.simple_dialog_sure:
			mListener.sure();
			break;
		default:
			break;
		}
	}

	public interface OnSimpleDialogListener {

		void cancel();

		void sure();
	}

}
