package com.obsalor.app.Gameroom;
import android.annotation.SuppressLint;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.obsalor.app.Dialogs.WolfRoomUserInfoDialog;
import com.obsalor.app.MVP.Constracts.EnterRoomActivityConstracts;
import com.obsalor.app.bean.WolfKillSocketMessages.WolfKillPlayerInfo;
import com.umeng.socialize.UMShareListener;
import java.util.Map;

/**
 * 狼人杀房间页面
 */

public class EnterRoomActivity extends AppCompatActivity implements View.OnClickListener, UMShareListener, EnterRoomActivityConstracts.View, WolfRoomUserInfoDialog.OnWolfRoomDialogListener {
    /**
     * 房间里面用户死亡时的标识布局
     */
    private ImageView dead_mark1, dead_mark2, dead_mark3, dead_mark4, dead_mark5,
            dead_mark6, dead_mark7, dead_mark8, dead_mark9, dead_mark10, dead_mark11,
            dead_mark12;


    /**
     * 左侧座位的身份标识
     */
    private ImageView imgBadge1, imgBadge2, imgBadge3, imgBadge4, imgBadge5, imgBadge6;


    /**
     * 右侧座位的身份标识
     */
    private ImageView imgRightBadge1, imgRightBadge2, imgRightBadge3, imgRightBadge4,
            imgRightBadge5, imgRightBadge6;


    /**
     * 座位号的背景布局
     */
    private RelativeLayout prlSiteNumColor1, prlSiteNumColor2, prlSiteNumColor3, prlSiteNumColor4,
            prlSiteNumColor5, prlSiteNumColor6, prlSiteNumColor7, prlSiteNumColor8,
            prlSiteNumColor9, prlSiteNumColor10, prlSiteNumColor11, prlSiteNumColor12;


    /**
     * 房间里面用户身份显示
     */
    private TextView tvIdentify1, tvIdentify2, tvIdentify3, tvIdentify4, tvIdentify5,
            tvIdentify6, tvIdentify7, tvIdentify8, tvIdentify9, tvIdentify10, tvIdentify11, tvIdentify12;




    /**
     * 房间里面用户死亡时的背景布局
     */
    private ImageView iv_dead1, iv_dead2, iv_dead3, iv_dead4, iv_dead5, iv_dead6,
            iv_dead7, iv_dead8, iv_dead9, iv_dead10, iv_dead11, iv_dead12;


