package com.obsalor.app.Gameroom;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import com.obsalor.app.App;
import com.obsalor.app.Dialogs.WolfRoomUserInfoDialog;
import com.obsalor.app.Fragment.IndexFragment;
import com.obsalor.app.MVP.Constracts.EnterRoomActivityConstracts;
import com.obsalor.app.MVP.Presenter.EnterRoomActivityPresenter;
import com.obsalor.app.Message.MessageFactory;
import com.obsalor.app.Message.SocketMessages.KillPeopleVote;
import com.obsalor.app.R;
import com.obsalor.app.bean.WolfKillSocketMessages.WolfKillPlayerInfo;
import com.umeng.socialize.UMShareListener;
import java.util.Map;
import java.util.Set;

public class EnterRoomActivity extends AppCompatActivity implements View.OnClickListener, UMShareListener ,EnterRoomActivityConstracts.View, WolfRoomUserInfoDialog.OnWolfRoomDialogListener{

	public EnterRoomActivityPresenter mPresenter;
	private ImageView iv_btn_begin;
	private ImageView iv_btn_voice;



	private Long uid;
	/**
	 * 情侣判断（判断情侣的）
	 */
	public   long myLoverUid = 0;




	/*
	 * 白天放逐投票
	 * */
	private ImageView ivVote1;
	private ImageView ivVote2;
	private ImageView ivVote3;
	private ImageView ivVote4;
	private ImageView ivVote5;
	private ImageView ivVote6;
	private ImageView ivRightVote1;
	private ImageView ivRightVote2;
	private ImageView ivRightVote3;
	private ImageView ivRightVote4;
	private ImageView ivRightVote5;
	private ImageView ivRightVote6;
	/**
	 * True while vote buttons are offered. A vote click or the duringTime timeout clears it, and
	 * whichever comes first makes the other do nothing.
	 */
	private boolean isFirstVoting = false;

