/*
 * Presenter for the private-room screens. Most methods hand their arguments and the caller's
 * OnLoadListener straight to the BaoJianModel singleton, so results and errors go back to the
 * caller rather than through the view. checkRoomId and checkRoomIdWithPWD are different: they send
 * errors to the view and to toasts. On success they store the room id, ip and port in static
 * IndexFragment fields, then call connectGameRoom, which opens a SocketClient on a new thread and
 * sends an enter-room request. The constructor registers this presenter with the view, so the view
 * must accept setPresenter before any request.
 */
package com.obsalor.app.MVP.Presenter;

import android.content.Context;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.widget.Toast;

import com.obsalor.app.App;
import com.obsalor.app.Fragment.IndexFragment;
import com.obsalor.app.MVP.Constracts.BaoJianConstracts;
import com.obsalor.app.MVP.Model.BaoJianModel;
import com.obsalor.app.MVP.Model.HomePageDataMode;
import com.obsalor.app.Message.CmdUtils;
import com.obsalor.app.Message.MessageFactory;
import com.obsalor.app.Message.SocketMessages.RequestEnterRoom;
import com.obsalor.app.Socket.SocketClient;
import com.obsalor.app.UI.SpecialRoom.Entity.BuyRoomDTO;
import com.obsalor.app.UI.SpecialRoom.Entity.MyPrivateRoomDTO;
import com.obsalor.app.UI.SpecialRoom.Entity.QueryRoomDTO;
import com.obsalor.app.UI.SpecialRoom.Entity.RenewRoomDTO;
import com.obsalor.app.UI.SpecialRoom.Entity.RoomDonateDTO;
import com.obsalor.app.UI.SpecialRoom.Entity.RoomFansDTO;
import com.obsalor.app.UI.SpecialRoom.Entity.RoomLevelConfigDTO;
import com.obsalor.app.UI.WolfKillRoom.GameRoomInfoSearch;
import com.obsalor.app.bean.LoginInfo.UserPersonalInfo;
import com.obsalor.lib.Base.OnLoadListener;
import com.obsalor.lib.Base.TaskException;
import com.obsalor.lib.cache.ACache;

import java.util.HashMap;
import java.util.List;

public class BaoJianPresenter implements BaoJianConstracts.Presenter {

    /**
     * Used to open the ACache store in the reset methods and as the toast context in checkRoomId.
     */
    private Context mContext;

    private BaoJianConstracts.View mView;

    private static final String TAG = "BaoJianPresenter";

    /**
     * Set by bindActivity; unBindActivity does not clear it.
     */
    AppCompatActivity mActivity;


    /**
     * Registers itself with the view at once, so the view holds this presenter before any request
     * is made.
     */
    public BaoJianPresenter(Context mContext, BaoJianConstracts.View mView) {
        this.mContext = mContext;
        this.mView = mView;
        this.mView.setPresenter(this);
    }

    /**
     * Both lifecycle hooks are empty; nothing is started here or released in unSubscribe.
     */
    @Override
    public void subscribe() {

    }

    @Override
    public void unSubscribe() {

    }

    @Override
    public void bindActivity(AppCompatActivity mActivity) {
        // Keeps the activity and also adds it to the app-wide registry through App.addActivity.
        this.mActivity = mActivity;
        App.addActivity(mActivity);
    }

    @Override
    public void unBindActivity(AppCompatActivity mActivity) {
        // Only the activity's class name is passed to App, not the instance itself.
        App.destroyActivityByClassName(mActivity.getClass().getName());
    }

    /**
     * This and the model calls below are pass-throughs: the caller's listener receives the model's
     * result or failure unchanged.
     */
    @Override
    public void getMainRoomList(String uid, String token, OnLoadListener<List<MyPrivateRoomDTO>> listener) {
        BaoJianModel.getmInstance().showPrivateRooms(uid, token, listener);
    }

    @Override
    public void buyPrivateRoom(String uid, String token, String roomName, String level, String type, OnLoadListener<BuyRoomDTO> listener) {
        BaoJianModel.getmInstance().buyPrivateRoom(uid, token, roomName, level, type, listener);
    }

    @Override
    public void getMyPrivateRooms(String uid, String token, String masterId, OnLoadListener<List<MyPrivateRoomDTO>> listener) {
        BaoJianModel.getmInstance().getMyPrivateRooms(uid, token, masterId, listener);
    }

    @Override
    public void getPrivateRoomList(String uid, String token, OnLoadListener<List<MyPrivateRoomDTO>> listener) {
        BaoJianModel.getmInstance().getPrivateRoomList(uid, token, listener);
    }

