/*
 * Shows which account links the signed-in user already has and lets them add a phone number,
 * WeChat, QQ or Weibo link. initData reads the cached user record, then showBtns asks the server
 * for the user's bind flags, and checkBindInfo turns each flag into either a tappable "绑定" button
 * or a greyed "已绑定" label. Phone binding goes through BindPhoneActivity and comes back through
 * onActivityResult. The three social links run a third-party authorisation whose callback passes
 * the platform's user id to bindInfo. A successful bindInfo calls showBtns again so the buttons
 * follow the server's state, and the cached user's uid and token go with every request.
 */
package com.obsalor.app.UI.Mine;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.obsalor.app.App;
import com.obsalor.app.Base.BaseActivity;
import com.obsalor.app.MVP.Model.MineModel;
import com.obsalor.app.R;
import com.obsalor.app.bean.LoginInfo.UserPersonalInfo;
import com.obsalor.app.bean.OtherBean.BindInfoBean;
import com.obsalor.lib.Base.OnLoadListener;
import com.obsalor.lib.Base.TaskException;
import com.obsalor.lib.cache.ACache;
import com.google.gson.Gson;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WbAuthListener;
import com.sina.weibo.sdk.auth.WbConnectErrorMessage;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class BindInfoActivity extends BaseActivity implements View.OnClickListener {
    private static String BindInfoUrl = "http://203.0.113.1:88//Web_QuanEr/account/QueryBind";//绑定信息查询
    private static String BindInfo = "http://203.0.113.1:88//Web_QuanEr/account/bind";//绑定信息

    private static final String TAG = "BindInfoActivity";

    private RelativeLayout mBack;

    private Button mPhone;
    private Button mWx;
    private Button mQQ;
    private Button mWb;

    private SsoHandler mSsoHandler;

    private IWXAPI api;//微信api

    /**
     * Request code for BindPhoneActivity. onActivityResult acts on a phone result only when this
     * code arrives together with BIND_PHONE_NUM_RES, which BindPhoneActivity's back button,
     * success path and failure path all pass to setResult.
     */
    public static int BIND_PHONE_NUM_REQ = 0x00008869;
    public static int BIND_PHONE_NUM_RES = 0x00008868;

    private ACache mACache;
    private UserPersonalInfo mUserInfo;

    @Override
    protected void initData() {
        // mUserInfo must be non-null, since showBtns and bindInfo read its uid and token without a
        // check.
        mACache = ACache.get(this);
        mUserInfo = (UserPersonalInfo) mACache.getAsObject("user_info");

        showBtns();//显示可绑定项
    }

    //在UI上显示可绑定项
    private void showBtns() {
        // Posts uid and token to the bind-query endpoint and parses the body with Gson. The "" +
        // concatenation turns the uid into text, and it turns a null token into the text "null"
        // rather than a missing parameter.
        OkHttpUtils.post()
                .url(BindInfoUrl)
                .addParams("uid", "" + mUserInfo.getUid())
                    .addParams("token", "" + mUserInfo.getToken())
                    .build()
                    .execute(new Callback<BindInfoBean>() {
                        @Override
                        public BindInfoBean parseNetworkResponse(Response response, int id) throws Exception {
                            String json = response.body().string();
                            return new Gson().fromJson(json, BindInfoBean.class);
                        }

                        @Override
                        public void onError(Call call, Exception e, int id) {
                            // A failed query leaves all four buttons in the state the layout gave
                            // them.
                            Toast.makeText(BindInfoActivity.this, "查询绑定信息失败", Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onResponse(BindInfoBean bindInfoBean, int id) {
                            // Only the data section is passed on; if it is null, checkBindInfo
                            // changes nothing.
                            checkBindInfo(bindInfoBean.data);
                        }
                    });
    }

    //显示数据中可绑定项
    private void checkBindInfo(BindInfoBean.Data bindInfoBean) {
        if (bindInfoBean != null) {
            // A flag of 0 makes that button bindable, and any other value, for example 1, shows it
            // as already bound. So MobilePhone = 0 with QQ = 1 gives an active phone button and a
            // disabled QQ label.
            if (bindInfoBean.MobilePhone == 0) {
                setBtnClickable(mPhone);
            } else {
                setBtnUnClickable(mPhone);
            }
            if (bindInfoBean.QQ == 0) {
                setBtnClickable(mQQ);
            } else {
                setBtnUnClickable(mQQ);
            }
            if (bindInfoBean.MicroBlog == 0) {
                setBtnClickable(mWb);
            } else {
                setBtnUnClickable(mWb);
            }
            if (bindInfoBean.WeChat == 0) {
                setBtnClickable(mWx);
            } else {
                setBtnUnClickable(mWx);
            }
        }
    }

    //不可绑定
    private void setBtnUnClickable(Button btn) {
        // setClickable(false) is what stops a second bind attempt; the transparent background,
        // grey colour and "已绑定" text only show the state.
        btn.setClickable(false);
        btn.setBackgroundColor(Color.TRANSPARENT);
        btn.setTextColor(getResources().getColor(R.color.color_aaaaaa));
        btn.setText("已绑定");
    }

    //可绑定
    private void setBtnClickable(Button btn) {
        // Restores the bindable look, undoing an earlier setBtnUnClickable when the server or the
        // phone result reports the item as unbound.
        btn.setClickable(true);
        btn.setBackgroundResource(R.mipmap.bind_btnbg);
        btn.setTextColor(Color.WHITE);
        btn.setText("绑定");
    }

    @Override
    protected void initListener() {
        mBack.setOnClickListener(this);

        mPhone.setOnClickListener(this);
        mWx.setOnClickListener(this);
        mQQ.setOnClickListener(this);
        mWb.setOnClickListener(this);
    }

    @Override
    protected void initView() {
        mBack = (RelativeLayout) findViewById(R.id.rl_cancel);

        mPhone = (Button) findViewById(R.id.bind_phone);
        mWx = (Button) findViewById(R.id.bind_wx);
        mQQ = (Button) findViewById(R.id.bind_qq);
        mWb = (Button) findViewById(R.id.bind_wb);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bindinfo;
    }

    @SuppressLint("WrongConstant")
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_cancel://返回按钮
                finish();
                break;

            case R.id.bind_phone:
                Intent bindPhone = new Intent(this, BindPhoneActivity.class);
                // The request code must match the check in onActivityResult, or the phone result
                // would be ignored.
                startActivityForResult(bindPhone, BIND_PHONE_NUM_REQ);
                break;
            case R.id.bind_wx://微信绑定
                // WeChat uses its own inline listener here, which binds with the "openid" entry as
                // type "3". umAuthListener's WEIXIN branch, which reads "unionid", is not reached
                // from this button.
                UMShareAPI.get(this).doOauthVerify(this, SHARE_MEDIA.WEIXIN, new UMAuthListener() {
                    @Override
                    public void onStart(SHARE_MEDIA share_media) {
                        Log.i(TAG, "绑定微信start");
                    }

                    @Override
                    public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
                        Log.i(TAG, "绑定微信complete");
                        String wxId = map.get("openid");
                        // Writes every key the SDK returned to the log, so the available fields
                        // can be inspected there.
                        for (String key : map.keySet()) {
                            Log.i(TAG, "key == " + key);
                        }
                        bindInfo(wxId, "3");
                    }

                    @Override
                    public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
                        Log.i(TAG, "绑定微信error");
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA share_media, int i) {
                        Log.i(TAG, "绑定微信cancel");
                    }
                });

                break;
            case R.id.bind_qq://QQ绑定
                // QQ authorisation ends in umAuthListener, which sends the returned "uid" entry as
                // type "2".
                UMShareAPI.get(this).doOauthVerify(this, SHARE_MEDIA.QQ, umAuthListener);

                break;
            case R.id.bind_wb://微博绑定
                // The handler is kept in a field because onActivityResult must forward the SSO
                // result to it; each tap creates a new one.
                mSsoHandler = new SsoHandler(this);
                mSsoHandler.authorize(new SelfWbAuthListener());
                break;
        }
    }

    /**
     * Shared callback for the Umeng flows. onComplete chooses the id key and bind type from the
     * platform, and a platform other than QQ or WeChat binds nothing.
     */
    private UMAuthListener umAuthListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
            Log.i(TAG, "BindActivity----onStart");
        }

        /**
         * @desc 授权成功的回调
         * @param platform 平台名称
         * @param action 行为序号，开发者用不上
         * @param data 用户资料返回
         */
        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            Log.i(TAG, "   thirdId  ---  " + data.get("uid"));
            if (platform == SHARE_MEDIA.QQ) {
                String qqId = data.get("uid");
                bindInfo(qqId, "2");//QQ绑定
            } else if (platform == SHARE_MEDIA.WEIXIN) {
                String wxId = data.get("unionid");
                bindInfo(wxId, "3");//微信绑定
            }
        }

        @Override
        public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
            Log.i(TAG, "bindThrowable : " + throwable.getMessage());
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media, int i) {
            Log.i(TAG, "BindInfoActivity----onCancel");
        }
    };

    @SuppressLint("WrongConstant")
    private class SelfWbAuthListener implements WbAuthListener {
        @Override
        public void onSuccess(final Oauth2AccessToken token) {
            if (token.isSessionValid()) {
                String wbUid = token.getUid();

                Log.i(TAG, "wb uid : " + wbUid);

                // The Weibo button is disabled on the UI thread before the server confirms, so a
                // second tap cannot start another authorisation. bindInfo's success then refreshes
                // all buttons from the server.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        setBtnUnClickable(mWb);
                    }
                });
                bindInfo(wbUid, "4");//微博绑定
            }
        }

        @Override
        public void cancel() {
            Toast.makeText(BindInfoActivity.this, "取消绑定", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onFailure(WbConnectErrorMessage wbConnectErrorMessage) {

            Log.i(TAG, wbConnectErrorMessage.getErrorMessage());
        }
    }

    @SuppressLint("WrongConstant")
    @Override
    protected void onActivityResult(int int_RequestCode,int int_ResultCode, Intent intent_Data){
        super.onActivityResult(int_RequestCode,int_ResultCode, intent_Data);
        // Every result is forwarded to Umeng so that its QQ and WeChat authorisation flows can
        // complete.
        UMShareAPI.get(this).onActivityResult( int_RequestCode,int_ResultCode,intent_Data);

        // Both codes must match. A BIND_PHONE_NUM_RES result arriving for some other request code
        // is ignored here.
        if (int_RequestCode == BIND_PHONE_NUM_REQ && int_ResultCode == BIND_PHONE_NUM_RES) {
            // The Intent is read without a null check; BindPhoneActivity always attaches one when
            // it sets this result code.
            boolean hasBind = intent_Data.getBooleanExtra("bindResult",false);
            if(hasBind){
                Toast.makeText(this,"绑定成功",Toast.LENGTH_SHORT).show();
                setBtnUnClickable(mPhone);
            }else{
                // A non-empty errorResult, taken from the error dictionary, is shown in place of
                // the generic cancel message.
                if(!TextUtils.isEmpty(intent_Data.getStringExtra("errorResult"))){
                    Toast.makeText(this,""+intent_Data.getStringExtra("errorResult"),Toast.LENGTH_SHORT).show();
                }else{
                    Toast.makeText(this,"取消绑定",Toast.LENGTH_SHORT).show();
                }
                setBtnClickable(mPhone);
            }
        }

        // mSsoHandler stays null until the Weibo button has been tapped, so before that no result
        // is forwarded to it.
        if (mSsoHandler != null){
            mSsoHandler.authorizeCallBack(int_RequestCode,int_ResultCode, intent_Data);
        }
    }

    //绑定第三方关联的uid
    @SuppressLint("WrongConstant")
    private void bindInfo(final String thirdId, final String type) {
        // Sends the third-party id with a type code: the callers above use "2" for QQ, "3" for
        // WeChat and "4" for Weibo.
        MineModel.getmInstance().bindThird(
                "" + mUserInfo.getUid(), mUserInfo.getToken(),
                type, thirdId, new OnLoadListener<String>() {
                    @Override
                    public void onSuccess(String s) {
                        Toast.makeText(BindInfoActivity.this, "绑定成功", Toast.LENGTH_SHORT).show();
                        // Re-querying, rather than disabling a single button, keeps all four
                        // buttons in step with the server.
                        showBtns();
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        if (throwable instanceof TaskException) {
                            // The TaskException's error number is turned into a string key for the
                            // app-wide dictionary, so error 1002 looks up "1002" and the mapped
                            // text is shown.
                            HashMap dictionary = (HashMap) App.getMapObj("dictionaryKey");
                            Toast.makeText(BindInfoActivity.this, (CharSequence) dictionary.get(String.valueOf(((TaskException) throwable).error)), Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(BindInfoActivity.this, "绑定失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }
}
