package com.obsalor.app.Gameroom;
import android.annotation.SuppressLint;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.TextView;
import com.obsalor.app.App;
import com.obsalor.app.Dialogs.WolfRoomUserInfoDialog;
import com.obsalor.app.MVP.Constracts.EnterRoomActivityConstracts;
import com.obsalor.app.MVP.Presenter.EnterRoomActivityPresenter;
import com.obsalor.app.R;
import com.obsalor.app.bean.WolfKillSocketMessages.WolfKillPlayerInfo;
import com.facebook.drawee.view.SimpleDraweeView;
import com.umeng.socialize.UMShareListener;
import java.util.Map;

/**
 * This screen is a room of twelve seats split into two columns of six. Each seat has an avatar, a
 * nickname, a status badge, a per-seat flag and a campaign icon.
 */
public class EnterRoomActivity extends AppCompatActivity implements View.OnClickListener,UMShareListener, EnterRoomActivityConstracts.View,WolfRoomUserInfoDialog.OnWolfRoomDialogListener {
    private AnimationSet aniSet;
    /**
     * This stays 0 until it is assigned, and until then no player is treated as the room master.
     */
    public long roomMasterUid = 0L;

    private TextView txtNickName1;
    private TextView txtNickName2;
    private TextView txtNickName3;
    private TextView txtNickName4;
    private TextView txtNickName5;
    private TextView txtNickName6;

    private TextView txtRightNickName1;
    private TextView txtRightNickName2;
    private TextView txtRightNickName3;
    private TextView txtRightNickName4;
    private TextView txtRightNickName5;
    private TextView txtRightNickName6;

    private ImageView imgReadyStatus1;
    private ImageView imgReadyStatus2;
    private ImageView imgReadyStatus3;
    private ImageView imgReadyStatus4;
    private ImageView imgReadyStatus5;
    private ImageView imgReadyStatus6;


    private ImageView imgReadyRight1;
    private ImageView imgReadyRight2;
    private ImageView imgReadyRight3;
    private ImageView imgReadyRight4;
    private ImageView imgReadyRight5;
    private ImageView imgReadyRight6;

    private SimpleDraweeView iconImg1;
    private SimpleDraweeView iconImg2;
    private SimpleDraweeView iconImg3;
    private SimpleDraweeView iconImg4;
    private SimpleDraweeView iconImg5;
    private SimpleDraweeView iconImg6;

    private SimpleDraweeView iconImgRight1;
    private SimpleDraweeView iconImgRight2;
    private SimpleDraweeView iconImgRight3;
    private SimpleDraweeView iconImgRight4;
    private SimpleDraweeView iconImgRight5;
    private SimpleDraweeView iconImgRight6;

    private ImageView ivCampagin1;
    private ImageView ivCampagin2 ;
    private ImageView ivCampagin3;
    private ImageView ivCampagin4;
    private ImageView ivCampagin5 ;
    private ImageView ivCampagin6 ;
    private ImageView ivCampagin7;
    private ImageView ivCampagin8;
    private ImageView ivCampagin9;
    private ImageView ivCampagin10 ;
    private ImageView ivCampagin11 ;
    private ImageView ivCampagin12;

    private ImageView iv_btn_voice;
    private ImageView iv_btn_begin;
    private ImageView ivRipple;

    public EnterRoomActivityPresenter mPresenter ;

    /**
     * These are set to false in refreshLastGamePlayer when a player occupies seats 1 to 12 (flags
     * 1 to 12).
     */
    private boolean canRefresh1 = true;
    private boolean canRefresh2 = true;
    private boolean canRefresh3 = true;
    private boolean canRefresh4 = true;
    private boolean canRefresh5 = true;
    private boolean canRefresh6 = true;

    private boolean canRefresh7 = true;
    private boolean canRefresh8= true;
    private boolean canRefresh9 = true;
    private boolean canRefresh10 = true;
    private boolean canRefresh11 = true;
    private boolean canRefresh12 = true;

    /**
     * 0 means not set yet, 1 means the ready button is showing, and 2 means the disabled master
     * start button is showing.
     */
    private int btnFlag = 0;

