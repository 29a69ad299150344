/*
 * Sends user profile requests to the user network service through one shared instance: the worth
 * list for a level, and updates to nickname, sex and worth. Each method reads uid, token and the
 * needed fields from a UserPersonalInfo and turns numbers into strings by appending "". The
 * updates return NoDataDTO and so go through sendNoDataRequest, while the worth list expects a
 * TResponse payload and uses sendRequest.
 */
package com.obsalor.app.MVP.Model;

import android.annotation.SuppressLint;
import android.content.Context;

import com.obsalor.app.NetWork.ServiceFactory;
import com.obsalor.app.bean.LoginInfo.UserPersonalInfo;
import com.obsalor.lib.Base.BaseModel;
import com.obsalor.lib.Base.OnLoadListener;
import com.obsalor.lib.NetWork.NoDataDTO;
import com.obsalor.lib.NetWork.TResponse;

import java.util.List;

import rx.Observable;

public class UserModel extends BaseModel {
    private Context mContext;
    @SuppressLint("StaticFieldLeak")
    private static UserModel mInstance;

    private UserModel() {

    }

    /**
     * Uses the same first-call creation as TaskAchievModel, with a private constructor.
     */
    public static UserModel getmInstance() {
        if (mInstance == null) {
            mInstance = new UserModel();
        }
        return mInstance;
    }

    /**
     * Sex is sent as the character for male when getSex() is 1, and as the one for female for any
     * other value.
     */
    public void changeUserInfo(UserPersonalInfo userPersonalInfoDTO, OnLoadListener<String> l) {
        Observable<NoDataDTO> noDataDTOObservable = ServiceFactory.getInstance().userService()
                .changeUserInfo(userPersonalInfoDTO.getUid() + "", userPersonalInfoDTO.getToken() + "", userPersonalInfoDTO.getNickname(), userPersonalInfoDTO.getSex() == 1 ? "男" : "女", userPersonalInfoDTO.getWorth() + "");
        sendNoDataRequest(noDataDTOObservable, l::onSuccess, l::onFailure);
    }

    public void getUserWorthList(UserPersonalInfo userPersonalInfoDTO, OnLoadListener<List<Integer>> l){
        // Sends the user's level rather than their worth, so the returned integer list depends on
        // the level.
        Observable<TResponse<List<Integer>>> worthList = ServiceFactory.getInstance().userService().getUserWorth(userPersonalInfoDTO.getUid()+"",userPersonalInfoDTO.getToken()+"",userPersonalInfoDTO.getLevel()+"");
        sendRequest(worthList, l::onSuccess,l::onFailure);
    }

    public void changeUserSex(UserPersonalInfo userInfo, OnLoadListener<String> l){
        Observable<NoDataDTO> noDataDTOObservable = ServiceFactory.getInstance().userService().changeUserSex(userInfo.getUid()+"",userInfo.getToken(),userInfo.getSex()==1?"男":"女");
        sendNoDataRequest(noDataDTOObservable, s -> l.onSuccess(s), e -> l.onFailure(e));
    }

    public void changeUserWorth(UserPersonalInfo userInfo, OnLoadListener<String> l){
        Observable<NoDataDTO> userWorth = ServiceFactory.getInstance().userService().changeUserWorth(userInfo.getUid()+"", userInfo.getToken(),userInfo.getWorth()+"");
        sendNoDataRequest(userWorth,s -> l.onSuccess(s),e -> l.onFailure(e));
    }
}
