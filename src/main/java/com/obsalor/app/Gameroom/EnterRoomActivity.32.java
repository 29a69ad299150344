package com.obsalor.app.Gameroom;

import android.annotation.SuppressLint;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.obsalor.app.App;
import com.obsalor.app.Dialogs.CustomDialog;
import com.obsalor.app.Dialogs.WolfRoomUserInfoDialog;
import com.obsalor.app.MVP.Constracts.EnterRoomActivityConstracts;
import com.obsalor.app.MVP.Presenter.EnterRoomActivityPresenter;
import com.obsalor.app.R;
import com.obsalor.app.WolfKillGameStep.WerewolfGameStep;
import com.obsalor.app.bean.WolfKillSocketMessages.WolfKillPlayerInfo;
import com.obsalor.app.util.AnimationUtil;
import com.obsalor.app.util.UiUtils;
import com.obsalor.app.voice.VoiceSDKUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.umeng.socialize.UMShareListener;
import java.util.List;

/**
 * Game room screen: it holds the twelve seat icons, the vote badges beside each seat, the skill
 * card panel and the push-to-talk button.
 */
public class EnterRoomActivity extends AppCompatActivity implements View.OnClickListener, UMShareListener, EnterRoomActivityConstracts.View, WolfRoomUserInfoDialog.OnWolfRoomDialogListener {


  public EnterRoomActivityPresenter mPresenter;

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

  private ImageView iv_use_stone;



  private RelativeLayout skill_cards;

  /**
   * The skill card panel starts closed, so isOpenCards does nothing until something sets this to
   * true.
   */
  private boolean isSkillCardsOpen = false;


  private CustomDialog voiceStartingDialog;

  private boolean isTouching4Talk;

  private RelativeLayout activity_enter_room;


  private ImageView iv_btn_voice;

  public VoiceSDKUtils voiceSDKUtils;

  private LinearLayout ll_sit_one_wolf_votes;
  private LinearLayout ll_sit_two_wolf_votes;
  private LinearLayout ll_sit_three_wolf_votes;
  private LinearLayout ll_sit_four_wolf_votes;
  private LinearLayout ll_sit_five_wolf_votes;
  private LinearLayout ll_sit_six_wolf_votes;
  private LinearLayout ll_sit_seven_wolf_votes;
  private LinearLayout ll_sit_eight_wolf_votes;
  private LinearLayout ll_sit_nine_wolf_votes;
  private LinearLayout ll_sit_ten_wolf_votes;
  private LinearLayout ll_sit_eleven_wolf_votes;
  private LinearLayout ll_sit_twelve_wolf_votes;



  /**
   * Holds a WerewolfGameStep ordinal narrowed to a byte, starting at the prepare step. Reordering
   * the enum changes what a stored value means, and ordinals above 127 would not survive the cast.
   */
  private byte currentGameStep = (byte) WerewolfGameStep.STEP_PREPARE.ordinal();



