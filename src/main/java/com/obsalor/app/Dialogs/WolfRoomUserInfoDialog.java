/*
 * Shows a player's game profile in a dialog and lets the user report the player, open their home
 * page or send one of four gifts. onCreate inflates the layout, binds the views with ButterKnife,
 * wires the clicks and then calls loadServer. loadServer posts token, uid and luid as a form,
 * parses the JSON reply into wolfInfo on an OkHttp worker thread, and then posts a Runnable to
 * mActivity's UI thread that fills the views. Click results go to the OnWolfRoomDialogListener,
 * which must be set before a home-page or gift click.
 */
package com.obsalor.app.Dialogs;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.obsalor.app.App;
import com.obsalor.app.Gameroom.EnterRoomActivity;
import com.obsalor.app.R;
import com.obsalor.app.bean.WolfRoom.WolfInfo;
import com.obsalor.app.util.ShowToast;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;

public class WolfRoomUserInfoDialog extends Dialog implements View.OnClickListener {
	/**
	 * Endpoint that returns the profile and game record; loadServer posts the form to it.
	 */
	private String searchGameInfoUrl = "http://203.0.113.1:88/Web_QuanEr/user/querywolf";
	/**
	 * luid is the user whose profile is shown: it is sent to the server and passed to every
	 * listener callback, while uid and token only go into the request form.
	 */
	private String luid, uid, token;

	private OkHttpClient mOkHttpClient;

	@InjectView(R.id.iv_header_img)
	SimpleDraweeView ivHeaderImg;
	@InjectView(R.id.tv_report)
	TextView tvReport;
	@InjectView(R.id.tv_user_home_pager)
	TextView tvUserHomePager;
	@InjectView(R.id.tv_nickname)
	TextView tvNickname;
	@InjectView(R.id.tv_wolf_level)
	TextView tvWolfLevel;
	@InjectView(R.id.tv_wolf_level_num)
	TextView tvWolfLevelNum;
	@InjectView(R.id.ll_wolf_level)
	LinearLayout llWolfLevel;
	@InjectView(R.id.iv_sex)
	ImageView ivSex;
	@InjectView(R.id.tv_game_numbers)
	TextView tvGameNumbers;
	@InjectView(R.id.tv_win_percent)
	TextView tvWinPercent;
	@InjectView(R.id.tv_escape)
	TextView tvEscape;
	@InjectView(R.id.ll_game_info)
	LinearLayout llGameInfo;
	@InjectView(R.id.iv_wolf)
	ImageView ivWolf;
	@InjectView(R.id.tv_wolf_game_numbers_desc)
	TextView tvWolfGameNumbersDesc;
	@InjectView(R.id.tv_wolf_game_numbers)
	TextView tvWolfGameNumbers;
	@InjectView(R.id.ll_tv_game_numbers)
	LinearLayout llTvGameNumbers;
	@InjectView(R.id.tv_wolf_win_percent_desc)
	TextView tvWolfWinPercentDesc;
	@InjectView(R.id.tv_wolf_win_percent)
	TextView tvWolfWinPercent;
	@InjectView(R.id.ll_tv_win_percent)
	LinearLayout llTvWinPercent;
	@InjectView(R.id.iv_people)
	ImageView ivPeople;
	@InjectView(R.id.tv_people_game_numbers_desc)
	TextView tvPeopleGameNumbersDesc;
	@InjectView(R.id.tv_people_game_numbers)
	TextView tvPeopleGameNumbers;
	@InjectView(R.id.ll_people_game_numbers)
	LinearLayout llPeopleGameNumbers;
	@InjectView(R.id.tv_people_win_percent_sesc)
	TextView tvPeopleWinPercentSesc;
	@InjectView(R.id.tv_people_win_percent)
	TextView tvPeopleWinPercent;
	@InjectView(R.id.ll_people_win_percent)
	LinearLayout llPeopleWinPercent;
	@InjectView(R.id.iv_kami)
	ImageView ivKami;
	@InjectView(R.id.tv_kami_game_numbers_desc)
	TextView tvKamiGameNumbersDesc;
	@InjectView(R.id.tv_kami_game_numbers)
	TextView tvKamiGameNumbers;
	@InjectView(R.id.ll_kami_game_numbers)
	LinearLayout llKamiGameNumbers;
	@InjectView(R.id.tv_kami_win_percent_sesc)
	TextView tvKamiWinPercentSesc;
	@InjectView(R.id.tv_kami_win_percent)
	TextView tvKamiWinPercent;
	@InjectView(R.id.ll_kami_win_percent)
	LinearLayout llKamiWinPercent;
	@InjectView(R.id.ll_game_info_minute)
	LinearLayout llGameInfoMinute;
	@InjectView(R.id.rl_dia)
	RelativeLayout rlDia;
	@InjectView(R.id.gift_img1)
	ImageView giftImg1;
	@InjectView(R.id.gift_img2)
	ImageView giftImg2;
	@InjectView(R.id.gift_img3)
	ImageView giftImg3;
	@InjectView(R.id.gift_img4)
	ImageView giftImg4;
	private ReportDialog reportDialog;
	private Context mContext;
	/**
	 * Used to get back onto the UI thread from the OkHttp callback. Only the five-argument
	 * constructor sets this field along with mContext, luid, uid and token, and the other
	 * constructors leave them null even though onCreate's request and callbacks read them.
	 */
	private Activity mActivity;
	/**
	 * Written on the network thread and read in the UI Runnable; it stays null until a reply
	 * parses.
	 */
	private WolfInfo wolfInfo;
	private EnterRoomActivity enterRoomActivityInstance;
	private OnWolfRoomDialogListener onWolfRoomDialogListener;

