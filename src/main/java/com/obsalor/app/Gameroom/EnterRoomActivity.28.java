package com.obsalor.app.Gameroom;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import com.obsalor.app.Activitys.message.FriendsListActivity;
import com.obsalor.app.App;
import com.obsalor.app.Dialogs.WolfRoomUserInfoDialog;
import com.obsalor.app.Fragment.IndexFragment;
import com.obsalor.app.MVP.Constracts.EnterRoomActivityConstracts;
import com.obsalor.app.MVP.Presenter.EnterRoomActivityPresenter;
import com.obsalor.app.R;
import com.obsalor.app.bean.OtherBean.GameInfoBean;
import com.obsalor.app.bean.WolfKillSocketMessages.WolfKillPlayerInfo;
import com.obsalor.app.util.ShareUtil;
import com.obsalor.app.util.UiUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.umeng.socialize.UMShareListener;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.util.ArrayList;
import java.util.Map;

import okhttp3.Call;

public class EnterRoomActivity extends AppCompatActivity implements View.OnClickListener, UMShareListener, EnterRoomActivityConstracts.View, WolfRoomUserInfoDialog.OnWolfRoomDialogListener {

    private Long uid;
    private RelativeLayout on_the_side_lines;
    private SimpleDraweeView iv_if_set_my_face_img;
    private LinearLayout ll_on_the_side_lines_list;
    private PopupWindow popUpInvite;
    public View popUpContentView;
    private View popUpPosition4;
    public EnterRoomActivityPresenter mPresenter;

