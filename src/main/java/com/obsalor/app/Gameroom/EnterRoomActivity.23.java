package com.obsalor.app.Gameroom;

import android.annotation.SuppressLint;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.obsalor.app.Dialogs.WolfRoomUserInfoDialog;
import com.obsalor.app.MVP.Constracts.EnterRoomActivityConstracts;
import com.obsalor.app.bean.WolfKillChatBaseClass;
import com.obsalor.app.bean.WolfKillChatList.WolfKillTextChat;
import com.obsalor.app.bean.WolfKillSocketMessages.WolfKillPlayerInfo;
import com.obsalor.app.views.FlexiListView;
import com.obsalor.app.views.adapter.NewChatListBaseAdapter;
import com.facebook.drawee.view.SimpleDraweeView;
import com.umeng.socialize.UMShareListener;

import java.util.ArrayList;

/**
 * Game room screen with twelve seats laid out as two columns of six. The per-seat methods switch
 * on the seat number, so seat changes must be made in every case.
 */
public class EnterRoomActivity extends AppCompatActivity implements View.OnClickListener,UMShareListener,EnterRoomActivityConstracts.View,WolfRoomUserInfoDialog.OnWolfRoomDialogListener {


	/**自定义的聊天记录列表*/
	public ArrayList<WolfKillChatBaseClass> newChatContentList = new ArrayList<WolfKillChatBaseClass>();



	private SimpleDraweeView iconImg1;
	private SimpleDraweeView iconImg2;
	private SimpleDraweeView iconImg3;
	private SimpleDraweeView iconImg4;
	private SimpleDraweeView iconImg5;
	private SimpleDraweeView iconImg6;

	/**
	 * Right column: iconImgRight1 belongs to seat 7, up to iconImgRight6 for seat 12.
	 */
	private SimpleDraweeView iconImgRight1;
	private SimpleDraweeView iconImgRight2;
	private SimpleDraweeView iconImgRight3;
	private SimpleDraweeView iconImgRight4;
	private SimpleDraweeView iconImgRight5;
	private SimpleDraweeView iconImgRight6;



	/**
	 * Microphone indicators are numbered by seat, 1 to 12, across both columns.
	 */
	private ImageView talking_low1;
	private ImageView talking_low2;
	private ImageView talking_low3;
	private ImageView talking_low4;
	private ImageView talking_low5;
	private ImageView talking_low6;

	private ImageView talking_low7;
	private ImageView talking_low8;
	private ImageView talking_low9;
	private ImageView talking_low10;
	private ImageView talking_low11;
	private ImageView talking_low12;

	private ImageView dead_mark1;
	private ImageView dead_mark2;
	private ImageView dead_mark3;
	private ImageView dead_mark4;
	private ImageView dead_mark5;
	private ImageView dead_mark6;
	private ImageView dead_mark7;
	private ImageView dead_mark8;
	private ImageView dead_mark9;
	private ImageView dead_mark10;
	private ImageView dead_mark11;
	private ImageView dead_mark12;

	private ImageView iv_dead1;
	private ImageView iv_dead2;
	private ImageView iv_dead3;
	private ImageView iv_dead4;
	private ImageView iv_dead5;
	private ImageView iv_dead6;
	private ImageView iv_dead7;
	private ImageView iv_dead8;
	private ImageView iv_dead9;
	private ImageView iv_dead10;
	private ImageView iv_dead11;
	private ImageView iv_dead12;

	/**座位身份背景*/
	private RelativeLayout prlSiteNumColor1;
	private RelativeLayout prlSiteNumColor2;
	private RelativeLayout prlSiteNumColor3;
	private RelativeLayout prlSiteNumColor4;
	private RelativeLayout prlSiteNumColor5;
	private RelativeLayout prlSiteNumColor6;
	private RelativeLayout prlSiteNumColor7;
	private RelativeLayout prlSiteNumColor8;
	private RelativeLayout prlSiteNumColor9;
	private RelativeLayout prlSiteNumColor10;
	private RelativeLayout prlSiteNumColor11;
	private RelativeLayout prlSiteNumColor12;


	private TextView tvIdentify1;
	private TextView tvIdentify2;
	private TextView tvIdentify3;
	private TextView tvIdentify4;
	private TextView tvIdentify5;
	private TextView tvIdentify6;
	private TextView tvIdentify7;
	private TextView tvIdentify8;
	private TextView tvIdentify9;
	private TextView tvIdentify10;
	private TextView tvIdentify11;
	private TextView tvIdentify12;

