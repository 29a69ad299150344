package com.obsalor.app.Gameroom;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.obsalor.app.App;
import com.obsalor.app.Dialogs.WolfRoomUserInfoDialog;
import com.obsalor.app.MVP.Constracts.EnterRoomActivityConstracts;
import com.obsalor.app.MVP.Presenter.EnterRoomActivityPresenter;
import com.obsalor.app.R;
import com.obsalor.app.bean.WolfKillSocketMessages.WolfKillPlayerInfo;
import com.obsalor.app.util.UiUtils;
import com.umeng.socialize.UMShareListener;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import tyrantgit.explosionfield.ExplosionField;

/**
 * Game room screen with twelve seats numbered 1 to 12. Seats 1–6 use imgBadge1–6 and
 * imgReadyStatus1–6; seats 7–12 use the right-hand sets, so seat n maps to imgRightBadge(n − 6).
 */
public class EnterRoomActivity extends AppCompatActivity implements View.OnClickListener, UMShareListener, EnterRoomActivityConstracts.View, WolfRoomUserInfoDialog.OnWolfRoomDialogListener {
    public int loopDayCount;
    public EnterRoomActivityPresenter mPresenter;
    public HashMap<Integer, String> judgeWords;
    private ExplosionField mExplosionField;
    private View police_big_img_show;
    private RelativeLayout prlSiteNumColor1, prlSiteNumColor2, prlSiteNumColor3, prlSiteNumColor4, prlSiteNumColor5, prlSiteNumColor6, prlSiteNumColor7, prlSiteNumColor8, prlSiteNumColor9, prlSiteNumColor10, prlSiteNumColor11, prlSiteNumColor12;
    private TextView tvIdentify1, tvIdentify2, tvIdentify3, tvIdentify4, tvIdentify5, tvIdentify6, tvIdentify7, tvIdentify8, tvIdentify9, tvIdentify10, tvIdentify11, tvIdentify12;
    private ImageView imgBadge1, imgBadge2, imgBadge3, imgBadge4, imgBadge5, imgBadge6;
    private ImageView imgRightBadge1, imgRightBadge2, imgRightBadge3, imgRightBadge4, imgRightBadge5, imgRightBadge6;
    private ImageView imgReadyStatus1, imgReadyStatus2, imgReadyStatus3, imgReadyStatus4, imgReadyStatus5, imgReadyStatus6, imgReadyRight1, imgReadyRight2, imgReadyRight3, imgReadyRight4, imgReadyRight5, imgReadyRight6;
    private ImageView ivCampagin1, ivCampagin2, ivCampagin3, ivCampagin4, ivCampagin5, ivCampagin6, ivCampagin7, ivCampagin8, ivCampagin9, ivCampagin10, ivCampagin11, ivCampagin12;

    @SuppressLint("WrongConstant")
    private void goneAllReadyState() {
        // INVISIBLE rather than GONE keeps each ready icon's space, so seat rows do not shift when
        // the icons are hidden.
        imgReadyStatus1.setVisibility(View.INVISIBLE);
        imgReadyStatus2.setVisibility(View.INVISIBLE);
        imgReadyStatus3.setVisibility(View.INVISIBLE);
        imgReadyStatus4.setVisibility(View.INVISIBLE);
        imgReadyStatus5.setVisibility(View.INVISIBLE);
        imgReadyStatus6.setVisibility(View.INVISIBLE);
        imgReadyRight1.setVisibility(View.INVISIBLE);
        imgReadyRight2.setVisibility(View.INVISIBLE);
        imgReadyRight3.setVisibility(View.INVISIBLE);
        imgReadyRight4.setVisibility(View.INVISIBLE);
        imgReadyRight5.setVisibility(View.INVISIBLE);
        imgReadyRight6.setVisibility(View.INVISIBLE);
    }

    @SuppressLint("WrongConstant")
    private void changeReadyBtnState() {
        iv_btn_begin.setImageResource(R.mipmap.pass);
        // The pass image and btnFlag 3 are set together; keep them in step if either changes.
        btnFlag = 3;
    }

