/*
 * Declares Retrofit calls for the ranking screens. Retrofit builds the implementation, and with
 * the RxJava adapter each method returns an Observable that sends its form-encoded POST when
 * subscribed and emits the server reply parsed into a TResponse. Every call sends the uid and
 * token, and every call except getAllRanking also sends a rankType byte; the calls that take an
 * index send it too. Several methods post to the same path with the same fields, so the request
 * differs only by the rankType value the caller passes, while the client parses the reply into the
 * type each method declares.
 */
package com.obsalor.app.NetWork.services;

import com.obsalor.app.UI.RankingList.Entity.Flower4DayFirstBean;
import com.obsalor.app.UI.RankingList.Entity.OtherRankingUnit;
import com.obsalor.app.UI.RankingList.Entity.TodayRankingData;
import com.obsalor.app.UI.RankingList.Entity.TotalRankingList;
import com.obsalor.lib.NetWork.TResponse;

import java.util.ArrayList;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

/**
 * Field values are sent as their text, so a rankType of 3 goes out as "3"; nothing here checks the
 * range of rankType or index. getTodayFlowRanking and getTodayRicherRanking are identical apart
 * from their names, as are the four calls on the yesterday path. getTotalRicherRanking and
 * requestFlowerKingData share a path but parse the reply into OtherRankingUnit and
 * Flower4DayFirstBean elements respectively.
 */
public interface RankingService {
    /**
     * 获取富豪榜总榜
     */
    @FormUrlEncoded
    @POST("Web_QuanEr/rank/total")
    Observable<TResponse<ArrayList<OtherRankingUnit>>> getTotalRicherRanking(@Field("uid") long uid, @Field("token") String token,
                                                                             @Field("rankType") byte rankType);

    /**
     * 获取昨日流水
     */
    @FormUrlEncoded
    @POST("Web_QuanEr/rank/yestoday")
    Observable<TResponse<ArrayList<OtherRankingUnit>>> getYesterdayFlowRanking(@Field("uid") long uid, @Field("token") String token,
                                                                               @Field("index") int index, @Field("rankType") byte rankType);

    /**
     * 获取今日流水
     */
    @FormUrlEncoded
    @POST("Web_QuanEr/rank/today")
    Observable<TResponse<TodayRankingData>> getTodayFlowRanking(@Field("uid") long uid, @Field("token") String token,
                                                                @Field("index") int index, @Field("rankType") byte rankType);

    /**
     * 获取今日土豪
     */
    @FormUrlEncoded
    @POST("Web_QuanEr/rank/today")
    Observable<TResponse<TodayRankingData>> getTodayRicherRanking(@Field("uid") long uid, @Field("token") String token,
                                                                  @Field("index") int index, @Field("rankType") byte rankType);

    /**
     * 获取昨日土豪
     */
    @FormUrlEncoded
    @POST("Web_QuanEr/rank/yestoday")
    Observable<TResponse<ArrayList<OtherRankingUnit>>> getYesterdayRicherRanking(@Field("uid") long uid,
                                                                                 @Field("token") String token,
                                                                                 @Field("index") int index,
                                                                                 @Field("rankType") byte rankType);

    /**
     * 获取送礼榜
     */
    @FormUrlEncoded
    @POST("Web_QuanEr/rank/yestoday")
    Observable<TResponse<ArrayList<OtherRankingUnit>>> getGiftRanking(@Field("uid") long uid, @Field("token") String token,
                                                                      @Field("index") int index, @Field("rankType") byte rankType);

    /**
     * 获取总榜
     */
    @FormUrlEncoded
    @POST("Web_QuanEr/rank/all")
    Observable<TResponse<TotalRankingList>> getAllRanking(@Field("uid") long uid, @Field("token") String token);

    /**
     * 获取感恩达人(四日内鲜花王)
     */
    @FormUrlEncoded
    @POST("Web_QuanEr/rank/total")
    Observable<TResponse<ArrayList<Flower4DayFirstBean>>> requestFlowerKingData(@Field("uid") long uid, @Field("token") String token,
                                                                                @Field("rankType") byte rankType);

    /**
     * 获取排位
     */
    @FormUrlEncoded
    @POST("Web_QuanEr/rank/yestoday")
    Observable<TResponse<ArrayList<OtherRankingUnit>>> requestQualifyingData(@Field("uid") long uid, @Field("token") String token,
                                                                             @Field("index") int index, @Field("rankType") byte rankType);
}
