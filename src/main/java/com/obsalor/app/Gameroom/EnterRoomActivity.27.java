package com.obsalor.app.Gameroom;
import android.annotation.SuppressLint;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.obsalor.app.App;
import com.obsalor.app.Dialogs.WolfRoomUserInfoDialog;
import com.obsalor.app.MVP.Constracts.EnterRoomActivityConstracts;
import com.obsalor.app.R;
import com.obsalor.app.bean.WolfKillSocketMessages.WolfKillPlayerInfo;
import com.umeng.socialize.UMShareListener;

import java.util.ArrayList;
import java.util.Map;

/**
 * Room screen that fills in a twelve-seat layout. Seats 1 to 6 use the left badge views and seats
 * 7 to 12 use the right ones, so seat n on the right maps to imgRightBadge(n - 6).
 */
public class EnterRoomActivity extends AppCompatActivity implements View.OnClickListener, UMShareListener, EnterRoomActivityConstracts.View, WolfRoomUserInfoDialog.OnWolfRoomDialogListener {


    /**
     * Shows the seat label built in setIdentifyCardSeatNum: the identify_sit_num string followed
     * by the seat number.
     */
    private TextView tv_identity_name;

    /**
     * Holds the map keys of the lover players. cupidSelectedLoverShow compares entry keys against
     * this list with contains, so entries must be the same Long ids used as keys in the player
     * map.
     */
    public ArrayList<Long> loverList = new ArrayList<Long>();//loverlist

    /**
     * Index into identifyBg for the card shown by setIdentifyCardSeatNum. It starts at 0, so until
     * a caller assigns it, every seat painted by that method gets identifyBg[0]. A value outside
     * identifyBg's bounds, including a negative byte, throws ArrayIndexOutOfBoundsException.
     */
    public byte mainIdentify = 0;

    //Left identity badge
    private ImageView imgBadge1, imgBadge2, imgBadge3, imgBadge4, imgBadge5, imgBadge6;
    //Right identity badge
    private ImageView imgRightBadge1, imgRightBadge2, imgRightBadge3, imgRightBadge4, imgRightBadge5, imgRightBadge6;
    //Identity seat
    private TextView tvIdentify1, tvIdentify2, tvIdentify3, tvIdentify4, tvIdentify5, tvIdentify6;
    /**
     * Seat text views 7 to 12 pair with imgRightBadge1 to imgRightBadge6, not with a seventh left
     * badge.
     */
    private TextView tvIdentify7, tvIdentify8, tvIdentify9, tvIdentify10, tvIdentify11, tvIdentify12;
    //identity seat color background
    private RelativeLayout prlSiteNumColor1, prlSiteNumColor2, prlSiteNumColor3, prlSiteNumColor4, prlSiteNumColor5, prlSiteNumColor6;
    /**
     * Seat backgrounds 1 to 12 are set from identifyBg by the same index rules as the seat text.
     */
    private RelativeLayout prlSiteNumColor7, prlSiteNumColor8, prlSiteNumColor9, prlSiteNumColor10, prlSiteNumColor11, prlSiteNumColor12;

    //Lovers flag
    private ImageView iv_lover1, iv_lover2, iv_lover3, iv_lover4, iv_lover5, iv_lover6, iv_lover7, iv_lover8, iv_lover9, iv_lover10, iv_lover11, iv_lover12;