	public void setOnWolfRoomDialogListener(OnWolfRoomDialogListener onWolfRoomDialogListener) {
		this.onWolfRoomDialogListener = onWolfRoomDialogListener;
	}

	/**
	 * toHomePage receives luid; sendGift receives the gift number 1 to 4, matching gift_img1 to
	 * gift_img4, plus luid.
	 */
	public interface OnWolfRoomDialogListener {
		void toHomePage(String userId);

		void sendGift(int id, String luid);
	}

	public WolfRoomUserInfoDialog(@NonNull Context context, int themeResId) {
		super(context, themeResId);
	}

	public WolfRoomUserInfoDialog(@NonNull Context context, String uid, String token, String luid, Activity activity) {
		super(context, R.style.custom_dialog);
		this.mContext = context;
		this.mActivity = activity;
		this.luid = luid;
		this.token = token;
		this.uid = uid;
	}

	public WolfRoomUserInfoDialog(@NonNull Context context) {
		super(context);

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A tap outside the dialog closes it.
		setCanceledOnTouchOutside(true);
		setContentView(R.layout.dialog_wolf_room_user_info);
		// Must come after setContentView, because ButterKnife looks up the annotated ids in the
		// inflated layout, and before the setOnClickListener calls that use those fields.
		ButterKnife.inject(this);
		tvReport.setOnClickListener(this);
		tvUserHomePager.setOnClickListener(this);
		giftImg1.setOnClickListener(this);
		giftImg2.setOnClickListener(this);
		giftImg3.setOnClickListener(this);
		giftImg4.setOnClickListener(this);
		// The request is sent on every onCreate, so each time the dialog is created the data is
		// loaded again.
		loadServer();
	}

