/*
 * Receives WeChat SDK callbacks for login and share. onCreate sends a login auth request, then
 * passes its intent to the SDK, which calls onReq or onResp. An OK or cancelled response calls
 * finifshWXEntryActivity. That method picks a screen to return to from the last entry in
 * App.activities and always finishes this activity. The navigated flag keeps onCreate from
 * navigating a second time once a response has already done so.
 */
package com.obsalor.app.wxapi;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.obsalor.app.App;
import com.obsalor.app.Base.CommonWebViewIntroduceActivity;
import com.obsalor.app.Gameroom.EnterRoomActivity;
import com.obsalor.app.R;
import com.obsalor.app.UI.Home.LanncherActivity;
import com.obsalor.app.UI.Home.MineFragment;
import com.obsalor.app.UI.Login.LoginActivity;
import com.obsalor.app.UI.Quan.MyDynamicListActivity;
import com.obsalor.app.UI.Quan.QuanFragment;
import com.obsalor.app.UI.Quan.ShoutListActivity;
import com.obsalor.app.UI.Quan.StateDetailActivity;
import com.obsalor.app.UI.Quan.TopicDetailActivity;
import com.obsalor.app.UI.WxShareBackActivity.WxShareBackActivity;
import com.obsalor.app.bean.OtherBean.DynamicListBean;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.weixin.callback.WXCallbackActivity;

import java.util.HashMap;

public class WXEntryActivity extends WXCallbackActivity implements IWXAPIEventHandler {

