package com.obsalor.app.Gameroom;

import android.annotation.SuppressLint;
import android.os.CountDownTimer;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import com.obsalor.app.App;
import com.obsalor.app.Dialogs.CustomDialog;
import com.obsalor.app.Dialogs.WolfRoomUserInfoDialog;
import com.obsalor.app.Fragment.IndexFragment;
import com.obsalor.app.MVP.Constracts.EnterRoomActivityConstracts;
import com.obsalor.app.Message.MessageFactory;
import com.obsalor.app.Message.SocketMessages.CampaignPolice;
import com.obsalor.app.Message.SocketMessages.ThiefSelectOtherID;
import com.obsalor.app.R;
import com.umeng.socialize.UMShareListener;

public class EnterRoomActivity extends AppCompatActivity implements View.OnClickListener , UMShareListener,EnterRoomActivityConstracts.View, WolfRoomUserInfoDialog.OnWolfRoomDialogListener {
    public byte firstOtherIdentify;
    public byte secondOtherIdentify;
    private ImageView ivSelectLeft;
    private ImageView ivSelectRight;
    private ImageView ivForbidLeft;
    private ImageView ivForbidRight;
    private TextView tv_clock;
    private EditText et_chat;
    private TextView iv_edit_cover;
    private CustomDialog thiefDialog;
    private View contentView;
    private Long uid;
    /*警长竞选操作协议*/
    private void CampaignPoliceMsg(byte operation) {
        // When no room socket exists the request is dropped without notice.
        if (IndexFragment.socketClientCreateRoom != null) {
            // The cast relies on the factory returning a CampaignPolice for code 1219.
            CampaignPolice msg = (CampaignPolice) MessageFactory.CreateInstance((short) 1219);
            msg.setCampaignOperate(App.uid,App.token,IndexFragment.roomId,operation);
            IndexFragment.socketClientCreateRoom.sendMessage(msg);
        }
    }

    /*
    *  无发言功能
    */
    @SuppressLint("WrongConstant")
    private void inputDoNotWork(){
        // Only acts on a change, so the typed chat text is cleared once, when the cover appears
        // over the input.
        if(iv_edit_cover.getVisibility() == View.GONE){
            iv_edit_cover.setVisibility(View.VISIBLE);
            et_chat.setText("");
        }
    }

    /*
    *  发言功能
    */
    @SuppressLint("WrongConstant")
    private void inputWork(){
        // Mirrors inputDoNotWork: hiding the cover also clears any leftover text.
        if(iv_edit_cover.getVisibility() == View.VISIBLE){
            iv_edit_cover.setVisibility(View.GONE);
            et_chat.setText("");
        }
    }

    /*
    *  第一夜盗贼选择身份弹框
    */
    @SuppressLint("WrongConstant")
    public void FirstNightThiefDisplay (long duringTime,boolean touchable) {
        // An identity of 0 means that slot is empty; with both empty no dialog is shown.
        if(firstOtherIdentify == 0 && secondOtherIdentify == 0){
            /* 没有可选的身份 */

        }else {
            /* 可选的身份*/
            thiefDialog = new CustomDialog(this, "thief_open");
            thiefDialog.setOnDialogClickListener(new CustomDialog.CustomDialogClickListener() {
                @Override
                public void customDialogClickListener(int ViewId) {
                    switch (ViewId){
                        case R.id.iv_select_left:
                            //选择的左边的判断 （点击发送当前身份或者不能等待时间到了）
                            if(firstOtherIdentify == 2 || touchable){
                                ThiefSelectOtherID msg = (ThiefSelectOtherID) MessageFactory.CreateInstance((short) 1205);
                                msg.selectOtherIdentify(App.uid,App.token,IndexFragment.roomId,firstOtherIdentify);
                                IndexFragment.socketClientCreateRoom.sendMessage(msg);
                            }
                            break;
                        case R.id.iv_select_right:
                            //选择的右边的判断 （点击发送当前身份或者不能等待时间到了）
                            if(secondOtherIdentify == 2 || touchable){
                                ThiefSelectOtherID msg = (ThiefSelectOtherID) MessageFactory.CreateInstance((short) 1205);
                                msg.selectOtherIdentify(App.uid,App.token,IndexFragment.roomId,secondOtherIdentify);
                                IndexFragment.socketClientCreateRoom.sendMessage(msg);
                            }
                            break;
                    }
                }

                @Override
                public void switchBottomChangeListener(int ViewId, boolean isOpenan) {

                }
            });
            thiefDialog.show();
            // Touching outside cannot close the dialog, so either a selection or the timer's
            // onFinish ends it.
            thiefDialog.setCanceledOnTouchOutside(false);
            /* 获取弹框上的控件 */
            ivSelectLeft = (ImageView) thiefDialog.contentView.findViewById(R.id.iv_select_left);
            ivSelectRight = (ImageView) thiefDialog.contentView.findViewById(R.id.iv_select_right);
            ivForbidLeft = (ImageView) thiefDialog.contentView.findViewById(R.id.iv_forbid_left);
            ivForbidRight = (ImageView) thiefDialog.contentView.findViewById(R.id.iv_forbid_right);
            tv_clock = (TextView) thiefDialog.contentView.findViewById(R.id.tv_clock);
            // The overlay is hidden exactly when the matching click handler would send the
            // selection.
            if(firstOtherIdentify == 2 || touchable){
                ivForbidLeft.setVisibility(View.INVISIBLE);
            }else {
                ivForbidLeft.setVisibility(View.VISIBLE);
            }
            if(secondOtherIdentify == 2 || touchable){
                ivForbidRight.setVisibility(View.INVISIBLE);
            }else {
                ivForbidRight.setVisibility(View.VISIBLE);
            }
            //选择了的，换一下图标
            if(firstOtherIdentify != 0){
                // Identities start at 1, so identity 1 uses element 0; the 0 check avoids index
                // -1.
                ivSelectLeft.setImageResource(wolfKillIdentifyArr[firstOtherIdentify-1]);
            }
            if(secondOtherIdentify != 0){
                ivSelectRight.setImageResource(wolfKillIdentifyArr[secondOtherIdentify-1]);
            }
            //计时器
            CountDownTimer thiefSelectTimer = new CountDownTimer(duringTime,1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // Integer division shows whole seconds, e.g. 14500 ms remaining displays "14".
                    tv_clock.setText(millisUntilFinished/1000 + "");
                }

                @Override
                public void onFinish() {
                    //隐藏对话框
                    if(thiefDialog != null){
                        thiefDialog.dismiss();
                        // Clearing the field marks that no thief dialog is open.
                        thiefDialog = null;
                    }
                }
            };
            thiefSelectTimer.start();
        }
    }
}
