/*
 * Collects a mobile number and an SMS verification code, binds them to the cached user, and
 * reports the outcome back to BindInfoActivity. The get-code button checks the number against an
 * eleven-digit pattern, requests a code and starts a countdown driven by mHandler that keeps the
 * button disabled for about a minute. The bind button sends uid, token, type "5", the number and
 * the code through MineModel. Success or failure then sets a BIND_PHONE_NUM_RES result carrying a
 * bindResult flag, stops the countdown and finishes. The countdown, the bind callbacks and
 * onDestroy share time and mHandler.
 */
package com.obsalor.app.UI.Mine;

import android.content.Intent;
import android.os.Handler;
import android.text.InputFilter;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.obsalor.app.App;
import com.obsalor.app.Base.BaseActivity;
import com.obsalor.app.Dialogs.SimpleDialog;
import com.obsalor.app.MVP.Model.MineModel;
import com.obsalor.app.R;
import com.obsalor.app.bean.LoginInfo.UserPersonalInfo;
import com.obsalor.lib.Base.OnLoadListener;
import com.obsalor.lib.Base.TaskException;
import com.obsalor.lib.cache.ACache;

import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BindPhoneActivity extends BaseActivity implements View.OnClickListener, SimpleDialog.OnSimpleDialogListener {

    private static final String TAG = "BindPhoneActivity";
    private RelativeLayout back;

    private EditText et_phoneNum;
    private EditText et_Vcode;

    private Button mGetVcode;
    private Button mBind;

    private SimpleDialog mDialog;

    private String gainCodeUrl = "http://203.0.113.1:88/Web_QuanEr/verify";//获取验证码的url
    private String bindNum = "http://203.0.113.1:88/Web_QuanEr/account/bind";//绑定手机号码

    private ACache mACache;
    private UserPersonalInfo mUserInfo;

    /**
     * Seconds left in the countdown: reset to 60 when the countdown runs out, and set to 0 when
     * binding ends.
     */
    private int time = 60;

    /**
     * Posts the countdown ticks. Set to null once binding ends or the activity is destroyed.
     */
    private Handler mHandler = new Handler();

    @Override
    protected void initData() {
        mACache = ACache.get(this);
        mUserInfo = (UserPersonalInfo) mACache.getAsObject("user_info");
    }

    @Override
    protected void initListener() {
        back.setOnClickListener(this);
        mGetVcode.setOnClickListener(this);
        mBind.setOnClickListener(this);

        // Caps input at 11 characters, the exact length checkString requires.
        et_phoneNum.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
    }

    @Override
    protected void initView() {
        back = (RelativeLayout) findViewById(R.id.rl_cancel);

        et_phoneNum = (EditText) findViewById(R.id.bind_phone_numet);
        et_Vcode = (EditText) findViewById(R.id.bind_phone_vcodeet);

        mGetVcode = (Button) findViewById(R.id.bind_phone_getvcode_btn);
        mBind = (Button) findViewById(R.id.bind_phone_bind_btn);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bindphone;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_cancel://返回按钮
                // Reporting false with no errorResult makes BindInfoActivity show its cancel
                // message.
                Intent bindResult = new Intent();
                bindResult.putExtra("bindResult",false);
                setResult(BindInfoActivity.BIND_PHONE_NUM_RES,bindResult);

                finish();
                break;
            case R.id.bind_phone_getvcode_btn://获取验证码
                String str = et_phoneNum.getText().toString();
                if (checkString(str)) {
                    // The button is disabled before the request so repeated taps cannot send
                    // several codes; startTimer re-enables it when the countdown ends.
                    mGetVcode.setClickable(false);
                    getVCode(str);

                    startTimer();//开始倒计时
                } else {
                    showMyDialog("手机号格式错误");
                }
                break;
            case R.id.bind_phone_bind_btn://绑定
                String mNum = et_phoneNum.getText().toString();
                String vCode = et_Vcode.getText().toString();

                // Only the number is validated; the code is sent as typed, even when it is empty.
                if (checkString(mNum)) {
                    bindPhoneNum(mNum, vCode);
                } else {
                    showMyDialog("手机号格式错误");
                }

                break;
        }
    }

    //去绑定手机号码
    private void bindPhoneNum(String pNum, String code) {
        MineModel.getmInstance().bindPhone("" + mUserInfo.getUid(),
                "" + mUserInfo.getToken(), "5", pNum, code, new OnLoadListener<String>() {
                    @Override
                    public void onSuccess(String s) {
                        Intent bindResult = new Intent();
                        bindResult.putExtra("bindResult",true);
                        setResult(BindInfoActivity.BIND_PHONE_NUM_RES,bindResult);

                        // Setting time to 0 and removing pending ticks ends the countdown before
                        // finish.
                        time = 0;
                        if (mHandler != null) {
                            mHandler.removeCallbacksAndMessages(null);
                        }
                        mHandler = null;

                        finish();
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        Intent bindResult = new Intent();
                        bindResult.putExtra("bindResult",false);
                        if (throwable instanceof TaskException) {
                            HashMap dictionary = (HashMap) App.getMapObj("dictionaryKey");
                            // If the dictionary has no entry for the error, errorResult is null,
                            // and BindInfoActivity treats that like a cancel.
                            String result = (String) dictionary.get(String.valueOf(((TaskException) throwable).error));
                            bindResult.putExtra("errorResult",result);
                        }
                        setResult(BindInfoActivity.BIND_PHONE_NUM_RES,bindResult);

                        time = 0;
                        if (mHandler != null) {
                            mHandler.removeCallbacksAndMessages(null);
                        }
                        mHandler = null;


                        finish();
                    }
                });
    }

    //开始倒计时
    private void startTimer() {
        // Each tick decrements first. Starting from 60, the first tick shows "请稍后59" and the 60th
        // shows 0. The 61st tick takes time to -1, resets it to 60 and re-enables the button.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                time--;
                if (time >= 0) {
                    mGetVcode.setClickable(false);
                    mGetVcode.setBackgroundResource(R.drawable.btn_radius_sms);
                    mGetVcode.setText("请稍后" + time);
                    // Re-posting the same Runnable gives one tick per second until the count
                    // passes zero.
                    mHandler.postDelayed(this, 1000);
                } else {
                    time = 60;
                    mGetVcode.setClickable(true);
                    mGetVcode.setBackgroundResource(R.mipmap.bind_btn_bg1);
                    mGetVcode.setText("获取验证码");
                }
            }
        }, 1000);
    }

    //去获取验证码
    private void getVCode(String phoneNum) {
        MineModel.getmInstance().getVerify(phoneNum, new OnLoadListener<String>() {
            @Override
            public void onSuccess(String s) {
                Toast.makeText(BindPhoneActivity.this, "验证码已发送到您的手机,请注意查收", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure(Throwable throwable) {
                // Failures other than TaskException show no message.
                if (throwable instanceof TaskException) {
                    HashMap dictionary = (HashMap) App.getMapObj("dictionaryKey");
                    Toast.makeText(BindPhoneActivity.this, (CharSequence) dictionary.get(String.valueOf(((TaskException) throwable).error)), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    //显示dialog
    private void showMyDialog(String str) {
        mDialog = new SimpleDialog(this, "提示", str, "确定");
        mDialog.setListener(this);

        mDialog.show();
    }

    //判断手机号码是否正确
    private boolean checkString(String str) {
        // A leading 1 followed by exactly ten more digits. For example, "12345678901" matches,
        // while a number starting with 2 or one with only ten digits does not.
        String regEX = "^[1][0-9]{10}$";
        Pattern p = Pattern.compile(regEX);
        Matcher m = p.matcher(str);
        return m.matches();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // 停止倒计时，避免销毁后回调访问已置空的handler
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        mHandler = null;
    }

    /**
     * Both dialog buttons only dismiss the message.
     */
    @Override
    public void sure() {
        mDialog.dismiss();
    }

    @Override
    public void cancel() {
        mDialog.dismiss();
    }


}