    // Redraws every seat from the presenter's player map and updates the start/ready button.
    @SuppressLint("WrongConstant")

    public void refreshLastGamePlayer(){
        // Seats with no entry in the map are not touched here, so they keep whatever they showed
        // before. If two players share a seat number, the last one visited in the map's iteration
        // order wins.
        for (Map.Entry<Long, WolfKillPlayerInfo> longWolfKillPlayerInfoEntry : mPresenter.mapUid.entrySet()) {
            // Seats 1 to 6 map to the left column of views and seats 7 to 12 to the right column.
            // Any other number, including 13, falls to default and draws nothing.
            switch (longWolfKillPlayerInfoEntry.getValue().inRoomNum) {
                case 1:
                    // Clearing this flag marks the seat as filled from the last game's player
                    // list.
                    canRefresh1 = false;
                    displayImage(iconImg1, longWolfKillPlayerInfoEntry.getValue().image, txtNickName1);
                    txtNickName1.setText(longWolfKillPlayerInfoEntry.getValue().nickName);
                    // The map key is a Long and roomMasterUid is a long, so this unboxes and
                    // compares the values, not the references.
                    if (roomMasterUid == longWolfKillPlayerInfoEntry.getKey()) {
                        // The ready-status image doubles as the room-master badge.
                        imgReadyStatus1.setVisibility(View.VISIBLE);
                        imgReadyStatus1.setImageResource(R.mipmap.room_master);
                    } else {
                        // INVISIBLE rather than GONE keeps the seat layout from shifting when the
                        // badge is hidden.
                        imgReadyStatus1.setVisibility(View.INVISIBLE);
                    }
                    break;
                case 2:
                    canRefresh2 = false;
                    displayImage(iconImg2, longWolfKillPlayerInfoEntry.getValue().image, txtNickName2);
                    txtNickName2.setText(longWolfKillPlayerInfoEntry.getValue().nickName);
                    if (roomMasterUid == longWolfKillPlayerInfoEntry.getKey()) {
                        imgReadyStatus2.setVisibility(View.VISIBLE);
                        imgReadyStatus2.setImageResource(R.mipmap.room_master);
                    } else {
                        imgReadyStatus2.setVisibility(View.INVISIBLE);
                    }
                    break;
                case 3:
                    canRefresh3 = false;
                    displayImage(iconImg3, longWolfKillPlayerInfoEntry.getValue().image, txtNickName3);
                    txtNickName3.setText(longWolfKillPlayerInfoEntry.getValue().nickName);
                    if (roomMasterUid == longWolfKillPlayerInfoEntry.getKey()) {
                        imgReadyStatus3.setVisibility(View.VISIBLE);
                        imgReadyStatus3.setImageResource(R.mipmap.room_master);
                    } else {
                        imgReadyStatus3.setVisibility(View.INVISIBLE);
                    }
                    break;
                case 4:
                    canRefresh4 = false;
                    displayImage(iconImg4, longWolfKillPlayerInfoEntry.getValue().image, txtNickName4);
                    txtNickName4.setText(longWolfKillPlayerInfoEntry.getValue().nickName);
                    if (roomMasterUid == longWolfKillPlayerInfoEntry.getKey()) {
                        imgReadyStatus4.setVisibility(View.VISIBLE);
                        imgReadyStatus4.setImageResource(R.mipmap.room_master);
                    } else {
                        imgReadyStatus4.setVisibility(View.INVISIBLE);
                    }
                    break;
                case 5:
                    canRefresh5 = false;
                    displayImage(iconImg5, longWolfKillPlayerInfoEntry.getValue().image, txtNickName5);
                    txtNickName5.setText(longWolfKillPlayerInfoEntry.getValue().nickName);
                    if (roomMasterUid == longWolfKillPlayerInfoEntry.getKey()) {
                        imgReadyStatus5.setVisibility(View.VISIBLE);
                        imgReadyStatus5.setImageResource(R.mipmap.room_master);
                    } else {
                        imgReadyStatus5.setVisibility(View.INVISIBLE);
                    }
                    break;
                case 6:

                    canRefresh6 = false;
                    displayImage(iconImg6, longWolfKillPlayerInfoEntry.getValue().image, txtNickName6);
                    txtNickName6.setText(longWolfKillPlayerInfoEntry.getValue().nickName);
                    if (roomMasterUid == longWolfKillPlayerInfoEntry.getKey()) {
                        imgReadyStatus6.setVisibility(View.VISIBLE);
                        imgReadyStatus6.setImageResource(R.mipmap.room_master);
                    } else {
                        imgReadyStatus6.setVisibility(View.INVISIBLE);
                    }
                    break;
                case 7:
                    canRefresh7 = false;
                    displayImage(iconImgRight1, longWolfKillPlayerInfoEntry.getValue().image, txtRightNickName1);
                    txtRightNickName1.setText(longWolfKillPlayerInfoEntry.getValue().nickName);
                    if (roomMasterUid == longWolfKillPlayerInfoEntry.getKey()) {
                        imgReadyRight1.setVisibility(View.VISIBLE);
                        imgReadyRight1.setImageResource(R.mipmap.room_master);
                    } else {
                        imgReadyRight1.setVisibility(View.INVISIBLE);
                    }
                    break;
                case 8:
                    canRefresh8 = false;
                    displayImage(iconImgRight2, longWolfKillPlayerInfoEntry.getValue().image, txtRightNickName2);
                    txtRightNickName2.setText(longWolfKillPlayerInfoEntry.getValue().nickName);
                    if (roomMasterUid == longWolfKillPlayerInfoEntry.getKey()) {
                        imgReadyRight2.setVisibility(View.VISIBLE);
                        imgReadyRight2.setImageResource(R.mipmap.room_master);
                    } else {
                        imgReadyRight2.setVisibility(View.INVISIBLE);
                    }
                    break;
                case 9:
                    canRefresh9 = false;
                    displayImage(iconImgRight3, longWolfKillPlayerInfoEntry.getValue().image, txtRightNickName3);
                    txtRightNickName3.setText(longWolfKillPlayerInfoEntry.getValue().nickName);
                    if (roomMasterUid == longWolfKillPlayerInfoEntry.getKey()) {
                        imgReadyRight3.setVisibility(View.VISIBLE);
                        imgReadyRight3.setImageResource(R.mipmap.room_master);
                    } else {
                        imgReadyRight3.setVisibility(View.INVISIBLE);
                    }
                    break;
                case 10:
                    canRefresh10 = false;
                    displayImage(iconImgRight4, longWolfKillPlayerInfoEntry.getValue().image, txtRightNickName4);
                    txtRightNickName4.setText(longWolfKillPlayerInfoEntry.getValue().nickName);
                    if (roomMasterUid == longWolfKillPlayerInfoEntry.getKey()) {
                        imgReadyRight4.setVisibility(View.VISIBLE);
                        imgReadyRight4.setImageResource(R.mipmap.room_master);
                    } else {
                        imgReadyRight4.setVisibility(View.INVISIBLE);
                    }
                    break;
                case 11:
                    canRefresh11 = false;
                    displayImage(iconImgRight5, longWolfKillPlayerInfoEntry.getValue().image, txtRightNickName5);
                    txtRightNickName5.setText(longWolfKillPlayerInfoEntry.getValue().nickName);
                    if (roomMasterUid == longWolfKillPlayerInfoEntry.getKey()) {
                        imgReadyRight5.setVisibility(View.VISIBLE);
                        imgReadyRight5.setImageResource(R.mipmap.room_master);
                    } else {
                        imgReadyRight5.setVisibility(View.INVISIBLE);
                    }
                    break;
                case 12:
                    canRefresh12 = false;
                    displayImage(iconImgRight6, longWolfKillPlayerInfoEntry.getValue().image, txtRightNickName6);
                    txtRightNickName6.setText(longWolfKillPlayerInfoEntry.getValue().nickName);
                    if (roomMasterUid == longWolfKillPlayerInfoEntry.getKey()) {
                        imgReadyRight6.setVisibility(View.VISIBLE);
                        imgReadyRight6.setImageResource(R.mipmap.room_master);
                    } else {
                        imgReadyRight6.setVisibility(View.INVISIBLE);
                    }
                    break;
                default:

                    break;
            }
        }
        // The master gets a disabled start button, and everyone else gets an enabled ready button.
        // btnFlag records which of the two is showing.
        if(roomMasterUid == App.uid){
            btnFlag = 2;
            iv_btn_begin.setEnabled(false);
            iv_btn_begin.setImageResource(R.mipmap.btn_game_begin_unable);
        }else{
            btnFlag = 1;
            iv_btn_begin.setEnabled(true);
            iv_btn_begin.setImageResource(R.mipmap.btn_game_ready);
        }

        // The null check covers the local user being absent from the map. In that case both
        // buttons keep the state set just above.
        if(mPresenter.mapUid.get(App.uid) != null) {
            // Seat 13 is outside the twelve drawn seats. A user there loses the voice button, and
            // a non-master user also loses the begin/ready button.
            if (mPresenter.mapUid.get(App.uid).inRoomNum == 13) {
                if (roomMasterUid == App.uid) {
                    iv_btn_voice.setVisibility(View.INVISIBLE);

                } else {
                    iv_btn_begin.setVisibility(View.INVISIBLE);
                    iv_btn_voice.setVisibility(View.INVISIBLE);
                }
            }
        }

    }
    // Ripple effect: grows and fades out, repeating endlessly.
    private AnimationSet getNewAnimationSet() {
        // Passing true makes both child animations share the set's interpolator.
        AnimationSet as = new AnimationSet(true);
        // This scales from 1.0 to 1.4 times around the view's centre, 0.5 of its own width and
        // height.
        ScaleAnimation sa = new ScaleAnimation(1f, 1.4f, 1f, 1.4f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        sa.setDuration(600);
        sa.setRepeatCount(Animation.INFINITE);
        // The alpha goes from fully opaque to 0.1 while the view grows, so the ripple fades as it
        // spreads.
        AlphaAnimation aniAlp = new AlphaAnimation(1f, 0.1f);
        aniAlp.setRepeatCount(Animation.INFINITE);
        // A set's duration is pushed down to its children, so both the scale and the alpha run for
        // 1200 ms per cycle.
        as.setDuration(1200);
        as.addAnimation(sa);
        as.addAnimation(aniAlp);
        return as;
    }
    @SuppressLint("WrongConstant")
    private void showWaveAnimation(){
        // This relies on aniSet having been built before it runs. The view is made visible first
        // so the animation has something to draw.
        ivRipple.setVisibility(View.VISIBLE);
        ivRipple.startAnimation(aniSet);
    }
    @SuppressLint("WrongConstant")
    private void cancalWaveAnimation(){
        // The animation is cleared before hiding because an infinite animation would otherwise
        // keep running on the hidden view. GONE also frees the ripple's layout space.
        ivRipple.clearAnimation();
        ivRipple.setVisibility(View.GONE);
    }
    @SuppressLint("WrongConstant")
    public void hidAllEnterPoliceIcon(){
        // There is one icon per seat, in the same 1 to 12 order. INVISIBLE keeps their layout
        // slots so showing one later does not move the others.
        ivCampagin1.setVisibility(View.INVISIBLE);
        ivCampagin2.setVisibility(View.INVISIBLE);
        ivCampagin3.setVisibility(View.INVISIBLE);
        ivCampagin4.setVisibility(View.INVISIBLE);
        ivCampagin5.setVisibility(View.INVISIBLE);
        ivCampagin6.setVisibility(View.INVISIBLE);
        ivCampagin7.setVisibility(View.INVISIBLE);
        ivCampagin8.setVisibility(View.INVISIBLE);
        ivCampagin9.setVisibility(View.INVISIBLE);
        ivCampagin10.setVisibility(View.INVISIBLE);
        ivCampagin11.setVisibility(View.INVISIBLE);
        ivCampagin12.setVisibility(View.INVISIBLE);
    }
}