    @Override
    public void checkRoomIdWithPWD(final String uid, final String token, final String roomId, String pwd, final String masterId) {
        // The listener is built here, so this presenter decides what follows a search by id and
        // password, not the caller.
        HomePageDataMode.getmInstance().searchGameRoomByPWD(uid, token, roomId, pwd, new OnLoadListener<GameRoomInfoSearch>() {
            @Override
            public void onSuccess(GameRoomInfoSearch searchData) {
                String ip = searchData.getIp();
                int port = searchData.getPort();
                // roomId must be a decimal integer string such as "1024"; otherwise
                // Integer.valueOf throws NumberFormatException.
                IndexFragment.roomId = Integer.valueOf(roomId);
                // The address is written to the static IndexFragment fields before the connection
                // starts, so they hold it even if the socket later fails.
                IndexFragment.socketIp = ip;
                IndexFragment.socketPort = port;

                // Runs on whichever thread delivers onSuccess; connectGameRoom moves the socket
                // work to its own thread.
                connectGameRoom(uid, token, ip, port, roomId);
            }

            @Override
            public void onFailure(Throwable e) {
                // showLoadFail is called for every failure, before any code-specific handling.
                mView.showLoadFail();
                // Only a TaskException carries a server error code; any other throwable gets the
                // generic request-failed toast, and the password input is hidden.
                if (e instanceof TaskException) {
                    TaskException ex = (TaskException) e;
                    Log.i("jjj", ex.error + "");
                    // Codes 44 (room missing) and 141 or 139 (level too low) hide the password
                    // input, 154 (wrong password) leaves it open, 148 (room expired) opens the
                    // renewal dialog, and any other code is only logged.
                    if (ex.error == 44) {
                        //房间不存在
                        Log.i(TAG, "房间不存在  :  " + e.toString());
                        // Toasts here use the application context; checkRoomId uses mContext
                        // instead.
                        Toast.makeText(App.getInstance().getApplicationContext(), "房间不存在", Toast.LENGTH_SHORT).show();
                        mView.hideEditPwd();
                    } else if (ex.error == 154) {
                        //密码错误
                        Log.i(TAG, "密码错误  :  " + e.toString());
                        Toast.makeText(App.getInstance().getApplicationContext(), "密码错误", Toast.LENGTH_SHORT).show();
                    } else if (ex.error == 141 || ex.error == 139) {
                        //等级不足
                        Log.i(TAG, "等级不足  :  " + e.toString());
                        Toast.makeText(App.getInstance().getApplicationContext(), "等级不足", Toast.LENGTH_SHORT).show();
                        mView.hideEditPwd();
                    } else if (ex.error == 148) {
                        //房间已到期
                        mView.showRenewalDialog(roomId, masterId);
                    }
                } else {
                    Log.i(TAG, "请求失败2  :  " + e.toString());
                    Toast.makeText(App.getInstance().getApplicationContext(), "请求失败", Toast.LENGTH_SHORT).show();
                    mView.hideEditPwd();
                }
            }
        });
    }

