/*
 * Presenter for friend features. It does not implement a contract interface, but it still
 * registers itself with the view in the constructor. Most methods pass the caller's listener
 * straight to the FriendsModel singleton. checkIsFriend and getFriendList supply their own
 * listener and send any failure to showLoadFail; getFriendList also passes its list to
 * showFriendsList. delConversation skips the model and asks the Tencent IM SDK to delete a
 * conversation together with its local messages.
 */
package com.obsalor.app.MVP.Presenter;

import android.content.Context;
import android.support.v7.app.AppCompatActivity;

import com.obsalor.app.MVP.Constracts.FriendsConstracts;
import com.obsalor.app.MVP.Model.FriendsModel;
import com.obsalor.app.UI.Message.Entity.FriendsDTO;
import com.obsalor.app.UI.Message.Entity.UserHomePageDTO;
import com.obsalor.app.bean.Message.FriendsInfo;
import com.obsalor.app.bean.Message.NearbyUsers;
import com.obsalor.lib.Base.OnLoadListener;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.ext.message.TIMManagerExt;

import java.util.List;

public class FriendsPresenter{

    /**
     * Stored from the constructor but not read by any method here.
     */
    private Context mContext;

    private FriendsConstracts.View mView;

    private static final String TAG = "BaoJianPresenter";

    AppCompatActivity mActivity;


    /**
     * Registers itself with the view at once, so the view holds this presenter before any call.
     */
    public FriendsPresenter(Context mContext, FriendsConstracts.View mView) {
        this.mContext = mContext;
        this.mView = mView;
        this.mView.setPresenter(this);
    }

    //判断是否是好友
    public void checkIsFriend(String uid, String token, String fUID) {
        // The success result is ignored; only a failure reaches the view, through showLoadFail.
        FriendsModel.getmInstance().checkIsFriend(uid, token, fUID, new OnLoadListener<Byte>() {
            @Override
            public void onSuccess(Byte aByte) {

            }

            @Override
            public void onFailure(Throwable e) {
                mView.showLoadFail();
            }
        });
    }

    //添加好友
    public void addFriend(String uid, String token, String fUid, String sourceType, String remark, OnLoadListener<Integer> listener) {
        // The caller's listener receives the model's Integer result or failure directly.
        FriendsModel.getmInstance().addFriend(uid, token, fUid, sourceType, remark, listener);
    }

    //删除好友
    public void deleteFriend(String uid, String token, String fUid, OnLoadListener<String> listener) {
        FriendsModel.getmInstance().deleteFriend(uid, token, fUid, listener);
    }

    //获取好友列表
    public void getFriendList(String uid, String token, String reqTime) {
        // reqTime is forwarded unchanged to the model, and the list is shown exactly as the model
        // returns it.
        FriendsModel.getmInstance().getFriendList(uid, token, reqTime, new OnLoadListener<List<FriendsDTO>>() {
            @Override
            public void onSuccess(List<FriendsDTO> friendsDTO) {
                mView.showFriendsList(friendsDTO);
            }

            @Override
            public void onFailure(Throwable e) {
                mView.showLoadFail();
            }
        });
    }

    //查找好友
    public void searchFriend(String uid, String token, String keyWord, OnLoadListener<FriendsInfo.FriendsBean> listener) {
        FriendsModel.getmInstance().searchFriend(uid, token, keyWord, listener);
    }

    //获取好友主页数据
    public void getHomePageData(String uid, String token, String fUid, OnLoadListener<UserHomePageDTO> listener) {
        FriendsModel.getmInstance().getHomePageData(uid, token, fUid, listener);
    }

    //获取个人主页数据
    public void getMyHomePageData(String uid, String token, OnLoadListener<UserHomePageDTO> listener) {
        FriendsModel.getmInstance().getMyHomePageData(uid, token, listener);
    }

    //删除和好友聊天
    public boolean delConversation(TIMConversationType timConversationType, String identify) {
        // Returns the SDK's boolean result directly; the view is not notified either way.
        return TIMManagerExt.getInstance().deleteConversationAndLocalMsgs(timConversationType, identify);
    }

    //获取附近的人列表
    public void getNearbyUserList(String uid, String token,String longitude,String latitude,String reqTime, OnLoadListener<List<NearbyUsers.NearbyUsersBean>> listener) {
        // Longitude and latitude are passed as strings, without parsing or range checks here.
        FriendsModel.getmInstance().getNearbyUsersList(uid, token,longitude,latitude,reqTime, listener);
    }

    /**
     * 设置备注
     *
     * @param remindUid   好友ID
     * @param remindMsgs  备注内容
     */
    public void setRemark(String uid, String token, String remindUid, String remindMsgs, OnLoadListener<String> handleCallback) {
        FriendsModel.getmInstance().setRemark(uid, token, remindUid, remindMsgs, handleCallback);
    }

    /**
     * 邀请好友加入游戏
     *
     * @param friendId     好友ID
     * @param roomId       房间号
     * @param gameType     游戏类型
     */
    public void inviteFriendGame(String uid, String token, String friendId, String roomId, String gameType, OnLoadListener<String> handleCallback) {
        // Like setRemark, this is a pass-through: handleCallback receives the model's result
        // directly.
        FriendsModel.getmInstance().inviteFriendGame(uid, token, friendId, roomId, gameType, handleCallback);
    }
}