  // Shows, next to the voted player's seat, the seat numbers of the players voting for him
  @SuppressLint("WrongConstant")
  public void showVoteWolfs(long  beVoteuid, List<Long> voteHimlist){


    // An unknown voted uid leaves the screen unchanged. No row is shown for it.
    WolfKillPlayerInfo wolfKillPlayerInfo = mPresenter.mapUid.get(beVoteuid);

    if(wolfKillPlayerInfo != null) {

      // Seat numbers 1 to 12 pick one of the twelve vote rows. Any other seat number falls through
      // without showing anything.
      switch (wolfKillPlayerInfo.inRoomNum) {
        case 1:
          ll_sit_one_wolf_votes.setVisibility(View.VISIBLE);
          // The i-th voter fills the i-th child of the row. The row needs at least as many
          // children as the list has entries, because getChildAt returns null past the last child.
          // Each child must be a RelativeLayout whose first child is a TextView.
          for (int i = 0; i < voteHimlist.size(); i++) {

            WolfKillPlayerInfo wolfKillPlayerInfo1 = mPresenter.mapUid.get(voteHimlist.get(i));

            // A voter missing from mapUid leaves its slot untouched, so that slot keeps whatever
            // it showed before. This method only ever makes slots visible and never hides them.
            if (wolfKillPlayerInfo1 != null) {
              RelativeLayout childView = (RelativeLayout) ll_sit_one_wolf_votes.getChildAt(i);
              childView.setVisibility(View.VISIBLE);
              TextView childTextView = (TextView) childView.getChildAt(0);
              // Concatenating with "" passes a String. TextView.setText(int) would treat the seat
              // number as a resource id.
              childTextView.setText("" + wolfKillPlayerInfo1.inRoomNum);
            }
          }
          break;
        case 2:
          ll_sit_two_wolf_votes.setVisibility(View.VISIBLE);
          for (int i = 0; i < voteHimlist.size(); i++) {

            WolfKillPlayerInfo wolfKillPlayerInfo2 = mPresenter.mapUid.get(voteHimlist.get(i));

            if (wolfKillPlayerInfo2 != null) {
              RelativeLayout childView2 = (RelativeLayout) ll_sit_two_wolf_votes.getChildAt(i);
              childView2.setVisibility(View.VISIBLE);

              TextView childTextView2 = (TextView) childView2.getChildAt(0);
              childTextView2.setText("" + wolfKillPlayerInfo2.inRoomNum);
            }
          }
          break;
        case 3:
          ll_sit_three_wolf_votes.setVisibility(View.VISIBLE);

          for (int i = 0; i < voteHimlist.size(); i++) {

            WolfKillPlayerInfo wolfKillPlayerInfo3 = mPresenter.mapUid.get(voteHimlist.get(i));

            if (wolfKillPlayerInfo3 != null) {
              RelativeLayout childView3 = (RelativeLayout) ll_sit_three_wolf_votes.getChildAt(i);
              childView3.setVisibility(View.VISIBLE);

              TextView childTextView3 = (TextView) childView3.getChildAt(0);
              childTextView3.setText("" + wolfKillPlayerInfo3.inRoomNum);
            }
          }
          break;
        case 4:
          ll_sit_four_wolf_votes.setVisibility(View.VISIBLE);
          for (int i = 0; i < voteHimlist.size(); i++) {

            WolfKillPlayerInfo wolfKillPlayerInfo4 = mPresenter.mapUid.get(voteHimlist.get(i));

            if (wolfKillPlayerInfo4 != null) {
              RelativeLayout childView4 = (RelativeLayout) ll_sit_four_wolf_votes.getChildAt(i);
              childView4.setVisibility(View.VISIBLE);

              TextView childTextView4 = (TextView) childView4.getChildAt(0);
              childTextView4.setText("" + wolfKillPlayerInfo4.inRoomNum);
            }
          }
          break;
        case 5:
          ll_sit_five_wolf_votes.setVisibility(View.VISIBLE);
          for (int i = 0; i < voteHimlist.size(); i++) {

            WolfKillPlayerInfo wolfKillPlayerInfo5 = mPresenter.mapUid.get(voteHimlist.get(i));

            if (wolfKillPlayerInfo5 != null) {
              RelativeLayout childView5 = (RelativeLayout) ll_sit_five_wolf_votes.getChildAt(i);
              childView5.setVisibility(View.VISIBLE);

              TextView childTextView5 = (TextView) childView5.getChildAt(0);
              childTextView5.setText("" + wolfKillPlayerInfo5.inRoomNum);
            }
          }
          break;
        case 6:
          ll_sit_six_wolf_votes.setVisibility(View.VISIBLE);
          for (int i = 0; i < voteHimlist.size(); i++) {

            WolfKillPlayerInfo wolfKillPlayerInfo6 = mPresenter.mapUid.get(voteHimlist.get(i));

            if (wolfKillPlayerInfo6 != null) {
              RelativeLayout childView6 = (RelativeLayout) ll_sit_six_wolf_votes.getChildAt(i);
              childView6.setVisibility(View.VISIBLE);

              TextView childTextView6 = (TextView) childView6.getChildAt(0);
              childTextView6.setText("" + wolfKillPlayerInfo6.inRoomNum);
            }
          }
          break;
        case 7:
          ll_sit_seven_wolf_votes.setVisibility(View.VISIBLE);

          for (int i = 0; i < voteHimlist.size(); i++) {

            WolfKillPlayerInfo wolfKillPlayerInfo7 = mPresenter.mapUid.get(voteHimlist.get(i));

            if (wolfKillPlayerInfo7 != null) {
              RelativeLayout childView7 = (RelativeLayout) ll_sit_seven_wolf_votes.getChildAt(i);
              childView7.setVisibility(View.VISIBLE);

              TextView childTextView7 = (TextView) childView7.getChildAt(0);
              childTextView7.setText("" + wolfKillPlayerInfo7.inRoomNum);
            }
          }
          break;
        case 8:
          ll_sit_eight_wolf_votes.setVisibility(View.VISIBLE);
          for (int i = 0; i < voteHimlist.size(); i++) {

            WolfKillPlayerInfo wolfKillPlayerInfo8 = mPresenter.mapUid.get(voteHimlist.get(i));

            if (wolfKillPlayerInfo8 != null) {
              RelativeLayout childView8 = (RelativeLayout) ll_sit_eight_wolf_votes.getChildAt(i);
              childView8.setVisibility(View.VISIBLE);

              TextView childTextView8 = (TextView) childView8.getChildAt(0);
              childTextView8.setText("" + wolfKillPlayerInfo8.inRoomNum);
            }
          }
          break;
        case 9:
          ll_sit_nine_wolf_votes.setVisibility(View.VISIBLE);
          for (int i = 0; i < voteHimlist.size(); i++) {

            WolfKillPlayerInfo wolfKillPlayerInfo9 = mPresenter.mapUid.get(voteHimlist.get(i));

            if (wolfKillPlayerInfo9 != null) {
              RelativeLayout childView9 = (RelativeLayout) ll_sit_nine_wolf_votes.getChildAt(i);
              childView9.setVisibility(View.VISIBLE);

              TextView childTextView9 = (TextView) childView9.getChildAt(0);
              childTextView9.setText("" + wolfKillPlayerInfo9.inRoomNum);
            }
          }
          break;
        case 10:
          ll_sit_ten_wolf_votes.setVisibility(View.VISIBLE);
          for (int i = 0; i < voteHimlist.size(); i++) {

            WolfKillPlayerInfo wolfKillPlayerInfo10 = mPresenter.mapUid.get(voteHimlist.get(i));

            if (wolfKillPlayerInfo10 != null) {
              RelativeLayout childView10 = (RelativeLayout) ll_sit_ten_wolf_votes.getChildAt(i);
              childView10.setVisibility(View.VISIBLE);

              TextView childTextView10 = (TextView) childView10.getChildAt(0);
              childTextView10.setText("" + wolfKillPlayerInfo10.inRoomNum);
            }
          }
          break;
        case 11:
          ll_sit_eleven_wolf_votes.setVisibility(View.VISIBLE);
          for (int i = 0; i < voteHimlist.size(); i++) {

            WolfKillPlayerInfo wolfKillPlayerInfo11 = mPresenter.mapUid.get(voteHimlist.get(i));

            if (wolfKillPlayerInfo11 != null) {
              RelativeLayout childView11 = (RelativeLayout) ll_sit_eleven_wolf_votes.getChildAt(i);
              childView11.setVisibility(View.VISIBLE);

              TextView childTextView11 = (TextView) childView11.getChildAt(0);
              childTextView11.setText("" + wolfKillPlayerInfo11.inRoomNum);
            }
          }
          break;
        case 12:
          ll_sit_twelve_wolf_votes.setVisibility(View.VISIBLE);
          for (int i = 0; i < voteHimlist.size(); i++) {

            WolfKillPlayerInfo wolfKillPlayerInfo12 = mPresenter.mapUid.get(voteHimlist.get(i));

            if (wolfKillPlayerInfo12 != null) {
              RelativeLayout childView12 = (RelativeLayout) ll_sit_twelve_wolf_votes.getChildAt(i);
              childView12.setVisibility(View.VISIBLE);

              TextView childTextView12 = (TextView) childView12.getChildAt(0);
              childTextView12.setText("" + wolfKillPlayerInfo12.inRoomNum);
            }
          }
          break;
      }
    }
  }