    /**
     * Reveals the card on one seat: it shows the text, hides that seat's badge with GONE, and
     * paints the background. The background index comes from this activity's mainIdentify field,
     * not from the player entry, so set mainIdentify before calling.
     */
    @SuppressLint("WrongConstant")
    public void setIdentifyCardSeatNum(Map.Entry<Long, WolfKillPlayerInfo> wolfKillPlayerInfoEntry, String identifyStr) {
        // The label comes from the application context, so it does not depend on this activity's
        // own resources or configuration.
        String stringSit = App.getInstance().getApplicationContext().getString(R.string.identify_sit_num);
        // Plain string concatenation: if the prefix is P and the seat is 3, the label reads "P3".
        // The label is set even when the seat number falls outside 1 to 12.
        tv_identity_name.setText(stringSit + wolfKillPlayerInfoEntry.getValue().inRoomNum);
        // Only seats 1 to 12 change any seat views. Any other inRoomNum leaves the seat views
        // untouched.
        switch (wolfKillPlayerInfoEntry.getValue().inRoomNum) {
            case 1:   //1
                tvIdentify1.setVisibility(View.VISIBLE);
                tvIdentify1.setText(identifyStr);
                imgBadge1.setVisibility(View.GONE);
                // Adding 0x00 does not change the index. The element used is
                // identifyBg[mainIdentify].
                prlSiteNumColor1.setBackgroundResource(identifyBg[ 0x00 + mainIdentify]);
                break;
            case 2: //2
                tvIdentify2.setVisibility(View.VISIBLE);
                tvIdentify2.setText(identifyStr);
                imgBadge2.setVisibility(View.GONE);
                prlSiteNumColor2.setBackgroundResource(identifyBg[0x00 + mainIdentify]);
                break;
            case 3: //3
                tvIdentify3.setVisibility(View.VISIBLE);
                tvIdentify3.setText(identifyStr);
                imgBadge3.setVisibility(View.GONE);
                prlSiteNumColor3.setBackgroundResource(identifyBg[0x00 + mainIdentify]);
                break;
            case 4: //4
                tvIdentify4.setVisibility(View.VISIBLE);
                tvIdentify4.setText(identifyStr);
                imgBadge4.setVisibility(View.GONE);
                prlSiteNumColor4.setBackgroundResource(identifyBg[0x00 + mainIdentify]);
                break;
            case 5: //5
                tvIdentify5.setVisibility(View.VISIBLE);
                tvIdentify5.setText(identifyStr);
                imgBadge5.setVisibility(View.GONE);
                prlSiteNumColor5.setBackgroundResource(identifyBg[0x00 + mainIdentify]);
                break;
            case 6: //6
                tvIdentify6.setVisibility(View.VISIBLE);
                tvIdentify6.setText(identifyStr);
                imgBadge6.setVisibility(View.GONE);
                prlSiteNumColor6.setBackgroundResource(identifyBg[0x00 + mainIdentify]);
                break;
            case 7: //7
                tvIdentify7.setVisibility(View.VISIBLE);
                tvIdentify7.setText(identifyStr);
                // From seat 7 on, the hidden badge is on the right side: seat 7 hides
                // imgRightBadge1, and seat 12 hides imgRightBadge6.
                imgRightBadge1.setVisibility(View.GONE);
                prlSiteNumColor7.setBackgroundResource(identifyBg[0x00 + mainIdentify]);
                break;
            case 8: //8
                tvIdentify8.setVisibility(View.VISIBLE);
                tvIdentify8.setText(identifyStr);
                imgRightBadge2.setVisibility(View.GONE);
                prlSiteNumColor8.setBackgroundResource(identifyBg[0x00 + mainIdentify]);
                break;
            case 9: //9
                tvIdentify9.setVisibility(View.VISIBLE);
                tvIdentify9.setText(identifyStr);
                imgRightBadge3.setVisibility(View.GONE);
                prlSiteNumColor9.setBackgroundResource(identifyBg[0x00 + mainIdentify]);
                break;
            case 10: //10
                tvIdentify10.setVisibility(View.VISIBLE);
                tvIdentify10.setText(identifyStr);
                imgRightBadge4.setVisibility(View.GONE);
                prlSiteNumColor10.setBackgroundResource(identifyBg[0x00 + mainIdentify]);
                break;
            case 11: //11
                tvIdentify11.setVisibility(View.VISIBLE);
                tvIdentify11.setText(identifyStr);
                imgRightBadge5.setVisibility(View.GONE);
                prlSiteNumColor11.setBackgroundResource(identifyBg[0x00 + mainIdentify]);
                break;
            case 12: //12
                tvIdentify12.setVisibility(View.VISIBLE);
                tvIdentify12.setText(identifyStr);
                imgRightBadge6.setVisibility(View.GONE);
                prlSiteNumColor12.setBackgroundResource(identifyBg[0x00 + mainIdentify]);
                break;
        }
    }