	/**座位上的标志图片*/
	private ImageView imgBadge1;
	private ImageView imgBadge2;
	private ImageView imgBadge3;
	private ImageView imgBadge4;
	private ImageView imgBadge5;
	private ImageView imgBadge6;
	/**
	 * imgRightBadgeN belongs to seat N + 6.
	 */
	private ImageView imgRightBadge1;
	private ImageView imgRightBadge2;
	private ImageView imgRightBadge3;
	private ImageView imgRightBadge4;
	private ImageView imgRightBadge5;
	private ImageView imgRightBadge6;

	/**
	 * 聊天列表适配器
	 */
	private NewChatListBaseAdapter chatHistoryListAdapterCenter;


	/**显示聊天内容的列表容器*/
	private FlexiListView ll_chat_content;


	/**
	 * 设置存活状态下的头像背景和身份标记
	 *
	 * @param wolfKillPlayerInfo
	 * @param identity
	 */
	@SuppressLint("WrongConstant")
	private void showLivingState(WolfKillPlayerInfo wolfKillPlayerInfo, String identity) {

		// Only assigned and read inside the identity branch of each case.
		byte identityByte;

		// Seats 1 to 6 use the left column views (iconImg1..6, imgBadge1..6). Seats 7 to 12 use
		// the right column views (iconImgRight1..6, imgRightBadge1..6). dead_mark, tvIdentify and
		// prlSiteNumColor are numbered by seat directly. Any other seat number changes nothing.
		switch (wolfKillPlayerInfo.inRoomNum) {
			case 1:
				displayImage(iconImg1, wolfKillPlayerInfo.image, null);
				// A living seat always loses its dead mark, even when no identity is given.
				dead_mark1.setVisibility(View.GONE);
				// identity must not be null, since equals is called on it. An empty string updates
				// only the avatar and dead mark, and leaves the label, badge and background as
				// they were.
				if (!identity.equals("")) {
					tvIdentify1.setVisibility(View.VISIBLE);
					tvIdentify1.setText(identity);
					// The badge is hidden whenever the identity text is shown, so the two never
					// appear on the same seat.
					imgBadge1.setVisibility(View.GONE);

					// The seat colour comes from otherIdentity unless it is 0 or 12, in which case
					// mainIdentity is used. For example, otherIdentity 5 gives identifyBg[5],
					// while otherIdentity 0 with mainIdentity 3 gives identifyBg[3]. identifyBg
					// must have an entry for every value that can reach here, or the lookup
					// throws.
					if (wolfKillPlayerInfo.otherIdentity != 12&&wolfKillPlayerInfo.otherIdentity != 0) {
						identityByte = wolfKillPlayerInfo.otherIdentity;
					} else {
						identityByte = wolfKillPlayerInfo.mainIdentity;
					}
					prlSiteNumColor1.setBackgroundResource(identifyBg[identityByte]);
				}

				break;
			case 2:
				displayImage(iconImg2, wolfKillPlayerInfo.image, null);
				dead_mark2.setVisibility(View.GONE);
				if (!identity.equals("")) {
					tvIdentify2.setVisibility(View.VISIBLE);
					tvIdentify2.setText(identity);
					imgBadge2.setVisibility(View.GONE);

					if (wolfKillPlayerInfo.otherIdentity != 12&&wolfKillPlayerInfo.otherIdentity != 0) {
						identityByte = wolfKillPlayerInfo.otherIdentity;
					} else {
						identityByte = wolfKillPlayerInfo.mainIdentity;
					}
					prlSiteNumColor2.setBackgroundResource(identifyBg[identityByte]);
				}

				break;
			case 3:
				displayImage(iconImg3, wolfKillPlayerInfo.image, null);
				dead_mark3.setVisibility(View.GONE);
				if (!identity.equals("")) {
					tvIdentify3.setVisibility(View.VISIBLE);
					tvIdentify3.setText(identity);
					imgBadge3.setVisibility(View.GONE);

					if (wolfKillPlayerInfo.otherIdentity != 12&&wolfKillPlayerInfo.otherIdentity != 0) {
						identityByte = wolfKillPlayerInfo.otherIdentity;
					} else {
						identityByte = wolfKillPlayerInfo.mainIdentity;
					}
					prlSiteNumColor3.setBackgroundResource(identifyBg[identityByte]);
				}

				break;
			case 4:
				displayImage(iconImg4, wolfKillPlayerInfo.image, null);
				dead_mark4.setVisibility(View.GONE);
				if (!identity.equals("")) {
					tvIdentify4.setVisibility(View.VISIBLE);
					tvIdentify4.setText(identity);
					imgBadge4.setVisibility(View.GONE);

					if (wolfKillPlayerInfo.otherIdentity != 12&&wolfKillPlayerInfo.otherIdentity != 0) {
						identityByte = wolfKillPlayerInfo.otherIdentity;
					} else {
						identityByte = wolfKillPlayerInfo.mainIdentity;
					}
					prlSiteNumColor4.setBackgroundResource(identifyBg[identityByte]);
				}

				break;
			case 5:
				displayImage(iconImg5, wolfKillPlayerInfo.image, null);
				dead_mark5.setVisibility(View.GONE);
				if (!identity.equals("")) {
					tvIdentify5.setVisibility(View.VISIBLE);
					tvIdentify5.setText(identity);
					imgBadge5.setVisibility(View.GONE);

					if (wolfKillPlayerInfo.otherIdentity != 12&&wolfKillPlayerInfo.otherIdentity != 0) {
						identityByte = wolfKillPlayerInfo.otherIdentity;
					} else {
						identityByte = wolfKillPlayerInfo.mainIdentity;
					}

					prlSiteNumColor5.setBackgroundResource(identifyBg[identityByte]);
				}

				break;
			case 6:
				displayImage(iconImg6, wolfKillPlayerInfo.image, null);
				dead_mark6.setVisibility(View.GONE);
				if (!identity.equals("")) {
					tvIdentify6.setVisibility(View.VISIBLE);
					tvIdentify6.setText(identity);
					imgBadge6.setVisibility(View.GONE);

					if (wolfKillPlayerInfo.otherIdentity != 12&&wolfKillPlayerInfo.otherIdentity != 0) {
						identityByte = wolfKillPlayerInfo.otherIdentity;
					} else {
						identityByte = wolfKillPlayerInfo.mainIdentity;
					}

					prlSiteNumColor6.setBackgroundResource(identifyBg[identityByte]);
				}

				break;
			case 7:
				displayImage(iconImgRight1, wolfKillPlayerInfo.image, null);
				dead_mark7.setVisibility(View.GONE);
				if (!identity.equals("")) {
					tvIdentify7.setVisibility(View.VISIBLE);
					tvIdentify7.setText(identity);
					imgRightBadge1.setVisibility(View.GONE);

					if (wolfKillPlayerInfo.otherIdentity != 12&&wolfKillPlayerInfo.otherIdentity != 0) {
						identityByte = wolfKillPlayerInfo.otherIdentity;
					} else {
						identityByte = wolfKillPlayerInfo.mainIdentity;
					}

					prlSiteNumColor7.setBackgroundResource(identifyBg[identityByte]);
				}

				break;
			case 8:
				displayImage(iconImgRight2, wolfKillPlayerInfo.image, null);
				dead_mark8.setVisibility(View.GONE);
				if (!identity.equals("")) {
					tvIdentify8.setVisibility(View.VISIBLE);
					tvIdentify8.setText(identity);
					imgRightBadge2.setVisibility(View.GONE);

					if (wolfKillPlayerInfo.otherIdentity != 12&&wolfKillPlayerInfo.otherIdentity != 0) {
						identityByte = wolfKillPlayerInfo.otherIdentity;
					} else {
						identityByte = wolfKillPlayerInfo.mainIdentity;
					}

					prlSiteNumColor8.setBackgroundResource(identifyBg[identityByte]);
				}

					break;
			case 9:
				displayImage(iconImgRight3, wolfKillPlayerInfo.image, null);
				dead_mark9.setVisibility(View.GONE);
				if (!identity.equals("")) {
					tvIdentify9.setVisibility(View.VISIBLE);
					tvIdentify9.setText(identity);
					imgRightBadge3.setVisibility(View.GONE);

					if (wolfKillPlayerInfo.otherIdentity != 12&&wolfKillPlayerInfo.otherIdentity != 0) {
						identityByte = wolfKillPlayerInfo.otherIdentity;
					} else {
						identityByte = wolfKillPlayerInfo.mainIdentity;
					}

					prlSiteNumColor9.setBackgroundResource(identifyBg[identityByte]);
				}

				break;
			case 10:
				displayImage(iconImgRight4, wolfKillPlayerInfo.image, null);
				dead_mark10.setVisibility(View.GONE);
				if (!identity.equals("")) {
					tvIdentify10.setVisibility(View.VISIBLE);
					tvIdentify10.setText(identity);
					imgRightBadge4.setVisibility(View.GONE);

					if (wolfKillPlayerInfo.otherIdentity != 12&&wolfKillPlayerInfo.otherIdentity != 0) {
						identityByte = wolfKillPlayerInfo.otherIdentity;
					} else {
						identityByte = wolfKillPlayerInfo.mainIdentity;
					}

					prlSiteNumColor10.setBackgroundResource(identifyBg[identityByte]);
				}

				break;
			case 11:
				displayImage(iconImgRight5, wolfKillPlayerInfo.image, null);
				dead_mark11.setVisibility(View.GONE);
				if (!identity.equals("")) {
					tvIdentify11.setVisibility(View.VISIBLE);
					tvIdentify11.setText(identity);
					imgRightBadge5.setVisibility(View.GONE);

					if (wolfKillPlayerInfo.otherIdentity != 12&&wolfKillPlayerInfo.otherIdentity != 0) {
						identityByte = wolfKillPlayerInfo.otherIdentity;
					} else {
						identityByte = wolfKillPlayerInfo.mainIdentity;
					}

					prlSiteNumColor11.setBackgroundResource(identifyBg[identityByte]);
				}

				break;
			case 12:
				displayImage(iconImgRight6, wolfKillPlayerInfo.image, null);
				dead_mark12.setVisibility(View.GONE);
				if (!identity.equals("")) {
					tvIdentify12.setVisibility(View.VISIBLE);
					tvIdentify12.setText(identity);
					imgRightBadge6.setVisibility(View.GONE);

					if (wolfKillPlayerInfo.otherIdentity != 12&&wolfKillPlayerInfo.otherIdentity != 0) {
						identityByte = wolfKillPlayerInfo.otherIdentity;
					} else {
						identityByte = wolfKillPlayerInfo.mainIdentity;
					}

					prlSiteNumColor12.setBackgroundResource(identifyBg[identityByte]);
				}

				break;
		}
	}



