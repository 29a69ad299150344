/*
 * Declares the friend and profile HTTP calls that Retrofit turns into form-encoded POST requests.
 * Every method sends the caller's uid and token plus call-specific fields. Each returns an
 * Observable yielding either a TResponse that wraps the typed payload or a NoDataDTO. Field names
 * are sent exactly as written, so sendFlowers posts fuid while the other methods post fUID.
 * getFriendList passes its paging start as the string field startIndex.
 */
package com.obsalor.app.NetWork.services;

import com.obsalor.app.UI.Message.Entity.FriendsDTO;
import com.obsalor.app.UI.Message.Entity.UserHomePageDTO;
import com.obsalor.app.bean.Message.FriendsInfo;
import com.obsalor.app.bean.Message.NearbyUsers;
import com.obsalor.lib.NetWork.NoDataDTO;
import com.obsalor.lib.NetWork.TResponse;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

/**
 * getMyHomePageData and getHomePageData both post to user/homepage and differ only by the fUID
 * field. inviteFriendGame posts the same path and fields as BaoJianService.inviteToRoom.
 * getNearbyUsersList shares nearbySearch with IndexFragmentService.requestNearPeople but parses
 * into a different bean type. Instances come from ServiceFactory.FriendsService(), built on the
 * first Retrofit instance.
 */
public interface FriendsService {
    //  获取好友列表
    @FormUrlEncoded
    @POST("Web_QuanEr/TXFriend/list")
    Observable<TResponse<List<FriendsDTO>>> getFriendList(@Field("uid") String uid, @Field("token") String token, @Field("startIndex") String startIndex);

    //  获取自己的个人主页数据
    @FormUrlEncoded
    @POST("Web_QuanEr/user/homepage")
    Observable<TResponse<UserHomePageDTO>> getMyHomePageData(@Field("uid") String uid, @Field("token") String token);

    //  获取别人的个人主页数据
    @FormUrlEncoded
    @POST("Web_QuanEr/user/homepage")
    Observable<TResponse<UserHomePageDTO>> getHomePageData(@Field("uid") String uid, @Field("token") String token, @Field("fUID") String userid);

    //  查询是否为好友关系
    @FormUrlEncoded
    @POST("Web_QuanEr/TXFriend/check")
    Observable<TResponse<Byte>> checkIsFriend(@Field("uid") String uid, @Field("token") String token, @Field("fUID") String userId);

    //  删除好友
    @FormUrlEncoded
    @POST("Web_QuanEr/TXFriend/delete")
    Observable<NoDataDTO> deleteFriend(@Field("uid") String uid, @Field("token") String token, @Field("fUID") String userId);

    //  赠送鲜花
    @FormUrlEncoded
    @POST("Web_QuanEr/send/flower")
    Observable<TResponse<Integer>> sendFlowers(@Field("uid") String uid, @Field("token") String token, @Field("fuid") String fId, @Field("flower") String flowerCount);

    //  修改备注
    @FormUrlEncoded
    @POST("Web_QuanEr/TXFriend/modifyRemark")
    Observable<NoDataDTO> setRemark(@Field("uid") String uid, @Field("token") String token, @Field("fUID") String userId, @Field("remark") String remark);

    //  查找好友
    @FormUrlEncoded
    @POST("Web_QuanEr/TXFriend/query")
    Observable<TResponse<FriendsInfo.FriendsBean>> searchFriend(@Field("uid") String uid, @Field("token") String token, @Field("fUID") String userId);

    //  添加好友
    @FormUrlEncoded
    @POST("Web_QuanEr/TXFriend/add")
    Observable<TResponse<Integer>> addFriend(@Field("uid") String uid, @Field("token") String token, @Field("fUID") String userId, @Field("platformType") String platformType, @Field("remark") String remark);

    //  邀请好友游戏
    @FormUrlEncoded
    @POST("Web_QuanEr/invitation/send")
    Observable<NoDataDTO> inviteFriendGame(@Field("uid") String uid, @Field("token") String token, @Field("fUID") String userId,
                                           @Field("roomId") String roomId, @Field("gameType") String gameType);

    //  获取附近的人列表
    @FormUrlEncoded
    @POST("Web_QuanEr/friend/nearbySearch")
    Observable<TResponse<List<NearbyUsers.NearbyUsersBean>>> getNearbyUsersList(@Field("uid") String uid, @Field("token") String token,
                                                               @Field("longitude") String longitude, @Field("latitude") String latitude, @Field("type") String type);
}
