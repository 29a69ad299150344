/*
 * Shows a recording dialog built from the dialog_manager layout, then switches it between a
 * recording state, a cancel prompt, a too-short notice and a voice-level image.
 * showRecordingDialog must run first, because it creates the Dialog and caches the icon, voice and
 * label views that the other methods change. Each state method first checks that the dialog exists
 * and is showing, so calls made before showRecordingDialog or after dimissDialog do nothing.
 */
package com.obsalor.app.util.RecordMediaManager;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.obsalor.app.R;
import com.obsalor.app.util.LogUtil;

public class DialogManager {

	private Dialog mDialog;

	private ImageView mIcon;

	private ImageView mVoice;

	private TextView mLable;

	private Context mContext;

	public DialogManager(Context context) {

		mContext = context;
	}

	public void showRecordingDialog(Activity activity) {

		LogUtil.i("setAudioFinishRecorderListener", "showRecordingDialog=" + mContext);
		// A new Dialog with the audio dialog theme is built on every call, and the cached view
		// fields below are reassigned to it.
		mDialog = new Dialog(mContext, R.style.Theme_audioDialog);

		View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_manager, null);

		mDialog.setContentView(view);

		// The views are looked up through the dialog after setContentView, so they belong to this
		// dialog instance.
		mIcon = (ImageView) mDialog.findViewById(R.id.dialog_icon);
		mVoice = (ImageView) mDialog.findViewById(R.id.dialog_voice);
		mLable = (TextView) mDialog.findViewById(R.id.recorder_dialogtext);
		mDialog.show();

	}

	@SuppressLint("WrongConstant")
	public void recording() {

		if (mDialog != null && mDialog.isShowing()) {
			mIcon.setVisibility(View.VISIBLE);
			mVoice.setVisibility(View.VISIBLE);
			mLable.setVisibility(View.VISIBLE);

			mIcon.setImageResource(R.mipmap.recorder_hdpi);
			mLable.setText(R.string.shouzhishanghua);
			// Resource 0 removes the label background that wantToCancel sets, so returning to
			// recording restores the plain label.
			mLable.setBackgroundResource(0);
		}
	}

	@SuppressLint("WrongConstant")
	public void wantToCancel() {
		if (mDialog != null && mDialog.isShowing()) {
			mIcon.setVisibility(View.VISIBLE);
			// The level image is hidden here, so updateVoiceLevel changes no visible image until
			// recording shows it again.
			mVoice.setVisibility(View.GONE);
			mLable.setVisibility(View.VISIBLE);

			mIcon.setImageResource(R.mipmap.record_cancel_hdpi);
			mLable.setText(R.string.want_to_cancle);
			mLable.setBackgroundResource(R.drawable.recorder_voice_dialog_canle_text);
		}
	}

	@SuppressLint("WrongConstant")
	public void tooShort() {
		if (mDialog != null && mDialog.isShowing()) {
			mIcon.setVisibility(View.VISIBLE);
			mVoice.setVisibility(View.GONE);
			mLable.setVisibility(View.VISIBLE);
			mIcon.setImageResource(R.mipmap.voice_to_short);
			// The label background is not touched here, so it keeps whatever the previous state
			// set.
			mLable.setText(R.string.tooshort);
		}
	}

	public void dimissDialog() {
		if (mDialog != null && mDialog.isShowing()) {
			mDialog.dismiss();
			// With the field cleared, the state and level methods are no-ops until
			// showRecordingDialog builds a new dialog.
			mDialog = null;
		}
	}

	@SuppressLint("WrongConstant")
	public void updateVoiceLevel(int level) {
		if (mDialog != null && mDialog.isShowing()) {
			// Looks up the mipmap named v<level>_hdpi
			int resId = mContext.getResources().getIdentifier("v" + level + "_hdpi", "mipmap", mContext.getPackageName());
			Log.i("info", "level.." + level);
			// For example, level 3 resolves the name v3_hdpi; getIdentifier returns 0 when no
			// mipmap has that name.
			mVoice.setImageResource(resId);
		}
	}
}