	/**
	 * 聊天内容刷新
	 */
	@SuppressLint("WrongConstant")
	public void chatStrContentRefresh(long playerID,String wolfkill_talk_content, int day, boolean isAm) {
		// Must run on the UI thread, because unlike speakStateChange this method does not post
		// itself. The entry is added to the list even when no adapter is set yet.
		WolfKillTextChat wolfKillTextChat = new WolfKillTextChat(playerID,wolfkill_talk_content, day, isAm);
		newChatContentList.add(wolfKillTextChat);
		if(chatHistoryListAdapterCenter !=null){
			chatHistoryListAdapterCenter.notifyDataSetChanged();//列表
		}
		// Scrolls the chat list toward its end after each new entry.
		ll_chat_content.setSelection(ll_chat_content.getBottom());
	}



	/**
	 * 投票结果刷新
	 * @param voteTitles
	 * @param day
	 * @param isAm
	 * @param voteType
	 */
	@SuppressLint("WrongConstant")
	public void chatVoteContentRefresh(ArrayList voteTitles, int day, boolean isAm,String voteType) {
		// Vote lists can arrive empty; those add no chat entry. A null list would throw here.
		if (voteTitles.size() == 0) {
			return;   //有可能传递空值
		}
		WolfKillChatBaseClass wolfKillChatBaseClass = new WolfKillChatBaseClass(day,isAm,voteTitles);
		// The vote type is set after construction, so the entry exists briefly without it.
		wolfKillChatBaseClass.voteType = voteType;
		newChatContentList.add(wolfKillChatBaseClass);
		if(chatHistoryListAdapterCenter !=null){
			chatHistoryListAdapterCenter.notifyDataSetChanged();//列表
		}
		ll_chat_content.setSelection(ll_chat_content.getBottom());
	}



