/*
 * Declares home-page, game-room lookup, user sync and nearby-user calls for Retrofit, each
 * returning an Observable of TResponse. All but getHomePageData send uid and token as form fields.
 */
package com.obsalor.app.NetWork.services;

import com.obsalor.app.UI.Home.Entity.HomePageItemDTO;
import com.obsalor.app.UI.Home.Entity.NearbyUsersBean;
import com.obsalor.app.UI.Home.Entity.SyncDTO;
import com.obsalor.app.UI.WolfKillRoom.GameRoomInfoRequest;
import com.obsalor.app.UI.WolfKillRoom.GameRoomInfoSearch;
import com.obsalor.lib.NetWork.TResponse;

import java.util.ArrayList;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

/**
 * 包含：主页、游戏房间、同步数据、附近的人
 */

public interface IndexFragmentService {

    @POST("http://203.0.113.10:88/Web_QuanEr/UI/Home")
    Observable<TResponse<ArrayList<HomePageItemDTO>>> getHomePageData();

    @FormUrlEncoded
    @POST("Web_QuanEr/room/apply")
    Observable<TResponse<GameRoomInfoRequest>> postRequestRoom(@Field("uid") String uid, @Field("token") String token, @Field("applyType") String applyType, @Field("gameType") String gameType);

    /**
     * Shares room/find with searchGameRoomById; the added password field is the only difference
     * between the two.
     */
    @FormUrlEncoded
    @POST("Web_QuanEr/room/find")
    Observable<TResponse<GameRoomInfoSearch>> searchGameRoomByPWD(@Field("uid") String uid, @Field("token") String token, @Field("room") String room, @Field("password") String password);

    @FormUrlEncoded
    @POST("Web_QuanEr/room/find")
    Observable<TResponse<GameRoomInfoSearch>> searchGameRoomById(@Field("uid") String uid, @Field("token") String token, @Field("room") String room);

    @FormUrlEncoded
    @POST("Web_QuanEr/user/sync")
    Observable<TResponse<SyncDTO>> syncInfo(@Field("uid") String uid, @Field("token") String token);

    /**
     * Hits the same nearbySearch path as FriendsService.getNearbyUsersList, but parses the payload
     * into the home-package NearbyUsersBean list.
     */
    @FormUrlEncoded
    @POST("Web_QuanEr/friend/nearbySearch")
    Observable<TResponse<ArrayList<NearbyUsersBean>>> requestNearPeople(@Field("uid") String uId, @Field("token") String token, @Field("longitude") String longitude,
                                                                        @Field("latitude") String latitude, @Field("type")String type);
}
