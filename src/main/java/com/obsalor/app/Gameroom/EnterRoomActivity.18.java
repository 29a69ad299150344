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
import com.obsalor.app.Message.SocketMessages.WitchUseDrug;
import com.obsalor.app.R;
import com.obsalor.app.bean.WolfKillSocketMessages.WolfKillPlayerInfo;
import com.umeng.socialize.UMShareListener;
import java.util.Map;
import java.util.Set;

public class EnterRoomActivity extends AppCompatActivity implements View.OnClickListener, UMShareListener, EnterRoomActivityConstracts.View, WolfRoomUserInfoDialog.OnWolfRoomDialogListener{

	private ImageView iv_btn_begin;
	/**
	 * 0 means no lover is set. A player whose uid equals this value is skipped when kill buttons
	 * are laid out.
	 */
	public long myLoverUid = 0;//自己的情侣号

	public boolean hasUseKillDrug = false;//是否使用了杀人药水

	/**
	 * True from the start of a kill step until a target is clicked or the timeout fires. The
	 * delayed runnable checks it so that it only acts when no click came first.
	 */
	private boolean isWitchKillingPeople = false;

	/**
	 * Set only by a kill-button click. It keeps the last target chosen.
	 */
	public long witchPerSelectPeople;//女巫按下的目标
	/**
	 * Runs the witch's kill-potion step for the local player. Kill buttons are shown only when
	 * hasUseKillDrug is false and isButtonCanVisible is true. Otherwise every button is hidden.
	 * duringTime is the choice window in milliseconds, passed to postDelayed; for example, 30000
	 * gives 30 seconds.
	 */
	@SuppressLint("WrongConstant")
	@Override
	public void witchKillPeople(long duringTime,boolean isButtonCanVisible) {
		// mPresenter.mapUid must hold an entry for App.uid, or this line throws on null. The step
		// goes ahead only when the local player's lifeState is not 1.
		if (mPresenter.mapUid.get(App.uid).lifeState != 1){//死了就别想开挂
			iv_btn_begin.setVisibility(View.VISIBLE);
			isWitchKillingPeople =true;
			//如果女巫本人死了，或者不可用杀人药水了则跳过
			if (!hasUseKillDrug&&isButtonCanVisible){
				// Every player in mapUid is visited, so a seat button shown in an earlier step is
				// reset here unless its player is skipped as the lover.
				Set<Map.Entry<Long,WolfKillPlayerInfo>> entries2 = mPresenter.mapUid.entrySet();
				for (final Map.Entry<Long,WolfKillPlayerInfo> entry2:entries2){
					// The lover's seat button is neither shown nor hidden, so it keeps whatever
					// state it had before.
					if (entry2.getKey()==myLoverUid){
						continue;
					}
					// Only players with lifeState 3 can be targets, and never the local player.
					// Every other player's seat button is hidden.
					if (entry2.getValue().lifeState==3&&entry2.getKey()!=App.uid){
						// Each listener captures its own copy of the uid, so a click always
						// targets that seat's player and not the last one in the loop.
						final long finalUid = entry2.getKey();
						// Seats 1–6 map to ivVote1–ivVote6 and seats 7–12 to
						// ivRightVote1–ivRightVote6. Any other inRoomNum matches no case and
						// leaves the buttons unchanged. All twelve listeners are identical except
						// for the button, so a change to one must be made to all.
						switch (entry2.getValue().inRoomNum){
							case 1:
								ivVote1.setVisibility(View.VISIBLE);
								ivVote1.setImageResource(R.mipmap.witch_kill);
								ivVote1.setOnClickListener(new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										witchPerSelectPeople = finalUid;
										// Message type 1215 and the byte 2 in setWitchUseDrug are
										// repeated in every handler below and must stay the same
										// across all of them.
										WitchUseDrug mess = (WitchUseDrug) MessageFactory.CreateInstance((short) 1215);
										mess.setWitchUseDrug(App.uid,App.token,IndexFragment.roomId,(byte) 2, finalUid);
										IndexFragment.socketClientCreateRoom.sendMessage(mess);
										// Clearing the flag after sending makes the pending
										// timeout do nothing, so the buttons are not hidden a
										// second time.
										isWitchKillingPeople = false;
										goneAllBtns();
										iv_btn_begin.setVisibility(View.INVISIBLE);
										System.gc();
									}
								});
								break;
							case 2:
								ivVote2.setVisibility(View.VISIBLE);
								ivVote2.setImageResource(R.mipmap.witch_kill);
								ivVote2.setOnClickListener(new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										witchPerSelectPeople = finalUid;
										WitchUseDrug mess = (WitchUseDrug) MessageFactory.CreateInstance((short) 1215);
										mess.setWitchUseDrug(App.uid,App.token,IndexFragment.roomId,(byte) 2, finalUid);
										IndexFragment.socketClientCreateRoom.sendMessage(mess);
										isWitchKillingPeople = false;
										goneAllBtns();
										iv_btn_begin.setVisibility(View.INVISIBLE);
										System.gc();
									}
								});
								break;
							case 3:
								ivVote3.setVisibility(View.VISIBLE);
								ivVote3.setImageResource(R.mipmap.witch_kill);
								ivVote3.setOnClickListener(new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										witchPerSelectPeople = finalUid;
										WitchUseDrug mess = (WitchUseDrug) MessageFactory.CreateInstance((short) 1215);
										mess.setWitchUseDrug(App.uid,App.token,IndexFragment.roomId,(byte) 2, finalUid);
										IndexFragment.socketClientCreateRoom.sendMessage(mess);
										isWitchKillingPeople = false;
										goneAllBtns();
										iv_btn_begin.setVisibility(View.INVISIBLE);
										System.gc();
									}
								});
								break;
							case 4:
								ivVote4.setVisibility(View.VISIBLE);
								ivVote4.setImageResource(R.mipmap.witch_kill);
								ivVote4.setOnClickListener(new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										witchPerSelectPeople = finalUid;
										WitchUseDrug mess = (WitchUseDrug) MessageFactory.CreateInstance((short) 1215);
										mess.setWitchUseDrug(App.uid,App.token,IndexFragment.roomId,(byte) 2, finalUid);
										IndexFragment.socketClientCreateRoom.sendMessage(mess);
										isWitchKillingPeople = false;
										goneAllBtns();
										iv_btn_begin.setVisibility(View.INVISIBLE);
										System.gc();
									}
								});
								break;
							case 5:
								ivVote5.setVisibility(View.VISIBLE);
								ivVote5.setImageResource(R.mipmap.witch_kill);
								ivVote5.setOnClickListener(new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										witchPerSelectPeople = finalUid;
										WitchUseDrug mess = (WitchUseDrug) MessageFactory.CreateInstance((short) 1215);
										mess.setWitchUseDrug(App.uid,App.token,IndexFragment.roomId,(byte) 2, finalUid);
										IndexFragment.socketClientCreateRoom.sendMessage(mess);
										isWitchKillingPeople = false;
										goneAllBtns();
										iv_btn_begin.setVisibility(View.INVISIBLE);
										System.gc();
									}
								});
								break;
							case 6:
								ivVote6.setVisibility(View.VISIBLE);
								ivVote6.setImageResource(R.mipmap.witch_kill);
								ivVote6.setOnClickListener(new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										witchPerSelectPeople = finalUid;
										WitchUseDrug mess = (WitchUseDrug) MessageFactory.CreateInstance((short) 1215);
										mess.setWitchUseDrug(App.uid,App.token,IndexFragment.roomId,(byte) 2, finalUid);
										IndexFragment.socketClientCreateRoom.sendMessage(mess);
										isWitchKillingPeople = false;
										goneAllBtns();
										iv_btn_begin.setVisibility(View.INVISIBLE);
										System.gc();
									}
								});
								break;
							case 7:
								ivRightVote1.setVisibility(View.VISIBLE);
								ivRightVote1.setImageResource(R.mipmap.witch_kill);
								ivRightVote1.setOnClickListener(new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										witchPerSelectPeople = finalUid;
										WitchUseDrug mess = (WitchUseDrug) MessageFactory.CreateInstance((short) 1215);
										mess.setWitchUseDrug(App.uid,App.token,IndexFragment.roomId,(byte) 2, finalUid);
										IndexFragment.socketClientCreateRoom.sendMessage(mess);
										isWitchKillingPeople = false;
										goneAllBtns();
										iv_btn_begin.setVisibility(View.INVISIBLE);
										System.gc();
									}
								});
								break;
							case 8:
								ivRightVote2.setVisibility(View.VISIBLE);
								ivRightVote2.setImageResource(R.mipmap.witch_kill);
								ivRightVote2.setOnClickListener(new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										witchPerSelectPeople = finalUid;
										WitchUseDrug mess = (WitchUseDrug) MessageFactory.CreateInstance((short) 1215);
										mess.setWitchUseDrug(App.uid,App.token,IndexFragment.roomId,(byte) 2, finalUid);
										IndexFragment.socketClientCreateRoom.sendMessage(mess);
										isWitchKillingPeople = false;
										goneAllBtns();
										iv_btn_begin.setVisibility(View.INVISIBLE);
										System.gc();
									}
								});
								break;
							case 9:
								ivRightVote3.setVisibility(View.VISIBLE);
								ivRightVote3.setImageResource(R.mipmap.witch_kill);
								ivRightVote3.setOnClickListener(new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										witchPerSelectPeople = finalUid;
										WitchUseDrug mess = (WitchUseDrug) MessageFactory.CreateInstance((short) 1215);
										mess.setWitchUseDrug(App.uid,App.token,IndexFragment.roomId,(byte) 2, finalUid);
										IndexFragment.socketClientCreateRoom.sendMessage(mess);
										isWitchKillingPeople = false;
										goneAllBtns();
										iv_btn_begin.setVisibility(View.INVISIBLE);
										System.gc();
									}
								});
								break;
							case 10:
								ivRightVote4.setVisibility(View.VISIBLE);
								ivRightVote4.setImageResource(R.mipmap.witch_kill);
								ivRightVote4.setOnClickListener(new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										witchPerSelectPeople = finalUid;
										WitchUseDrug mess = (WitchUseDrug) MessageFactory.CreateInstance((short) 1215);
										mess.setWitchUseDrug(App.uid,App.token,IndexFragment.roomId,(byte) 2, finalUid);
										IndexFragment.socketClientCreateRoom.sendMessage(mess);
										isWitchKillingPeople = false;
										goneAllBtns();
										iv_btn_begin.setVisibility(View.INVISIBLE);
										System.gc();
									}
								});
								break;
							case 11:
								ivRightVote5.setVisibility(View.VISIBLE);
								ivRightVote5.setImageResource(R.mipmap.witch_kill);
								ivRightVote5.setOnClickListener(new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										witchPerSelectPeople = finalUid;
										WitchUseDrug mess = (WitchUseDrug) MessageFactory.CreateInstance((short) 1215);
										mess.setWitchUseDrug(App.uid,App.token,IndexFragment.roomId,(byte) 2, finalUid);
										IndexFragment.socketClientCreateRoom.sendMessage(mess);
										isWitchKillingPeople = false;
										goneAllBtns();
										iv_btn_begin.setVisibility(View.INVISIBLE);
										System.gc();
									}
								});
								break;
							case 12:
								ivRightVote6.setVisibility(View.VISIBLE);
								ivRightVote6.setImageResource(R.mipmap.witch_kill);
								ivRightVote6.setOnClickListener(new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										witchPerSelectPeople = finalUid;
										WitchUseDrug mess = (WitchUseDrug) MessageFactory.CreateInstance((short) 1215);
										mess.setWitchUseDrug(App.uid,App.token,IndexFragment.roomId,(byte) 2, finalUid);
										IndexFragment.socketClientCreateRoom.sendMessage(mess);
										isWitchKillingPeople = false;
										goneAllBtns();
										iv_btn_begin.setVisibility(View.INVISIBLE);
										System.gc();
									}
								});
								break;
						}
					}else {//恢复隐藏的按钮
						// Seats 1–12 use the same mapping as above. Hiding uses GONE, while the
						// begin button is only made INVISIBLE.
						switch (entry2.getValue().inRoomNum){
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
				// new Handler() binds to the calling thread's Looper, so this method must run on a
				// thread that has one, such as the UI thread. The runnable fires once, after
				// duringTime.
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {//如果仍然因为超时没有选择，则仍然跳过
						// If the witch already picked a target, the flag is false and nothing
						// happens here.
						if (isWitchKillingPeople){
							isWitchKillingPeople = false;
							goneAllBtns();
							// The voice button is hidden and disabled only when the choice times
							// out. A click leaves it as it was.
							iv_btn_voice.setVisibility(View.INVISIBLE);
							iv_btn_voice.setEnabled(false);
							iv_btn_begin.setVisibility(View.INVISIBLE);
							System.gc();
						}
					}
				},duringTime);
			}
			else {
				goneAllBtns();
			}
		}
	}
	@Override
	public void witchKillingPeople(long duringTime) {

	}
	//投票处理
	private ImageView ivRightVote1;
	private ImageView ivRightVote2;
	private ImageView ivRightVote3;
	private ImageView ivRightVote4;
	private ImageView ivRightVote5;
	private ImageView ivRightVote6;
	private ImageView ivVote1;
	private ImageView ivVote2;
	private ImageView ivVote3;
	private ImageView ivVote4;
	private ImageView ivVote5;
	private ImageView ivVote6;
	private ImageView iv_btn_voice;
	private Long uid;

	public EnterRoomActivityPresenter mPresenter;



}
