/*
 * Wraps the mine service's account endpoints from ServiceFactory and relays each outcome to a
 * caller-supplied OnLoadListener. Every public method builds an Observable from the service and
 * hands it to an inherited BaseModel helper, along with lambdas that forward to the listener's
 * onSuccess or onFailure. Endpoints that answer with a TResponse payload go through sendRequest
 * and deliver a typed DTO. Endpoints that answer with NoDataDTO go through sendNoDataRequest and
 * use a String listener. The constructor is private, so callers reach the single shared object
 * through getmInstance.
 */
package com.obsalor.app.MVP.Model;

import android.annotation.SuppressLint;
import android.content.Context;

import com.obsalor.app.NetWork.ServiceFactory;
import com.obsalor.app.UI.Mine.Entity.BuyPropertyDTO;
import com.obsalor.app.UI.Mine.Entity.ExchangeDTO;
import com.obsalor.app.UI.Mine.Entity.FlowerToGoldDTO;
import com.obsalor.lib.Base.BaseModel;
import com.obsalor.lib.Base.OnLoadListener;
import com.obsalor.lib.NetWork.NoDataDTO;
import com.obsalor.lib.NetWork.TResponse;

import rx.Observable;

public class MineModel extends BaseModel {

    /**
     * The lint check is suppressed because this static field holds an object whose class declares
     * a Context field.
     */
    @SuppressLint("StaticFieldLeak")
    private static MineModel mInstance;

    private Context mContext;

    private MineModel() {
        super();
    }

    /**
     * The instance is created on the first call, and each later call returns that same object.
     */
    public static MineModel getmInstance(){
        if (mInstance == null){
            mInstance = new MineModel();
        }
        return mInstance;
    }

    /**
     * The server wraps the result in a TResponse, so sendRequest is used and the listener receives
     * a BuyPropertyDTO.
     */
    public void buyProperty(String uid, String token, String proId, final OnLoadListener<BuyPropertyDTO> l){
        Observable<TResponse<BuyPropertyDTO>> tResponseObservable = ServiceFactory.getInstance().mineService().buyProperty(uid, token, proId);
        sendRequest(tResponseObservable, data -> l.onSuccess(data), throwable -> l.onFailure(throwable));
    }

    /**
     * This is the only call here that takes neither uid nor token; only the phone number is sent
     * to the service.
     */
    public void getVerify(String phone, final OnLoadListener<String> l) {
        Observable<NoDataDTO> verify = ServiceFactory.getInstance().mineService().getVerify(phone);
        sendNoDataRequest(verify, data -> l.onSuccess(data), throwable -> l.onFailure(throwable));
    }

    /**
     * The type argument is passed through to the service unchanged; the caller decides its
     * meaning.
     */
    public void bindPhone(String uid, String token, String type, String phone, String code, final OnLoadListener<String> l) {
        Observable<NoDataDTO> noDataDTOObservable = ServiceFactory.getInstance().mineService().bindPhone(uid, token, type, phone, code);
        sendNoDataRequest(noDataDTOObservable, data -> l.onSuccess(data), throwable -> l.onFailure(throwable));
    }

    public void bindThird(String uid, String token, String type, String unionId, final OnLoadListener<String> l) {
        Observable<NoDataDTO> noDataDTOObservable = ServiceFactory.getInstance().mineService().bindThird(uid, token, type, unionId);
        sendNoDataRequest(noDataDTOObservable, data -> l.onSuccess(data), throwable -> l.onFailure(throwable));
    }

    /**
     * The flower amount is sent as a String and is not parsed or range-checked here.
     */
    public void flower2Gold(String uid, String token, String flower, final OnLoadListener<FlowerToGoldDTO> l) {
        Observable<TResponse<FlowerToGoldDTO>> tResponseObservable = ServiceFactory.getInstance().mineService().flower2gold(uid, token, flower);
        sendRequest(tResponseObservable, data -> l.onSuccess(data), throwable -> l.onFailure(throwable));
    }

    public void exchangeCode(String uid, String token, String code, final OnLoadListener<ExchangeDTO> l) {
        Observable<TResponse<ExchangeDTO>> tResponseObservable = ServiceFactory.getInstance().mineService().exchangeCode(uid, token, code);
        sendRequest(tResponseObservable, data -> l.onSuccess(data), throwable -> l.onFailure(throwable));
    }

    /**
     * It has the same argument shape and ExchangeDTO result as exchangeCode but calls a different
     * service endpoint.
     */
    public void countersign(String uid, String token, String code, final OnLoadListener<ExchangeDTO> l) {
        Observable<TResponse<ExchangeDTO>> tResponseObservable = ServiceFactory.getInstance().mineService().countersign(uid, token, code);
        sendRequest(tResponseObservable, data -> l.onSuccess(data), throwable -> l.onFailure(throwable));
    }
}