    @SuppressLint("WrongConstant")
    public void checkPeopleResultShow(long beCheckPeopleUid, Set<Map.Entry<Long, WolfKillPlayerInfo>> entries, byte resultIdentify, boolean isReconnect) {
        for (Map.Entry<Long, WolfKillPlayerInfo> entry : entries) {
            if (entry.getKey() == beCheckPeopleUid && !isReconnect) {
                // Results 1, 2 and 3 use judgeWords keys 9, 8 and 10. Any other value adds no chat
                // line.
                switch (resultIdentify) {
                    case 1:
                        String badPeopleCheck = judgeWords.get(9);
                        // The literal text "%1$d1" is replaced with the seat number; String.format
                        // is not used. With seat 7, the placeholder becomes "7". The checked uid
                        // must be present in mPresenter.mapUid.
                        badPeopleCheck = badPeopleCheck.replace("%1$d1", "" + mPresenter.mapUid.get(beCheckPeopleUid).inRoomNum);
                        chatStrContentRefresh(0, badPeopleCheck, loopDayCount, isday);
                        break;
                    case 2:
                        String goodPeopleCheck = judgeWords.get(8);
                        goodPeopleCheck = goodPeopleCheck.replace("%1$d1", "" + mPresenter.mapUid.get(beCheckPeopleUid).inRoomNum);
                        chatStrContentRefresh(0, goodPeopleCheck, loopDayCount, isday);
                        break;
                    case 3:
                        String thiefPeopleCheck = judgeWords.get(10);
                        thiefPeopleCheck = thiefPeopleCheck.replace("%1$d1", "" + mPresenter.mapUid.get(beCheckPeopleUid).inRoomNum);
                        chatStrContentRefresh(0, thiefPeopleCheck, loopDayCount, isday);
                        break;
                }
            }
        }
        // Every uid in beCheckedList is redrawn each time, not just the newest one, so earlier
        // results stay on screen.
        for (long beCheckUid : mPresenter.beCheckedList) {
            String identifyStr1 = "";
            // If mainIdentity is not 1–3, the label stays empty and the seat keeps this default
            // background.
            int identifyCardBg = R.mipmap.game_room_icon_identify;
            switch (mPresenter.mapUid.get(beCheckUid).mainIdentity) {
                case 1:
                    identifyStr1 = "狼人";
                    identifyCardBg = identifyBg[2];
                    break;
                case 2:
                    identifyStr1 = "好人";
                    identifyCardBg = identifyBg[1];
                    break;
                case 3:
                    identifyStr1 = "盗贼";
                    identifyCardBg = identifyBg[10];
                    break;
                default:
                    break;
            }

            // Each case shows the label, hides that seat's badge and sets the card background. A
            // seat outside 1–12 leaves the views untouched.
            switch (mPresenter.mapUid.get(beCheckUid).inRoomNum) {
                case 1:
                    tvIdentify1.setVisibility(View.VISIBLE);
                    tvIdentify1.setText(identifyStr1);
                    imgBadge1.setVisibility(View.GONE);
                    prlSiteNumColor1.setBackgroundResource(identifyCardBg);
                    break;
                case 2:
                    tvIdentify2.setVisibility(View.VISIBLE);
                    tvIdentify2.setText(identifyStr1);
                    imgBadge2.setVisibility(View.GONE);
                    prlSiteNumColor2.setBackgroundResource(identifyCardBg);
                    break;
                case 3:
                    tvIdentify3.setVisibility(View.VISIBLE);
                    tvIdentify3.setText(identifyStr1);
                    imgBadge3.setVisibility(View.GONE);
                    prlSiteNumColor3.setBackgroundResource(identifyCardBg);
                    break;
                case 4:
                    tvIdentify4.setVisibility(View.VISIBLE);
                    tvIdentify4.setText(identifyStr1);
                    imgBadge4.setVisibility(View.GONE);
                    prlSiteNumColor4.setBackgroundResource(identifyCardBg);
                    break;
                case 5:
                    tvIdentify5.setVisibility(View.VISIBLE);
                    tvIdentify5.setText(identifyStr1);
                    imgBadge5.setVisibility(View.GONE);
                    prlSiteNumColor5.setBackgroundResource(identifyCardBg);
                    break;
                case 6:
                    tvIdentify6.setVisibility(View.VISIBLE);
                    tvIdentify6.setText(identifyStr1);
                    imgBadge6.setVisibility(View.GONE);
                    prlSiteNumColor6.setBackgroundResource(identifyCardBg);
                    break;
                case 7:
                    tvIdentify7.setVisibility(View.VISIBLE);
                    tvIdentify7.setText(identifyStr1);
                    imgRightBadge1.setVisibility(View.GONE);
                    prlSiteNumColor7.setBackgroundResource(identifyCardBg);
                    break;
                case 8:
                    tvIdentify8.setVisibility(View.VISIBLE);
                    tvIdentify8.setText(identifyStr1);
                    imgRightBadge2.setVisibility(View.GONE);
                    prlSiteNumColor8.setBackgroundResource(identifyCardBg);
                    break;
                case 9:
                    tvIdentify9.setVisibility(View.VISIBLE);
                    tvIdentify9.setText(identifyStr1);
                    imgRightBadge3.setVisibility(View.GONE);
                    prlSiteNumColor9.setBackgroundResource(identifyCardBg);
                    break;
                case 10:
                    tvIdentify10.setVisibility(View.VISIBLE);
                    tvIdentify10.setText(identifyStr1);
                    imgRightBadge4.setVisibility(View.GONE);
                    prlSiteNumColor10.setBackgroundResource(identifyCardBg);
                    break;
                case 11:
                    tvIdentify11.setVisibility(View.VISIBLE);
                    tvIdentify11.setText(identifyStr1);
                    imgRightBadge5.setVisibility(View.GONE);
                    prlSiteNumColor11.setBackgroundResource(identifyCardBg);
                    break;
                case 12:
                    tvIdentify12.setVisibility(View.VISIBLE);
                    tvIdentify12.setText(identifyStr1);
                    imgRightBadge6.setVisibility(View.GONE);
                    prlSiteNumColor12.setBackgroundResource(identifyCardBg);
                    break;
            }
        }
        goneAllBtns();
    }

