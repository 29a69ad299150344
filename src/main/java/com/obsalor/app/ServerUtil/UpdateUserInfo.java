/*
 * Posts profile changes as form parameters through OkHttpUtils to a URL the caller supplies. It
 * reads uid, token and the changed fields from a UserPersonalInfo and hands the response to the
 * caller's Callback.
 */
package com.obsalor.app.ServerUtil;

import android.content.Context;

import com.obsalor.app.bean.LoginInfo.UserPersonalInfo;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

public class UpdateUserInfo {
    private static UpdateUserInfo mInstance;
    private Context mContext;

    /**
     * Lazily creates one shared instance. The Context passed on the first call is the one kept,
     * and any context passed later is ignored.
     */
    public static UpdateUserInfo getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new UpdateUserInfo(context);
        }
        return mInstance;
    }

    private UpdateUserInfo(Context context) {
        this.mContext = context;
    }

    /**
     * Numeric getters are turned into text by string concatenation, so a uid of 1024 is sent as
     * "1024"; the token and nickname are passed as returned.
     */
    public void updateUserInfo(UserPersonalInfo userPersonalInfo, String url, Callback callback) {
        OkHttpUtils.post()
                .url(url)
                .addParams("uid", userPersonalInfo.getUid() + "")
                .addParams("token", userPersonalInfo.getToken())
                .addParams("nickname", userPersonalInfo.getNickname())
                .addParams("sex", userPersonalInfo.getSex() + "")
                .addParams("worth", userPersonalInfo.getWorth() + "")
                .build()
                .execute(callback);
    }

    /**
     * Sends only uid, token and sex, the same field set as UserService.changeUserSex;
     * updateUserWorth does the same with worth.
     */
    public void updateUserSex(UserPersonalInfo userPersonalInfo, String url, Callback callback) {
        OkHttpUtils.post()
                .url(url)
                .addParams("uid", userPersonalInfo.getUid() + "")
                .addParams("token", userPersonalInfo.getToken())
                .addParams("sex", userPersonalInfo.getSex() + "")
                .build()
                .execute(callback);
    }

    public void updateUserWorth(UserPersonalInfo userPersonalInfo, String url, Callback callback) {
        OkHttpUtils.post()
                .url(url)
                .addParams("uid", userPersonalInfo.getUid() + "")
                .addParams("token", userPersonalInfo.getToken())
                .addParams("worth", userPersonalInfo.getWorth() + "")
                .build()
                .execute(callback);
    }


}