  /**
   * Collapses the skill card panel, but never while one of the six daytime talk steps is running.
   */
  public void isOpenCards(){
    // The byte is widened to int before it is compared with each ordinal, so this only matches
    // while ordinals stay within byte range.
    if(currentGameStep != WerewolfGameStep.STEP_FIRST_DAYTIME_POLICE_ACTOR_FIRST_TALK.ordinal()
            &&
            currentGameStep != WerewolfGameStep.STEP_FIRST_DAYTIME_POLICE_ACTOR_SECOND_TALK.ordinal()
            &&
            currentGameStep != WerewolfGameStep.STEP_FIRST_DAYTIME_EXILE_FIRST_TALK.ordinal()
            &&
            currentGameStep != WerewolfGameStep.STEP_FIRST_DAYTIME_EXILE_SECOND_TALK.ordinal()
            &&
            currentGameStep != WerewolfGameStep.STEP_LOOP_DAYTIME_FIRST_TALK.ordinal()
            &&
            currentGameStep != WerewolfGameStep.STEP_LOOP_DAYTIME_SECOND_TALK.ordinal()

            ) {

      // This only collapses an open panel. It swaps the icon back and animates the height from
      // 85dp to 0 over 500 ms.
      if (isSkillCardsOpen) {
        isSkillCardsOpen = false;
        iv_use_stone.setImageResource(R.mipmap.game_room_diamond);
        AnimationUtil.heightChangeAnimatr(UiUtils.dp2px(85.0),UiUtils.dp2px(0.0),500L,skill_cards,activity_enter_room);
      }
    }
  }