    /**
     * 显示用户的死亡状态
     *
     * @param longWolfKillPlayerInfoEntry 哪一个位置的用户
     * @param identify                    用户身份的文字，为空时不显示身份
     */
    @SuppressLint("WrongConstant")
    private void showDeadState(Map.Entry<Long, WolfKillPlayerInfo> longWolfKillPlayerInfoEntry, String identify, byte identity, byte otherIdentity) {
        // Seats are numbered 1 to 12. Any other inRoomNum matches no case, and the call then
        // changes no view. Seats 1 to 6 hide the left-hand badges imgBadge1 to imgBadge6. Seats 7
        // to 12 hide the right-hand badges imgRightBadge1 to imgRightBadge6, so the right badge
        // index is the seat number minus 6; for example, seat 9 hides imgRightBadge3. The entry's
        // value must not be null, because every access goes through getValue().
        switch (longWolfKillPlayerInfoEntry.getValue().inRoomNum) {
            case 1:
                // For a matched seat, the dead overlay and the dead mark are always shown, even
                // when identify is empty. This method never makes them invisible again, so calling
                // it twice for the same seat gives the same views.
                iv_dead1.setVisibility(View.VISIBLE);

                // 1号死亡水印
                dead_mark1.setVisibility(View.VISIBLE);

                // identify must not be null, since equals is called on it. An empty string shows
                // the seat as dead but keeps its role hidden: the role text, the badge and the
                // seat number background are left as they were.
                if (!identify.equals("")) {
                    // 用户身份
                    tvIdentify1.setVisibility(View.VISIBLE);
                    // The role text takes the badge's place. The badge is set to GONE, so the seat
                    // shows the text rather than both.
                    tvIdentify1.setText(identify);

                    // 身份标识
                    imgBadge1.setVisibility(View.GONE);

                    // id is used directly as an index into identifyBg, so it must lie between 0
                    // and the array's last index. A negative byte or a larger value throws
                    // ArrayIndexOutOfBoundsException. By then the overlay, mark and role text have
                    // already been changed, but the seat background has not.
                    byte id;
                    // otherIdentity takes precedence unless it is 0 or 12; in those two cases
                    // mainIdentity picks the background. For example, otherIdentity 3 with
                    // mainIdentity 5 uses identifyBg[3], while otherIdentity 12 with mainIdentity
                    // 5 uses identifyBg[5]. In this method both values are read from the player
                    // info in the entry.
                    if (longWolfKillPlayerInfoEntry.getValue().otherIdentity != 12 && longWolfKillPlayerInfoEntry.getValue().otherIdentity != 0)
                        id = longWolfKillPlayerInfoEntry.getValue().otherIdentity;
                    else
                        id = longWolfKillPlayerInfoEntry.getValue().mainIdentity;
                    // 设置身份牌的背景
                    prlSiteNumColor1.setBackgroundResource(identifyBg[id]);
                }
                // Each case must end with break. Without it, one dead seat would fall through and
                // also mark the following seats as dead.
                break;
            case 2:
                iv_dead2.setVisibility(View.VISIBLE);
                // 2号死亡水印
                dead_mark2.setVisibility(View.VISIBLE);
                if (!identify.equals("")) {
                    // 用户身份
                    tvIdentify2.setVisibility(View.VISIBLE);
                    tvIdentify2.setText(identify);

                    // 身份标识
                    imgBadge2.setVisibility(View.GONE);

                    byte id;
                    if (longWolfKillPlayerInfoEntry.getValue().otherIdentity != 12 && longWolfKillPlayerInfoEntry.getValue().otherIdentity != 0)
                        id = longWolfKillPlayerInfoEntry.getValue().otherIdentity;
                    else
                        id = longWolfKillPlayerInfoEntry.getValue().mainIdentity;
                    // 设置身份牌的背景
                    prlSiteNumColor2.setBackgroundResource(identifyBg[id]);
                }
                break;
            case 3:
                iv_dead3.setVisibility(View.VISIBLE);
                // 3号死亡水印
                dead_mark3.setVisibility(View.VISIBLE);
                if (!identify.equals("")) {
                    // 用户身份
                    tvIdentify3.setVisibility(View.VISIBLE);
                    tvIdentify3.setText(identify);

                    // 身份标识
                    imgBadge3.setVisibility(View.GONE);

                    byte id;
                    if (longWolfKillPlayerInfoEntry.getValue().otherIdentity != 12 && longWolfKillPlayerInfoEntry.getValue().otherIdentity != 0)
                        id = longWolfKillPlayerInfoEntry.getValue().otherIdentity;
                    else
                        id = longWolfKillPlayerInfoEntry.getValue().mainIdentity;
                    // 设置身份牌的背景
                    prlSiteNumColor3.setBackgroundResource(identifyBg[id]);
                }
                break;
            case 4:
                iv_dead4.setVisibility(View.VISIBLE);
                // 4号死亡水印
                dead_mark4.setVisibility(View.VISIBLE);
                if (!identify.equals("")) {
                    // 用户身份
                    tvIdentify4.setVisibility(View.VISIBLE);
                    tvIdentify4.setText(identify);

                    // 身份标识
                    imgBadge4.setVisibility(View.GONE);

                    byte id;
                    if (longWolfKillPlayerInfoEntry.getValue().otherIdentity != 12 && longWolfKillPlayerInfoEntry.getValue().otherIdentity != 0)
                        id = longWolfKillPlayerInfoEntry.getValue().otherIdentity;
                    else
                        id = longWolfKillPlayerInfoEntry.getValue().mainIdentity;
                    // 设置身份牌的背景
                    prlSiteNumColor4.setBackgroundResource(identifyBg[id]);
                }
                break;
            case 5:
                iv_dead5.setVisibility(View.VISIBLE);
                // 5号死亡水印
                dead_mark5.setVisibility(View.VISIBLE);
                if (!identify.equals("")) {
                    // 用户身份
                    tvIdentify5.setVisibility(View.VISIBLE);
                    tvIdentify5.setText(identify);

                    // 身份标识
                    imgBadge5.setVisibility(View.GONE);

                    byte id;
                    if (longWolfKillPlayerInfoEntry.getValue().otherIdentity != 12 && longWolfKillPlayerInfoEntry.getValue().otherIdentity != 0)
                        id = longWolfKillPlayerInfoEntry.getValue().otherIdentity;
                    else
                        id = longWolfKillPlayerInfoEntry.getValue().mainIdentity;
                    // 设置身份牌的背景
                    prlSiteNumColor5.setBackgroundResource(identifyBg[id]);
                }
                break;
            case 6:
                iv_dead6.setVisibility(View.VISIBLE);
                // 6号死亡水印
                dead_mark6.setVisibility(View.VISIBLE);
                if (!identify.equals("")) {
                    // 用户身份
                    tvIdentify6.setVisibility(View.VISIBLE);
                    tvIdentify6.setText(identify);

                    // 身份标识
                    imgBadge6.setVisibility(View.GONE);

                    byte id;
                    if (longWolfKillPlayerInfoEntry.getValue().otherIdentity != 12 && longWolfKillPlayerInfoEntry.getValue().otherIdentity != 0)
                        id = longWolfKillPlayerInfoEntry.getValue().otherIdentity;
                    else
                        id = longWolfKillPlayerInfoEntry.getValue().mainIdentity;
                    // 设置身份牌的背景
                    prlSiteNumColor6.setBackgroundResource(identifyBg[id]);
                }
                break;
            case 7:
                // Seat 7 is the first right-hand seat. From here on the badge hidden is
                // imgRightBadge with the seat number minus 6, while the overlay, mark, role text
                // and background views keep the seat's own number.
                iv_dead7.setVisibility(View.VISIBLE);
                // 7号死亡水印
                dead_mark7.setVisibility(View.VISIBLE);
                if (!identify.equals("")) {
                    // 用户身份
                    tvIdentify7.setVisibility(View.VISIBLE);
                    tvIdentify7.setText(identify);

                    // 身份标识
                    imgRightBadge1.setVisibility(View.GONE);

                    byte id;
                    if (longWolfKillPlayerInfoEntry.getValue().otherIdentity != 12 && longWolfKillPlayerInfoEntry.getValue().otherIdentity != 0)
                        id = longWolfKillPlayerInfoEntry.getValue().otherIdentity;
                    else
                        id = longWolfKillPlayerInfoEntry.getValue().mainIdentity;
                    // 设置身份牌的背景
                    prlSiteNumColor7.setBackgroundResource(identifyBg[id]);
                }

                break;
            case 8:
                iv_dead8.setVisibility(View.VISIBLE);
                // 8号死亡水印
                dead_mark8.setVisibility(View.VISIBLE);
                if (!identify.equals("")) {
                    // 用户身份
                    tvIdentify8.setVisibility(View.VISIBLE);
                    tvIdentify8.setText(identify);

                    // 身份标识
                    imgRightBadge2.setVisibility(View.GONE);

                    byte id;
                    if (longWolfKillPlayerInfoEntry.getValue().otherIdentity != 12 && longWolfKillPlayerInfoEntry.getValue().otherIdentity != 0)
                        id = longWolfKillPlayerInfoEntry.getValue().otherIdentity;
                    else
                        id = longWolfKillPlayerInfoEntry.getValue().mainIdentity;
                    // 设置身份牌的背景
                    prlSiteNumColor8.setBackgroundResource(identifyBg[id]);
                }
                break;
            case 9:
                iv_dead9.setVisibility(View.VISIBLE);
                // 9号死亡水印
                dead_mark9.setVisibility(View.VISIBLE);
                if (!identify.equals("")) {
                    // 用户身份
                    tvIdentify9.setVisibility(View.VISIBLE);
                    tvIdentify9.setText(identify);

                    // 身份标识
                    imgRightBadge3.setVisibility(View.GONE);

                    byte id;
                    if (longWolfKillPlayerInfoEntry.getValue().otherIdentity != 12 && longWolfKillPlayerInfoEntry.getValue().otherIdentity != 0)
                        id = longWolfKillPlayerInfoEntry.getValue().otherIdentity;
                    else
                        id = longWolfKillPlayerInfoEntry.getValue().mainIdentity;
                    // 设置身份牌的背景
                    prlSiteNumColor9.setBackgroundResource(identifyBg[id]);
                }
                break;
            case 10:
                iv_dead10.setVisibility(View.VISIBLE);
                // 10号死亡水印
                dead_mark10.setVisibility(View.VISIBLE);
                if (!identify.equals("")) {
                    // 用户身份
                    tvIdentify10.setVisibility(View.VISIBLE);
                    tvIdentify10.setText(identify);

                    // 身份标识
                    imgRightBadge4.setVisibility(View.GONE);

                    byte id;
                    if (longWolfKillPlayerInfoEntry.getValue().otherIdentity != 12 && longWolfKillPlayerInfoEntry.getValue().otherIdentity != 0)
                        id = longWolfKillPlayerInfoEntry.getValue().otherIdentity;
                    else
                        id = longWolfKillPlayerInfoEntry.getValue().mainIdentity;
                    // 设置身份牌的背景
                    prlSiteNumColor10.setBackgroundResource(identifyBg[id]);
                }
                break;
            case 11:
                iv_dead11.setVisibility(View.VISIBLE);
                // 11号死亡水印
                dead_mark11.setVisibility(View.VISIBLE);
                if (!identify.equals("")) {
                    // 用户身份
                    tvIdentify11.setVisibility(View.VISIBLE);
                    tvIdentify11.setText(identify);

                    // 身份标识
                    imgRightBadge5.setVisibility(View.GONE);

                    byte id;
                    if (longWolfKillPlayerInfoEntry.getValue().otherIdentity != 12 && longWolfKillPlayerInfoEntry.getValue().otherIdentity != 0)
                        id = longWolfKillPlayerInfoEntry.getValue().otherIdentity;
                    else
                        id = longWolfKillPlayerInfoEntry.getValue().mainIdentity;
                    // 设置身份牌的背景
                    prlSiteNumColor11.setBackgroundResource(identifyBg[id]);
                }
                break;
            case 12:
                iv_dead12.setVisibility(View.VISIBLE);
                // 12号死亡水印
                dead_mark12.setVisibility(View.VISIBLE);
                if (!identify.equals("")) {
                    // 用户身份
                    tvIdentify12.setVisibility(View.VISIBLE);
                    tvIdentify12.setText(identify);

                    // 身份标识
                    imgRightBadge6.setVisibility(View.GONE);

                    byte id;
                    if (longWolfKillPlayerInfoEntry.getValue().otherIdentity != 12 && longWolfKillPlayerInfoEntry.getValue().otherIdentity != 0)
                        id = longWolfKillPlayerInfoEntry.getValue().otherIdentity;
                    else
                        id = longWolfKillPlayerInfoEntry.getValue().mainIdentity;
                    // 设置身份牌的背景
                    prlSiteNumColor12.setBackgroundResource(identifyBg[id]);
                }
                // There is no default case, so an unknown seat number is ignored silently rather
                // than raising an error.
                break;
        }
    }

