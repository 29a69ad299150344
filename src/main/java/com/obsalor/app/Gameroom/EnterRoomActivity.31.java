package com.obsalor.app.Gameroom;
import android.annotation.SuppressLint;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.obsalor.app.Dialogs.WolfRoomUserInfoDialog;
import com.obsalor.app.MVP.Constracts.EnterRoomActivityConstracts;
import com.obsalor.app.MVP.Presenter.EnterRoomActivityPresenter;
import com.obsalor.app.R;
import com.obsalor.app.bean.WolfKillChatBaseClass;
import com.obsalor.app.bean.WolfKillSocketMessages.TeamerResultEnd;
import com.obsalor.app.bean.WolfKillSocketMessages.WolfKillPlayerInfo;
import com.obsalor.app.util.WolfKillUtil;
import com.facebook.drawee.view.SimpleDraweeView;
import com.umeng.socialize.UMShareListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

/**
 * Room screen for up to twelve seated players. Seats 1 to 6 use iconImg1 to iconImg6 and seats 7
 * to 12 use iconImgRight1 to iconImgRight6. Seat number 13 is never drawn on a seat view: it is
 * left out of every vote list and counted only by setRoomWatchCount.
 */
public class EnterRoomActivity extends AppCompatActivity implements
        View.OnClickListener, UMShareListener, EnterRoomActivityConstracts.View, WolfRoomUserInfoDialog.OnWolfRoomDialogListener {
    /**
     * Chat text templates keyed by number. Key 42 is the per-player settlement line read by
     * gameResultStrReplase.
     */
    public HashMap<Integer, String> judgeWords;
    /**
     * Passed with isday to chatStrContentRefresh so the result text is posted under the current
     * round.
     */
    public int loopDayCount;


    public EnterRoomActivityPresenter mPresenter;

    public boolean isday = true;

    /**
     * Left column avatars for seats 1 to 6. The iconImgRight fields hold seats 7 to 12.
     */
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
    /**
     * Offline labels, where the number in the name equals the seat number from 1 to 12.
     */
    private TextView tv_outLine1;
    private TextView tv_outLine2;
    private TextView tv_outLine3;
    private TextView tv_outLine4;
    private TextView tv_outLine5;
    private TextView tv_outLine6;
    private TextView tv_outLine7;
    private TextView tv_outLine8;
    private TextView tv_outLine9;
    private TextView tv_outLine10;
    private TextView tv_outLine11;
    private TextView tv_outLine12;

    /**
     * One container of wolf vote icons per seat, seat one through twelve, all reset by
     * hidAllWolfVoteViews.
     */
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

    /** 上警标记 */
    private ImageView ivCampagin1;
    private ImageView ivCampagin2;
    private ImageView ivCampagin3;
    private ImageView ivCampagin4;
    private ImageView ivCampagin5;
    private ImageView ivCampagin6;
    private ImageView ivCampagin7;
    private ImageView ivCampagin8;
    private ImageView ivCampagin9;
    private ImageView ivCampagin10;
    private ImageView ivCampagin11;
    private ImageView ivCampagin12;


    /**
     * 返回未选中票的用户集合
     *
     * @param hasVoteUsers 已选中票的用户
     */
    public ArrayList<Long> getGiveUpVoteList(ArrayList<Long> hasVoteUsers, WolfKillChatBaseClass wolfKillChatBaseClass) {
        // voteType must not be null, because equals is called on it. The result follows mapUid
        // iteration order, and seat 13 is always excluded. Each hasVoteUsers.contains call is a
        // linear scan, so the cost grows with players times voters.
        ArrayList<Long> notVoteUsers = new ArrayList<Long>();
        //投票上警
        if (wolfKillChatBaseClass.voteType.equals("police")) {
            // Police vote: only players with policeState 1 who have not voted are listed. Life
            // state is not checked here.
            for (Map.Entry<Long, WolfKillPlayerInfo> entry : mPresenter.mapUid.entrySet()) {
                //上警的用户中 减去 投票的用户
                if (!hasVoteUsers.contains(entry.getKey()) && entry.getValue().policeState==1&&entry.getValue().inRoomNum!=13) {
                    notVoteUsers.add(entry.getKey());
                }
            }
        }
        //狼刀
        else if (wolfKillChatBaseClass.voteType.equals("wolfKill"))
        {

            for (Map.Entry<Long, WolfKillPlayerInfo> entry : mPresenter.mapUid.entrySet()) {
                // Wolf vote: only players with mainIdentity 2, or with mainIdentity 10 and
                // otherIdentity 2, are eligible. They must also have lifeState 3 and must not have
                // voted.
                if (((entry.getValue().mainIdentity == 10) && (entry.getValue().otherIdentity == 2)) || entry.getValue().mainIdentity == 2) {
                    if (!hasVoteUsers.contains(entry.getKey()) && entry.getValue().lifeState == 3&&entry.getValue().inRoomNum!=13) {
                        notVoteUsers.add(entry.getKey());
                    }
                }
            }

        }
        //放逐投票
        else {
            // Any other voteType falls through to the exile rule: every player with lifeState 3
            // who has not voted.
            for (Map.Entry<Long, WolfKillPlayerInfo> entry : mPresenter.mapUid.entrySet()) {
                if (!hasVoteUsers.contains(entry.getKey()) && entry.getValue().lifeState == 3&&entry.getValue().inRoomNum!=13) {
                    notVoteUsers.add(entry.getKey());
                }
            }
        }
        return notVoteUsers;
    }


    /**
     * Only reads mapUid and changes no view. It returns how many seat-13 entries have isOnLine 1.
     * An empty map returns 0.
     */
    public int setRoomWatchCount() {
        Iterator<Map.Entry<Long, WolfKillPlayerInfo>> iteratorWatch = mPresenter.mapUid.entrySet().iterator();
        int watchPeopleCount = 0;
        while (iteratorWatch.hasNext()) {
            Map.Entry entry = iteratorWatch.next();
            if (((WolfKillPlayerInfo) entry.getValue()).inRoomNum == 13 && ((WolfKillPlayerInfo) entry.getValue()).isOnLine == 1) {
                watchPeopleCount++;
            }
        }
        return watchPeopleCount;
    }


    /**
     * 设置在线/离线状态指定头像的包边
     */
    @SuppressLint("WrongConstant")
    public void isOnLineShowing(byte isOnLine, long onLineStateChangeUid) {
        // isOnLine 0 shows the offline label for the seat, and any other value hides it. The
        // avatar is reloaded in both cases. An unknown uid returns with no change, and seat
        // numbers outside 1 to 12 fall through the switch with no effect.
        if (isOnLine == 0) {
            WolfKillPlayerInfo wolfKillPlayerInfo2 = mPresenter.mapUid.get(onLineStateChangeUid);
            if (wolfKillPlayerInfo2 == null) {
                return;
            }
            // tv_outLineN belongs to seat N, so seats 7 to 12 pair the right-hand avatars with
            // labels 7 to 12.
            switch (mPresenter.mapUid.get(onLineStateChangeUid).inRoomNum) {
                case 1:
                    displayImage( iconImg1, mPresenter.mapUid.get(onLineStateChangeUid).image, null);
                    tv_outLine1.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    displayImage( iconImg2, mPresenter.mapUid.get(onLineStateChangeUid).image, null);
                    tv_outLine2.setVisibility(View.VISIBLE);
                    break;
                case 3:
                    displayImage(iconImg3, mPresenter.mapUid.get(onLineStateChangeUid).image, null);
                    tv_outLine3.setVisibility(View.VISIBLE);
                    break;
                case 4:
                    displayImage(iconImg4, mPresenter.mapUid.get(onLineStateChangeUid).image, null);
                    tv_outLine4.setVisibility(View.VISIBLE);
                    break;
                case 5:
                    displayImage(iconImg5, mPresenter.mapUid.get(onLineStateChangeUid).image, null);
                    tv_outLine5.setVisibility(View.VISIBLE);
                    break;
                case 6:
                    displayImage(iconImg6, mPresenter.mapUid.get(onLineStateChangeUid).image, null);
                    tv_outLine6.setVisibility(View.VISIBLE);
                    break;
                case 7:
                    displayImage(iconImgRight1, mPresenter.mapUid.get(onLineStateChangeUid).image, null);
                    tv_outLine7.setVisibility(View.VISIBLE);
                    break;
                case 8:
                    displayImage(iconImgRight2, mPresenter.mapUid.get(onLineStateChangeUid).image, null);
                    tv_outLine8.setVisibility(View.VISIBLE);
                    break;
                case 9:
                    displayImage(iconImgRight3, mPresenter.mapUid.get(onLineStateChangeUid).image, null);
                    tv_outLine9.setVisibility(View.VISIBLE);
                    break;
                case 10:
                    displayImage(iconImgRight4, mPresenter.mapUid.get(onLineStateChangeUid).image, null);
                    tv_outLine10.setVisibility(View.VISIBLE);
                    break;
                case 11:
                    displayImage(iconImgRight5, mPresenter.mapUid.get(onLineStateChangeUid).image, null);
                    tv_outLine11.setVisibility(View.VISIBLE);
                    break;
                case 12:
                    displayImage(iconImgRight6, mPresenter.mapUid.get(onLineStateChangeUid).image, null);
                    tv_outLine12.setVisibility(View.VISIBLE);
                    break;
            }

        } else {
            WolfKillPlayerInfo wolfKillPlayerInfo2 = mPresenter.mapUid.get(onLineStateChangeUid);
            if (wolfKillPlayerInfo2 == null) {
                return;
            }
            switch (wolfKillPlayerInfo2.inRoomNum) {
                case 1:
                    displayImage( iconImg1, mPresenter.mapUid.get(onLineStateChangeUid).image, null);
                    tv_outLine1.setVisibility(View.INVISIBLE);
                    break;
                case 2:
                    displayImage( iconImg2, mPresenter.mapUid.get(onLineStateChangeUid).image, null);
                    tv_outLine2.setVisibility(View.INVISIBLE);
                    break;
                case 3:
                    displayImage( iconImg3, mPresenter.mapUid.get(onLineStateChangeUid).image, null);
                    tv_outLine3.setVisibility(View.INVISIBLE);
                    break;
                case 4:
                    displayImage( iconImg4, mPresenter.mapUid.get(onLineStateChangeUid).image, null);
                    tv_outLine4.setVisibility(View.INVISIBLE);
                    break;
                case 5:
                    displayImage( iconImg5, mPresenter.mapUid.get(onLineStateChangeUid).image, null);
                    tv_outLine5.setVisibility(View.INVISIBLE);
                    break;
                case 6:
                    displayImage( iconImg6, mPresenter.mapUid.get(onLineStateChangeUid).image, null);
                    tv_outLine6.setVisibility(View.INVISIBLE);
                    break;
                case 7:
                    displayImage( iconImgRight1, mPresenter.mapUid.get(onLineStateChangeUid).image, null);
                    tv_outLine7.setVisibility(View.INVISIBLE);
                    break;
                case 8:
                    displayImage( iconImgRight2, mPresenter.mapUid.get(onLineStateChangeUid).image, null);
                    tv_outLine8.setVisibility(View.INVISIBLE);
                    break;
                case 9:
                    displayImage( iconImgRight3, mPresenter.mapUid.get(onLineStateChangeUid).image, null);
                    tv_outLine9.setVisibility(View.INVISIBLE);
                    break;
                case 10:
                    displayImage( iconImgRight4, mPresenter.mapUid.get(onLineStateChangeUid).image, null);
                    tv_outLine10.setVisibility(View.INVISIBLE);
                    break;
                case 11:
                    displayImage( iconImgRight5, mPresenter.mapUid.get(onLineStateChangeUid).image, null);
                    tv_outLine11.setVisibility(View.INVISIBLE);
                    break;
                case 12:
                    displayImage( iconImgRight6, mPresenter.mapUid.get(onLineStateChangeUid).image, null);
                    tv_outLine12.setVisibility(View.INVISIBLE);
                    break;
            }
        }
    }

    /**
     * 显示上警状态
     *
     * @param inRoomNum 上警的用户序号
     */
    @SuppressLint("WrongConstant")
    public void showPoliceSelectMark(byte inRoomNum) {
        // Seat numbers outside 1 to 12 are ignored. retreatPoliceSelectMark uses the same
        // ImageView with a different image, so whichever of the two ran last decides the picture.
        // The mark stays visible either way.
        switch (inRoomNum) {
            case 1:
                ivCampagin1.setImageResource(R.mipmap.img_campaign);
                ivCampagin1.setVisibility(View.VISIBLE);
                break;

            case 2:
                ivCampagin2.setImageResource(R.mipmap.img_campaign);
                ivCampagin2.setVisibility(View.VISIBLE);
                break;

            case 3:
                ivCampagin3.setImageResource(R.mipmap.img_campaign);
                ivCampagin3.setVisibility(View.VISIBLE);
                break;

            case 4:
                ivCampagin4.setImageResource(R.mipmap.img_campaign);
                ivCampagin4.setVisibility(View.VISIBLE);
                break;

            case 5:
                ivCampagin5.setImageResource(R.mipmap.img_campaign);
                ivCampagin5.setVisibility(View.VISIBLE);
                break;

            case 6:
                ivCampagin6.setImageResource(R.mipmap.img_campaign);
                ivCampagin6.setVisibility(View.VISIBLE);
                break;

            case 7:
                ivCampagin7.setImageResource(R.mipmap.img_campaign);
                ivCampagin7.setVisibility(View.VISIBLE);
                break;

            case 8:
                ivCampagin8.setImageResource(R.mipmap.img_campaign);
                ivCampagin8.setVisibility(View.VISIBLE);
                break;

            case 9:
                ivCampagin9.setImageResource(R.mipmap.img_campaign);
                ivCampagin9.setVisibility(View.VISIBLE);
                break;

            case 10:
                ivCampagin10.setImageResource(R.mipmap.img_campaign);
                ivCampagin10.setVisibility(View.VISIBLE);
                break;

            case 11:
                ivCampagin11.setImageResource(R.mipmap.img_campaign);
                ivCampagin11.setVisibility(View.VISIBLE);
                break;

            case 12:
                ivCampagin12.setImageResource(R.mipmap.img_campaign);
                ivCampagin12.setVisibility(View.VISIBLE);
                break;

            default:
                break;
        }
    }

    /**
     * 显示下警标记
     *
     * @param inRoomNum 下警的用户序号
     */
    @SuppressLint("WrongConstant")
    public void retreatPoliceSelectMark(byte inRoomNum) {
        // Shares ivCampagin1 to ivCampagin12 with showPoliceSelectMark. This swaps only the image
        // and leaves the mark visible.
        switch (inRoomNum) {
            case 1:
                ivCampagin1.setImageResource(R.mipmap.img_campaign_cancel);
                ivCampagin1.setVisibility(View.VISIBLE);
                break;

            case 2:
                ivCampagin2.setImageResource(R.mipmap.img_campaign_cancel);
                ivCampagin2.setVisibility(View.VISIBLE);
                break;

            case 3:
                ivCampagin3.setImageResource(R.mipmap.img_campaign_cancel);
                ivCampagin3.setVisibility(View.VISIBLE);
                break;

            case 4:
                ivCampagin4.setImageResource(R.mipmap.img_campaign_cancel);
                ivCampagin4.setVisibility(View.VISIBLE);
                break;

            case 5:
                ivCampagin5.setImageResource(R.mipmap.img_campaign_cancel);
                ivCampagin5.setVisibility(View.VISIBLE);
                break;

            case 6:
                ivCampagin6.setImageResource(R.mipmap.img_campaign_cancel);
                ivCampagin6.setVisibility(View.VISIBLE);
                break;

            case 7:
                ivCampagin7.setImageResource(R.mipmap.img_campaign_cancel);
                ivCampagin7.setVisibility(View.VISIBLE);
                break;

            case 8:
                ivCampagin8.setImageResource(R.mipmap.img_campaign_cancel);
                ivCampagin8.setVisibility(View.VISIBLE);
                break;

            case 9:
                ivCampagin9.setImageResource(R.mipmap.img_campaign_cancel);
                ivCampagin9.setVisibility(View.VISIBLE);
                break;

            case 10:
                ivCampagin10.setImageResource(R.mipmap.img_campaign_cancel);
                ivCampagin10.setVisibility(View.VISIBLE);
                break;

            case 11:
                ivCampagin11.setImageResource(R.mipmap.img_campaign_cancel);
                ivCampagin11.setVisibility(View.VISIBLE);
                break;

            case 12:
                ivCampagin12.setImageResource(R.mipmap.img_campaign_cancel);
                ivCampagin12.setVisibility(View.VISIBLE);
                break;

            default:
                break;
        }
    }

    /**
     * 游戏结束时按座位号拼接每个用户的结算信息并发到聊天
     */
    public void gameResultJudgeWords(ArrayList<TeamerResultEnd> badManArr, ArrayList<TeamerResultEnd> goodManArr, ArrayList<TeamerResultEnd> thirdManArr) {
        // Players are keyed by their Byte seat number, so a later player with the same inRoomNum
        // replaces an earlier one and only one line is written per seat.
        TreeMap<Byte, WolfKillPlayerInfo> judgeWordList = new TreeMap<Byte, WolfKillPlayerInfo>();
        for (Map.Entry<Long, WolfKillPlayerInfo> infoEntry : mPresenter.saveTotalMapUid.entrySet()) {
            judgeWordList.put(infoEntry.getValue().inRoomNum, infoEntry.getValue());
        }

        //按inRoomNum排序，遍历取inRoomNum对象
        String gameResultStr = "";
        // Each seated player is appended at most once. The bad list is checked before the good
        // list, and the good list before the third list, so a uid in more than one list takes the
        // first match. A player found in no list adds nothing.
        roomLoop:
        for (byte roomNum = 1; roomNum < 13; ++roomNum) {
            // roomNum is a byte, so it autoboxes to Byte and matches the map keys. An int index
            // would box to Integer and never find an entry.
            WolfKillPlayerInfo infoInRoomNum = judgeWordList.get(roomNum);
            if (infoInRoomNum != null) {
                //坏人
                for (TeamerResultEnd teamerResultEnd : badManArr) {
                    if (teamerResultEnd.uid == infoInRoomNum.uid) {
                        gameResultStr += (gameResultStrReplase(infoInRoomNum, teamerResultEnd));
                        continue roomLoop;
                    }
                }
                //好人
                for (TeamerResultEnd teamerResultEnd : goodManArr) {
                    if (teamerResultEnd.uid == infoInRoomNum.uid) {
                        gameResultStr += (gameResultStrReplase(infoInRoomNum, teamerResultEnd));
                        continue roomLoop;
                    }
                }
                //第三方
                for (TeamerResultEnd teamerResultEnd : thirdManArr) {
                    if (teamerResultEnd.uid == infoInRoomNum.uid) {
                        gameResultStr += (gameResultStrReplase(infoInRoomNum, teamerResultEnd));
                        break;
                    }
                }
            }
        }
        // Drops the last character of the joined text. If no seat produced a line, the string is
        // empty and substring(0, -1) throws StringIndexOutOfBoundsException.
        gameResultStr = gameResultStr.substring(0, gameResultStr.length() - 1);
        chatStrContentRefresh(0, gameResultStr, loopDayCount, isday);
    }

    /**
     * Fills template 42 of judgeWords with literal String.replace calls, so "$" and "[" are not
     * treated as regex. A missing key 42 makes the first replace throw NullPointerException.
     */
    public String gameResultStrReplase(WolfKillPlayerInfo wolfKillPlayerInfo, TeamerResultEnd teamerResultEnd) {
        String guardStr = judgeWords.get(42);
        guardStr = guardStr.replace("%1$d1", "" + wolfKillPlayerInfo.inRoomNum);
        // deadReason 0 is treated as alive. For a living player in seat 7, "%1$d1" becomes "7",
        // "[%1$d2]" becomes "存活", and " [%1$d3]" is removed together with its leading space. A
        // dead player keeps the death-reason slot and loses " [%1$d2]" instead.
        if (teamerResultEnd.deadReason == 0) {
            guardStr = guardStr.replace("[%1$d2]", "存活").replace(" [%1$d3]", "");
        } else {
            guardStr = guardStr.replace(" [%1$d2]", "");
            guardStr = guardStr.replace("[%1$d3]", WolfKillUtil.getDeadReason(teamerResultEnd.deadReason));
        }
        // The identity placeholder is replaced last. No earlier replacement text contains "%1$d4",
        // so it cannot be filled twice.
        guardStr = guardStr.replace("%1$d4", WolfKillUtil.IdentifyUtil(teamerResultEnd.identity));
        return guardStr;
    }


    @SuppressLint("WrongConstant")
    private void hidAllWolfVoteViews() {
        for (int i = 0; i < ll_sit_one_wolf_votes.getChildCount(); i++) {
            ll_sit_one_wolf_votes.getChildAt(i).setVisibility(View.INVISIBLE);
        }
        ll_sit_one_wolf_votes.setVisibility(View.GONE);

        for (int i = 0; i < ll_sit_two_wolf_votes.getChildCount(); i++) {
            ll_sit_two_wolf_votes.getChildAt(i).setVisibility(View.INVISIBLE);
        }
        ll_sit_two_wolf_votes.setVisibility(View.GONE);

        for (int i = 0; i < ll_sit_three_wolf_votes.getChildCount(); i++) {
            ll_sit_three_wolf_votes.getChildAt(i).setVisibility(View.INVISIBLE);
        }
        ll_sit_three_wolf_votes.setVisibility(View.GONE);

        for (int i = 0; i < ll_sit_four_wolf_votes.getChildCount(); i++) {
            ll_sit_four_wolf_votes.getChildAt(i).setVisibility(View.INVISIBLE);
        }
        ll_sit_four_wolf_votes.setVisibility(View.GONE);

        for (int i = 0; i < ll_sit_five_wolf_votes.getChildCount(); i++) {
            ll_sit_five_wolf_votes.getChildAt(i).setVisibility(View.INVISIBLE);
        }
        ll_sit_five_wolf_votes.setVisibility(View.GONE);

        for (int i = 0; i < ll_sit_six_wolf_votes.getChildCount(); i++) {
            ll_sit_six_wolf_votes.getChildAt(i).setVisibility(View.INVISIBLE);
        }
        ll_sit_six_wolf_votes.setVisibility(View.GONE);

        for (int i = 0; i < ll_sit_seven_wolf_votes.getChildCount(); i++) {
            ll_sit_seven_wolf_votes.getChildAt(i).setVisibility(View.INVISIBLE);
        }
        ll_sit_seven_wolf_votes.setVisibility(View.GONE);

        for (int i = 0; i < ll_sit_eight_wolf_votes.getChildCount(); i++) {
            ll_sit_eight_wolf_votes.getChildAt(i).setVisibility(View.INVISIBLE);
        }
        ll_sit_eight_wolf_votes.setVisibility(View.GONE);

        for (int i = 0; i < ll_sit_nine_wolf_votes.getChildCount(); i++) {
            ll_sit_nine_wolf_votes.getChildAt(i).setVisibility(View.INVISIBLE);
        }
        ll_sit_nine_wolf_votes.setVisibility(View.GONE);

        for (int i = 0; i < ll_sit_ten_wolf_votes.getChildCount(); i++) {
            ll_sit_ten_wolf_votes.getChildAt(i).setVisibility(View.INVISIBLE);
        }
        ll_sit_ten_wolf_votes.setVisibility(View.GONE);

        for (int i = 0; i < ll_sit_eleven_wolf_votes.getChildCount(); i++) {
            ll_sit_eleven_wolf_votes.getChildAt(i).setVisibility(View.INVISIBLE);
        }
        ll_sit_eleven_wolf_votes.setVisibility(View.GONE);

        for (int i = 0; i < ll_sit_twelve_wolf_votes.getChildCount(); i++) {
            ll_sit_twelve_wolf_votes.getChildAt(i).setVisibility(View.INVISIBLE);
        }
        ll_sit_twelve_wolf_votes.setVisibility(View.GONE);
    }

}