    /**
     * 展示要邀请好友的对话框
     */
    @SuppressLint("WrongConstant")
    public void showInviteDialog() {
        if (popUpContentView == null) {
            popUpContentView = View.inflate(App.getInstance().getApplicationContext(), R.layout.invite_popup_window, null);
            RelativeLayout rl_invite_friends = (RelativeLayout) popUpContentView.findViewById(R.id.rl_invite_friends);
            RelativeLayout rl_invite_vip_room = (RelativeLayout) popUpContentView.findViewById(R.id.rl_invite_vip_room);
            RelativeLayout rl_invite_weixin = (RelativeLayout) popUpContentView.findViewById(R.id.rl_invite_weixin);
            RelativeLayout rl_invite_qq = (RelativeLayout) popUpContentView.findViewById(R.id.rl_invite_qq);
            rl_invite_friends.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popUpInvite.dismiss();
                    Intent intent = new Intent(App.getInstance().getApplicationContext(), FriendsListActivity.class);
                    intent.putExtra("type", mPresenter.requestEnterRoom);
                    startActivity(intent);
                }
            });
            rl_invite_vip_room.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popUpInvite.dismiss();
                    Toast.makeText(App.getInstance().getApplicationContext(), R.string.function_developing, Toast.LENGTH_SHORT).show();
                }
            });
            rl_invite_weixin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popUpInvite.dismiss();
                    OkHttpUtils.post()
                            .url("http://203.0.113.10:88/api/user/share")
                            .addParams("uid", App.uid + "")
                            .addParams("token", App.token)
                            .build()
                            .execute(new Callback<GameInfoBean>() {
                                @Override
                                public GameInfoBean parseNetworkResponse(okhttp3.Response response, int id) throws Exception {
                                    String string = response.body().string();
                                    return new Gson().fromJson(string, GameInfoBean.class);
                                }

                                @Override
                                public void onError(Call call, Exception e, int id) {
                                    Log.i("EnterRoomActivity", "分享  : 失败  onError");
                                }

                                @Override
                                public void onResponse(GameInfoBean response, int id) {
                                    Log.i("EnterRoomActivity", "分享   : 成功 " + response.result);
                                    if (response.result == 1) {
                                        App.isWxShareOrInvite = true;
                                        ShareUtil.getInstance(EnterRoomActivity.this).shareByWxWithUrl(
                                                "http://m.game.example/web/download.html?room=" + IndexFragment.roomId,
                                                "快去【星火游戏】high翻全场",
                                                "" + response.data.nickname + "已经参加了" + response.data.wolfNum + "场狼人战斗，达到" + response.data.wolfwinProb + "胜率，大家快来一起踩他吧！",
                                                "http://assets.example/AppUI/Icon-180.png"
                                        );
                                    }
                                }
                            });
                }
            });
            rl_invite_qq.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popUpInvite.dismiss();
                    OkHttpUtils.post()
                            .url("http://203.0.113.10:88/api/user/share")
                            .addParams("uid", App.uid + "")
                            .addParams("token", App.token)
                            .build()
                            .execute(new Callback<GameInfoBean>() {
                                @Override
                                public GameInfoBean parseNetworkResponse(okhttp3.Response response, int id) throws Exception {
                                    String string = response.body().string();
                                    return new Gson().fromJson(string, GameInfoBean.class);
                                }

                                @Override
                                public void onError(Call call, Exception e, int id) {

                                }

                                @Override
                                public void onResponse(GameInfoBean response, int id) {
                                    if (response.result == 1) {
                                        ShareUtil.getInstance(EnterRoomActivity.this).shareByQq(
                                                EnterRoomActivity.this,
                                                "http://m.game.example/web/download.html?room=" + IndexFragment.roomId,
                                                "快去【星火游戏】high翻全场",
                                                "" + response.data.nickname + "已经参加了" + response.data.wolfNum + "场狼人战斗，达到" + response.data.wolfwinProb + "胜率，大家快来一起踩他吧！",
                                                "http://assets.example/AppUI/Icon-180.png"
                                        );
                                    }
                                }
                            });
                }
            });
        }
        popUpInvite = new PopupWindow(popUpContentView, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT, true);
        popUpInvite.setBackgroundDrawable(new ColorDrawable());
        popUpInvite.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                //屏幕背景
                UiUtils.backgroundAlpha(EnterRoomActivity.this, 0.5f, 1f, 600);
                popUpInvite = null;
            }
        });
        // 设置动画
        popUpInvite.setAnimationStyle(R.style.mypopwindow_anim_style);

        // 显示在popUpPosition4下方，横向偏移屏幕宽度，纵向偏移20dp
        popUpInvite.showAsDropDown(popUpPosition4, getWindowManager().getDefaultDisplay().getWidth(), UiUtils.dp2px(20.0));
        UiUtils.backgroundAlpha(EnterRoomActivity.this, 1f, 0.5f, 600);
    }

    /**
     * 展示观战别的玩家
     */
    @SuppressLint("WrongConstant")
    public void showWatchOtherSide() {
        ll_on_the_side_lines_list.removeAllViews();
        on_the_side_lines.setVisibility(View.VISIBLE);
        ArrayList<WolfKillPlayerInfo> watchOtherSideList = new ArrayList<>();
        boolean isMeInOtherSide = false;
        for (Map.Entry<Long, WolfKillPlayerInfo> longWolfKillPlayerInfoEntry : mPresenter.mapUid.entrySet()) {
            if (longWolfKillPlayerInfoEntry.getValue().inRoomNum == 13 && longWolfKillPlayerInfoEntry.getKey().longValue() != App.uid && longWolfKillPlayerInfoEntry.getValue().isOnLine == 1) {
                watchOtherSideList.add(longWolfKillPlayerInfoEntry.getValue());
            }
            if (longWolfKillPlayerInfoEntry.getKey().longValue() == App.uid && longWolfKillPlayerInfoEntry.getValue().inRoomNum == 13) {
                isMeInOtherSide = true;
                iv_if_set_my_face_img.setVisibility(View.VISIBLE);
                displayImage(iv_if_set_my_face_img, longWolfKillPlayerInfoEntry.getValue().image, null);
            }
        }
        if (!isMeInOtherSide) {
            iv_if_set_my_face_img.setVisibility(View.INVISIBLE);
        }
        for (int i = 0; i < watchOtherSideList.size(); i++) {
            View inflate = View.inflate(App.getInstance().getApplicationContext(), R.layout.item_other_on_the_side, null);
            SimpleDraweeView iv_on_the_side_lines = (SimpleDraweeView) inflate.findViewById(R.id.iv_on_the_side_lines);
            TextView tv_on_the_side_lines = (TextView) inflate.findViewById(R.id.tv_on_the_side_lines);
            displayImage(iv_on_the_side_lines, watchOtherSideList.get(i).image, null);
            tv_on_the_side_lines.setText(watchOtherSideList.get(i).nickName);
            ll_on_the_side_lines_list.addView(inflate);
        }
    }
}