    /**
     * Shows one player's card with a background chosen by priority. A non-zero identity argument
     * always wins. When identity is 0, wi.otherIdentity is used unless it is 0 or 12, and in those
     * two cases wi.mainIdentity is used. Seats outside 1 to 12 are ignored.
     */
    @SuppressLint("WrongConstant")
    public void showIdentifyForShowForMe(WolfKillPlayerInfo wi, String identifyStr, byte identity) {
        switch (wi.inRoomNum) {
            case 1:   //1
                tvIdentify1.setVisibility(View.VISIBLE);
                tvIdentify1.setText(identifyStr);
                imgBadge1.setVisibility(View.GONE);
                // Worked example with identity 0: if otherIdentity is 5, the seat uses
                // identifyBg[5]. If otherIdentity is 12, the seat uses
                // identifyBg[wi.mainIdentity]. With identity 3, the seat uses identifyBg[3]
                // whatever the player's fields hold.
                if (identity == 0) {
                    // 12 is excluded here just like 0, so an otherIdentity of 12 never reaches
                    // identifyBg through this branch.
                    if (wi.otherIdentity == 12 || wi.otherIdentity == 0) {
                        prlSiteNumColor1.setBackgroundResource(identifyBg[0x00 + wi.mainIdentity]);
                    } else {
                        prlSiteNumColor1.setBackgroundResource(identifyBg[0x00 + wi.otherIdentity]);
                    }
                } else {
                    prlSiteNumColor1.setBackgroundResource(identifyBg[0x00 + identity]);
                }
                break;
            case 2: //2
                tvIdentify2.setVisibility(View.VISIBLE);
                tvIdentify2.setText(identifyStr);
                imgBadge2.setVisibility(View.GONE);
                if (identity == 0) {
                    if (wi.otherIdentity == 12 || wi.otherIdentity == 0) {
                        prlSiteNumColor2.setBackgroundResource(identifyBg[0x00 + wi.mainIdentity]);
                    } else {
                        prlSiteNumColor2.setBackgroundResource(identifyBg[0x00 + wi.otherIdentity]);
                    }
                } else {
                    prlSiteNumColor2.setBackgroundResource(identifyBg[0x00 + identity]);
                }
                break;
            case 3: //3
                tvIdentify3.setVisibility(View.VISIBLE);
                tvIdentify3.setText(identifyStr);
                imgBadge3.setVisibility(View.GONE);
                if (identity == 0) {
                    if (wi.otherIdentity == 12 || wi.otherIdentity == 0) {
                        prlSiteNumColor3.setBackgroundResource(identifyBg[0x00 + wi.mainIdentity]);
                    } else {
                        prlSiteNumColor3.setBackgroundResource(identifyBg[0x00 + wi.otherIdentity]);
                    }
                } else {
                    prlSiteNumColor3.setBackgroundResource(identifyBg[0x00 + identity]);
                }
                break;
            case 4: //4
                tvIdentify4.setVisibility(View.VISIBLE);
                tvIdentify4.setText(identifyStr);
                imgBadge4.setVisibility(View.GONE);
                if (identity == 0) {
                    if (wi.otherIdentity == 12 || wi.otherIdentity == 0) {
                        prlSiteNumColor4.setBackgroundResource(identifyBg[0x00 + wi.mainIdentity]);
                    } else {
                        prlSiteNumColor4.setBackgroundResource(identifyBg[0x00 + wi.otherIdentity]);
                    }
                } else {
                    prlSiteNumColor4.setBackgroundResource(identifyBg[0x00 + identity]);
                }
                break;
            case 5: //5
                tvIdentify5.setVisibility(View.VISIBLE);
                tvIdentify5.setText(identifyStr);
                imgBadge5.setVisibility(View.GONE);
                if (identity == 0) {
                    if (wi.otherIdentity == 12 || wi.otherIdentity == 0) {
                        prlSiteNumColor5.setBackgroundResource(identifyBg[0x00 + wi.mainIdentity]);
                    } else {
                        prlSiteNumColor5.setBackgroundResource(identifyBg[0x00 + wi.otherIdentity]);
                    }
                } else {
                    prlSiteNumColor5.setBackgroundResource(identifyBg[0x00 + identity]);
                }
                break;
            case 6: //6
                tvIdentify6.setVisibility(View.VISIBLE);
                tvIdentify6.setText(identifyStr);
                imgBadge6.setVisibility(View.GONE);
                if (identity == 0) {
                    if (wi.otherIdentity == 12 || wi.otherIdentity == 0) {
                        prlSiteNumColor6.setBackgroundResource(identifyBg[0x00 + wi.mainIdentity]);
                    } else {
                        prlSiteNumColor6.setBackgroundResource(identifyBg[0x00 + wi.otherIdentity]);
                    }
                } else {
                    prlSiteNumColor6.setBackgroundResource(identifyBg[0x00 + identity]);
                }
                break;
            case 7: //7
                tvIdentify7.setVisibility(View.VISIBLE);
                tvIdentify7.setText(identifyStr);
                // Seats 7 to 12 hide the right-side badges, the same mapping as in
                // setIdentifyCardSeatNum.
                imgRightBadge1.setVisibility(View.GONE);
                if (identity == 0) {
                    if (wi.otherIdentity == 12 || wi.otherIdentity == 0) {
                        prlSiteNumColor7.setBackgroundResource(identifyBg[0x00 + wi.mainIdentity]);
                    } else {
                        prlSiteNumColor7.setBackgroundResource(identifyBg[0x00 + wi.otherIdentity]);
                    }
                } else {
                    prlSiteNumColor7.setBackgroundResource(identifyBg[0x00 + identity]);
                }
                break;
            case 8: //8
                tvIdentify8.setVisibility(View.VISIBLE);
                tvIdentify8.setText(identifyStr);
                imgRightBadge2.setVisibility(View.GONE);
                if (identity == 0) {
                    if (wi.otherIdentity == 12 || wi.otherIdentity == 0) {
                        prlSiteNumColor8.setBackgroundResource(identifyBg[0x00 + wi.mainIdentity]);
                    } else {
                        prlSiteNumColor8.setBackgroundResource(identifyBg[0x00 + wi.otherIdentity]);
                    }
                } else {
                    prlSiteNumColor8.setBackgroundResource(identifyBg[0x00 + identity]);
                }
                break;
            case 9: //9
                tvIdentify9.setVisibility(View.VISIBLE);
                tvIdentify9.setText(identifyStr);
                imgRightBadge3.setVisibility(View.GONE);
                if (identity == 0) {
                    if (wi.otherIdentity == 12 || wi.otherIdentity == 0) {
                        prlSiteNumColor9.setBackgroundResource(identifyBg[0x00 + wi.mainIdentity]);
                    } else {
                        prlSiteNumColor9.setBackgroundResource(identifyBg[0x00 + wi.otherIdentity]);
                    }
                } else {
                    prlSiteNumColor9.setBackgroundResource(identifyBg[0x00 + identity]);
                }
                break;
            case 10: //10
                tvIdentify10.setVisibility(View.VISIBLE);
                tvIdentify10.setText(identifyStr);
                imgRightBadge4.setVisibility(View.GONE);
                if (identity == 0) {
                    if (wi.otherIdentity == 12 || wi.otherIdentity == 0) {
                        prlSiteNumColor10.setBackgroundResource(identifyBg[0x00 + wi.mainIdentity]);
                    } else {
                        prlSiteNumColor10.setBackgroundResource(identifyBg[0x00 + wi.otherIdentity]);
                    }
                } else {
                    prlSiteNumColor10.setBackgroundResource(identifyBg[0x00 + identity]);
                }
                break;
            case 11: //11
                tvIdentify11.setVisibility(View.VISIBLE);
                tvIdentify11.setText(identifyStr);
                imgRightBadge5.setVisibility(View.GONE);
                if (identity == 0) {
                    if (wi.otherIdentity == 12 || wi.otherIdentity == 0) {
                        prlSiteNumColor11.setBackgroundResource(identifyBg[0x00 + wi.mainIdentity]);
                    } else {
                        prlSiteNumColor11.setBackgroundResource(identifyBg[0x00 + wi.otherIdentity]);
                    }
                } else {
                    prlSiteNumColor11.setBackgroundResource(identifyBg[0x00 + identity]);
                }
                break;
            case 12: //12
                tvIdentify12.setVisibility(View.VISIBLE);
                tvIdentify12.setText(identifyStr);
                imgRightBadge6.setVisibility(View.GONE);
                if (identity == 0) {
                    if (wi.otherIdentity == 12 || wi.otherIdentity == 0) {
                        prlSiteNumColor12.setBackgroundResource(identifyBg[0x00 + wi.mainIdentity]);
                    } else {
                        prlSiteNumColor12.setBackgroundResource(identifyBg[0x00 + wi.otherIdentity]);
                    }
                } else {
                    prlSiteNumColor12.setBackgroundResource(identifyBg[0x00 + identity]);
                }
                break;
        }
    }



