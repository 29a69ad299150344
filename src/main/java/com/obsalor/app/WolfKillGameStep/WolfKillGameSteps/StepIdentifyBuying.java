/*
 * Shows the in-room identity-purchase step: a dialog with a three-by-three grid of cards, one row
 * per offered identity and one column per price tier, plus a countdown label. startUiCaller must
 * run first to look up the room activity and the index fragment; ahowBuyingIdentify then reads the
 * offer held in the activity's canBuyingIdentifySyn and the user record cached under "user_info",
 * and disables every price column the user's gold cannot cover. A card click opens a confirmation
 * dialog with the chosen identity's image, sends a BUY_IDENTIFY message over the index fragment's
 * socket client and hides the grid. The grid container and the countdown label are kept in fields,
 * so that the timer and hidAllCard can reach them after ahowBuyingIdentify has returned.
 */
package com.obsalor.app.WolfKillGameStep.WolfKillGameSteps;

import android.annotation.SuppressLint;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obsalor.app.App;
import com.obsalor.app.Dialogs.CustomDialog;
import com.obsalor.app.Dialogs.DialogOpenType;
import com.obsalor.app.Fragment.IndexFragment;
import com.obsalor.app.Gameroom.EnterRoomActivity;
import com.obsalor.app.Message.CmdUtils;
import com.obsalor.app.Message.MessageFactory;
import com.obsalor.app.Message.SocketMessages.BuyIdentify;
import com.obsalor.app.R;
import com.obsalor.app.WolfKillGameStep.IWolfKillGameStep;
import com.obsalor.app.bean.LoginInfo.UserPersonalInfo;
import com.obsalor.lib.cache.ACache;

/**
 * 购买身份
 */

public class StepIdentifyBuying extends IWolfKillGameStep {
  /**
   * Filled by startUiCaller. It supplies the offer (canBuyingIdentifySyn), the image table
   * (wolfKillIdentifyArr) and the slots where the open dialogs are stored.
   */
  private EnterRoomActivity enterRoomActivityInstance; //全局实例
  /**
   * Also filled by startUiCaller. It is only checked for null; the room id and the socket client
   * are read from IndexFragment's static members instead.
   */
  private IndexFragment indexFragmentInstance; //全局实例
  /**
   * Container of all nine cards. It is set in ahowBuyingIdentify and hidden by hidAllCard after
   * any click, so hidAllCard depends on ahowBuyingIdentify having run first.
   */
  private RelativeLayout rl_all_cards;
  /**
   * Countdown label. The CountDownTimer started in timeingShowing keeps writing to it after
   * ahowBuyingIdentify returns.
   */
  private TextView tv_time_count;

  /**
   * Looks both instances up by class name in App's registry. If either is not registered, the
   * field stays null and a later ahowBuyingIdentify returns without showing anything, so this call
   * has to come first.
   */
  @SuppressLint("WrongConstant")
  @Override
  public void startUiCaller() {
    enterRoomActivityInstance = (EnterRoomActivity) App
        .getActivityOrFragmentByClassName(EnterRoomActivity.class.getName());
    indexFragmentInstance = (IndexFragment) App.getActivityOrFragmentByClassName(IndexFragment.class.getName());
  }

