/*
 * Two-choice dialog that forwards a male or female pick to OnSexDialoglistener and closes itself
 * on cancel. The caller supplies the theme.
 */
package com.obsalor.app.Dialogs;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.Button;

import com.obsalor.app.R;

public class SexDialog extends Dialog implements View.OnClickListener {

	private Button male;
	private Button famale;
	private Button cancel;
	private Context mContext;
	private OnSexDialoglistener mListener;

	public void setListener(OnSexDialoglistener lis) {
		this.mListener = lis;
	}

	public SexDialog(@NonNull Context context, int themeResId) {
		super(context, themeResId);
		mContext = context;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_sex);
		male = (Button) findViewById(R.id.btn_male);
		famale = (Button) findViewById(R.id.btn_famale);
		cancel = (Button) findViewById(R.id.btn_cancel);
		male.setOnClickListener(this);
		famale.setOnClickListener(this);
		cancel.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// With no listener set, even the cancel button does nothing, because this check returns
		// before the switch.
		if (mListener == null) {
			return;
		}
		switch (v.getId()) {
		case R.id.btn_male:
			// A choice does not dismiss the dialog; closing it is left to the listener.
			mListener.selectMale();
			break;
		case R.id.btn_famale:
			mListener.selectFamale();
			break;
		case R.id.btn_cancel:
			dismiss();
			break;
		default:
			break;
		}
	}

	public interface OnSexDialoglistener {

		void selectMale();

		void selectFamale();
	}

}
