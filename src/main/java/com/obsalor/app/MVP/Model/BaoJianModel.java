package com.obsalor.app.MVP.Model;

import android.annotation.SuppressLint;
import android.content.Context;

import com.obsalor.app.NetWork.ServiceFactory;
import com.obsalor.app.UI.SpecialRoom.Entity.BuyRoomDTO;
import com.obsalor.app.UI.SpecialRoom.Entity.MyPrivateRoomDTO;
import com.obsalor.app.UI.SpecialRoom.Entity.QueryRoomDTO;
import com.obsalor.app.UI.SpecialRoom.Entity.RenewRoomDTO;
import com.obsalor.app.UI.SpecialRoom.Entity.RoomDonateDTO;
import com.obsalor.app.UI.SpecialRoom.Entity.RoomFansDTO;
import com.obsalor.lib.Base.BaseModel;
import com.obsalor.lib.Base.OnLoadListener;
import com.obsalor.lib.NetWork.NoDataDTO;
import com.obsalor.lib.NetWork.TResponse;

import java.util.List;

import rx.Observable;

/**
 * Each method builds one request from baoJianService and hands it to sendRequest or
 * sendNoDataRequest, with success going to the listener's onSuccess and errors to onFailure. Calls
 * that return a payload are typed TResponse<T>. Calls that return nothing are typed NoDataDTO, and
 * their listener is typed String.
 */
public class BaoJianModel extends BaseModel {

    /**
     * Suppresses the lint warning about a Context held through a static field.
     */
    @SuppressLint("StaticFieldLeak")
    private static BaoJianModel mInstance;
    private Context mContext;

    private BaoJianModel() {
    }

    /**
     * Lazily created on first call; every later call returns that same instance.
     */
    public static BaoJianModel getmInstance() {
        if (mInstance == null) {
            mInstance = new BaoJianModel();
        }
        return mInstance;
    }

    /**
     * 购买私房
     * @param uid       用户id
     * @param token     用户token
     * @param gameType  手游id
     * @param timeType  购买类型
     * @param notice    公告
     * @param l         结果监听
     */
    public void buyPrivateRoom(String uid,String token,String gameType,String timeType,String notice,OnLoadListener<BuyRoomDTO> l){
        // All arguments, including gameType and timeType, are passed on unchanged as strings.
        // Nothing is checked or converted here, so null or empty values reach the service as
        // given.
        Observable<TResponse<BuyRoomDTO>> tResponseObservable = ServiceFactory.getInstance().baoJianService().buyPrivateRoom(uid, token, gameType, timeType, notice);
        sendRequest(tResponseObservable,s -> l.onSuccess(s),throwable -> l.onFailure(throwable));
    }

    /**
     * 获取用户私房房间列表
     * @param uid       用户id
     * @param token     用户token
     */
    public void showPrivateRooms(String uid,String token,OnLoadListener<List<MyPrivateRoomDTO>> loadListener){
        Observable<TResponse<List<MyPrivateRoomDTO>>> privateRooms = ServiceFactory.getInstance().baoJianService().getPrivateRooms(uid,token);
        sendRequest(privateRooms,s -> loadListener.onSuccess(s),throwable -> loadListener.onFailure(throwable));
    }

    /**
     * 获取用户私房房间列表
     * @param fUID 查询好友uid
     */
    public void getMyPrivateRooms(String uid, String token, String fUID, OnLoadListener<List<MyPrivateRoomDTO>> l){
        // Uses getMyRooms with fUID. showPrivateRooms and getPrivateRoomList call getPrivateRooms
        // and getRoomList instead, though all three deliver a List of MyPrivateRoomDTO.
        Observable<TResponse<List<MyPrivateRoomDTO>>> myRooms = ServiceFactory.getInstance().baoJianService().getMyRooms(uid, token, fUID);
        sendRequest(myRooms,s -> l.onSuccess(s),throwable -> l.onFailure(throwable));
    }
    /**
     * 获取用户私房房间列表
     */
    public void getPrivateRoomList(String uid, String token, OnLoadListener<List<MyPrivateRoomDTO>> l) {
        Observable<TResponse<List<MyPrivateRoomDTO>>> roomList = ServiceFactory.getInstance().baoJianService().getRoomList(uid, token);
        sendRequest(roomList,s -> l.onSuccess(s),throwable -> l.onFailure(throwable));
    }

    /**
     * 查询私房详细信息
     * @param uid      用户uid
     * @param token    用户token
     * @param roomId   房间id
     */
    public void queryRoom(String uid,String token,String roomId,OnLoadListener<QueryRoomDTO> l){
        Observable<TResponse<QueryRoomDTO>> tResponseObservable = ServiceFactory.getInstance().baoJianService().queryRoom(uid,token,roomId);
        sendRequest(tResponseObservable,s -> l.onSuccess(s),throwable -> l.onFailure(throwable));
    }

    /**
     * 缴纳保证金
     * @param uid       用户id
     * @param token     用户token
     * @param roomId    房间Id
     */
    public void attendRoom(String uid,String token,String roomId,OnLoadListener<String> l){
        // payAttendRoom yields NoDataDTO, not TResponse, so it must go through sendNoDataRequest.
        // The String handed to the listener comes from there, not from a typed body.
        Observable<NoDataDTO> tResponseObservable = ServiceFactory.getInstance().baoJianService().payAttendRoom(uid,token,roomId);
        sendNoDataRequest(tResponseObservable,s -> l.onSuccess(s),throwable -> l.onFailure(throwable));
    }

