/*
 * Declares mall purchase, flower-to-gold exchange, code redemption, account binding and
 * verification-code calls as form-encoded POSTs returning Observables.
 */
package com.obsalor.app.NetWork.services;

import com.obsalor.app.UI.Mine.Entity.BuyPropertyDTO;
import com.obsalor.app.UI.Mine.Entity.ExchangeDTO;
import com.obsalor.app.UI.Mine.Entity.FlowerToGoldDTO;
import com.obsalor.lib.NetWork.NoDataDTO;
import com.obsalor.lib.NetWork.TResponse;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

/**
 * 包含：商城、兑换、绑定、验证码
 */

public interface MineService {
    @FormUrlEncoded
    @POST("Web_QuanEr/mall/buy")
    Observable<TResponse<BuyPropertyDTO>> buyProperty(@Field("uid") String uid, @Field("token") String token, @Field("itemId") String itemId);

    /**
     * Sends the number of flowers to convert as a string field; the result is parsed into
     * FlowerToGoldDTO.
     */
    @FormUrlEncoded
    @POST("Web_QuanEr/exchangeGold/flower")
    Observable<TResponse<FlowerToGoldDTO>> flower2gold(@Field("uid") String uid, @Field("token") String token, @Field("flower") String flowers);

    @FormUrlEncoded
    @POST("Web_QuanEr/redeemCode")
    Observable<TResponse<ExchangeDTO>> exchangeCode(@Field("uid") String uid, @Field("token") String token, @Field("code") String code);

    /**
     * bindThird and bindPhone share account/bind; the type field, plus either unionId or phone
     * with code, tells the two apart on one endpoint.
     */
    @FormUrlEncoded
    @POST("Web_QuanEr/account/bind")
    Observable<NoDataDTO> bindThird(@Field("uid") String uid, @Field("token") String token, @Field("type") String type,
                                    @Field("unionId") String id);

    @FormUrlEncoded
    @POST("Web_QuanEr/account/bind")
    Observable<NoDataDTO> bindPhone(@Field("uid") String uid, @Field("token") String token, @Field("type") String type,
                                    @Field("phone") String id, @Field("code") String code);

    /**
     * Posts to Web_QuanEr/code, not redeemCode, yet reuses ExchangeDTO for its payload.
     */
    @FormUrlEncoded
    @POST("Web_QuanEr/code")
    Observable<TResponse<ExchangeDTO>> countersign(@Field("uid") String uid, @Field("token") String token, @Field("code") String code);

    /**
     * The only call here without uid and token; it sends just the phone number.
     */
    @FormUrlEncoded
    @POST("Web_QuanEr/verify")
    Observable<NoDataDTO> getVerify(@Field("phone") String phone);
}
