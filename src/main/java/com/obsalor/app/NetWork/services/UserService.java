/*
 * Retrofit declarations for sign-in, verification codes, avatar upload, profile edits, the worth
 * list and version checks. The four login methods all post to one login path and differ only in
 * which form fields they send: login sends all twelve, while automaticLoginNormal,
 * automaticLoginPhone and loginByPhone send subsets, each including the auto and type values
 * supplied by the caller. The profile edits likewise share one modify path, sending nickname, sex
 * and worth together or one at a time. getVerify and the modify calls are parsed straight into
 * NoDataDTO rather than into a TResponse wrapper. The upload part name embeds a filename, so the
 * file part goes out named avatar.png in its Content-Disposition header.
 */
package com.obsalor.app.NetWork.services;

import com.obsalor.app.UI.Home.Entity.UpdateDTO;
import com.obsalor.app.UI.Login.Entity.LoginDTO;
import com.obsalor.lib.NetWork.NoDataDTO;
import com.obsalor.lib.NetWork.TResponse;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.http.Field;
import retrofit2.http.PartMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

import rx.Observable;

/**
 * 用于自动登录/登录/修改头像/修改个人信息/版本更新
 */
public interface    UserService {
    @FormUrlEncoded
    @POST("Web_QuanEr/login")
    Observable<TResponse<LoginDTO>> login(@Field("auto") String auto,
                                          @Field("type") String type,
                                          @Field("unionId") String opendId,
                                          @Field("uid") String uid,
                                          @Field("phone") String phone,
                                          @Field("code") String code,
                                          @Field("password") String password,
                                          @Field("image") String image,
                                          @Field("nickname") String nickname,
                                          @Field("sex") String sex,
                                          @Field("platformType") String platformType,
                                          @Field("channelType") String channelType);

    /**
     * 用于自动登录
     * 1、unionId,uid
     */
    @FormUrlEncoded
    @POST("Web_QuanEr/login")
    Observable<TResponse<LoginDTO>> automaticLoginNormal(@Field("auto") String auto,
                                                         @Field("type") String type,
                                                         @Field("unionId") String opendId,
                                                         @Field("uid") String uid,
                                                         @Field("platformType") String platformType,
                                                         @Field("channelType") String channelType);

    /**
     * 用于自动登录
     * 2、手机号
     */
    @FormUrlEncoded
    @POST("Web_QuanEr/login")
    Observable<TResponse<LoginDTO>> automaticLoginPhone(@Field("auto") String auto,
                                                        @Field("type") String type,
                                                        @Field("phone") String phone,
                                                        @Field("nickname") String nickname,
                                                        @Field("platformType") String platformType,
                                                        @Field("channelType") String channelType,
                                                        @Field("unionId") String opendId);

    /**
     * 用于获取验证码
     */
    @FormUrlEncoded
    @POST("Web_QuanEr/verify")
    Observable<NoDataDTO> getVerify(@Field("phone") String phone, @Field("auto") String auto);

    /**
     * 用手机验证码登录，需要传递phone,code
     */
    @FormUrlEncoded
    @POST("Web_QuanEr/login")
    Observable<TResponse<LoginDTO>> loginByPhone(@Field("auto") String auto,
                                                 @Field("type") String type,
                                                 @Field("phone") String phone,
                                                 @Field("code") String code,
                                                 @Field("nickname") String nickname,
                                                 @Field("platformType") String platformType,
                                                 @Field("channelType") String channelType);

    /**
     * 用于上传头像
     */
    @Multipart
    @POST("Web_QuanEr/privateRoom/modifyPassword")
    Observable<TResponse<List<Integer>>> upload(@PartMap Map<String, String> parmas, @Part("file\"; filename=\"avatar.png\"")
    RequestBody file);

    /**
     * Sends nickname, sex and worth in one request. sex and worth are strings here, so callers
     * convert numbers themselves; for example, a worth of 500 is passed as "500". changeUserSex
     * and changeUserWorth post to the same path with only one of these fields. UpdateUserInfo
     * builds matching field sets through OkHttpUtils instead of Retrofit.
     */
    @FormUrlEncoded
    @POST("Web_QuanEr/user/modify")
    Observable<NoDataDTO> changeUserInfo(@Field("uid") String uid,
                                         @Field("token") String token,
                                         @Field("nickname") String nickname,
                                         @Field("sex") String sex,
                                         @Field("worth") String worth
    );

    /**
     * 用户修改个人信息专用
     */
    @FormUrlEncoded
    @POST("Web_QuanEr/user/modify")
    Observable<NoDataDTO> changeUserSex(@Field("uid") String uid,
                                        @Field("token") String token,
                                        @Field("sex") String sex);

    /**
     * 用户修改个人信息专用
     */
    @FormUrlEncoded
    @POST("Web_QuanEr/user/modify")
    Observable<NoDataDTO> changeUserWorth(@Field("uid") String uid,
                                          @Field("token") String token,
                                          @Field("worth") String worth);

    /**
     * 获取人物身价列表
     */
    @FormUrlEncoded
    @POST("Web_QuanEr/user/worth")
    Observable<TResponse<List<Integer>>> getUserWorth(@Field("uid") String uid,
                                                      @Field("token") String token,
                                                      @Field("level") String level
    );

    /**
     * 检测版本更新
     */
    @FormUrlEncoded
    @POST("Web_QuanEr/versionUpdate")
    Observable<TResponse<UpdateDTO>> updateVersion(@Field("platformType") String platformType,
                                                   @Field("channelType") String channelType);

}
