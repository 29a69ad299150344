/*
 * Wraps the friend-related server calls. Each public method asks ServiceFactory's FriendsService
 * for an rx Observable built from the caller's uid, token and call-specific arguments, then hands
 * it to BaseModel. Calls with a payload go as a TResponse through sendRequest, and calls returning
 * NoDataDTO go through sendNoDataRequest. Both get two lambdas that forward the result or the
 * throwable to the caller's OnLoadListener. Callers reach the class only through getmInstance, and
 * it holds no field besides that instance.
 */
package com.obsalor.app.MVP.Model;

import com.obsalor.app.NetWork.ServiceFactory;
import com.obsalor.app.UI.Message.Entity.FriendsDTO;
import com.obsalor.app.UI.Message.Entity.UserHomePageDTO;
import com.obsalor.app.bean.Message.FriendsInfo;
import com.obsalor.app.bean.Message.NearbyUsers;
import com.obsalor.lib.Base.BaseModel;
import com.obsalor.lib.Base.OnLoadListener;
import com.obsalor.lib.NetWork.NoDataDTO;
import com.obsalor.lib.NetWork.TResponse;

import java.util.List;

import rx.Observable;

public class FriendsModel extends BaseModel {

    /**
     * Created on the first getmInstance call and returned unchanged by every later call.
     */
    private static FriendsModel mInstance;

    /**
     * Private, so the only way to get an instance is getmInstance.
     */
    private FriendsModel(){

    }

    public static FriendsModel getmInstance(){
        if (mInstance == null){
            mInstance = new FriendsModel();
        }
        return mInstance;
    }

    //判断是否好友关系
    public void checkIsFriend(String uid, String token, String fUID, final OnLoadListener<Byte> l){
        Observable<TResponse<Byte>> tResponseObservable = ServiceFactory.getInstance().FriendsService().checkIsFriend(uid,token,fUID);
        // The Byte from the TResponse goes to onSuccess as is; this class does not interpret its
        // value.
        sendRequest(tResponseObservable, s -> l.onSuccess(s), throwable -> l.onFailure(throwable));
    }

    //添加好友
    public void addFriend(String uid, String token, String fUID, String platformType, String remark, final OnLoadListener<Integer> l){
        // platformType and remark are forwarded unchanged; the Integer result is passed straight
        // to the listener.
        Observable<TResponse<Integer>> tResponseObservable = ServiceFactory.getInstance().FriendsService().addFriend(uid,token,fUID,platformType,remark);
        sendRequest(tResponseObservable, s -> l.onSuccess(s), throwable -> l.onFailure(throwable));
    }

    //解除好友关系
    public void deleteFriend(String uid, String token, String fUID, final OnLoadListener<String> l){
        Observable<NoDataDTO> tResponseObservable = ServiceFactory.getInstance().FriendsService().deleteFriend(uid,token,fUID);
        // The String given to onSuccess is produced by sendNoDataRequest in BaseModel, not read
        // from a service payload, because NoDataDTO carries none here.
        sendNoDataRequest(tResponseObservable, s -> l.onSuccess(s), throwable -> l.onFailure(throwable));
    }

    //设置好友备注
    public void setRemark(String uid, String token, String fUID, String remark, final OnLoadListener<String> l){
        Observable<NoDataDTO> tResponseObservable = ServiceFactory.getInstance().FriendsService().setRemark(uid,token,fUID,remark);
        sendNoDataRequest(tResponseObservable, s -> l.onSuccess(s), throwable -> l.onFailure(throwable));
    }

    //邀请好友游戏
    public void inviteFriendGame(String uid, String token, String fUID, String roomId, String gameType,final OnLoadListener<String> l){
        // roomId and gameType are sent as Strings with no checks in this class.
        Observable<NoDataDTO> tResponseObservable = ServiceFactory.getInstance().FriendsService().inviteFriendGame(uid,token,fUID,roomId,gameType);
        sendNoDataRequest(tResponseObservable, s -> l.onSuccess(s), throwable -> l.onFailure(throwable));
    }

    //获取好友列表
    public void getFriendList(String uid, String token, String startIndex, final OnLoadListener<List<FriendsDTO>> l){
        // startIndex stays a String and is not parsed or validated before it is sent.
        Observable<TResponse<List<FriendsDTO>>> tResponseObservable = ServiceFactory.getInstance().FriendsService().getFriendList(uid,token,startIndex);
        sendRequest(tResponseObservable, s -> l.onSuccess(s), throwable -> l.onFailure(throwable));
    }

    //搜索好友
    public void searchFriend(String uid, String token, String fUID, final OnLoadListener<FriendsInfo.FriendsBean> l){
        // The result is a single FriendsBean for the given fUID, not a list.
        Observable<TResponse<FriendsInfo.FriendsBean>> tResponseObservable = ServiceFactory.getInstance().FriendsService().searchFriend(uid,token,fUID);
        sendRequest(tResponseObservable, s -> l.onSuccess(s), throwable -> l.onFailure(throwable));
    }

    //获取个人主页信息
    public void getHomePageData(String uid, String token, String fUID, final OnLoadListener<UserHomePageDTO> l){
        Observable<TResponse<UserHomePageDTO>> tResponseObservable = ServiceFactory.getInstance().FriendsService().getHomePageData(uid,token,fUID);
        sendRequest(tResponseObservable, s -> l.onSuccess(s), throwable -> l.onFailure(throwable));
    }

    //获取我的个人主页信息
    public void getMyHomePageData(String uid, String token, final OnLoadListener<UserHomePageDTO> l){
        // Unlike getHomePageData, no target uid is sent, so only the caller's uid and token
        // identify the page.
        Observable<TResponse<UserHomePageDTO>> tResponseObservable = ServiceFactory.getInstance().FriendsService().getMyHomePageData(uid,token);
        sendRequest(tResponseObservable, s -> l.onSuccess(s), throwable -> l.onFailure(throwable));
    }

    //赠送鲜花
    public void sendFlowers(String uid, String token, String fuid, String flowers, final OnLoadListener<Integer> l) {
        // The flower count travels as a String; any range check happens outside this class.
        Observable<TResponse<Integer>> tResponseObservable = ServiceFactory.getInstance().FriendsService().sendFlowers(uid, token, fuid, flowers);
        sendRequest(tResponseObservable, s -> l.onSuccess(s), throwable -> l.onFailure(throwable));
    }

    //获取附近的人列表
    public void getNearbyUsersList(String uid, String token, String longitude, String latitude,String type, final OnLoadListener<List<NearbyUsers.NearbyUsersBean>> l){
        // Longitude and latitude are sent as Strings with no parsing or range check, so bad
        // coordinates show up only as a failure from the request path.
        Observable<TResponse<List<NearbyUsers.NearbyUsersBean>>> tResponseObservable = ServiceFactory.getInstance().FriendsService().getNearbyUsersList(uid,token,longitude,latitude,type);
        sendRequest(tResponseObservable, s -> l.onSuccess(s), throwable -> l.onFailure(throwable));
    }
}
