/*
 * Offers five preset flower amounts plus a cancel button, and reports the chosen amount through
 * OnWorthDialogListener. The constructor keeps the list of amounts, onCreate labels the buttons
 * from it, and onClick passes the amount at the tapped button's position to select.
 */
package com.obsalor.app.Dialogs;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.obsalor.app.R;

import java.util.List;

public class MyWorthDialog extends Dialog implements View.OnClickListener {

	private Context mContext;
	private OnWorthDialogListener mListener;
	private Button rose0;
	private Button rose1;
	private Button rose5;
	private Button rose20;
	private Button rose100;
	private Button mCancel;
	private List<Integer> mList;

	public void setListener(OnWorthDialogListener lis) {
		this.mListener = lis;
	}

	public MyWorthDialog(Context context, List<Integer> list) {
		super(context, R.style.custom_dialog);
		mContext = context;
		mList = list;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_myworth);
		rose0 = (Button) findViewById(R.id.worth_rose0);
		rose1 = (Button) findViewById(R.id.worth_rose1);
		rose5 = (Button) findViewById(R.id.worth_rose5);
		rose20 = (Button) findViewById(R.id.worth_rose20);
		rose100 = (Button) findViewById(R.id.worth_rose100);
		mCancel = (Button) findViewById(R.id.btn_cancel);
		// Labels are rewritten only when exactly five amounts are given; otherwise the buttons
		// keep the text from the layout. Buttons map to list positions by order, so rose5 shows
		// and sends the third entry, not the number 5.
		if (mList != null && mList.size() == 5) {
			rose0.setText(String.valueOf(mList.get(0)) + "朵鲜花");
			rose1.setText(String.valueOf(mList.get(1)) + "朵鲜花");
			rose5.setText(String.valueOf(mList.get(2)) + "朵鲜花");
			rose20.setText(String.valueOf(mList.get(3)) + "朵鲜花");
			rose100.setText(String.valueOf(mList.get(4)) + "朵鲜花");
		}
		rose0.setOnClickListener(this);
		rose1.setOnClickListener(this);
		rose5.setOnClickListener(this);
		rose20.setOnClickListener(this);
		rose100.setOnClickListener(this);
		mCancel.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Without a listener or a list, every tap is ignored, cancel included, and the dialog
		// stays open, since this class never dismisses itself.
		if (mListener == null || mList == null) {
			return;
		}
		switch (v.getId()) {
		case R.id.worth_rose0:
			mListener.select(mList.get(0));
			break;
		case R.id.worth_rose1:
			mListener.select(mList.get(1));
			break;
		case R.id.worth_rose5:
			mListener.select(mList.get(2));
			break;
		case R.id.worth_rose20:
			mListener.select(mList.get(3));
			break;
		case R.id.worth_rose100:
			mListener.select(mList.get(4));
			break;
		case R.id.btn_cancel:
			mListener.cancel();
			break;
		default:
			break;
		}
	}

	public interface OnWorthDialogListener {

		void select(int id);

		void cancel();
	}

}