    private ObjectAnimator translationPoliceX;
    private ObjectAnimator translationPoliceY;
    private ObjectAnimator scalePoliceX;
    private ObjectAnimator scalePoliceY;
    private ObjectAnimator translationPoliceXRelease;
    private ObjectAnimator translationPoliceYRelease;
    private ObjectAnimator scalePoliceYRelease;
    private ObjectAnimator scalePoliceXRelease;

    /**
     * @desc 警徽动画
     * @params [newPoliceUid]
     * @return void
     */
    @SuppressLint("WrongConstant")
    public void policeResultAnimation(long newPoliceUid) {
        rl_police_show_big_image.setVisibility(View.VISIBLE);
        // measure(0, 0) measures with an unspecified spec. This gives a measured size right after
        // the view becomes visible, before any layout pass has run.
        rl_police_show_big_image.measure(0, 0);

        float iv_police_show_big_image_width = rl_police_show_big_image.getMeasuredWidth();
        float iv_police_show_big_image_height = rl_police_show_big_image.getMeasuredHeight();

        // The badge target size is 15dp on each axis. Both scale factors below are computed from
        // it.
        int ivCampagin1_width = UiUtils.dp2px(15.0);
        int ivCampagin1_height = UiUtils.dp2px(15.0);

        int[] fromLocation = new int[2];
        rl_police_show_big_image.getLocationOnScreen(fromLocation);

        // This stays {0, 0} if the player's seat is not 1–12.
        int[] toLocation = new int[2];

        WolfKillPlayerInfo wolfKillPlayerInfo = mPresenter.mapUid.get(newPoliceUid);

        // A player that is not in mapUid explodes the big badge. A new badge view is inflated and
        // attached so the next call still has a view to animate.
        if (wolfKillPlayerInfo == null) {
            mExplosionField = ExplosionField.attach2Window(this);
            mExplosionField.explode(police_big_img_show);
            rl_police_show_big_image.removeView(police_big_img_show);
            rl_police_show_big_image.setVisibility(View.GONE);
            police_big_img_show = View.inflate(App.getInstance().getApplicationContext(), R.layout.police_big_img_show, null);
            rl_police_show_big_image.addView(police_big_img_show);
        } else {

            ImageView ivCampaginImage = null;
            switch (wolfKillPlayerInfo.inRoomNum) {
                case 1:
                    ivCampagin1.getLocationOnScreen(toLocation);
                    ivCampaginImage = ivCampagin1;
                    break;
                case 2:
                    ivCampagin2.getLocationOnScreen(toLocation);
                    ivCampaginImage = ivCampagin2;
                    break;
                case 3:
                    ivCampagin3.getLocationOnScreen(toLocation);
                    ivCampaginImage = ivCampagin3;
                    break;
                case 4:
                    ivCampagin4.getLocationOnScreen(toLocation);
                    ivCampaginImage = ivCampagin4;
                    break;
                case 5:
                    ivCampagin5.getLocationOnScreen(toLocation);
                    ivCampaginImage = ivCampagin5;
                    break;
                case 6:
                    ivCampagin6.getLocationOnScreen(toLocation);
                    ivCampaginImage = ivCampagin6;
                    break;
                case 7:
                    ivCampagin7.getLocationOnScreen(toLocation);
                    ivCampaginImage = ivCampagin7;
                    break;
                case 8:
                    ivCampagin8.getLocationOnScreen(toLocation);
                    ivCampaginImage = ivCampagin8;
                    break;
                case 9:
                    ivCampagin9.getLocationOnScreen(toLocation);
                    ivCampaginImage = ivCampagin9;
                    break;
                case 10:
                    ivCampagin10.getLocationOnScreen(toLocation);
                    ivCampaginImage = ivCampagin10;
                    break;
                case 11:
                    ivCampagin11.getLocationOnScreen(toLocation);
                    ivCampaginImage = ivCampagin11;
                    break;
                case 12:
                    ivCampagin12.getLocationOnScreen(toLocation);
                    ivCampaginImage = ivCampagin12;
                    break;
            }

            // This final copy is needed by the delayed Runnable. It is null when the seat is
            // outside 1–12.
            final ImageView fianlIvCampaginImage = ivCampaginImage;

            //判断手机是否有虚拟导航栏
            final boolean hasNavigationBar = UiUtils.checkDeviceHasNavigationBar(this);


            // The animators are built only when null. They are cleared 1200 ms after start, so a
            // second call within that window reuses the first call's targets.
            if (translationPoliceX == null || translationPoliceY == null || scalePoliceX == null || scalePoliceY == null) {
                // The X offset is the seat's screen position minus the big view's position, minus
                // 26% of the screen width. On a 1080 px wide screen, that subtracts 280.8 px.
                translationPoliceX = ObjectAnimator.ofFloat(rl_police_show_big_image, "translationX", 0, toLocation[0] - fromLocation[0] - UiUtils.getScreenWidth() * 0.26f);
                translationPoliceX.setDuration(700);

                if (hasNavigationBar) {
                    //有虚拟导航栏
                    translationPoliceY = ObjectAnimator.ofFloat(rl_police_show_big_image, "translationY", 0, toLocation[1] - fromLocation[1] - UiUtils.getScreenHeight() * 0.147f);
                    translationPoliceY.setDuration(700);

                    // The scale is badge size divided by measured size, times 1.13. Example: a 45
                    // px badge over a 300 px view gives 0.15 × 1.13 = 0.1695. The int is divided
                    // by a float, so the division does not truncate. scaleY is the same in both
                    // branches; only the Y offset depends on the navigation bar.
                    scalePoliceY = ObjectAnimator.ofFloat(rl_police_show_big_image, "scaleY", 1f, (ivCampagin1_height / iv_police_show_big_image_height) * 1.13f);
                    scalePoliceY.setDuration(700);
                } else {
                    //没有虚拟导航栏
                    translationPoliceY = ObjectAnimator.ofFloat(rl_police_show_big_image, "translationY", 0, toLocation[1] - fromLocation[1] - UiUtils.getScreenHeight() * 0.135f);
                    translationPoliceY.setDuration(700);

                    scalePoliceY = ObjectAnimator.ofFloat(rl_police_show_big_image, "scaleY", 1f, (ivCampagin1_height / iv_police_show_big_image_height) * 1.13f);
                    scalePoliceY.setDuration(700);
                }

                scalePoliceX = ObjectAnimator.ofFloat(rl_police_show_big_image, "scaleX", 1f, (ivCampagin1_width / iv_police_show_big_image_width) * 1.13f);
                scalePoliceX.setDuration(700);
            }
            translationPoliceX.start();
            translationPoliceY.start();

            scalePoliceX.start();
            scalePoliceY.start();


            // The 1200 ms delay is longer than the 700 ms animations, so they have finished before
            // being cancelled. The small badge then appears on the seat and the big view hides.
            enterRoomActivityHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    translationPoliceX.pause();
                    translationPoliceY.pause();
                    scalePoliceX.pause();
                    scalePoliceY.pause();

                    translationPoliceX.cancel();
                    translationPoliceY.cancel();
                    scalePoliceX.cancel();
                    scalePoliceY.cancel();

                    // Nulling the animators forces the next call to rebuild them from fresh screen
                    // positions.
                    translationPoliceX = null;
                    translationPoliceY = null;
                    scalePoliceX = null;
                    scalePoliceY = null;
                    if (fianlIvCampaginImage != null) {
                        fianlIvCampaginImage.setVisibility(View.VISIBLE);
                        fianlIvCampaginImage.setImageResource(R.mipmap.iv_small_police);
                    }
                    rl_police_show_big_image.setVisibility(View.GONE);


                    // These run from 0 to 0 and from 1 to 1. They only return translation and
                    // scale to identity while the view is hidden, so the next call starts from the
                    // unmoved, full-size view.
                    if (translationPoliceXRelease == null || translationPoliceYRelease == null || scalePoliceYRelease == null || scalePoliceXRelease == null) {
                        translationPoliceXRelease = ObjectAnimator.ofFloat(rl_police_show_big_image, "translationX", 0, 0);
                        translationPoliceXRelease.setDuration(500);

                        if (hasNavigationBar) {
                            //有虚拟导航栏
                            translationPoliceYRelease = ObjectAnimator.ofFloat(rl_police_show_big_image, "translationY", 0, 0);
                            translationPoliceYRelease.setDuration(500);

                            scalePoliceYRelease = ObjectAnimator.ofFloat(rl_police_show_big_image, "scaleY", 1f, 1f);
                            scalePoliceYRelease.setDuration(500);
                        } else {
                            //没有虚拟导航栏
                            translationPoliceYRelease = ObjectAnimator.ofFloat(rl_police_show_big_image, "translationY", 0, 0);
                            translationPoliceYRelease.setDuration(500);

                            scalePoliceYRelease = ObjectAnimator.ofFloat(rl_police_show_big_image, "scaleY", 1f, 1f);
                            scalePoliceYRelease.setDuration(500);
                        }

                        scalePoliceXRelease = ObjectAnimator.ofFloat(rl_police_show_big_image, "scaleX", 1f, 1f);
                        scalePoliceXRelease.setDuration(500);
                    }

                    translationPoliceXRelease.start();
                    translationPoliceYRelease.start();
                    scalePoliceXRelease.start();
                    scalePoliceYRelease.start();

                    // After the 500 ms reset, the reset animators are also nulled and rebuilt on
                    // the next call.
                    enterRoomActivityHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            translationPoliceXRelease.pause();
                            translationPoliceYRelease.pause();
                            scalePoliceXRelease.pause();
                            scalePoliceYRelease.pause();

                            translationPoliceXRelease.cancel();
                            translationPoliceYRelease.cancel();
                            scalePoliceXRelease.cancel();
                            scalePoliceYRelease.cancel();

                            translationPoliceXRelease = null;
                            translationPoliceYRelease = null;
                            scalePoliceXRelease = null;
                            scalePoliceYRelease = null;

                            System.gc();
                        }
                    }, 500);
                    System.gc();
                }
            }, 1200);
        }
    }


    private ImageView iv_btn_begin;
    private Button cancel;
    public boolean isday = true;
    private int btnFlag = 0;
    private RelativeLayout rl_police_show_big_image;
}
