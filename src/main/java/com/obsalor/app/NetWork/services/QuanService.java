/*
 * Declares the circle calls that ServiceFactory serves from its second Retrofit instance: one raw
 * file download and two multipart uploads.
 */
package com.obsalor.app.NetWork.services;

import com.obsalor.lib.NetWork.NoDataDTO;

import java.util.Map;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

import rx.Observable;

/**
 * 包含：主页圈儿
 */

public interface QuanService {
    @GET
    @Streaming
    Observable<ResponseBody> downPic(@Url String address);

    @Multipart
    @POST("Circle/dynamic/picSave")
    Observable<NoDataDTO> upload(@Part("uid") int uid, @Part("image") String url, @Part("nickname") String name,
                                 @Part("content") String content, @Part("type") byte type, @Part("title") byte title,
                                 @PartMap Map<String, RequestBody> map);

    /**
     * Sends the same parts as upload minus the extra map, posted to dynamic/save.
     */
    @Multipart
    @POST("Circle/dynamic/save")
    Observable<NoDataDTO> uploadWithoutPic(@Part("uid") int uid, @Part("image") String url, @Part("nickname") String name,
                                           @Part("content") String content, @Part("type") byte type, @Part("title") byte title);
}
