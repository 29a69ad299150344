/*
 * Wraps the user service's login, verification-code and version-check calls in a lazily created
 * singleton model. Each method gets an Observable from the user service of ServiceFactory's
 * instance and hands it to the inherited sendRequest or sendNoDataRequest, with the listener's
 * onSuccess and onFailure as the two callbacks. Callers receive results only through that
 * listener.
 */
package com.obsalor.app.MVP.Model;

import android.annotation.SuppressLint;
import android.content.Context;

import com.obsalor.app.GlobalConstant.Constant;
import com.obsalor.app.NetWork.ServiceFactory;
import com.obsalor.app.UI.Home.Entity.UpdateDTO;
import com.obsalor.app.UI.Login.Entity.LoginDTO;
import com.obsalor.lib.Base.BaseModel;
import com.obsalor.lib.Base.OnLoadListener;
import com.obsalor.lib.NetWork.NoDataDTO;
import com.obsalor.lib.NetWork.TResponse;

import rx.Observable;

public class LoginModel extends BaseModel {

    @SuppressLint("StaticFieldLeak")
    private static LoginModel mInstance;
    private Context mContext;

    private LoginModel() {
    }

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static LoginModel getmInstance() {
        if (mInstance == null)
            mInstance = new LoginModel();
        return mInstance;
    }

    /**
     * Passes all twelve caller-supplied values to the service unchanged, including platform and
     * channel type.
     */
    public void login(String auto, String type, String unionId, String uid, String phone, String code, String passWord, String image, String nickName, String sex, String platFormType, String channelType, OnLoadListener<LoginDTO> listener) {
        Observable<TResponse<LoginDTO>> tResponseObservable = ServiceFactory.getInstance().userService().login(auto, type, unionId, uid, phone, code, passWord, image, nickName, sex, platFormType, channelType);
        sendRequest(tResponseObservable, listener::onSuccess, listener::onFailure);
    }

    public void loginByPhone(String auto, String type, String phone, String code, String nickName, OnLoadListener<LoginDTO> listener) {
        // Unlike login, the platform type is fixed to "2" and the channel to
        // Constant.CHANNEL_TYPE, so callers cannot override them here.
        Observable<TResponse<LoginDTO>> loginPhoneObservable = ServiceFactory.getInstance().userService().loginByPhone(auto, type, phone, code, nickName, "2", Constant.CHANNEL_TYPE);
        sendRequest(loginPhoneObservable, listener::onSuccess, listener::onFailure);
    }

    public void getVerify(String auto, String phone, OnLoadListener<String> listener) {
        // The service takes phone before auto, the reverse of this method's parameter order, so
        // keep the order when editing either side.
        Observable<NoDataDTO> verificationCodeObservable = ServiceFactory.getInstance().userService().getVerify(phone, auto);
        // Uses sendNoDataRequest because the response is a NoDataDTO with no payload; the listener
        // is typed on String for that path.
        sendNoDataRequest(verificationCodeObservable, listener::onSuccess, listener::onFailure);
    }


    /**
     * Same request path as login, but sends only the identity and platform values, with no phone,
     * code or password.
     */
    public void automaticLoginNormal(String auto, String type, String unionId, String uid, String platformType, String channelType, OnLoadListener<LoginDTO> listener) {
        Observable<TResponse<LoginDTO>> tResponseObservable = ServiceFactory.getInstance().userService().automaticLoginNormal(auto, type, unionId, uid, platformType, channelType);
        sendRequest(tResponseObservable, listener::onSuccess, listener::onFailure);
    }


    public void automaticLoginPhone(String auto, String type, String phone, String nickname, String platformType, String channelType, String unionId, OnLoadListener<LoginDTO> listener) {
        Observable<TResponse<LoginDTO>> tResponseObservable = ServiceFactory.getInstance().userService().automaticLoginPhone(auto, type, phone, nickname, platformType, channelType, unionId);
        sendRequest(tResponseObservable, listener::onSuccess, listener::onFailure);
    }

    /**
     * Version checks reuse the same sendRequest path, delivering an UpdateDTO to the listener.
     */
    public void updateVersion(String platformType, String channelType, OnLoadListener<UpdateDTO> listener){
        Observable<TResponse<UpdateDTO>> tResponseObservable =  ServiceFactory.getInstance().userService().updateVersion(platformType,channelType);
        sendRequest(tResponseObservable, listener::onSuccess,listener::onFailure);
    }
}