    //cupid selected lover Set View
    @SuppressLint("WrongConstant")
    public void cupidSelectedLoverShow(Map.Entry<Long, WolfKillPlayerInfo> values) {
        // A null loverList is treated the same as a player who is not in the list, so that seat's
        // lover mark is hidden instead of throwing. The key is a boxed Long, and contains matches
        // it by value.
        if (loverList != null && loverList.contains(values.getKey())) {
            // Every seat that is in the list gets its mark shown. Seats outside 1 to 12 are
            // skipped in both branches.
            switch (values.getValue().inRoomNum) {
                case 1:   //1
                    iv_lover1.setVisibility(View.VISIBLE);
                    break;
                case 2: //2
                    iv_lover2.setVisibility(View.VISIBLE);
                    break;
                case 3: //3
                    iv_lover3.setVisibility(View.VISIBLE);
                    break;
                case 4: //4
                    iv_lover4.setVisibility(View.VISIBLE);
                    break;
                case 5: //5
                    iv_lover5.setVisibility(View.VISIBLE);
                    break;
                case 6: //6
                    iv_lover6.setVisibility(View.VISIBLE);
                    break;
                case 7: //7
                    iv_lover7.setVisibility(View.VISIBLE);
                    break;
                case 8: //8
                    iv_lover8.setVisibility(View.VISIBLE);
                    break;
                case 9: //9
                    iv_lover9.setVisibility(View.VISIBLE);
                    break;
                case 10: //10
                    iv_lover10.setVisibility(View.VISIBLE);
                    break;
                case 11: //11
                    iv_lover11.setVisibility(View.VISIBLE);
                    break;
                case 12: //12
                    iv_lover12.setVisibility(View.VISIBLE);
                    break;
            }
        } else {
            // INVISIBLE rather than GONE keeps the mark's space in the layout, so the seat does
            // not shift when the mark toggles. Calling this for each player therefore also clears
            // marks left over from an earlier lover list.
            switch (values.getValue().inRoomNum) {
                case 1:   //1
                    iv_lover1.setVisibility(View.INVISIBLE);
                    break;
                case 2: //2
                    iv_lover2.setVisibility(View.INVISIBLE);
                    break;
                case 3: //3
                    iv_lover3.setVisibility(View.INVISIBLE);
                    break;
                case 4: //4
                    iv_lover4.setVisibility(View.INVISIBLE);
                    break;
                case 5: //5
                    iv_lover5.setVisibility(View.INVISIBLE);
                    break;
                case 6: //6
                    iv_lover6.setVisibility(View.INVISIBLE);
                    break;
                case 7: //7
                    iv_lover7.setVisibility(View.INVISIBLE);
                    break;
                case 8: //8
                    iv_lover8.setVisibility(View.INVISIBLE);
                    break;
                case 9: //9
                    iv_lover9.setVisibility(View.INVISIBLE);
                    break;
                case 10: //10
                    iv_lover10.setVisibility(View.INVISIBLE);
                    break;
                case 11: //11
                    iv_lover11.setVisibility(View.INVISIBLE);
                    break;
                case 12: //12
                    iv_lover12.setVisibility(View.INVISIBLE);
                    break;
            }
        }

    }
}