  /**
   * Builds and shows the purchase dialog, then wires its clicks. It exits early, with no dialog,
   * if startUiCaller did not find both UI instances or if the activity holds no offer yet.
   */
  @SuppressLint("WrongConstant")
  public void ahowBuyingIdentify() {
    if (enterRoomActivityInstance == null ||  indexFragmentInstance == null ) {
      return;
    }
    // Sets the inherited duringTime to 10,000 ms. This is what timeingShowing counts down from, so
    // the label starts at "10".
    duringTime = 1000 * 10;  //10秒就消失
    if (enterRoomActivityInstance.canBuyingIdentifySyn == null) {
      return;
    }
    // The dialog is stored on the activity before it is filled in, so the activity can reach and
    // close it from elsewhere.
    CustomDialog buyingIdentifyDialog = new CustomDialog(enterRoomActivityInstance, DialogOpenType.buyingIdentify);
    buyingIdentifyDialog.show();
    enterRoomActivityInstance.buyingIdentifyDialog = buyingIdentifyDialog;
    // Gold is read from the cached user record, not from the server. The price checks below
    // compare against that cached value.
    ACache mACache = ACache.get(enterRoomActivityInstance);
    UserPersonalInfo mUserInfoRe = (UserPersonalInfo) mACache.getAsObject("user_info");
    // The grid container and the countdown label are looked up before timeingShowing runs, because
    // the timer writes to tv_time_count straight away.
    rl_all_cards = (RelativeLayout) buyingIdentifyDialog.contentView.findViewById(R.id.rl_all_cards);
    tv_time_count = (TextView) buyingIdentifyDialog.contentView.findViewById(R.id.tv_time_count);
    timeingShowing(duringTime);
    // Card images: rows identify1 to identify3 are the three offered identities, and the low,
    // middle and high columns map to price1, price2 and price3.
    ImageView iv_identify1_low = (ImageView) buyingIdentifyDialog.contentView.findViewById(R.id.iv_identify1_low);
    ImageView iv_identify1_middle = (ImageView) buyingIdentifyDialog.contentView.findViewById(R.id.iv_identify1_middle);
    ImageView iv_identify1_high = (ImageView) buyingIdentifyDialog.contentView.findViewById(R.id.iv_identify1_high);

    ImageView iv_identify2_low = (ImageView) buyingIdentifyDialog.contentView.findViewById(R.id.iv_identify2_low);
    ImageView iv_identify2_middle = (ImageView) buyingIdentifyDialog.contentView.findViewById(R.id.iv_identify2_middle);
    ImageView iv_identify2_high = (ImageView) buyingIdentifyDialog.contentView.findViewById(R.id.iv_identify2_high);

    ImageView iv_identify3_low = (ImageView) buyingIdentifyDialog.contentView.findViewById(R.id.iv_identify3_low);
    ImageView iv_identify3_middle = (ImageView) buyingIdentifyDialog.contentView.findViewById(R.id.iv_identify3_middle);
    ImageView iv_identify3_high = (ImageView) buyingIdentifyDialog.contentView.findViewById(R.id.iv_identify3_high);
    // Identity values are one-based indexes into wolfKillIdentifyArr. For example, identify1 = 3
    // shows wolfKillIdentifyArr[2] on all three cards of row one. A value of 1 or less leaves the
    // layout's own background in place.
    if (enterRoomActivityInstance.canBuyingIdentifySyn.identify1 > 1) {
      iv_identify1_low.setBackgroundResource(enterRoomActivityInstance.wolfKillIdentifyArr[enterRoomActivityInstance.canBuyingIdentifySyn.identify1 - 1]);
      iv_identify1_middle.setBackgroundResource(enterRoomActivityInstance.wolfKillIdentifyArr[enterRoomActivityInstance.canBuyingIdentifySyn.identify1 - 1]);
      iv_identify1_high.setBackgroundResource(enterRoomActivityInstance.wolfKillIdentifyArr[enterRoomActivityInstance.canBuyingIdentifySyn.identify1 - 1]);
    }

    if (enterRoomActivityInstance.canBuyingIdentifySyn.identify2 > 1) {
      iv_identify2_low.setBackgroundResource(enterRoomActivityInstance.wolfKillIdentifyArr[enterRoomActivityInstance.canBuyingIdentifySyn.identify2 - 1]);
      iv_identify2_middle.setBackgroundResource(enterRoomActivityInstance.wolfKillIdentifyArr[enterRoomActivityInstance.canBuyingIdentifySyn.identify2 - 1]);
      iv_identify2_high.setBackgroundResource(enterRoomActivityInstance.wolfKillIdentifyArr[enterRoomActivityInstance.canBuyingIdentifySyn.identify2 - 1]);
    }
    if (enterRoomActivityInstance.canBuyingIdentifySyn.identify3 > 1) {
      iv_identify3_low.setBackgroundResource(enterRoomActivityInstance.wolfKillIdentifyArr[enterRoomActivityInstance.canBuyingIdentifySyn.identify3 - 1]);
      iv_identify3_middle.setBackgroundResource(enterRoomActivityInstance.wolfKillIdentifyArr[enterRoomActivityInstance.canBuyingIdentifySyn.identify3 - 1]);
      iv_identify3_high.setBackgroundResource(enterRoomActivityInstance.wolfKillIdentifyArr[enterRoomActivityInstance.canBuyingIdentifySyn.identify3 - 1]);
    }

    // Price labels for each card. Each column's label gets either its price or the not-enough-gold
    // text below.
    TextView tv_identify1_low = (TextView) buyingIdentifyDialog.contentView.findViewById(R.id.tv_identify1_low);
    TextView tv_identify1_middle = (TextView) buyingIdentifyDialog.contentView.findViewById(R.id.tv_identify1_middle);
    TextView tv_identify1_high = (TextView) buyingIdentifyDialog.contentView.findViewById(R.id.tv_identify1_high);

    TextView tv_identify2_low = (TextView) buyingIdentifyDialog.contentView.findViewById(R.id.tv_identify2_low);
    TextView tv_identify2_middle = (TextView) buyingIdentifyDialog.contentView.findViewById(R.id.tv_identify2_middle);
    TextView tv_identify2_high = (TextView) buyingIdentifyDialog.contentView.findViewById(R.id.tv_identify2_high);

    TextView tv_identify3_low = (TextView) buyingIdentifyDialog.contentView.findViewById(R.id.tv_identify3_low);
    TextView tv_identify3_middle = (TextView) buyingIdentifyDialog.contentView.findViewById(R.id.tv_identify3_middle);
    TextView tv_identify3_high = (TextView) buyingIdentifyDialog.contentView.findViewById(R.id.tv_identify3_high);

    // Overlay images for each card. They are made visible over a column the user cannot afford.
    ImageView iv_no_select_identify1_low = (ImageView) buyingIdentifyDialog.contentView.findViewById(R.id.iv_no_select_identify1_low);
    ImageView iv_no_select_identify1_middle = (ImageView) buyingIdentifyDialog.contentView.findViewById(R.id.iv_no_select_identify1_middle);
    ImageView iv_no_select_identify1_high = (ImageView) buyingIdentifyDialog.contentView.findViewById(R.id.iv_no_select_identify1_high);

    ImageView iv_no_select_identify2_low = (ImageView) buyingIdentifyDialog.contentView.findViewById(R.id.iv_no_select_identify2_low);
    ImageView iv_no_select_identify2_middle = (ImageView) buyingIdentifyDialog.contentView.findViewById(R.id.iv_no_select_identify2_middle);
    ImageView iv_no_select_identify2_high = (ImageView) buyingIdentifyDialog.contentView.findViewById(R.id.iv_no_select_identify2_high);

    ImageView iv_no_select_identify3_low = (ImageView) buyingIdentifyDialog.contentView.findViewById(R.id.iv_no_select_identify3_low);
    ImageView iv_no_select_identify3_middle = (ImageView) buyingIdentifyDialog.contentView.findViewById(R.id.iv_no_select_identify3_middle);
    ImageView iv_no_select_identify3_high = (ImageView) buyingIdentifyDialog.contentView.findViewById(R.id.iv_no_select_identify3_high);

    // Each price column is decided separately by comparing cached gold with that column's price.
    // For example, with gold 150 and prices 100, 200 and 300, the low column shows "100" at size
    // 14 and stays enabled, while the middle and high columns show the not-enough text at size 10,
    // are disabled and get their overlays. Equal gold counts as affordable.
    if (mUserInfoRe.getGold() < enterRoomActivityInstance.canBuyingIdentifySyn.price1) {
      tv_identify1_low.setText(R.string.buying_identify_gold_not_enough);
      tv_identify2_low.setText(R.string.buying_identify_gold_not_enough);
      tv_identify3_low.setText(R.string.buying_identify_gold_not_enough);
      tv_identify1_low.setTextSize(10f);
      tv_identify2_low.setTextSize(10f);
      tv_identify3_low.setTextSize(10f);
      iv_identify1_low.setEnabled(false);
      iv_identify2_low.setEnabled(false);
      iv_identify3_low.setEnabled(false);
      iv_no_select_identify1_low.setVisibility(View.VISIBLE);
      iv_no_select_identify2_low.setVisibility(View.VISIBLE);
      iv_no_select_identify3_low.setVisibility(View.VISIBLE);
    } else {
      tv_identify1_low.setText(enterRoomActivityInstance.canBuyingIdentifySyn.price1 + "");
      tv_identify2_low.setText(enterRoomActivityInstance.canBuyingIdentifySyn.price1 + "");
      tv_identify3_low.setText(enterRoomActivityInstance.canBuyingIdentifySyn.price1 + "");
      tv_identify1_low.setTextSize(14f);
      tv_identify2_low.setTextSize(14f);
      tv_identify3_low.setTextSize(14f);
      iv_identify1_low.setEnabled(true);
      iv_identify2_low.setEnabled(true);
      iv_identify3_low.setEnabled(true);
      iv_no_select_identify1_low.setVisibility(View.GONE);
      iv_no_select_identify2_low.setVisibility(View.GONE);
      iv_no_select_identify3_low.setVisibility(View.GONE);
    }

    // Same rule for the middle column against price2; the three identities in it share the same
    // price and state.
    if (mUserInfoRe.getGold() < enterRoomActivityInstance.canBuyingIdentifySyn.price2) {
      tv_identify1_middle.setText(R.string.buying_identify_gold_not_enough);
      tv_identify2_middle.setText(R.string.buying_identify_gold_not_enough);
      tv_identify3_middle.setText(R.string.buying_identify_gold_not_enough);
      tv_identify1_middle.setTextSize(10f);
      tv_identify2_middle.setTextSize(10f);
      tv_identify3_middle.setTextSize(10f);
      iv_identify1_middle.setEnabled(false);
      iv_identify2_middle.setEnabled(false);
      iv_identify3_middle.setEnabled(false);
      iv_no_select_identify1_middle.setVisibility(View.VISIBLE);
      iv_no_select_identify2_middle.setVisibility(View.VISIBLE);
      iv_no_select_identify3_middle.setVisibility(View.VISIBLE);
    } else {
      tv_identify1_middle.setText(enterRoomActivityInstance.canBuyingIdentifySyn.price2 + "");
      tv_identify2_middle.setText(enterRoomActivityInstance.canBuyingIdentifySyn.price2 + "");
      tv_identify3_middle.setText(enterRoomActivityInstance.canBuyingIdentifySyn.price2 + "");
      tv_identify1_middle.setTextSize(14f);
      tv_identify2_middle.setTextSize(14f);
      tv_identify3_middle.setTextSize(14f);
      iv_identify1_middle.setEnabled(true);
      iv_identify2_middle.setEnabled(true);
      iv_identify3_middle.setEnabled(true);
      iv_no_select_identify1_middle.setVisibility(View.GONE);
      iv_no_select_identify2_middle.setVisibility(View.GONE);
      iv_no_select_identify3_middle.setVisibility(View.GONE);
    }

    // Same rule for the high column against price3.
    if (mUserInfoRe.getGold() < enterRoomActivityInstance.canBuyingIdentifySyn.price3) {
      tv_identify1_high.setText(R.string.buying_identify_gold_not_enough);
      tv_identify2_high.setText(R.string.buying_identify_gold_not_enough);
      tv_identify3_high.setText(R.string.buying_identify_gold_not_enough);
      tv_identify1_high.setTextSize(10f);
      tv_identify2_high.setTextSize(10f);
      tv_identify3_high.setTextSize(10f);
      iv_identify1_high.setEnabled(false);
      iv_identify2_high.setEnabled(false);
      iv_identify3_high.setEnabled(false);
      iv_no_select_identify1_high.setVisibility(View.VISIBLE);
      iv_no_select_identify2_high.setVisibility(View.VISIBLE);
      iv_no_select_identify3_high.setVisibility(View.VISIBLE);
    } else {
      tv_identify1_high.setText(enterRoomActivityInstance.canBuyingIdentifySyn.price3 + "");
      tv_identify2_high.setText(enterRoomActivityInstance.canBuyingIdentifySyn.price3 + "");
      tv_identify3_high.setText(enterRoomActivityInstance.canBuyingIdentifySyn.price3 + "");
      tv_identify1_high.setTextSize(14f);
      tv_identify2_high.setTextSize(14f);
      tv_identify3_high.setTextSize(14f);
      iv_identify1_high.setEnabled(true);
      iv_identify2_high.setEnabled(true);
      iv_identify3_high.setEnabled(true);
      iv_no_select_identify1_high.setVisibility(View.GONE);
      iv_no_select_identify2_high.setVisibility(View.GONE);
      iv_no_select_identify3_high.setVisibility(View.GONE);
    }
    // A tap outside does not close the dialog, so the grid stays up until a card is chosen or the
    // dialog is dismissed in code.
    buyingIdentifyDialog.setCanceledOnTouchOutside(false);
    // Card clicks arrive here by view id. The row picks the identity and the column picks the
    // price sent to the server.
    buyingIdentifyDialog.setOnDialogClickListener(new CustomDialog.CustomDialogClickListener() {
      @Override
      public void customDialogClickListener(int ViewId) {
        // The nine cases differ only in which identify and which price they use. Each one opens a
        // buyingIdentifySelected dialog, stores it on the activity as selected_identify_dialgo,
        // shows the identity's image from wolfKillIdentifyArr[identity - 1], and sends a
        // BuyIdentify built from App.uid, App.token, IndexFragment.roomId, the price and the
        // identity.
        switch (ViewId) {
          // Row one, low column: identify1 at price1.
          case R.id.iv_identify1_low:
            final CustomDialog identifySelected1 = new CustomDialog(enterRoomActivityInstance,DialogOpenType.buyingIdentifySelected);
            identifySelected1.show();
            enterRoomActivityInstance.selected_identify_dialgo = identifySelected1;
            ImageView iv_identify_selected1 = (ImageView) identifySelected1.contentView.findViewById(R.id.iv_identify_selected);
            identifySelected1.setCanceledOnTouchOutside(false);
            iv_identify_selected1.setBackgroundResource(enterRoomActivityInstance.wolfKillIdentifyArr[enterRoomActivityInstance.canBuyingIdentifySyn.identify1 - 1]);
            BuyIdentify msg1 = (BuyIdentify) MessageFactory.CreateInstance(CmdUtils.BUY_IDENTIFY);
            msg1.setCampaignOperate(App.uid,App.token,IndexFragment.roomId,enterRoomActivityInstance.canBuyingIdentifySyn.price1,enterRoomActivityInstance.canBuyingIdentifySyn.identify1);
            IndexFragment.socketClientCreateRoom.sendMessage(msg1);
            break;
          // Row one, middle column: still identify1 for both the image and the message, paired
          // with price2.
          case R.id.iv_identify1_middle:
            final CustomDialog identifySelected2 = new CustomDialog(enterRoomActivityInstance, DialogOpenType.buyingIdentifySelected);
            identifySelected2.show();
            enterRoomActivityInstance.selected_identify_dialgo = identifySelected2;
            ImageView iv_identify_selected2 = (ImageView) identifySelected2.contentView.findViewById(R.id.iv_identify_selected);
            identifySelected2.setCanceledOnTouchOutside(false);
            iv_identify_selected2.setBackgroundResource(enterRoomActivityInstance.wolfKillIdentifyArr[enterRoomActivityInstance.canBuyingIdentifySyn.identify1 - 1]);
            BuyIdentify msg2 = (BuyIdentify) MessageFactory.CreateInstance(CmdUtils.BUY_IDENTIFY);
            msg2.setCampaignOperate(App.uid,App.token,IndexFragment.roomId,enterRoomActivityInstance.canBuyingIdentifySyn.price2,enterRoomActivityInstance.canBuyingIdentifySyn.identify1);
            IndexFragment.socketClientCreateRoom.sendMessage(msg2);
            break;
          // Row one, high column: identify1 paired with price3.
          case R.id.iv_identify1_high:
            final CustomDialog identifySelected3 = new CustomDialog(enterRoomActivityInstance, DialogOpenType.buyingIdentifySelected);
            identifySelected3.show();
            enterRoomActivityInstance.selected_identify_dialgo = identifySelected3;
            ImageView iv_identify_selected3 = (ImageView) identifySelected3.contentView.findViewById(R.id.iv_identify_selected);
            identifySelected3.setCanceledOnTouchOutside(false);
            iv_identify_selected3.setBackgroundResource(enterRoomActivityInstance.wolfKillIdentifyArr[enterRoomActivityInstance.canBuyingIdentifySyn.identify1 - 1]);
            BuyIdentify msg3 = (BuyIdentify) MessageFactory.CreateInstance(CmdUtils.BUY_IDENTIFY);
            msg3.setCampaignOperate(App.uid,App.token,IndexFragment.roomId,enterRoomActivityInstance.canBuyingIdentifySyn.price3,enterRoomActivityInstance.canBuyingIdentifySyn.identify1);
            IndexFragment.socketClientCreateRoom.sendMessage(msg3);
            break;
          // Row two, low column: identify2 at price1. Each new case replaces whatever dialog
          // selected_identify_dialgo held before.
          case R.id.iv_identify2_low:
            final CustomDialog identifySelected4 = new CustomDialog(enterRoomActivityInstance, DialogOpenType.buyingIdentifySelected);
            identifySelected4.show();
            enterRoomActivityInstance.selected_identify_dialgo = identifySelected4;
            ImageView iv_identify_selected4 = (ImageView) identifySelected4.contentView.findViewById(R.id.iv_identify_selected);
            identifySelected4.setCanceledOnTouchOutside(false);
            iv_identify_selected4.setBackgroundResource(enterRoomActivityInstance.wolfKillIdentifyArr[enterRoomActivityInstance.canBuyingIdentifySyn.identify2 - 1]);
            BuyIdentify msg4 = (BuyIdentify) MessageFactory.CreateInstance(CmdUtils.BUY_IDENTIFY);
            msg4.setCampaignOperate(App.uid,App.token,IndexFragment.roomId,enterRoomActivityInstance.canBuyingIdentifySyn.price1,enterRoomActivityInstance.canBuyingIdentifySyn.identify2);
            IndexFragment.socketClientCreateRoom.sendMessage(msg4);
            break;
          // Row two, middle column: identify2 at price2.
          case R.id.iv_identify2_middle:
            final CustomDialog identifySelected5 = new CustomDialog(enterRoomActivityInstance, DialogOpenType.buyingIdentifySelected);
            identifySelected5.show();
            enterRoomActivityInstance.selected_identify_dialgo = identifySelected5;
            ImageView iv_identify_selected5 = (ImageView) identifySelected5.contentView.findViewById(R.id.iv_identify_selected);
            identifySelected5.setCanceledOnTouchOutside(false);
            iv_identify_selected5.setBackgroundResource(enterRoomActivityInstance.wolfKillIdentifyArr[enterRoomActivityInstance.canBuyingIdentifySyn.identify2 - 1]);
            BuyIdentify msg5 = (BuyIdentify) MessageFactory.CreateInstance(CmdUtils.BUY_IDENTIFY);
            msg5.setCampaignOperate(App.uid,App.token,IndexFragment.roomId,enterRoomActivityInstance.canBuyingIdentifySyn.price2,enterRoomActivityInstance.canBuyingIdentifySyn.identify2);
            IndexFragment.socketClientCreateRoom.sendMessage(msg5);
            break;
          // Row two, high column: identify2 at price3.
          case R.id.iv_identify2_high:
            final CustomDialog identifySelected6 = new CustomDialog(enterRoomActivityInstance, DialogOpenType.buyingIdentifySelected);
            identifySelected6.show();
            enterRoomActivityInstance.selected_identify_dialgo = identifySelected6;
            ImageView iv_identify_selected6 = (ImageView) identifySelected6.contentView.findViewById(R.id.iv_identify_selected);
            identifySelected6.setCanceledOnTouchOutside(false);
            iv_identify_selected6.setBackgroundResource(enterRoomActivityInstance.wolfKillIdentifyArr[enterRoomActivityInstance.canBuyingIdentifySyn.identify2 - 1]);
            BuyIdentify msg6 = (BuyIdentify) MessageFactory.CreateInstance(CmdUtils.BUY_IDENTIFY);
            msg6.setCampaignOperate(App.uid,App.token,IndexFragment.roomId,enterRoomActivityInstance.canBuyingIdentifySyn.price3,enterRoomActivityInstance.canBuyingIdentifySyn.identify2);
            IndexFragment.socketClientCreateRoom.sendMessage(msg6);
            break;
          // Row three, low column: identify3 at price1.
          case R.id.iv_identify3_low:
            final CustomDialog identifySelected7 = new CustomDialog(enterRoomActivityInstance, DialogOpenType.buyingIdentifySelected);
            identifySelected7.show();
            enterRoomActivityInstance.selected_identify_dialgo = identifySelected7;
            ImageView iv_identify_selected7 = (ImageView) identifySelected7.contentView.findViewById(R.id.iv_identify_selected);
            identifySelected7.setCanceledOnTouchOutside(false);
            iv_identify_selected7.setBackgroundResource(enterRoomActivityInstance.wolfKillIdentifyArr[enterRoomActivityInstance.canBuyingIdentifySyn.identify3 - 1]);
            BuyIdentify msg7 = (BuyIdentify) MessageFactory.CreateInstance(CmdUtils.BUY_IDENTIFY);
            msg7.setCampaignOperate(App.uid,App.token,IndexFragment.roomId,enterRoomActivityInstance.canBuyingIdentifySyn.price1,enterRoomActivityInstance.canBuyingIdentifySyn.identify3);
            IndexFragment.socketClientCreateRoom.sendMessage(msg7);
            break;
          // Row three, middle column: identify3 at price2.
          case R.id.iv_identify3_middle:
            final CustomDialog identifySelected8 = new CustomDialog(enterRoomActivityInstance, DialogOpenType.buyingIdentifySelected);
            identifySelected8.show();
            enterRoomActivityInstance.selected_identify_dialgo = identifySelected8;
            ImageView iv_identify_selected8 = (ImageView) identifySelected8.contentView.findViewById(R.id.iv_identify_selected);
            identifySelected8.setCanceledOnTouchOutside(false);
            iv_identify_selected8.setBackgroundResource(enterRoomActivityInstance.wolfKillIdentifyArr[enterRoomActivityInstance.canBuyingIdentifySyn.identify3 - 1]);
            BuyIdentify msg8 = (BuyIdentify) MessageFactory.CreateInstance(CmdUtils.BUY_IDENTIFY);
            msg8.setCampaignOperate(App.uid,App.token,IndexFragment.roomId,enterRoomActivityInstance.canBuyingIdentifySyn.price2,enterRoomActivityInstance.canBuyingIdentifySyn.identify3);
            IndexFragment.socketClientCreateRoom.sendMessage(msg8);
            break;
          // Row three, high column: identify3 at price3.
          case R.id.iv_identify3_high:
            final CustomDialog identifySelected9 = new CustomDialog(enterRoomActivityInstance, DialogOpenType.buyingIdentifySelected);
            identifySelected9.show();
            enterRoomActivityInstance.selected_identify_dialgo = identifySelected9;
            ImageView iv_identify_selected9 = (ImageView) identifySelected9.contentView.findViewById(R.id.iv_identify_selected);
            identifySelected9.setCanceledOnTouchOutside(false);
            iv_identify_selected9.setBackgroundResource(enterRoomActivityInstance.wolfKillIdentifyArr[enterRoomActivityInstance.canBuyingIdentifySyn.identify3 - 1]);
            BuyIdentify msg9 = (BuyIdentify) MessageFactory.CreateInstance(CmdUtils.BUY_IDENTIFY);
            msg9.setCampaignOperate(App.uid,App.token,IndexFragment.roomId,enterRoomActivityInstance.canBuyingIdentifySyn.price3,enterRoomActivityInstance.canBuyingIdentifySyn.identify3);
            IndexFragment.socketClientCreateRoom.sendMessage(msg9);
            break;
          // Any other clickable id sends nothing, but it still falls through to the hide below.
          default:
            break;
        }
            // Runs after every click, whatever the id. The card grid turns invisible while the
            // dialog itself and its countdown label stay on screen.
            hidAllCard();
      }

      // Required by CustomDialogClickListener; this dialog has no switch controls, so the method
      // is left empty.
      @Override
      public void switchBottomChangeListener(int ViewId, boolean isOpenan) {
      }
    });
  }

  /**
   * Uses INVISIBLE rather than GONE, so the container still takes up its space and the dialog does
   * not resize.
   */
  @SuppressLint("WrongConstant")
	private void hidAllCard() {
    rl_all_cards.setVisibility(View.INVISIBLE);

  }

  /**
   * Shows whole seconds left, counting down from time in steps of one second.
   */
  @SuppressLint("WrongConstant")
	private void timeingShowing(long time) {
    // Writes the starting value at once, since the label would otherwise be blank until the first
    // tick. For 10,000 ms it shows "10".
    tv_time_count.setText(time / 1000 + "");
    // The timer is not kept in a field, so nothing here can cancel it. It keeps updating
    // tv_time_count until it runs out, even if the dialog is closed sooner.
    new CountDownTimer(time, 1000) {

      @Override
      public void onTick(long millisUntilFinished) {
        // Integer division truncates, so a tick at 9,999 ms left shows "9".
        tv_time_count.setText(millisUntilFinished / 1000 + "");

      }

      // Does nothing here: the countdown only drives the label, and this timer never closes the
      // dialog or the grid.
      @Override
      public void onFinish() {

      }
    }.start();
  }

}
