/*
 * Declares the phone-login contract. The presenter requests a verification code, starts a
 * countdown, logs in with phone, code and invite, and saves the result. The view offers
 * showCountDown and countDownFinished for the timer, and hands back the phone number and code it
 * holds.
 */
package com.obsalor.app.MVP.Constracts;

import com.obsalor.app.MVP.Presenter.PhoneLoginPresenter;
import com.obsalor.app.UI.Login.Entity.LoginDTO;
import com.obsalor.lib.Base.BasePresenter;
import com.obsalor.lib.Base.BaseView;
import com.obsalor.lib.Base.OnLoadListener;

public class PhoneLoginConstracts {
    public interface Presenter extends BasePresenter{
        void getVerify(String phoneNum, OnLoadListener<String> callback);
        void startCountDown();
        void login(String phoneNum, String verifyCode,String invite, OnLoadListener<LoginDTO> callback);
        void saveLoginInfo(LoginDTO loginDTO);
        void saveUserInfo(LoginDTO loginInfo,String inviteCode);
    }

    public interface View extends BaseView<PhoneLoginPresenter> {
        void showCountDown(long leftTime);
        void countDownFinished();
        String getPhoneNum();
        String getVerifyCode();
    }
}
