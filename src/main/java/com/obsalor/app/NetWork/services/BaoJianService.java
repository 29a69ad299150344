package com.obsalor.app.NetWork.services;

import com.obsalor.app.UI.SpecialRoom.Entity.BuyRoomDTO;
import com.obsalor.app.UI.SpecialRoom.Entity.MyPrivateRoomDTO;
import com.obsalor.app.UI.SpecialRoom.Entity.QueryRoomDTO;
import com.obsalor.app.UI.SpecialRoom.Entity.RenewRoomDTO;
import com.obsalor.app.UI.SpecialRoom.Entity.RoomDonateDTO;
import com.obsalor.app.UI.SpecialRoom.Entity.RoomFansDTO;
import com.obsalor.lib.NetWork.NoDataDTO;
import com.obsalor.lib.NetWork.TResponse;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

/**
 * 包含：包间
 */

public interface BaoJianService {

    //  玩家拥有的包间列表
    @FormUrlEncoded
    @POST("Web_QuanEr/privateRoom/home")
    Observable<TResponse<List<MyPrivateRoomDTO>>> getPrivateRooms(@Field("uid") String uid, @Field("token") String token);

    //  查询包间信息
    @FormUrlEncoded
    @POST("Web_QuanEr/privateRoom/query")
    Observable<TResponse<QueryRoomDTO>> queryRoom(@Field("uid") String uid, @Field("token") String token, @Field("rID") String uRID);

    //  购买包间
    @FormUrlEncoded
    @POST("Web_QuanEr/privateRoom/buy")
    Observable<TResponse<BuyRoomDTO>> buyPrivateRoom(@Field("uid") String uid, @Field("token") String token
            , @Field("gameType") String gameType, @Field("timeType") String timeType, @Field("notice") String notice);

    //  包间升级
    @FormUrlEncoded
    @POST("Web_QuanEr/privateRoom/upgrade")
    Observable<TResponse<RoomDonateDTO>> roomLevelUp(@Field("uid") String uid, @Field("token") String token, @Field("rID") String uRID);

    //  包间捐赠
    @FormUrlEncoded
    @POST("Web_QuanEr/privateRoom/donate")
    Observable<TResponse<RoomDonateDTO>> donatePrivateRoom(@Field("uid") String uid, @Field("token") String token,
                                                           @Field("rID") String uRID, @Field("gold") String gold);

    //  续费包间
    @FormUrlEncoded
    @POST("Web_QuanEr/privateRoom/renew")
    Observable<TResponse<RenewRoomDTO>> renewPrivateRoom(@Field("uid") String uid, @Field("token") String token,
                                                         @Field("rID") String uRID, @Field("type") String timeType);

    //  包间修改公告
    @FormUrlEncoded
    @POST("Web_QuanEr/privateRoom/modifyNotice")
    Observable<NoDataDTO> modifyNotice(@Field("uid") String uid, @Field("token") String token, @Field("rID") String uRID, @Field("notice") String notice);

    //  包间修改密码
    @FormUrlEncoded
    @POST("Web_QuanEr/privateRoom/modifyPassword")
    Observable<NoDataDTO> modifyPwd(@Field("uid") String uid, @Field("token") String token, @Field("rID") String uRID, @Field("password") String password);

    //  包间修改类型
    @FormUrlEncoded
    @POST("Web_QuanEr/privateRoom/modifyType")
    Observable<NoDataDTO> modifyType(@Field("uid") String uid, @Field("token") String token, @Field("rID") String uRID, @Field("type") String type);

    //  包间消费
    @FormUrlEncoded
    @POST("Web_QuanEr/privateRoom/attend")
    Observable<NoDataDTO> payAttendRoom(@Field("uid") String uid, @Field("token") String token, @Field("rID") String uRID);

    //  粉丝列表
    @FormUrlEncoded
    @POST("Web_QuanEr/privateRoom/fansList")
    Observable<TResponse<List<RoomFansDTO>>> roomFansList(@Field("uid") String uid, @Field("token") String token, @Field("rID") String uRID);

    //  粉丝移除
    @FormUrlEncoded
    @POST("Web_QuanEr/privateRoom/remove")
    Observable<NoDataDTO> removeFans(@Field("uid") String uid, @Field("token") String token, @Field("rID") String uRID, @Field("fUID") String userId);

    //  邀请加入包间
    @FormUrlEncoded
    @POST("Web_QuanEr/invitation/send")
    Observable<NoDataDTO> inviteToRoom(@Field("uid") String uid, @Field("token") String token, @Field("fUID") String userId,
                                       @Field("roomId") String roomId, @Field("gameType") String gameType);

    //  包间列表
    @FormUrlEncoded
    @POST("Web_QuanEr/privateRoom/list")
    Observable<TResponse<List<MyPrivateRoomDTO>>> getRoomList(@Field("uid") String uid, @Field("token") String token);

    //  他人包间
    @FormUrlEncoded
    @POST("Web_QuanEr/privateRoom/mine")
    Observable<TResponse<List<MyPrivateRoomDTO>>> getMyRooms(@Field("uid") String uid, @Field("token") String token, @Field("fUID") String fUID);
}