    /**
     * 显示用户的死亡状态
     *
     * @param wolfKillPlayerInfo 哪一个位置的用户
     * @param identify           用户身份的文字，为空时不显示身份
     */
    @SuppressLint("WrongConstant")
    private void showDeadState(WolfKillPlayerInfo wolfKillPlayerInfo, String identify, byte identity, byte otherIdentity) {
        // The views changed are the same as in the entry method. From wolfKillPlayerInfo only
        // inRoomNum is read; the background is chosen from the identity and otherIdentity
        // arguments instead of the player's own fields.
        switch (wolfKillPlayerInfo.inRoomNum) {
            case 1:
                iv_dead1.setVisibility(View.VISIBLE);

                // 1号死亡水印
                dead_mark1.setVisibility(View.VISIBLE);

                // Same rule as above: identify must not be null, and an empty string leaves the
                // role text, badge and seat background unchanged while still showing the seat as
                // dead.
                if (!identify.equals("")) {
                    // 用户身份
                    tvIdentify1.setVisibility(View.VISIBLE);
                    tvIdentify1.setText(identify);

                    // 身份标识
                    imgBadge1.setVisibility(View.GONE);

                    byte id;
                    // The arguments follow the same precedence. For example, otherIdentity 0 with
                    // identity 4 uses identifyBg[4], and otherIdentity 2 uses identifyBg[2]
                    // whatever identity holds. Whichever value is chosen must be a valid index
                    // into identifyBg.
                    if (otherIdentity != 12 && otherIdentity != 0)
                        id = otherIdentity;
                    else
                        id = identity;
                    // 设置身份牌的背景
                    prlSiteNumColor1.setBackgroundResource(identifyBg[id]);
                }
                // The break keeps this seat's changes from running into the next case.
                break;
            case 2:
                iv_dead2.setVisibility(View.VISIBLE);
                // 2号死亡水印
                dead_mark2.setVisibility(View.VISIBLE);
                if (!identify.equals("")) {
                    // 用户身份
                    tvIdentify2.setVisibility(View.VISIBLE);
                    tvIdentify2.setText(identify);

                    // 身份标识
                    imgBadge2.setVisibility(View.GONE);

                    byte id;
                    if (otherIdentity != 12 && otherIdentity != 0)
                        id = otherIdentity;
                    else
                        id = identity;
                    // 设置身份牌的背景
                    prlSiteNumColor2.setBackgroundResource(identifyBg[id]);
                }
                break;
            case 3:
                iv_dead3.setVisibility(View.VISIBLE);
                // 3号死亡水印
                dead_mark3.setVisibility(View.VISIBLE);
                if (!identify.equals("")) {
                    // 用户身份
                    tvIdentify3.setVisibility(View.VISIBLE);
                    tvIdentify3.setText(identify);

                    // 身份标识
                    imgBadge3.setVisibility(View.GONE);

                    byte id;
                    if (otherIdentity != 12 && otherIdentity != 0)
                        id = otherIdentity;
                    else
                        id = identity;
                    // 设置身份牌的背景
                    prlSiteNumColor3.setBackgroundResource(identifyBg[id]);
                }
                break;
            case 4:
                iv_dead4.setVisibility(View.VISIBLE);
                // 4号死亡水印
                dead_mark4.setVisibility(View.VISIBLE);
                if (!identify.equals("")) {
                    // 用户身份
                    tvIdentify4.setVisibility(View.VISIBLE);
                    tvIdentify4.setText(identify);

                    // 身份标识
                    imgBadge4.setVisibility(View.GONE);

                    byte id;
                    if (otherIdentity != 12 && otherIdentity != 0)
                        id = otherIdentity;
                    else
                        id = identity;
                    // 设置身份牌的背景
                    prlSiteNumColor4.setBackgroundResource(identifyBg[id]);
                }
                break;
            case 5:
                iv_dead5.setVisibility(View.VISIBLE);
                // 5号死亡水印
                dead_mark5.setVisibility(View.VISIBLE);
                if (!identify.equals("")) {
                    // 用户身份
                    tvIdentify5.setVisibility(View.VISIBLE);
                    tvIdentify5.setText(identify);

                    // 身份标识
                    imgBadge5.setVisibility(View.GONE);

                    byte id;
                    if (otherIdentity != 12 && otherIdentity != 0)
                        id = otherIdentity;
                    else
                        id = identity;
                    // 设置身份牌的背景
                    prlSiteNumColor5.setBackgroundResource(identifyBg[id]);
                }
                break;
            case 6:
                iv_dead6.setVisibility(View.VISIBLE);
                // 6号死亡水印
                dead_mark6.setVisibility(View.VISIBLE);
                if (!identify.equals("")) {
                    // 用户身份
                    tvIdentify6.setVisibility(View.VISIBLE);
                    tvIdentify6.setText(identify);

                    // 身份标识
                    imgBadge6.setVisibility(View.GONE);

                    byte id;
                    if (otherIdentity != 12 && otherIdentity != 0)
                        id = otherIdentity;
                    else
                        id = identity;
                    // 设置身份牌的背景
                    prlSiteNumColor6.setBackgroundResource(identifyBg[id]);
                }
                break;
            // Seat 7 is again the first right-hand seat, so its badge is imgRightBadge1 and not a
            // left-hand badge.
            case 7:
                iv_dead7.setVisibility(View.VISIBLE);
                // 7号死亡水印
                dead_mark7.setVisibility(View.VISIBLE);
                if (!identify.equals("")) {
                    // 用户身份
                    tvIdentify7.setVisibility(View.VISIBLE);
                    tvIdentify7.setText(identify);

                    // 身份标识
                    imgRightBadge1.setVisibility(View.GONE);

                    byte id;
                    if (otherIdentity != 12 && otherIdentity != 0)
                        id = otherIdentity;
                    else
                        id = identity;
                    // 设置身份牌的背景
                    prlSiteNumColor7.setBackgroundResource(identifyBg[id]);
                }

                break;
            case 8:
                iv_dead8.setVisibility(View.VISIBLE);
                // 8号死亡水印
                dead_mark8.setVisibility(View.VISIBLE);
                if (!identify.equals("")) {
                    // 用户身份
                    tvIdentify8.setVisibility(View.VISIBLE);
                    tvIdentify8.setText(identify);

                    // 身份标识
                    imgRightBadge2.setVisibility(View.GONE);

                    byte id;
                    if (otherIdentity != 12 && otherIdentity != 0)
                        id = otherIdentity;
                    else
                        id = identity;
                    // 设置身份牌的背景
                    prlSiteNumColor8.setBackgroundResource(identifyBg[id]);
                }
                break;
            case 9:
                iv_dead9.setVisibility(View.VISIBLE);
                // 9号死亡水印
                dead_mark9.setVisibility(View.VISIBLE);
                if (!identify.equals("")) {
                    // 用户身份
                    tvIdentify9.setVisibility(View.VISIBLE);
                    tvIdentify9.setText(identify);

                    // 身份标识
                    imgRightBadge3.setVisibility(View.GONE);

                    byte id;
                    if (otherIdentity != 12 && otherIdentity != 0)
                        id = otherIdentity;
                    else
                        id = identity;
                    // 设置身份牌的背景
                    prlSiteNumColor9.setBackgroundResource(identifyBg[id]);
                }
                break;
            case 10:
                iv_dead10.setVisibility(View.VISIBLE);
                // 10号死亡水印
                dead_mark10.setVisibility(View.VISIBLE);
                if (!identify.equals("")) {
                    // 用户身份
                    tvIdentify10.setVisibility(View.VISIBLE);
                    tvIdentify10.setText(identify);

                    // 身份标识
                    imgRightBadge4.setVisibility(View.GONE);

                    byte id;
                    if (otherIdentity != 12 && otherIdentity != 0)
                        id = otherIdentity;
                    else
                        id = identity;
                    // 设置身份牌的背景
                    prlSiteNumColor10.setBackgroundResource(identifyBg[id]);
                }
                break;
            case 11:
                iv_dead11.setVisibility(View.VISIBLE);
                // 11号死亡水印
                dead_mark11.setVisibility(View.VISIBLE);
                if (!identify.equals("")) {
                    // 用户身份
                    tvIdentify11.setVisibility(View.VISIBLE);
                    tvIdentify11.setText(identify);

                    // 身份标识
                    imgRightBadge5.setVisibility(View.GONE);

                    byte id;
                    if (otherIdentity != 12 && otherIdentity != 0)
                        id = otherIdentity;
                    else
                        id = identity;
                    // 设置身份牌的背景
                    prlSiteNumColor11.setBackgroundResource(identifyBg[id]);
                }
                break;
            case 12:
                iv_dead12.setVisibility(View.VISIBLE);
                // 12号死亡水印
                dead_mark12.setVisibility(View.VISIBLE);
                if (!identify.equals("")) {
                    // 用户身份
                    tvIdentify12.setVisibility(View.VISIBLE);
                    tvIdentify12.setText(identify);

                    // 身份标识
                    imgRightBadge6.setVisibility(View.GONE);

                    byte id;
                    if (otherIdentity != 12 && otherIdentity != 0)
                        id = otherIdentity;
                    else
                        id = identity;
                    // 设置身份牌的背景
                    prlSiteNumColor12.setBackgroundResource(identifyBg[id]);
                }
                // As in the entry method, there is no default case: a seat number outside 1 to 12
                // leaves every view as it was.
                break;
        }
    }

}
