/*
 * Lets the user write a short text post and submit it, then closes with RESULT_OK once the server
 * accepts it. onClick checks the input and turns off the send button before startCommit posts it
 * with the cached user's uid, image and nickname. On success, the gold value from the response is
 * written into the cached profile, which is saved back under "user_info".
 */
package com.obsalor.app.UI.Quan;

import android.annotation.SuppressLint;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.obsalor.app.Base.BaseActivity;
import com.obsalor.app.R;
import com.obsalor.app.bean.LoginInfo.UserPersonalInfo;
import com.obsalor.app.bean.OtherBean.SendShoutBean;
import com.obsalor.lib.cache.ACache;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import okhttp3.Call;
import okhttp3.Response;

public class SendShoutActivity extends BaseActivity implements View.OnClickListener{

    private static final String TAG = "SendShoutActivity";

    private LinearLayout mBack;
    private TextView mCommit;
    private EditText shoutContent;
    private ACache mACache;
    private UserPersonalInfo mUserInfo;

    @Override
    protected void initData() {

        mACache = ACache.get(this);
        // The profile is read once here; startCommit uses it for every request, so the cache must
        // hold "user_info" before sending.
        mUserInfo = (UserPersonalInfo) mACache.getAsObject("user_info");
    }

    @Override
    protected void initListener() {
        mBack.setOnClickListener(this);
        mCommit.setOnClickListener(this);
    }

    @Override
    protected void initView() {
        mBack = (LinearLayout) findViewById(R.id.rl_cancel);
        mCommit = (TextView) findViewById(R.id.shout_send_shout);
        shoutContent = (EditText) findViewById(R.id.shout_send_et);

        // Caps typing at 30 characters, matching the length check in onClick.
        shoutContent.setFilters(new InputFilter[]{new InputFilter.LengthFilter(30)});

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_send_shout;
    }

    @SuppressLint("WrongConstant")
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.rl_cancel:
                finish();
                break;
            case R.id.shout_send_shout:

                String content = shoutContent.getText().toString();

                // Input made only of whitespace is rejected, but text that passes is sent
                // untrimmed.
                if (TextUtils.isEmpty(content.trim())) {
                    Toast.makeText(this,"请输入内容",Toast.LENGTH_SHORT).show();
                } else if (content.length() > 30) {
                    Toast.makeText(this,"输入内容过多",Toast.LENGTH_SHORT).show();
                } else {
                    // Turns off the send button while the request is pending so a second tap
                    // cannot post twice; both callbacks turn it back on.
                    mCommit.setClickable(false);
                    startCommit(content);
                }

                break;
            default:break;
        }
    }

    private void startCommit(String content) {

        // The type parameter is always "1" for posts sent from this screen.
        OkHttpUtils.post().url("http://203.0.113.1:88/Circle/dynamic/save")
                .addParams("uid", "" + mUserInfo.getUid())
                .addParams("image", mUserInfo.getImage())
                .addParams("nickname", mUserInfo.getNickname())
                .addParams("content", content)
                .addParams("type", "1")
                .build()
                .execute(new Callback<SendShoutBean>() {
                    @Override
                    public SendShoutBean parseNetworkResponse(Response response, int id) throws Exception {

                        String json = response.body().string();
                        return new Gson().fromJson(json, SendShoutBean.class);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {

                        Log.i(TAG, String.valueOf(e.getMessage()));
                        mCommit.setClickable(true);
                    }

                    @SuppressLint("WrongConstant")
                    @Override
                    public void onResponse(SendShoutBean sendShoutBean, int id) {

                        if (TextUtils.equals(sendShoutBean.result, "1")) {
                            // Copies the returned gold into the profile and saves it back to the
                            // cache, so later reads of "user_info" see the new value.
                            mUserInfo.setGold(sendShoutBean.data.gold);
                            mACache.put("user_info", mUserInfo);

                            Toast.makeText(SendShoutActivity.this, "喊话成功", Toast.LENGTH_SHORT).show();
                            // Returns RESULT_OK so the caller can tell a post was made, then
                            // closes the screen.
                            setResult(RESULT_OK);
                            finish();
                        } else {
                            Log.i(TAG, sendShoutBean.result + "---" + sendShoutBean.error);
                            Toast.makeText(SendShoutActivity.this, "喊话失败", Toast.LENGTH_SHORT).show();
                        }

                        mCommit.setClickable(true);
                    }
                });

    }
}
