package com.obsalor.app.instantMessaging.business;

import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMManager;

/**
 * IM 登录和登出
 */
public class LoginBusiness {

    private LoginBusiness() {
    }

    /**
     * @param identify 用户的 IM 帐号（TIMUtil.getIdentity）
     * @param userSig  登录签名
     * @param callBack 登录结果
     */
    public static void loginIm(String identify, String userSig, TIMCallBack callBack) {
        TIMManager.getInstance().login(identify, userSig, callBack);
    }

    public static void logout(TIMCallBack callBack) {
        TIMManager.getInstance().logout(callBack);
    }
}
