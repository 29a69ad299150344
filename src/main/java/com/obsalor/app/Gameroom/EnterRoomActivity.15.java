package com.obsalor.app.Gameroom;
import android.annotation.SuppressLint;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;
import com.obsalor.app.App;
import com.obsalor.app.Dialogs.WolfRoomUserInfoDialog;
import com.obsalor.app.Fragment.IndexFragment;
import com.obsalor.app.MVP.Constracts.EnterRoomActivityConstracts;
import com.obsalor.app.MVP.Presenter.EnterRoomActivityPresenter;
import com.obsalor.app.Message.MessageFactory;
import com.obsalor.app.Message.SocketMessages.GuardSelectTarget;
import com.obsalor.app.R;
import com.obsalor.app.bean.WolfKillSocketMessages.WolfKillPlayerInfo;
import com.umeng.socialize.UMShareListener;
import java.util.Map;
import java.util.Set;

// Guard-save flow: showing the save buttons on the seat views, sending the guard's
// choice, and clearing the buttons after a timeout.
public class EnterRoomActivity extends AppCompatActivity implements View.OnClickListener,
        UMShareListener, EnterRoomActivityConstracts.View , WolfRoomUserInfoDialog.OnWolfRoomDialogListener {
    /**
     * mapUid holds the room's players. Its values carry uid, lifeState and inRoomNum for each
     * seat.
     */
    public EnterRoomActivityPresenter mPresenter ;

    /**
     * True from the moment the save buttons are shown until a target is sent or the timeout fires.
     */
    private boolean isGuardSaving = false;
    /**
     * uid of the player guarded last. That player cannot be chosen again this round, both in the
     * loop and on tap. It holds 0 until something sets it.
     */
    public long lastSaveSuccessUid = 0;

    private Long uid;
    //按钮切换：开始按钮
    private ImageView iv_btn_begin;

    //语音
    private ImageView iv_btn_voice;

    /**
     * Left-column seat buttons for seats 1 to 6, in order.
     */
    private ImageView ivVote1;
    private ImageView ivVote2;
    private ImageView ivVote3;
    private ImageView ivVote4;
    private ImageView ivVote5;
    private ImageView ivVote6;

    /**
     * Right-column seat buttons for seats 7 to 12, in order.
     */
    private ImageView ivRightVote1;
    private ImageView ivRightVote2;
    private ImageView ivRightVote3;
    private ImageView ivRightVote4;
    private ImageView ivRightVote5;
    private ImageView ivRightVote6;


    /**
     * Shows a guard-save button on each eligible seat, hides the rest, and posts a timeout that
     * clears the choice after duringTime milliseconds. One tap sends the choice and ends the round
     * early.
     */
    @SuppressLint("WrongConstant")
    public void guardSavePeople(long duringTime){
        // This assumes mapUid has an entry for App.uid. If it is missing, get returns null and
        // reading lifeState throws. When the local player's lifeState is 1, nothing is shown and
        // no timeout is posted.
        if(mPresenter.mapUid.get(App.uid).lifeState == 1){
            return;
        }
        // The begin button is shown for the whole round. A successful tap or the timeout sets it
        // back to INVISIBLE.
        iv_btn_begin.setVisibility(View.VISIBLE);
        // This is set before the buttons and the timeout exist. The click handlers and the timeout
        // both read it to tell whether a choice is still open.
        isGuardSaving = true;
        Set<Map.Entry<Long, WolfKillPlayerInfo>> entries = mPresenter.mapUid.entrySet();
        for (Map.Entry<Long, WolfKillPlayerInfo> entry : entries) {
            // The last-saved player is skipped before the visibility switch below. That seat's
            // button is neither shown nor hidden here, so it keeps whatever visibility it already
            // had. While lastSaveSuccessUid is still 0, only a player whose uid is 0 is skipped.
            if(entry.getValue().uid == lastSaveSuccessUid){
                continue;
            }
            // Only players whose lifeState is 2 or 3 get a save button. Every other player's seat
            // button is hidden. A seat number outside 1 to 12 matches no case, so no view changes
            // for that player.
            if(entry.getValue().lifeState != 3 && entry.getValue().lifeState != 2){
                // Seats 1 to 6 map to ivVote1 to ivVote6, and seats 7 to 12 map to ivRightVote1 to
                // ivRightVote6. For example, seat 9 is ivRightVote3, because 9 minus 6 is 3.
                switch (entry.getValue().inRoomNum){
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
                continue;
            }
            // The anonymous click listeners below capture this entry, so it needs a final
            // reference. Each listener keeps the entry for its own seat.
            final Map.Entry<Long, WolfKillPlayerInfo> finalEntry = entry;
            // Same seat-to-view mapping as above. Here the button is shown with the guard image,
            // and a listener is attached that sends the guard's choice.
            switch (entry.getValue().inRoomNum){
                case 1:
                    ivVote1.setVisibility(View.VISIBLE);
                    // setOnClickListener replaces any listener left from an earlier round. Each
                    // tap therefore targets the player for this round only.
                    ivVote1.setImageResource(R.mipmap.guard_save2x);
                    ivVote1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The check reads lastSaveSuccessUid when the button is tapped, not
                            // when the button was built. A change to the field after setup still
                            // blocks this target with a toast, and nothing is sent.
                            if (finalEntry.getValue().uid == lastSaveSuccessUid){
                                Toast.makeText(App.getInstance().getApplicationContext(),
                                        "不可连续守卫同一个为玩家", Toast.LENGTH_SHORT).show();
                            }else {
                                // The cast holds only while the factory returns a
                                // GuardSelectTarget for this message code. Any other type throws
                                // ClassCastException on tap.
                                GuardSelectTarget msg = (GuardSelectTarget)
                                        MessageFactory.CreateInstance((short) 1209);
                                // Argument order is the local uid, the token, the room id, then
                                // the chosen player's uid.
                                msg.selectOtherIdentify(App.uid,App.token, IndexFragment.roomId, finalEntry.getValue().uid);
                                IndexFragment.socketClientCreateRoom.sendMessage(msg);
                                // Clearing isGuardSaving here turns the pending timeout into a
                                // no-op, so the buttons are not cleared a second time.
                                goneAllBtns();
                                isGuardSaving = false;
                                iv_btn_begin.setVisibility(View.INVISIBLE);
                                System.gc();
                            }
                        }
                    });
                    break;
                case 2:
                    ivVote2.setVisibility(View.VISIBLE);
                    ivVote2.setImageResource(R.mipmap.guard_save2x);
                    ivVote2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (finalEntry.getValue().uid == lastSaveSuccessUid){
                                Toast.makeText(App.getInstance().getApplicationContext(),
                                        "不可连续守卫同一个为玩家", Toast.LENGTH_SHORT).show();
                            }else {
                                GuardSelectTarget msg = (GuardSelectTarget)
                                        MessageFactory.CreateInstance((short) 1209);
                                msg.selectOtherIdentify(App.uid, App.token, IndexFragment.roomId, finalEntry.getValue().uid);
                                IndexFragment.socketClientCreateRoom.sendMessage(msg);
                                goneAllBtns();
                                goneAllBtns();
                                isGuardSaving = false;
                                iv_btn_begin.setVisibility(View.INVISIBLE);
                                System.gc();
                            }
                        }
                    });
                    break;
                case 3:
                    ivVote3.setVisibility(View.VISIBLE);
                    ivVote3.setImageResource(R.mipmap.guard_save2x);
                    ivVote3.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (finalEntry.getValue().uid == lastSaveSuccessUid){
                                Toast.makeText(App.getInstance().getApplicationContext(),
                                        "不可连续守卫同一个为玩家", Toast.LENGTH_SHORT).show();
                            }else {
                                GuardSelectTarget msg = (GuardSelectTarget)
                                        MessageFactory.CreateInstance((short) 1209);
                                msg.selectOtherIdentify(App.uid,App.token, IndexFragment.roomId, finalEntry.getValue().uid);
                                IndexFragment.socketClientCreateRoom.sendMessage(msg);
                                goneAllBtns();
                                isGuardSaving = false;
                                iv_btn_begin.setVisibility(View.INVISIBLE);
                                System.gc();
                            }
                        }
                    });
                    break;
                case 4:
                    ivVote4.setVisibility(View.VISIBLE);
                    ivVote4.setImageResource(R.mipmap.guard_save2x);
                    ivVote4.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (finalEntry.getValue().uid == lastSaveSuccessUid){
                                Toast.makeText(App.getInstance().getApplicationContext(),
                                        "不可连续守卫同一个为玩家", Toast.LENGTH_SHORT).show();
                            }else {
                                GuardSelectTarget msg = (GuardSelectTarget)
                                        MessageFactory.CreateInstance((short) 1209);
                                msg.selectOtherIdentify(App.uid,App.token, IndexFragment.roomId, finalEntry.getValue().uid);
                                IndexFragment.socketClientCreateRoom.sendMessage(msg);
                                goneAllBtns();
                                isGuardSaving = false;
                                iv_btn_begin.setVisibility(View.INVISIBLE);
                                System.gc();
                            }
                        }
                    });
                    break;
                case 5:
                    ivVote5.setVisibility(View.VISIBLE);
                    ivVote5.setImageResource(R.mipmap.guard_save2x);
                    ivVote5.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (finalEntry.getValue().uid == lastSaveSuccessUid){
                                Toast.makeText(App.getInstance().getApplicationContext(),
                                        "不可连续守卫同一个为玩家", Toast.LENGTH_SHORT).show();
                            }else {
                                GuardSelectTarget msg = (GuardSelectTarget)
                                        MessageFactory.CreateInstance((short) 1209);
                                msg.selectOtherIdentify(App.uid,App.token, IndexFragment.roomId, finalEntry.getValue().uid);
                                IndexFragment.socketClientCreateRoom.sendMessage(msg);
                                goneAllBtns();
                                isGuardSaving = false;
                                iv_btn_begin.setVisibility(View.INVISIBLE);
                                System.gc();
                            }
                        }
                    });
                    break;
                case 6:
                    ivVote6.setVisibility(View.VISIBLE);
                    ivVote6.setImageResource(R.mipmap.guard_save2x);
                    ivVote6.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (finalEntry.getValue().uid == lastSaveSuccessUid){
                                Toast.makeText(App.getInstance().getApplicationContext(),
                                        "不可连续守卫同一个为玩家", Toast.LENGTH_SHORT).show();
                            }else {
                                GuardSelectTarget msg = (GuardSelectTarget)
                                        MessageFactory.CreateInstance((short) 1209);
                                msg.selectOtherIdentify(App.uid,App.token, IndexFragment.roomId, finalEntry.getValue().uid);
                                IndexFragment.socketClientCreateRoom.sendMessage(msg);
                                goneAllBtns();
                                isGuardSaving = false;
                                iv_btn_begin.setVisibility(View.INVISIBLE);
                                System.gc();
                            }
                        }
                    });
                    break;
                case 7:
                    ivRightVote1.setVisibility(View.VISIBLE);
                    ivRightVote1.setImageResource(R.mipmap.guard_save2x);
                    ivRightVote1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (finalEntry.getValue().uid == lastSaveSuccessUid){
                                Toast.makeText(App.getInstance().getApplicationContext(),
                                        "不可连续守卫同一个为玩家", Toast.LENGTH_SHORT).show();
                            }else {
                                GuardSelectTarget msg = (GuardSelectTarget)
                                        MessageFactory.CreateInstance((short) 1209);
                                msg.selectOtherIdentify(App.uid,App.token, IndexFragment.roomId, finalEntry.getValue().uid);
                                IndexFragment.socketClientCreateRoom.sendMessage(msg);
                                goneAllBtns();
                                isGuardSaving = false;
                                iv_btn_begin.setVisibility(View.INVISIBLE);
                                System.gc();
                            }
                        }
                    });
                    break;
                case 8:
                    ivRightVote2.setVisibility(View.VISIBLE);
                    ivRightVote2.setImageResource(R.mipmap.guard_save2x);
                    ivRightVote2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (finalEntry.getValue().uid == lastSaveSuccessUid){
                                Toast.makeText(App.getInstance().getApplicationContext(),
                                        "不可连续守卫同一个为玩家", Toast.LENGTH_SHORT).show();
                            }else {
                                GuardSelectTarget msg = (GuardSelectTarget)
                                        MessageFactory.CreateInstance((short) 1209);
                                msg.selectOtherIdentify(App.uid,App.token, IndexFragment.roomId, finalEntry.getValue().uid);
                                IndexFragment.socketClientCreateRoom.sendMessage(msg);
                                goneAllBtns();
                                isGuardSaving = false;
                                iv_btn_begin.setVisibility(View.INVISIBLE);
                                System.gc();
                            }
                        }
                    });
                    break;
                case 9:
                    ivRightVote3.setVisibility(View.VISIBLE);
                    ivRightVote3.setImageResource(R.mipmap.guard_save2x);
                    ivRightVote3.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (finalEntry.getValue().uid == lastSaveSuccessUid){
                                Toast.makeText(App.getInstance().getApplicationContext(),
                                        "不可连续守卫同一个为玩家", Toast.LENGTH_SHORT).show();
                            }else {
                                GuardSelectTarget msg = (GuardSelectTarget)
                                        MessageFactory.CreateInstance((short) 1209);
                                msg.selectOtherIdentify(App.uid,App.token, IndexFragment.roomId, finalEntry.getValue().uid);
                                IndexFragment.socketClientCreateRoom.sendMessage(msg);
                                goneAllBtns();
                                isGuardSaving = false;
                                iv_btn_begin.setVisibility(View.INVISIBLE);
                                System.gc();
                            }
                        }
                    });
                    break;
                case 10:
                    ivRightVote4.setVisibility(View.VISIBLE);
                    ivRightVote4.setImageResource(R.mipmap.guard_save2x);
                    ivRightVote4.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (finalEntry.getValue().uid == lastSaveSuccessUid){
                                Toast.makeText(App.getInstance().getApplicationContext(),
                                        "不可连续守卫同一个为玩家", Toast.LENGTH_SHORT).show();
                            }else {
                                GuardSelectTarget msg = (GuardSelectTarget)
                                        MessageFactory.CreateInstance((short) 1209);
                                msg.selectOtherIdentify(App.uid,App.token, IndexFragment.roomId, finalEntry.getValue().uid);
                                IndexFragment.socketClientCreateRoom.sendMessage(msg);
                                goneAllBtns();
                                isGuardSaving = false;
                                iv_btn_begin.setVisibility(View.INVISIBLE);
                                System.gc();
                            }
                        }
                    });
                    break;
                case 11:
                    ivRightVote5.setVisibility(View.VISIBLE);
                    ivRightVote5.setImageResource(R.mipmap.guard_save2x);
                    ivRightVote5.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (finalEntry.getValue().uid == lastSaveSuccessUid){
                                Toast.makeText(App.getInstance().getApplicationContext(),
                                        "不可连续守卫同一个为玩家", Toast.LENGTH_SHORT).show();
                            }else {
                                GuardSelectTarget msg = (GuardSelectTarget)
                                        MessageFactory.CreateInstance((short) 1209);
                                msg.selectOtherIdentify(App.uid,App.token, IndexFragment.roomId, finalEntry.getValue().uid);
                                IndexFragment.socketClientCreateRoom.sendMessage(msg);
                                goneAllBtns();
                                isGuardSaving = false;
                                iv_btn_begin.setVisibility(View.INVISIBLE);
                                System.gc();
                            }
                        }
                    });
                    break;
                case 12:
                    ivRightVote6.setVisibility(View.VISIBLE);
                    ivRightVote6.setImageResource(R.mipmap.guard_save2x);
                    ivRightVote6.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (finalEntry.getValue().uid == lastSaveSuccessUid){
                                Toast.makeText(App.getInstance().getApplicationContext(),
                                        "不可连续守卫同一个为玩家", Toast.LENGTH_SHORT).show();
                            }else {
                                GuardSelectTarget msg = (GuardSelectTarget)
                                        MessageFactory.CreateInstance((short) 1209);
                                msg.selectOtherIdentify(App.uid,App.token, IndexFragment.roomId, finalEntry.getValue().uid);
                                IndexFragment.socketClientCreateRoom.sendMessage(msg);
                                goneAllBtns();
                                isGuardSaving = false;
                                iv_btn_begin.setVisibility(View.INVISIBLE);
                                System.gc();
                            }
                        }
                    });
                    break;
            }
        }
        // Nothing removes this callback once posted. When it fires after duringTime milliseconds,
        // it reads isGuardSaving as it stands then, not as it was when posted. It only clears the
        // buttons if no target was sent in the meantime. new Handler() binds to the calling
        // thread's Looper, so this method must run on a thread that has one, such as the main
        // thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // If a tap already sent a target, the flag is false and this does nothing.
                if(isGuardSaving){
                    isGuardSaving = false;
                    goneAllBtns();
                    // Only the timeout path hides and disables the voice button. A successful tap
                    // leaves it as it was.
                    iv_btn_voice.setVisibility(View.INVISIBLE);
                    iv_btn_voice.setEnabled(false);
                    iv_btn_begin.setVisibility(View.INVISIBLE);
                    System.gc();
                }
            }
        },duringTime);
    }

    public void guardSavingPeople(long duringTime){

    }


}