    @Override
    public void checkRoomId(final String uid, final String token, final String roomId, final String masterId) {
        // Searches without a password; if the server answers with code 153, the view is asked to
        // show the password input for roomId and masterId.
        HomePageDataMode.getmInstance().searchGameRoomById(uid, token, roomId, new OnLoadListener<GameRoomInfoSearch>() {
            @Override
            public void onSuccess(GameRoomInfoSearch searchData) {
                String ip = searchData.getIp();
                int port = searchData.getPort();
                // Same success path as checkRoomIdWithPWD: store the address in IndexFragment,
                // then connect.
                IndexFragment.roomId = Integer.valueOf(roomId);
                IndexFragment.socketIp = ip;
                IndexFragment.socketPort = port;

                connectGameRoom(uid, token, ip, port, roomId);
            }

            @Override
            public void onFailure(Throwable e) {
                mView.showLoadFail();

                // Unlike checkRoomIdWithPWD, no branch here hides the password input.
                if (e instanceof TaskException) {
                    TaskException ex = (TaskException) e;
                    Log.i("jjj", ex.error + "");
                    if (ex.error == 44) {
                        //房间不存在
                        Log.i(TAG, "房间不存在  :  " + e.toString());
                        Toast.makeText(mContext, "房间不存在", Toast.LENGTH_SHORT).show();
                    } else if (ex.error == 153) {
                        mView.showEditPwd(roomId, masterId);
                    } else if (ex.error == 141 || ex.error == 139) {
                        //等级不足
                        Log.i(TAG, "等级不足  :  " + e.toString());
                        Toast.makeText(mContext, "等级不足", Toast.LENGTH_SHORT      //TODO --- 拼接等级显示 ---
                        ).show();
                    } else if (ex.error == 148) {
                        //房间已到期
                        mView.showRenewalDialog(roomId, masterId);
                    }
                } else {
                    Log.i(TAG, "请求失败2  :  " + e.toString());
                    Toast.makeText(mContext, "请求失败", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public void connectGameRoom(String uid, String token, String ip, int port, String roomId) {

        // Each call starts a new thread and creates a new SocketClient; connecting there keeps
        // network work off the Android main thread.
        new Thread(() -> {
            IndexFragment.isCleanGameRoomData = false;

            SocketClient mSocketClient = new SocketClient(ip, port);
            // The new client replaces the one held in IndexFragment.socketClientCreateRoom; the
            // previous client is not stopped here.
            IndexFragment.socketClientCreateRoom = mSocketClient;
            mSocketClient.Start();

            // 1004: enter-room request message
            RequestEnterRoom reqEnterRoom = (RequestEnterRoom) MessageFactory.CreateInstance(CmdUtils.ENTER_ROOM);
            // uid must parse as a long and roomId as an int, for example "10001" and "1024";
            // otherwise valueOf throws inside the thread and no request is sent.
            reqEnterRoom.setReqEnteroom(Long.valueOf(uid), token, Integer.valueOf(roomId));
            mSocketClient.sendMessage(reqEnterRoom);

        }).start();
    }

    @Override
    public void queryRoom(String uid, String token, String roomId, OnLoadListener<QueryRoomDTO> listener) {
        BaoJianModel.getmInstance().queryRoom(uid, token, roomId, listener);
    }

    @Override
    public void attendRoom(String uid, String token, String roomId, OnLoadListener<String> listener) {
        BaoJianModel.getmInstance().attendRoom(uid, token, roomId, listener);
    }

    @Override
    public void donateRoom(String uid, String token, String roomId, String gold, OnLoadListener<RoomDonateDTO> listener) {
        BaoJianModel.getmInstance().donateRoom(uid, token, roomId, gold, listener);
    }

    @Override
    public void roomLevelUp(String uid, String token, String roomId, OnLoadListener<RoomDonateDTO> listener) {
        BaoJianModel.getmInstance().roomLevelUp(uid, token, roomId, listener);
    }

    @Override
    public void getFansList(String uid, String token, String roomId, OnLoadListener<List<RoomFansDTO>> listener) {
        BaoJianModel.getmInstance().getFansList(uid, token, roomId, listener);
    }

    @Override
    public void removeFans(String uid, String token, String roomId, String fUID, OnLoadListener<String> listener) {
        BaoJianModel.getmInstance().removeFans(uid, token, roomId, fUID, listener);
    }

    @Override
    public void modifyType(String uid, String token, String roomId, String type, OnLoadListener<String> listener) {
        BaoJianModel.getmInstance().modifyType(uid, token, roomId, type, listener);
    }

    @Override
    public void modifyNotice(String uid, String token, String roomId, String notice, OnLoadListener<String> listener) {
        BaoJianModel.getmInstance().modifyNotice(uid, token, roomId, notice, listener);
    }

    @Override
    public void modifyPwd(String uid, String token, String roomId, String MD5Password, OnLoadListener<String> listener) {
        BaoJianModel.getmInstance().modifyPwd(uid, token, roomId, MD5Password, listener);
    }

    @Override
    public RoomLevelConfigDTO getPrivateRoomLevelConfig(String level) {
        // Reads the level table that App holds under "privateRoomLevelConfig", keyed by level
        // string.
        HashMap<String, RoomLevelConfigDTO> mRoomLevelConfigDTOs = (HashMap<String, RoomLevelConfigDTO>) App.getMapObj("privateRoomLevelConfig");
        RoomLevelConfigDTO roomLevelConfigDTO = null;
        // Returns null when the table is absent and also when the level has no entry; for example,
        // level "9" with no key "9" gives null.
        if (mRoomLevelConfigDTOs != null) {
            roomLevelConfigDTO = mRoomLevelConfigDTOs.get(level);
            if (roomLevelConfigDTO == null) return null;
        }
        return roomLevelConfigDTO;
    }

    @Override
    public void renewPrivateRoom(String uid, String token, String roomId, String type, OnLoadListener<RenewRoomDTO> listener) {
        BaoJianModel.getmInstance().renewPrivateRoom(uid, token, roomId, type, listener);
    }

    @Override
    public void resetUserGold(int sum) {
        // Reads the cached UserPersonalInfo, changes one field and writes the whole object back
        // under the same key, so all other fields keep their cached values.
        ACache mACache = ACache.get(mContext);
        UserPersonalInfo mUserInfo = (UserPersonalInfo) mACache.getAsObject("user_info");
        mUserInfo.setGold(sum);
        mACache.put("user_info", mUserInfo);
    }

    @Override
    public void resetUserLevel(int level) {
        // Same read-modify-write on "user_info" as resetUserGold, but for the level field.
        ACache mACache = ACache.get(mContext);
        UserPersonalInfo mUserInfo = (UserPersonalInfo) mACache.getAsObject("user_info");
        mUserInfo.setLevel(level);
        mACache.put("user_info", mUserInfo);
    }

    @Override
    public void resetRoomLevel(int level) {
        // Does not touch the cache; only the view is told the new room level.
        mView.resetRoomLevel(level);
    }
}