	/**
	 * 用户开麦状态改变
	 *
	 * @param operateType
	 */
	@SuppressLint("WrongConstant")
	public void speakStateChange(final byte inRoomNum, final byte operateType) {
		// Posts the change to the UI thread, so socket or other background threads can call this
		// directly. The parameters are final so the Runnable can capture them.
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				switch (inRoomNum) {
					case 1:
						// Only operateType 1 shows the indicator; any other value hides it.
						// INVISIBLE keeps the seat layout from shifting.
						if (operateType == 1) {
							talking_low1.setVisibility(View.VISIBLE);
						} else {
							talking_low1.setVisibility(View.INVISIBLE);
						}
						break;
					case 2:
						if (operateType == 1) {
							talking_low2.setVisibility(View.VISIBLE);
						} else {
							talking_low2.setVisibility(View.INVISIBLE);
						}
						break;
					case 3:
						if (operateType == 1) {
							talking_low3.setVisibility(View.VISIBLE);
						} else {
							talking_low3.setVisibility(View.INVISIBLE);
						}
						break;
					case 4:
						if (operateType == 1) {
							talking_low4.setVisibility(View.VISIBLE);
						} else {
							talking_low4.setVisibility(View.INVISIBLE);
						}
						break;
					case 5:
						if (operateType == 1) {
							talking_low5.setVisibility(View.VISIBLE);
						} else {
							talking_low5.setVisibility(View.INVISIBLE);
						}
						break;
					case 6:
						if (operateType == 1) {
							talking_low6.setVisibility(View.VISIBLE);
						} else {
							talking_low6.setVisibility(View.INVISIBLE);
						}
						break;
					case 7:
						if (operateType == 1) {
							talking_low7.setVisibility(View.VISIBLE);
						} else {
							talking_low7.setVisibility(View.INVISIBLE);
						}
						break;
					case 8:
						if (operateType == 1) {
							talking_low8.setVisibility(View.VISIBLE);
						} else {
							talking_low8.setVisibility(View.INVISIBLE);
						}
						break;
					case 9:
						if (operateType == 1) {
							talking_low9.setVisibility(View.VISIBLE);
						} else {
							talking_low9.setVisibility(View.INVISIBLE);
						}
						break;
					case 10:
						if (operateType == 1) {
							talking_low10.setVisibility(View.VISIBLE);
						} else {
							talking_low10.setVisibility(View.INVISIBLE);
						}
						break;
					case 11:
						if (operateType == 1) {
							talking_low11.setVisibility(View.VISIBLE);
						} else {
							talking_low11.setVisibility(View.INVISIBLE);
						}
						break;
					case 12:
						if (operateType == 1) {
							talking_low12.setVisibility(View.VISIBLE);
						} else {
							talking_low12.setVisibility(View.INVISIBLE);
						}
						break;
				}
			}
		});
	}




	/**
	 * 隐藏所有座位麦克风状态
	 */
	@SuppressLint("WrongConstant")
	public void hidAllSpeakMicChange() {
		// Runs on the calling thread, so callers must already be on the UI thread. INVISIBLE
		// rather than GONE keeps the seat sizes stable.
		talking_low1.setVisibility(View.INVISIBLE);
		talking_low2.setVisibility(View.INVISIBLE);
		talking_low3.setVisibility(View.INVISIBLE);
		talking_low4.setVisibility(View.INVISIBLE);
		talking_low5.setVisibility(View.INVISIBLE);
		talking_low6.setVisibility(View.INVISIBLE);
		talking_low7.setVisibility(View.INVISIBLE);
		talking_low8.setVisibility(View.INVISIBLE);
		talking_low9.setVisibility(View.INVISIBLE);
		talking_low10.setVisibility(View.INVISIBLE);
		talking_low11.setVisibility(View.INVISIBLE);
		talking_low12.setVisibility(View.INVISIBLE);

	}




	/**
	 * 隐藏所有死人封面图片
	 */
	@SuppressLint("WrongConstant")
	public void hidAllDeadCover() {
		// Hides only the iv_dead covers. The dead_mark views are separate and stay as they are.
		// Must be called on the UI thread.
		iv_dead1.setVisibility(View.INVISIBLE);
		iv_dead2.setVisibility(View.INVISIBLE);
		iv_dead3.setVisibility(View.INVISIBLE);
		iv_dead4.setVisibility(View.INVISIBLE);
		iv_dead5.setVisibility(View.INVISIBLE);
		iv_dead6.setVisibility(View.INVISIBLE);
		iv_dead7.setVisibility(View.INVISIBLE);
		iv_dead8.setVisibility(View.INVISIBLE);
		iv_dead9.setVisibility(View.INVISIBLE);
		iv_dead10.setVisibility(View.INVISIBLE);
		iv_dead11.setVisibility(View.INVISIBLE);
		iv_dead12.setVisibility(View.INVISIBLE);

	}



}