	private void loadServer() {
		mOkHttpClient = new OkHttpClient();
		RequestBody formBody = new FormBody.Builder()
				.add("token", token)
				.add("uid", uid)
				.add("luid", luid)
				.build();
		final Request request = new Request.Builder()
				.url(searchGameInfoUrl)
				.post(formBody)
				.build();
		Call call = mOkHttpClient.newCall(request);
		// enqueue returns at once and runs the callbacks on an OkHttp worker thread, which is why
		// view updates go through runOnUiThread.
		call.enqueue(new Callback() {
			@Override
			public void onFailure(Call call, IOException e) {
				ShowToast.showShort(mContext, "网络异常");
			}

			@Override
			public void onResponse(Call call, Response response) throws IOException {
				// The body can only be read once, so it is kept as a string for both the check and
				// Gson.
				String json = response.body().string();
				try {
					// throws if the response is not a JSON object
					new JSONObject(json);
					// If the check or Gson throws, wolfInfo keeps its previous value, which is
					// null on the first load.
					Gson gson = new Gson();
					wolfInfo = gson.fromJson(json, WolfInfo.class);
					Log.i("info", json);
				} catch (Exception e) {
					e.printStackTrace();
					mActivity.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							ShowToast.showShort(mContext, "网络异常");
						}
					});
				}

				// Runs even after a parse error; the null checks on wolfInfo and getData decide
				// whether anything is shown.
				mActivity.runOnUiThread(new Runnable() {
					@SuppressLint("WrongConstant")
					@Override
					public void run() {
						if (wolfInfo != null && wolfInfo.getData() != null) {
							ivHeaderImg.setImageURI(wolfInfo.getData().getImage());
							tvNickname.setText(wolfInfo.getData().getNickname());
							tvWolfLevelNum.setText("Lv" + wolfInfo.getData().getLevel());
							// A sex of 0 shows the female icon, 1 the male icon and -1 hides the
							// view; any other value leaves the layout's default.
							if (wolfInfo.getData().getSex() == 0) {
								ivSex.setImageResource(R.mipmap.icon_wolf_room_sex_famale);
							} else if (wolfInfo.getData().getSex() == 1) {
								ivSex.setImageResource(R.mipmap.icon_wolf_room_sex_male);
							} else if (wolfInfo.getData().getSex() == -1) {
								ivSex.setVisibility(View.GONE);
							}

							// Concatenating with "" turns the number into text; the percentage
							// lines append "%", so a value of 52 shows as 52%.
							tvGameNumbers.setText(wolfInfo.getData().getRecord().getAllNum() + "");
							tvWinPercent.setText(wolfInfo.getData().getRecord().getAllProb() + "%");
							tvEscape.setText(wolfInfo.getData().getRecord().getEscapeProb() + "%");

							tvWolfGameNumbers.setText(wolfInfo.getData().getRecord().getWolfNum() + "");
							tvWolfWinPercent.setText(wolfInfo.getData().getRecord().getWolfwinProb() + "%");

							tvKamiGameNumbers.setText(wolfInfo.getData().getRecord().getGodNum() + "");
							tvKamiWinPercent.setText(wolfInfo.getData().getRecord().getGodProb() + "%");

							tvPeopleGameNumbers.setText(wolfInfo.getData().getRecord().getCivilianNum() + "");
							tvPeopleWinPercent.setText(wolfInfo.getData().getRecord().getCiviwinProb() + "%");
						}
					}
				});
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.tv_report:
				// The report dialog is opened on mContext first and then this dialog is dismissed,
				// so the two are not shown together.
				reportDialog = new ReportDialog(mContext);
				reportDialog.show();
				dismiss();
				break;
			case R.id.tv_user_home_pager:
				if (enterRoomActivityInstance == null) {
					enterRoomActivityInstance = (EnterRoomActivity) App.getActivityOrFragmentByClassName(EnterRoomActivity.class.getName());
				}
				// The listener handles the navigation; this dialog then closes itself.
				onWolfRoomDialogListener.toHomePage(luid);
				dismiss();
				break;
			case R.id.gift_img1:
				// Gift clicks do not dismiss the dialog, so several gifts can be sent in a row.
				onWolfRoomDialogListener.sendGift(1, luid);
				break;
			case R.id.gift_img2:
				onWolfRoomDialogListener.sendGift(2, luid);
				break;
			case R.id.gift_img3:
				onWolfRoomDialogListener.sendGift(3, luid);
				break;
			case R.id.gift_img4:
				onWolfRoomDialogListener.sendGift(4, luid);
				break;
		}
	}
}