  /**
   * Ends push-to-talk: clears the touch flag, stops the wave animation, updates this player's seat
   * state, mutes the microphone and drops the starting dialog.
   */
  public void voiceBtnClose(){
    isTouching4Talk=false;

    cancalWaveAnimation();

    // The current user's uid must be in mapUid. Otherwise get returns null and reading inRoomNum
    // throws.
    speakStateChange(mPresenter.mapUid.get(App.uid).inRoomNum,(byte)2);

    voiceSDKUtils.closeMicroPhone();
    iv_btn_voice.setImageResource(R.mipmap.game_room_btn_voice);
    // The field is cleared after dismiss so a later check sees no dialog and does not dismiss it
    // twice.
    if(voiceStartingDialog!=null){
      voiceStartingDialog.dismiss();
      voiceStartingDialog=null;

    }
  }

  /**
   * 适配图片
   */
  private void fixImagesRound(){

    // Sizes all twelve seat icons to one square edge and resets each one to the empty-seat image.
    boolean hasNavigationBar = UiUtils.checkDeviceHasNavigationBar(EnterRoomActivity.this);

    // 16% of the screen width, rounded to the nearest pixel. On a 1080 px wide screen that is 1080
    // × 0.16 + 0.5 = 173.3, which becomes 173 px.
    int width = (int) ((UiUtils.getScreenWidth() * 0.16) + 0.5);  // 12个

    // 13dp is subtracted when a navigation bar is present and 10dp when it is not. With 10dp equal
    // to 30 px on a density-3 screen, the edge goes from 173 to 143 px.
    if(hasNavigationBar)
      width= width - UiUtils.dp2px(13.0);
    else
      width= width - UiUtils.dp2px(10.0);


    // Writing the width and height back through setLayoutParams makes the view take the new size.
    // Width and height are set to the same value so each icon stays square.
    RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) iconImg1.getLayoutParams();
    layoutParams1.width = width;
    layoutParams1.height = width;
    iconImg1.setLayoutParams(layoutParams1);
    iconImg1.setImageResource(R.mipmap.game_empty_site);


    RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) iconImg2.getLayoutParams();
    layoutParams2.width = width;
    layoutParams2.height = width;
    iconImg2.setLayoutParams(layoutParams2);
    iconImg2.setImageResource(R.mipmap.game_empty_site);


    RelativeLayout.LayoutParams layoutParams3 = (RelativeLayout.LayoutParams) iconImg3.getLayoutParams();
    layoutParams3.width = width;
    layoutParams3.height = width;
    iconImg3.setLayoutParams(layoutParams3);
    iconImg3.setImageResource(R.mipmap.game_empty_site);


    RelativeLayout.LayoutParams layoutParams4 = (RelativeLayout.LayoutParams) iconImg4.getLayoutParams();
    layoutParams4.width = width;
    layoutParams4.height = width;
    iconImg4.setLayoutParams(layoutParams4);
    iconImg4.setImageResource(R.mipmap.game_empty_site);



    RelativeLayout.LayoutParams layoutParams5 = (RelativeLayout.LayoutParams) iconImg5.getLayoutParams();
    layoutParams5.width = width;
    layoutParams5.height = width;
    iconImg5.setLayoutParams(layoutParams5);
    iconImg5.setImageResource(R.mipmap.game_empty_site);


    RelativeLayout.LayoutParams layoutParams6 = (RelativeLayout.LayoutParams) iconImg6.getLayoutParams();
    layoutParams6.width = width;
    layoutParams6.height = width;
    iconImg6.setLayoutParams(layoutParams6);
    iconImg6.setImageResource(R.mipmap.game_empty_site);





    // The right column continues the numbering, so layoutParams7 to layoutParams12 belong to
    // iconImgRight1 to iconImgRight6.
    RelativeLayout.LayoutParams layoutParams7 = (RelativeLayout.LayoutParams) iconImgRight1.getLayoutParams();
    layoutParams7.width = width;
    layoutParams7.height = width;
    iconImgRight1.setLayoutParams(layoutParams7);
    iconImgRight1.setImageResource(R.mipmap.game_empty_site);

    RelativeLayout.LayoutParams layoutParams8 = (RelativeLayout.LayoutParams) iconImgRight2.getLayoutParams();
    layoutParams8.width = width;
    layoutParams8.height = width;
    iconImgRight2.setLayoutParams(layoutParams8);
    iconImgRight2.setImageResource(R.mipmap.game_empty_site);



    RelativeLayout.LayoutParams layoutParams9 = (RelativeLayout.LayoutParams) iconImgRight3.getLayoutParams();
    layoutParams9.width = width;
    layoutParams9.height = width;
    iconImgRight3.setLayoutParams(layoutParams9);
    iconImgRight3.setImageResource(R.mipmap.game_empty_site);



    RelativeLayout.LayoutParams layoutParams10 = (RelativeLayout.LayoutParams) iconImgRight4.getLayoutParams();
    layoutParams10.width = width;
    layoutParams10.height = width;
    iconImgRight4.setLayoutParams(layoutParams10);
    iconImgRight4.setImageResource(R.mipmap.game_empty_site);



    RelativeLayout.LayoutParams layoutParams11 = (RelativeLayout.LayoutParams) iconImgRight5.getLayoutParams();
    layoutParams11.width = width;
    layoutParams11.height = width;
    iconImgRight5.setLayoutParams(layoutParams11);
    iconImgRight5.setImageResource(R.mipmap.game_empty_site);



    RelativeLayout.LayoutParams layoutParams12 = (RelativeLayout.LayoutParams) iconImgRight6.getLayoutParams();
    layoutParams12.width = width;
    layoutParams12.height = width;
    iconImgRight6.setLayoutParams(layoutParams12);
    iconImgRight6.setImageResource(R.mipmap.game_empty_site);


  }

}