    private static final String TAG = "WXEntryActivity";
    private IWXAPI api;
    /**
     * Login code from a SendAuth response; null for any other response type.
     */
    private String code;
    /**
     * Set by finifshWXEntryActivity so onCreate's share/invite branch does not navigate twice.
     */
    private boolean navigated;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            // A failure here finishes the activity instead of crashing it.
            super.onCreate(savedInstanceState);
        }catch (Exception e) {
            finish();
        }
        setContentView(R.layout.activity_wxentry);
        api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", false);

        // Each creation sends a login auth request with the userinfo scope; WeChat echoes the
        // state string back.
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "wechat_sdk_demo_test";
        api.sendReq(req);

        try {
            // Dispatches to onReq or onResp when the intent carries a WeChat callback; errors are
            // only logged.
            api.handleIntent(this.getIntent(), this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Share or invite flows navigate back here when no response has already done so.
        if (App.isWxShareOrInvite && !navigated) {
            finifshWXEntryActivity();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Updated so getIntent returns the latest callback intent.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @SuppressLint("WrongConstant")
    @Override
    public void onReq(BaseReq req) {
        switch (req.getType()) {
            case ConstantsAPI.COMMAND_GETMESSAGE_FROM_WX:
                Log.i(TAG, "onReq  : 从微信获取消息");
                break;
            case ConstantsAPI.COMMAND_SHOWMESSAGE_FROM_WX:
                Log.i(TAG, "onReq  : 显示来自微信的消息");
                break;
            default:
                break;
        }
    }

    @SuppressLint("WrongConstant")
    @Override
    public void onResp(BaseResp resp) {
        Log.i(TAG, "resp.getType()----" + resp.getType() + "\r\nresp.errCode---" + resp.errCode);

        // Only OK and cancel navigate; other error codes leave this activity open.
        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                // Only a login response carries a code; a share response has none.
                code = resp instanceof SendAuth.Resp ? ((SendAuth.Resp) resp).code : null;
                Log.i(TAG, "resp.code---" + code);
                if (resp instanceof SendAuth.Resp)
                    Toast.makeText(App.getInstance().getApplicationContext(), "授权成功 正在登录...", Toast.LENGTH_LONG).show();
                finifshWXEntryActivity();
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                finifshWXEntryActivity();
                break;
            default:
                break;
        }
    }

    /**
     * App.activities can hold activities or fragments; an empty list sends the user to a fresh
     * login task.
     */
    public void finifshWXEntryActivity() {
        navigated = true;
        if (App.activities.size() == 0) {
            Intent intent = new Intent();
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.setClass(App.getInstance().getApplicationContext(), LoginActivity.class);
            startActivity(intent);
        } else {
            Object activitiesOrFragments = App.activities.get(App.activities.size() - 1);
            // When a web page or game room was on top, WxShareBackActivity handles the return.
            if((activitiesOrFragments instanceof CommonWebViewIntroduceActivity) || (activitiesOrFragments instanceof EnterRoomActivity)){
                //从网页或房间页拉起微信时，交给WxShareBackActivity处理
                startActivity(new Intent(App.getInstance().getApplicationContext(),WxShareBackActivity.class));
            } else {
                if (activitiesOrFragments instanceof LoginActivity) {
                    Intent intent = new Intent();
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    intent.setClass(App.getInstance().getApplicationContext(), LoginActivity.class);
                    startActivity(intent);
                } else if (activitiesOrFragments instanceof MineFragment) {
                    Intent intent = new Intent(App.getInstance().getApplicationContext(), LanncherActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    // tabNum "4" selects the launcher tab that returns to the Mine page; the Quan
                    // pages below use "3".
                    intent.putExtra("tabNum", "4");
                    startActivity(intent);
                } else if (activitiesOrFragments instanceof QuanFragment) {
                    Intent intent = new Intent(App.getInstance().getApplicationContext(), LanncherActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    intent.putExtra("tabNum", "3");
                    startActivity(intent);
                } else if (activitiesOrFragments instanceof ShoutListActivity) {
                    Intent intentMain = new Intent(App.getInstance().getApplicationContext(), LanncherActivity.class);
                    intentMain.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    intentMain.putExtra("tabNum", "3");
                    Intent intentShoutList = new Intent(App.getInstance().getApplicationContext(), ShoutListActivity.class);
                    Intent[] linkIntents = {intentMain, intentShoutList};
                    // startActivities rebuilds the back stack, so Back from the list returns to
                    // the launcher.
                    startActivities(linkIntents);
                } else if (activitiesOrFragments instanceof TopicDetailActivity) {
                    Intent intentMain = new Intent(App.getInstance().getApplicationContext(), LanncherActivity.class);
                    intentMain.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    intentMain.putExtra("tabNum", "3");
                    Intent intentTopicDetail = new Intent(App.getInstance().getApplicationContext(), TopicDetailActivity.class);
                    // Detail extras come from values stored in App under these keys.
                    intentTopicDetail.putExtra("title", (String) App.getMapObj("TopicDetailTitle"));
                    intentTopicDetail.putExtra("num", (String) App.getMapObj("TopicDetailNum"));
                    Intent[] linkIntents = {intentMain, intentTopicDetail};
                    startActivities(linkIntents);
                } else if (activitiesOrFragments instanceof StateDetailActivity) {
                    Intent intentMain = new Intent(App.getInstance().getApplicationContext(), LanncherActivity.class);
                    intentMain.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    intentMain.putExtra("tabNum", "3");
                    Intent intentStateDetail = new Intent(App.getInstance().getApplicationContext(), StateDetailActivity.class);
                    intentStateDetail.putExtra("itemData", (DynamicListBean.Data) App.getMapObj("stateDetailData"));
                    intentStateDetail.putExtra("tagMap", (HashMap) App.getMapObj("stateDetailMap"));
                    Intent[] linkIntents = {intentMain, intentStateDetail};
                    startActivities(linkIntents);
                } else if (activitiesOrFragments instanceof MyDynamicListActivity) {
                    Intent intentMain = new Intent(App.getInstance().getApplicationContext(), LanncherActivity.class);
                    intentMain.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    intentMain.putExtra("tabNum", "3");
                    Intent intentMyDynamicList = new Intent(App.getInstance().getApplicationContext(), MyDynamicListActivity.class);
                    intentMyDynamicList.putExtra("uid", (String) App.getMapObj("currentUid"));
                    intentMyDynamicList.putExtra("nickName", (String) App.getMapObj("currentName"));
                    Intent[] linkIntents = {intentMain, intentMyDynamicList};
                    startActivities(linkIntents);
                } else if (activitiesOrFragments instanceof EnterRoomActivity) {
                    Intent intentMain = new Intent(App.getInstance().getApplicationContext(), LanncherActivity.class);
                    intentMain.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    intentMain.putExtra("tabNum", "3");
                    Intent intentMyDynamicList = new Intent(App.getInstance().getApplicationContext(), MyDynamicListActivity.class);
                    intentMyDynamicList.putExtra("uid", (String) App.getMapObj("currentUid"));
                    intentMyDynamicList.putExtra("nickName", (String) App.getMapObj("currentName"));
                    Intent[] linkIntents = {intentMain, intentMyDynamicList};
                    startActivities(linkIntents);
                } else {
                    //回到Home页面
                    Intent intent = new Intent(Intent.ACTION_MAIN);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.addCategory(Intent.CATEGORY_HOME);
                    startActivity(intent);
                }
            }
        }
        // Reached on every path, so this activity never stays on top.
        finish();
    }
}
