/*
 * Presenter for phone-number login: it asks LoginModel to send a verification code, then logs in
 * with phone, code and nickname. After login it saves the response as the cached "user_info",
 * stores the phone credentials as "user_login_info", and copies uid, token and room into static
 * fields of App. It also runs a 60-second countdown before a code can be resent, pushes each tick
 * and the end to the view, and cancels that timer in unSubscribe.
 */
package com.obsalor.app.MVP.Presenter;

import android.content.Context;
import android.os.CountDownTimer;

import com.obsalor.app.App;
import com.obsalor.app.MVP.Constracts.PhoneLoginConstracts;
import com.obsalor.app.MVP.Model.LoginModel;
import com.obsalor.app.UI.Login.Entity.LoginDTO;
import com.obsalor.app.bean.LoginInfo.UserLoginInfo;
import com.obsalor.app.bean.LoginInfo.UserPersonalInfo;
import com.obsalor.lib.Base.OnLoadListener;
import com.obsalor.lib.cache.ACache;

public class PhoneLoginPresenter implements PhoneLoginConstracts.Presenter {

    private Context mContext;
    private PhoneLoginConstracts.View mView;

    private TimeCount mTimeCount;

    public PhoneLoginPresenter(Context context, PhoneLoginConstracts.View view) {
        mContext = context;
        mView = view;
        mView.setPresenter(this);
    }


    @Override
    public void subscribe() {

    }

    @Override
    public void unSubscribe() {
        // Cancelling stops further onTick and onFinish calls into a view that may be going away.
        if (mTimeCount != null) {
            mTimeCount.cancel();
            mTimeCount = null;
        }
    }

    @Override
    public void getVerify(String phoneNum, OnLoadListener<String> listener) {
        LoginModel.getmInstance().getVerify("1", phoneNum, listener);
    }

    @Override
    public void login(String phone, String code, String nickName, OnLoadListener<LoginDTO> listener) {
        // The literals "0" and "5" are sent with every phone login; the 5 matches the login type
        // that saveLoginInfo stores.
        LoginModel.getmInstance().loginByPhone("0", "5", phone, code, nickName, listener);
    }

    @Override
    public void saveUserInfo(LoginDTO data, String identity) {
        UserPersonalInfo mUserPersonalInfo = new UserPersonalInfo();
        mUserPersonalInfo.setGold(data.getGold());
        mUserPersonalInfo.setFlower(data.getFlower());
        mUserPersonalInfo.setDiamond(data.getDiamond());
        mUserPersonalInfo.setImage(data.getImage());
        mUserPersonalInfo.setLevel(data.getLevel());
        mUserPersonalInfo.setNickname(data.getNickname());
        mUserPersonalInfo.setRoom(data.getRoom());
        // Integer.valueOf throws NumberFormatException on a non-numeric sex or signedFlag, and
        // nothing here catches it, so the cache write and the App fields below are skipped in that
        // case.
        mUserPersonalInfo.setSex(Integer.valueOf(data.getSex()));
        mUserPersonalInfo.setUid(data.getUid());
        mUserPersonalInfo.setToken(data.getToken());
        mUserPersonalInfo.setWorth(data.getWorth());
        mUserPersonalInfo.setSignedFlag(Integer.valueOf(data.getSignedFlag()));
        mUserPersonalInfo.setCloudSign(data.getCloudSign());
        mUserPersonalInfo.setIdentity(identity);
        ACache.get(mContext).put("user_info", mUserPersonalInfo);

        // These static copies let other code read the session without going through the cache.
        App.uid = data.getUid();
        App.token = data.getToken();
        App.perRoomId = data.getRoom();
    }

    @Override
    public void saveLoginInfo(LoginDTO data) {
        UserLoginInfo mUserLoginInfo = new UserLoginInfo();
        mUserLoginInfo.setType(5);
        // Phone and code come from the view's current input, not from the response, so this must
        // run while the entered values are still in the view.
        mUserLoginInfo.setPhone(mView.getPhoneNum());
        mUserLoginInfo.setCode(mView.getVerifyCode());
        mUserLoginInfo.setNickname(data.getNickname());
        mUserLoginInfo.setUid(data.getUid() + "");
        ACache.get(mContext).put("user_login_info", mUserLoginInfo);
    }

    /**
     * 开启倒计时
     */
    @Override
    public void startCountDown() {
        // 总时长60s，间隔1000ms
        if(mTimeCount != null)
            mTimeCount = null;

        // A total of 60000 ms with 1000 ms steps delivers ticks about once per second, each
        // carrying the remaining milliseconds, counting down from about 60000 toward 0.
        mTimeCount = new TimeCount(60000, 1000);
        mTimeCount.start();
    }

    /*
    *   验证码倒计时
    * */
    private class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // The view receives raw milliseconds and does its own conversion to seconds for
            // display.
            mView.showCountDown(millisUntilFinished);
        }

        @Override
        public void onFinish() {
            // Runs once when the full 60 seconds have elapsed without being cancelled.
            mView.countDownFinished();
        }
    }
}
