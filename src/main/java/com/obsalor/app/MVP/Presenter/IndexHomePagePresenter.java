/*
 * Presenter for the home index screen: it forwards data requests for home items, room search by id
 * or password, room requests and nearby users to the HomePageDataMode singleton, passing the
 * caller's listener unchanged. syncInfo is the one call that handles its own response: it sets the
 * red dot, merges flower, gold and diamond into the cached "user_info" object, writes that back
 * and shows it. The cached user under "user_info" is the state that syncInfo and loadUserData read
 * and saveUserInfo writes. cleanGameRoomData resets the static room fields held on IndexFragment.
 */
package com.obsalor.app.MVP.Presenter;

import android.content.Context;
import android.util.Log;

import com.obsalor.app.App;
import com.obsalor.app.Fragment.IndexFragment;
import com.obsalor.app.MVP.Constracts.IndexHomePageConstracts;
import com.obsalor.app.MVP.Model.HomePageDataMode;
import com.obsalor.app.UI.Home.Entity.HomePageItemDTO;
import com.obsalor.app.UI.Home.Entity.NearbyUsersBean;
import com.obsalor.app.UI.Home.Entity.SyncDTO;
import com.obsalor.app.UI.Home.LanncherActivity;
import com.obsalor.app.UI.WolfKillRoom.GameRoomInfoRequest;
import com.obsalor.app.UI.WolfKillRoom.GameRoomInfoSearch;
import com.obsalor.app.bean.LoginInfo.UserPersonalInfo;
import com.obsalor.lib.Base.OnLoadListener;
import com.obsalor.lib.cache.ACache;

import java.util.ArrayList;

public class IndexHomePagePresenter implements IndexHomePageConstracts.Presenter {

    private Context mContext;
    private IndexHomePageConstracts.View mView;

    private UserPersonalInfo mUserInfo;
    private ACache mACache;
    private LanncherActivity lanncherActivityInstance;

    public IndexHomePagePresenter(Context context, IndexHomePageConstracts.View view) {
        mContext = context;
        mView = view;
        // Registering with the view in the constructor lets the view call back into this presenter
        // as soon as the presenter exists.
        mView.setPresenter(this);
    }

    @Override
    public void subscribe() {

    }

    @Override
    public void unSubscribe() {

    }

    @Override
    public void getIndexFragMentData(OnLoadListener<ArrayList<HomePageItemDTO>> listener) {
        HomePageDataMode.getmInstance().getIndexFragmentData(listener);
    }

    @Override
    public void showIndexFragMentData(ArrayList<HomePageItemDTO> data) {
        mView.showHomePageData(data);
    }

    @Override
    public void searchGameRoomById(String uid, String token, String room, OnLoadListener<GameRoomInfoSearch> listener) {
        HomePageDataMode.getmInstance().searchGameRoomById(uid, token, room, listener);
    }

    @Override
    public void searchGameRoomByPWD(String uid, String token, String room, String passWord, OnLoadListener<GameRoomInfoSearch> listener) {
        HomePageDataMode.getmInstance().searchGameRoomByPWD(uid, token, room, passWord, listener);
    }

    @Override
    public void syncInfo(String uid, String token) {
        HomePageDataMode.getmInstance().syncInfo(uid, token, new OnLoadListener<SyncDTO>() {
            @Override
            public void onSuccess(SyncDTO data) {
                Log.i("IndexxFragment","请求数据成功");
                // Only a task flag of exactly 1 shows the red dot; any other value hides it.
                if(data.getRedDot().task == 1)
                    mView.showRedDot(true);
                else
                    mView.showRedDot(false);

                //更新 鲜花 金币 粉钻
                mUserInfo = (UserPersonalInfo) ACache.get(mContext).getAsObject("user_info");
                // If no user was cached yet, the new balances are dropped and the view is not
                // updated.
                if (mUserInfo == null) return;
                mUserInfo.setFlower(data.getFlower());
                mUserInfo.setGold(data.getGold());
                mUserInfo.setDiamond(data.getDiamond());
                // Saving before showing keeps the cache and the screen in step, so a later
                // loadUserData reads the new balances.
                saveUserInfo(mUserInfo);
                mView.showUserData(mUserInfo);

            }

            @Override
            public void onFailure(Throwable e) {
                Log.i("IndexxFragment","请求数据失败");
            }
        });
    }

    @Override
    public void saveUserInfo(UserPersonalInfo user) {
        // Writes under the same "user_info" key that syncInfo and loadUserData read and that the
        // login presenters fill.
        ACache.get(mContext).put("user_info", user);
    }

    @Override
    public void postRequestRoom(String uid, String token, String applyType, String gameType, OnLoadListener<GameRoomInfoRequest> listener) {
        HomePageDataMode.getmInstance().postRequestRoom(uid, token, applyType, gameType, listener);
    }

    @Override
    public void loadUserData() {
        // The launcher activity is looked up by class name and kept; while it is not found, the
        // lookup repeats on each call.
        if(lanncherActivityInstance == null){
            lanncherActivityInstance = (LanncherActivity) App.getActivityOrFragmentByClassName(LanncherActivity.class.getName());
        }
        // When the activity is still absent, mUserInfo keeps its earlier value, which may come
        // from a previous call or from syncInfo, and that value is what gets shown.
        if(lanncherActivityInstance != null) {
            mACache = ACache.get(lanncherActivityInstance);
            mUserInfo = (UserPersonalInfo) mACache.getAsObject("user_info");
        }
        if (mUserInfo != null){
            mView.showUserData(mUserInfo);
        }
    }

    @Override
    public void cleanGameRoomData() {
        // Resets the static socket address, room id and room clients so the next room entry starts
        // from empty values.
        IndexFragment.socketIp = "";
        IndexFragment.socketPort = 0;
        IndexFragment.roomId = 0;
        IndexFragment.socketClientCreateRoom = null;
        IndexFragment.requestEnterRoom = null;
    }

    @Override
    public void requestNearPeople(String uid, String token, String longitude, String latitude, String type, OnLoadListener<ArrayList<NearbyUsersBean>> listener) {
        HomePageDataMode.getmInstance().requestNearPeople(uid, token, longitude, latitude, type, listener);
    }




}
