/*
 * Presenter for the profile screen: it passes profile edits (info, sex, worth) and the
 * flower-to-gold conversion to the UserModel and MineModel singletons with the caller's listener.
 * It also reads the cached "user_info" object to show it on the view. The constructor keeps the
 * view but does not register itself through setPresenter.
 */
package com.obsalor.app.MVP.Presenter;

import android.content.Context;
import android.util.Log;

import com.obsalor.app.MVP.Constracts.MineConstracts;
import com.obsalor.app.MVP.Model.MineModel;
import com.obsalor.app.MVP.Model.UserModel;
import com.obsalor.app.UI.Mine.Entity.FlowerToGoldDTO;
import com.obsalor.app.bean.LoginInfo.UserPersonalInfo;
import com.obsalor.lib.Base.OnLoadListener;
import com.obsalor.lib.cache.ACache;

import java.util.ArrayList;
import java.util.List;

public class MinePresenter implements MineConstracts.Presenter {

    private Context mContext;
    private MineConstracts.View mView;

    public MinePresenter(Context context, MineConstracts.View view) {
        mContext = context;
        mView = view;
    }

    @Override
    public void subscribe() {

    }

    @Override
    public void unSubscribe() {

    }

    @Override
    public void changeUserInfo(UserPersonalInfo userInfo, OnLoadListener<String> listener) {
        UserModel.getmInstance().changeUserInfo(userInfo, listener);
    }

    @Override
    public void changeUserSex(UserPersonalInfo userInfo, OnLoadListener<String> listener) {
        UserModel.getmInstance().changeUserSex(userInfo, listener);
    }

    @Override
    public void changeUserWorth(UserPersonalInfo userInfo, OnLoadListener<String> listener) {
        UserModel.getmInstance().changeUserWorth(userInfo, listener);
    }

    @Override
    public ArrayList<Integer> getWorthList(UserPersonalInfo userInfo) {
        // The list is final so the anonymous listener can append to it; the same object is handed
        // back to the caller and receives the model's values in onSuccess.
        final ArrayList<Integer> worthList = new ArrayList<>();
        OnLoadListener<List<Integer>> listener = new OnLoadListener<List<Integer>>() {
            @Override
            public void onSuccess(List<Integer> data) {
                worthList.addAll(data);
            }

            @Override
            public void onFailure(Throwable e) {
                // On failure the list stays empty, and only a log entry records the failure.
                Log.i("MinePresenter", "获取身价数组失败");
            }
        };
        UserModel.getmInstance().getUserWorthList(userInfo, listener);
        return worthList;
    }

    @Override
    public void getUserInfo() {
        // Reads whatever user is cached; if none was stored, the view receives null.
        UserPersonalInfo mUserInfo = (UserPersonalInfo) ACache.get(mContext).getAsObject("user_info");
        mView.showUserInfo(mUserInfo);
    }

    @Override
    public void flower2Gold(String uid, String token, String flower, OnLoadListener<FlowerToGoldDTO> listener) {
        MineModel.getmInstance().flower2Gold(uid, token, flower, listener);
    }
}
