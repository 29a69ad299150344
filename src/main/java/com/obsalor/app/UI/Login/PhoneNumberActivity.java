/*
 * Logs a user in with a phone number and an SMS code, then opens LanncherActivity as a new task.
 * onInit finds the views, sends both button clicks to onClick and builds the presenter, which
 * hands itself back through setPresenter. Every later step goes through mPresenter. Asking for a
 * code disables its button and starts the presenter's countdown, which then calls showCountDown on
 * each tick and countDownFinished at the end. Logging in checks the phone number first and the
 * code second. On success it stores the user and login info before switching screens.
 */
package com.obsalor.app.UI.Login;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obsalor.app.Base.BaseToolBarFragmentActivity;
import com.obsalor.app.MVP.Constracts.PhoneLoginConstracts;
import com.obsalor.app.MVP.Presenter.PhoneLoginPresenter;
import com.obsalor.app.R;
import com.obsalor.app.UI.Home.LanncherActivity;
import com.obsalor.app.UI.Login.Entity.LoginDTO;
import com.obsalor.app.util.ExcelUtil;
import com.obsalor.app.util.TIMUtil;
import com.obsalor.lib.Base.OnLoadListener;


/**
 * 手机号 + 短信验证码登录，成功后进入主界面。
 */
public class PhoneNumberActivity extends BaseToolBarFragmentActivity implements PhoneLoginConstracts.View, View.OnClickListener {

    /**
     * Assigned only in setPresenter, so the presenter built in onInit must call it before any
     * click or onDestroy uses mPresenter.
     */
    private PhoneLoginPresenter mPresenter;
    private EditText etPhone;
    private EditText etVerifyCode;
    private Button btnGetCode;
    private Button btnLogin;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phone_number);
    }

    @Override
    protected void onInit() {
        super.onInit();
        etPhone = (EditText) findViewById(R.id.et_phone_number);
        etVerifyCode = (EditText) findViewById(R.id.et_phone_verify_code);
        btnGetCode = (Button) findViewById(R.id.btn_phone_get_code);
        btnLogin = (Button) findViewById(R.id.btn_phone_login);
        btnGetCode.setOnClickListener(this);
        btnLogin.setOnClickListener(this);
        // The new object is not kept here; the activity gets its reference back through
        // setPresenter.
        new PhoneLoginPresenter(this, this);
    }

    @Override
    protected void onDestroy() {
        mPresenter.unSubscribe();
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The toolbar back area reaches this case because back() sets this activity as its
            // click listener.
            case R.id.rl_toolbar_back:
                finish();
                break;
            case R.id.btn_phone_get_code:
                if (checkPhone()) {
                    getVerify();
                }
                break;
            case R.id.btn_phone_login:
                // The phone is checked before the code, so a bad number shows only the phone
                // message even when the code field is empty too.
                if (checkPhone()) {
                    if (TextUtils.isEmpty(getVerifyCode())) {
                        showToast("请输入验证码");
                    } else {
                        login();
                    }
                }
                break;
        }
    }

    /** 手机号：非空，1 开头的 11 位数字 */
    private boolean checkPhone() {
        String phone = getPhoneNum();
        if (TextUtils.isEmpty(phone)) {
            showToast("请输入手机号");
            return false;
        }
        // Anchored pattern: "13812345678" passes, while the ten-digit "1381234567" or an
        // eleven-digit number starting with 2 fails.
        if (!phone.matches("^1[0-9]{10}$")) {
            showToast("手机号格式错误");
            return false;
        }
        return true;
    }

    private void getVerify() {
        // 倒计时期间不能再次获取
        btnGetCode.setEnabled(false);
        // The countdown starts before the request answers, and onFailure does not stop it, so the
        // button stays disabled until countDownFinished either way.
        mPresenter.startCountDown();
        mPresenter.getVerify(getPhoneNum(), new OnLoadListener<String>() {
            @Override
            public void onSuccess(String data) {
                showToast("验证码已发送到您的手机,请注意查收");
            }

            @Override
            public void onFailure(Throwable e) {
                showToast(ExcelUtil.getInstance(PhoneNumberActivity.this).getErrorText(e, "请求失败"));
            }
        });
    }

    private void login() {
        showLoading();
        // The third argument is always an empty string from this screen.
        mPresenter.login(getPhoneNum(), getVerifyCode(), "", new OnLoadListener<LoginDTO>() {
            @Override
            public void onSuccess(LoginDTO data) {
                hideLoading();
                // 用户信息先存：解析失败时不留下登录方式
                mPresenter.saveUserInfo(data, TIMUtil.getIdentity(data.getUid()));
                mPresenter.saveLoginInfo(data);
                Intent goMain = new Intent(PhoneNumberActivity.this, LanncherActivity.class);
                // NEW_TASK together with CLEAR_TASK clears the existing task, so pressing Back on
                // the main screen does not come back to the login screens.
                goMain.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(goMain);
                finish();
            }

            @Override
            public void onFailure(Throwable e) {
                hideLoading();
                showToast(ExcelUtil.getInstance(PhoneNumberActivity.this).getErrorText(e, "请求失败"));
            }
        });
    }

    @Override
    public void showCountDown(long leftTime) {
        // leftTime is in milliseconds and the division truncates, so 59999 ms shows as 59.
        btnGetCode.setText(getString(R.string.phone_login_count_down, (int) (leftTime / 1000)));
    }

    @Override
    public void countDownFinished() {
        btnGetCode.setEnabled(true);
        btnGetCode.setText(R.string.phone_login_get_code);
    }

    @Override
    public String getPhoneNum() {
        // Trimmed, so leading or trailing spaces do not fail the eleven-digit check in checkPhone.
        return etPhone.getText().toString().trim();
    }

    @Override
    public String getVerifyCode() {
        return etVerifyCode.getText().toString().trim();
    }

    @Override
    public void setPresenter(PhoneLoginPresenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void showData() {
    }

    @Override
    public void showLoadFail() {
    }

    @Override
    public void initTitle(TextView toolbarTitle) {
        super.initTitle(toolbarTitle);
        toolbarTitle.setText(R.string.phone_login_title);
    }

    @Override
    public void back(RelativeLayout rlToolbarBack) {
        super.back(rlToolbarBack);
        rlToolbarBack.setOnClickListener(this);
    }
}