	/**
	 * Shows a vote button on every seat whose player has lifeState 3 and hides it on every other
	 * seat, then gives the player duringTime milliseconds to vote. Returns early without touching
	 * any button when the local player's own seat number is 13 or their lifeState is 1 or 2.
	 */
	@SuppressLint("WrongConstant")
	public void dayTimeExileFirstVote(long duringTime) {
		// Hides loading indicators before any early return, so they are cleared even when this
		// player gets no buttons.
		hideAllLoading();
		if ((mPresenter.mapUid.get(App.uid) !=null && mPresenter.mapUid.get(App.uid).inRoomNum == 13)|| mPresenter.mapUid.get(App.uid).lifeState == 1 || mPresenter.mapUid.get(App.uid).lifeState == 2){
			return;
		}
		iv_btn_begin.setVisibility(View.VISIBLE);
		// Set before the delayed runnable is posted. The runnable acts only while this is still
		// true.
		isFirstVoting = true;
		/*
		 * 显示存活玩家的投票按钮，隐藏其他玩家的投票按钮
		 * */
		Set<Map.Entry<Long, WolfKillPlayerInfo>> entries = mPresenter.mapUid.entrySet();
		for (final Map.Entry<Long, WolfKillPlayerInfo> finalLongWolfKillPlayerInfoEntry:entries){
			// The Long key is unboxed, so this compares uid values. The lover's seat is neither
			// shown nor hidden here, so its button keeps whatever state it already had.
			if (finalLongWolfKillPlayerInfoEntry.getKey() == myLoverUid ){//情侣不给投票
				continue;
			}
			// Only lifeState 3 gets a button. Every other state sends the seat to the else branch
			// and hides its button.
			if (finalLongWolfKillPlayerInfoEntry.getValue().lifeState == 3){
				// Seats 1 to 6 use the left column (ivVote1 to ivVote6), and seats 7 to 12 use the
				// right column. For example, seat 9 maps to ivRightVote3 (9 - 6 = 3). Seat numbers
				// outside 1 to 12 match no case and are ignored.
				switch (finalLongWolfKillPlayerInfoEntry.getValue().inRoomNum){
					case 1:
						ivVote1.setVisibility(View.VISIBLE);
						ivVote1.setImageResource(R.mipmap.iv_vote);
						// The listener holds the map entry, so the vote goes to whatever uid that
						// entry holds when the button is clicked, not when it was shown.
						ivVote1.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								// The cast holds only as long as MessageFactory returns a
								// KillPeopleVote for type 1230. Any other type throws
								// ClassCastException here.
								KillPeopleVote msg = (KillPeopleVote) MessageFactory.CreateInstance((short) 1230);
								msg.voteKillPeople(App.uid,App.token,IndexFragment.roomId,finalLongWolfKillPlayerInfoEntry.getValue().uid);
								IndexFragment.socketClientCreateRoom.sendMessage(msg);
								// Hides every vote button, so one round allows only one vote.
								// Clearing isFirstVoting afterwards turns the pending timeout into
								// a no-op.
								goneAllBtns();
								isFirstVoting = false;
								iv_btn_begin.setVisibility(View.INVISIBLE);
								System.gc();
							}
						});
						break;
					case 2:
						ivVote2.setVisibility(View.VISIBLE);
						ivVote2.setImageResource(R.mipmap.iv_vote);
						ivVote2.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								KillPeopleVote msg = (KillPeopleVote) MessageFactory.CreateInstance((short) 1230);
								msg.voteKillPeople(App.uid,App.token,IndexFragment.roomId,finalLongWolfKillPlayerInfoEntry.getValue().uid);
								IndexFragment.socketClientCreateRoom.sendMessage(msg);

								goneAllBtns();
								isFirstVoting = false;
								iv_btn_begin.setVisibility(View.INVISIBLE);

								System.gc();
							}
						});
						break;
					case 3:
						ivVote3.setVisibility(View.VISIBLE);
						ivVote3.setImageResource(R.mipmap.iv_vote);
						ivVote3.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								KillPeopleVote msg = (KillPeopleVote) MessageFactory.CreateInstance((short) 1230);
								msg.voteKillPeople(App.uid,App.token,IndexFragment.roomId,finalLongWolfKillPlayerInfoEntry.getValue().uid);
								IndexFragment.socketClientCreateRoom.sendMessage(msg);
								goneAllBtns();
								isFirstVoting = false;
								iv_btn_begin.setVisibility(View.INVISIBLE);
								System.gc();
							}
						});
						break;
					case 4:
						ivVote4.setVisibility(View.VISIBLE);
						ivVote4.setImageResource(R.mipmap.iv_vote);
						ivVote4.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								KillPeopleVote msg = (KillPeopleVote) MessageFactory.CreateInstance((short) 1230);
								msg.voteKillPeople(App.uid,App.token,IndexFragment.roomId,finalLongWolfKillPlayerInfoEntry.getValue().uid);
								IndexFragment.socketClientCreateRoom.sendMessage(msg);
								goneAllBtns();
								isFirstVoting = false;
								iv_btn_begin.setVisibility(View.INVISIBLE);
								System.gc();
							}
						});
						break;
					case 5:
						ivVote5.setVisibility(View.VISIBLE);
						ivVote5.setImageResource(R.mipmap.iv_vote);
						ivVote5.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								KillPeopleVote msg = (KillPeopleVote) MessageFactory.CreateInstance((short) 1230);
								msg.voteKillPeople(App.uid,App.token,IndexFragment.roomId,finalLongWolfKillPlayerInfoEntry.getValue().uid);
								IndexFragment.socketClientCreateRoom.sendMessage(msg);
								goneAllBtns();
								isFirstVoting = false;
								iv_btn_begin.setVisibility(View.INVISIBLE);
								System.gc();
							}
						});
						break;
					case 6:
						ivVote6.setVisibility(View.VISIBLE);
						ivVote6.setImageResource(R.mipmap.iv_vote);
						ivVote6.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								KillPeopleVote msg = (KillPeopleVote) MessageFactory.CreateInstance((short) 1230);
								msg.voteKillPeople(App.uid,App.token,IndexFragment.roomId,finalLongWolfKillPlayerInfoEntry.getValue().uid);
								IndexFragment.socketClientCreateRoom.sendMessage(msg);
								goneAllBtns();
								isFirstVoting = false;
								iv_btn_begin.setVisibility(View.INVISIBLE);
								System.gc();
							}
						});
						break;
					case 7:
						ivRightVote1.setVisibility(View.VISIBLE);
						ivRightVote1.setImageResource(R.mipmap.iv_vote);
						ivRightVote1.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								KillPeopleVote msg = (KillPeopleVote) MessageFactory.CreateInstance((short) 1230);
								msg.voteKillPeople(App.uid,App.token,IndexFragment.roomId,finalLongWolfKillPlayerInfoEntry.getValue().uid);
								IndexFragment.socketClientCreateRoom.sendMessage(msg);
								goneAllBtns();
								isFirstVoting = false;
								iv_btn_begin.setVisibility(View.INVISIBLE);
								System.gc();
							}
						});
						break;
					case 8:
						ivRightVote2.setVisibility(View.VISIBLE);
						ivRightVote2.setImageResource(R.mipmap.iv_vote);
						ivRightVote2.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								KillPeopleVote msg = (KillPeopleVote) MessageFactory.CreateInstance((short) 1230);
								msg.voteKillPeople(App.uid,App.token,IndexFragment.roomId,finalLongWolfKillPlayerInfoEntry.getValue().uid);
								IndexFragment.socketClientCreateRoom.sendMessage(msg);
								goneAllBtns();
								isFirstVoting = false;
								iv_btn_begin.setVisibility(View.INVISIBLE);
								System.gc();
							}
						});
						break;
					case 9:
						ivRightVote3.setVisibility(View.VISIBLE);
						ivRightVote3.setImageResource(R.mipmap.iv_vote);
						ivRightVote3.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								KillPeopleVote msg = (KillPeopleVote) MessageFactory.CreateInstance((short) 1230);
								msg.voteKillPeople(App.uid,App.token,IndexFragment.roomId,finalLongWolfKillPlayerInfoEntry.getValue().uid);
								IndexFragment.socketClientCreateRoom.sendMessage(msg);
								goneAllBtns();
								isFirstVoting = false;
								iv_btn_begin.setVisibility(View.INVISIBLE);
								System.gc();
							}
						});
						break;
					case 10:
						ivRightVote4.setVisibility(View.VISIBLE);
						ivRightVote4.setImageResource(R.mipmap.iv_vote);
						ivRightVote4.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								KillPeopleVote msg = (KillPeopleVote) MessageFactory.CreateInstance((short) 1230);
								msg.voteKillPeople(App.uid,App.token,IndexFragment.roomId,finalLongWolfKillPlayerInfoEntry.getValue().uid);
								IndexFragment.socketClientCreateRoom.sendMessage(msg);
								goneAllBtns();
								isFirstVoting = false;
								iv_btn_begin.setVisibility(View.INVISIBLE);
								System.gc();
							}
						});
						break;
					case 11:
						ivRightVote5.setVisibility(View.VISIBLE);
						ivRightVote5.setImageResource(R.mipmap.iv_vote);
						ivRightVote5.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								KillPeopleVote msg = (KillPeopleVote) MessageFactory.CreateInstance((short) 1230);
								msg.voteKillPeople(App.uid,App.token,IndexFragment.roomId,finalLongWolfKillPlayerInfoEntry.getValue().uid);
								IndexFragment.socketClientCreateRoom.sendMessage(msg);
								goneAllBtns();
								isFirstVoting = false;
								iv_btn_begin.setVisibility(View.INVISIBLE);
								System.gc();
							}
						});
						break;
					case 12:
						ivRightVote6.setVisibility(View.VISIBLE);
						ivRightVote6.setImageResource(R.mipmap.iv_vote);
						ivRightVote6.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								KillPeopleVote msg = (KillPeopleVote) MessageFactory.CreateInstance((short) 1230);
								msg.voteKillPeople(App.uid,App.token,IndexFragment.roomId,finalLongWolfKillPlayerInfoEntry.getValue().uid);
								IndexFragment.socketClientCreateRoom.sendMessage(msg);
								goneAllBtns();
								isFirstVoting = false;
								iv_btn_begin.setVisibility(View.INVISIBLE);
								System.gc();
							}
						});
						break;
				}
			}else{
				// Leaves the layout empty rather than just invisible, so a seat that cannot be
				// voted on takes no space for a button.
				switch (finalLongWolfKillPlayerInfoEntry.getValue().inRoomNum){
					case 1:
						ivVote1.setVisibility(View.GONE);
						break;
					case 2:
						ivVote2.setVisibility(View.GONE);
						break;
					case 3:
						ivVote3.setVisibility(View.GONE);
						break;
					case 4:
						ivVote4.setVisibility(View.GONE);
						break;
					case 5:
						ivVote5.setVisibility(View.GONE);
						break;
					case 6:
						ivVote6.setVisibility(View.GONE);
						break;
					case 7:
						ivRightVote1.setVisibility(View.GONE);
						break;
					case 8:
						ivRightVote2.setVisibility(View.GONE);
						break;
					case 9:
						ivRightVote3.setVisibility(View.GONE);
						break;
					case 10:
						ivRightVote4.setVisibility(View.GONE);
						break;
					case 11:
						ivRightVote5.setVisibility(View.GONE);
						break;
					case 12:
						ivRightVote6.setVisibility(View.GONE);
						break;
				}
			}

		}


		/*
		 * duringTime 后隐藏所有的按钮
		 * */
		new Handler().postDelayed(new Runnable() {
			// The no-argument Handler posts to the Looper of the calling thread, so this method
			// must run on a thread that has one. The flag is shared across calls, so a runnable
			// still pending from an earlier call also ends a later round if it fires while that
			// round is open.
			@Override
			public void run() {
				if (isFirstVoting){
					isFirstVoting = false;

					goneAllBtns();
					// Only the timeout path hides and disables the voice button. A vote click
					// leaves it as it was.
					iv_btn_voice.setVisibility(View.INVISIBLE);
					iv_btn_voice.setEnabled(false);
					iv_btn_begin.setVisibility(View.INVISIBLE);
				}
			}
		}, duringTime);
	}





}