    /**
     * 捐献私房仓库
     * @param uid       用户id
     * @param token     用户token
     * @param roomId    房间Id
     * @param gold       捐献金额
     */
    public void donateRoom(String uid,String token,String roomId,String gold,OnLoadListener<RoomDonateDTO> l){
        // gold is passed as a String and is not parsed or range-checked before the call.
        Observable<TResponse<RoomDonateDTO>> tResponseObservable = ServiceFactory.getInstance().baoJianService().donatePrivateRoom(uid,token,roomId,gold);
        sendRequest(tResponseObservable,s -> l.onSuccess(s),throwable -> l.onFailure(throwable));
    }

    /**
     * 房间升级
     * @param uid       用户id
     * @param token     用户token
     * @param roomId    房间Id
     */
    public void roomLevelUp(String uid,String token,String roomId,OnLoadListener<RoomDonateDTO> l){
        // The result is typed RoomDonateDTO, the same type donateRoom returns.
        Observable<TResponse<RoomDonateDTO>> tResponseObservable = ServiceFactory.getInstance().baoJianService().roomLevelUp(uid,token,roomId);
        sendRequest(tResponseObservable,s -> l.onSuccess(s),throwable -> l.onFailure(throwable));
    }

    /**
     * 获取房间粉丝列表
     * @param uid       用户id
     * @param token     用户token
     * @param roomId    房间Id
     */
    public void getFansList(String uid,String token,String roomId,OnLoadListener<List<RoomFansDTO>> l){
        Observable<TResponse<List<RoomFansDTO>>> tResponseObservable = ServiceFactory.getInstance().baoJianService().roomFansList(uid,token,roomId);
        sendRequest(tResponseObservable,s -> l.onSuccess(s),throwable -> l.onFailure(throwable));
    }

    /**
     * 删除私房粉丝
     * @param uid       用户id
     * @param token     用户token
     * @param roomId    房间Id
     * @param fansUid   粉丝账号的uid
     */
    public void removeFans(String uid,String token,String roomId,String fansUid,OnLoadListener<String> l){
        Observable<NoDataDTO> noDataDTOObservable = ServiceFactory.getInstance().baoJianService().removeFans(uid,token,roomId,fansUid);
        sendNoDataRequest(noDataDTOObservable,s -> l.onSuccess(s),throwable -> l.onFailure(throwable));
    }

    /**
     * 修改私房类型
     * @param uid       用户id
     * @param token     用户token
     * @param roomId    房间Id
     * @param type      类型
     */
    public void modifyType(String uid,String token,String roomId,String type,OnLoadListener<String> l){
        // Only the modify calls (type, notice, password) share this no-payload path. The caller
        // learns of a change only through onSuccess and must refresh its own view of the room.
        Observable<NoDataDTO> noDataDTOObservable = ServiceFactory.getInstance().baoJianService().modifyType(uid,token,roomId,type);
        sendNoDataRequest(noDataDTOObservable,s -> l.onSuccess(s),throwable -> l.onFailure(throwable));
    }

    /**
     * 修改私房公告
     * @param uid       用户id
     * @param token     用户token
     * @param roomId    房间Id
     * @param notice      公告
     */
    public void modifyNotice(String uid,String token,String roomId,String notice,OnLoadListener<String> l){
        Observable<NoDataDTO> noDataDTOObservable = ServiceFactory.getInstance().baoJianService().modifyNotice(uid,token,roomId,notice);
        sendNoDataRequest(noDataDTOObservable,s -> l.onSuccess(s),throwable -> l.onFailure(throwable));
    }

    /**
     * 修改密码
     * @param uid       用户id
     * @param token     用户token
     * @param roomId    房间Id
     * @param password  密码
     */
    public void modifyPwd(String uid,String token,String roomId,String password,OnLoadListener<String> l){
        Observable<NoDataDTO> noDataDTOObservable = ServiceFactory.getInstance().baoJianService().modifyPwd(uid,token,roomId,password);
        sendNoDataRequest(noDataDTOObservable,s -> l.onSuccess(s),throwable -> l.onFailure(throwable));
    }

    /**
     * 邀请好友加入私房
     */
    public void inviteFriendToRoom(String uid,String token,String friendUid,String roomId,String gameType,OnLoadListener<String> l){
        // friendUid comes before roomId here, while removeFans puts the target uid after roomId.
        // Keep the argument order matched to inviteToRoom.
        Observable<NoDataDTO> noDataDTOObservable = ServiceFactory.getInstance().baoJianService().inviteToRoom(uid,token,friendUid,roomId,gameType);
        sendNoDataRequest(noDataDTOObservable,s -> l.onSuccess(s),throwable -> l.onFailure(throwable));
    }

    /**
     * 续费私房
     * @param uid       用户id
     * @param token     用户token
     * @param roomId    房间Id
     * @param type      续费类型
     */
    public void renewPrivateRoom(String uid,String token,String roomId,String type,OnLoadListener<RenewRoomDTO> l){
        // type is forwarded as given. The RenewRoomDTO result is delivered unmodified to the
        // listener.
        Observable<TResponse<RenewRoomDTO>> tResponseObservable = ServiceFactory.getInstance().baoJianService().renewPrivateRoom(uid,token,roomId,type);
        sendRequest(tResponseObservable,s -> l.onSuccess(s),throwable -> l.onFailure(throwable));
    }
}
