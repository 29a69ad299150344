/*
 * Fetches ranking data from the server through one shared model instance. Each public method
 * builds an RxJava Observable from ServiceFactory's RankingService, passing the caller's uid,
 * token and any type or sex arguments through unchanged. It then hands that Observable to the
 * inherited sendRequest, with a lambda that forwards the unwrapped result to listener.onSuccess
 * and listener::onFailure as the error callback. No state is kept between calls apart from the
 * singleton itself.
 */
package com.obsalor.app.MVP.Model;

import com.obsalor.app.NetWork.ServiceFactory;
import com.obsalor.app.UI.RankingList.Entity.Flower4DayFirstBean;
import com.obsalor.app.UI.RankingList.Entity.OtherRankingUnit;
import com.obsalor.app.UI.RankingList.Entity.TodayRankingData;
import com.obsalor.app.UI.RankingList.Entity.TotalRankingList;
import com.obsalor.lib.Base.BaseModel;
import com.obsalor.lib.Base.OnLoadListener;
import com.obsalor.lib.NetWork.TResponse;

import java.util.ArrayList;

import rx.Observable;

public class RankingModel extends BaseModel {


    /**
     * Holds the single instance, created lazily on the first getmInstance call.
     */
    private static RankingModel mInstance;
    /**
     * Private so that callers can obtain the model only through getmInstance.
     */
    private RankingModel(){

    }

    /**
     * The first call creates the instance and every later call returns that same object, so all
     * callers share one model.
     */
    public static RankingModel getmInstance(){
        if (mInstance == null){
            mInstance = new RankingModel();
        }
        return mInstance;
    }

    /**
     * Unlike the yesterday variants, today's flower ranking arrives as one TodayRankingData object
     * rather than a list of OtherRankingUnit.
     */
    public void getTodayRanking(long uid, String token, int type, byte sex, OnLoadListener<TodayRankingData> listener){
        Observable<TResponse<TodayRankingData>> tResponseObservable = ServiceFactory.getInstance().RankingService().getTodayFlowRanking(uid,token,type,sex);
        sendRequest(tResponseObservable,rankingDataBeen -> listener.onSuccess(rankingDataBeen),listener::onFailure);
    }
    /**
     * Delivers a list of OtherRankingUnit; the block-bodied lambda behaves the same as the
     * expression lambdas used elsewhere.
     */
    public void getYesterdayRanking(long uid, String token, int type, byte sex,OnLoadListener<ArrayList<OtherRankingUnit>> listener){
        Observable<TResponse<ArrayList<OtherRankingUnit>>> tResponseObservable = ServiceFactory.getInstance().RankingService().getYesterdayFlowRanking(uid,token,type,sex);
        sendRequest(tResponseObservable,tResponse -> {listener.onSuccess(tResponse);},listener::onFailure);
    }

    /**
     * The request takes no type argument, only uid, token and sex, and yields a list of
     * Flower4DayFirstBean.
     */
    public void requestFlowerKingData(long uid, String token, byte sex,OnLoadListener<ArrayList<Flower4DayFirstBean>> listener){
        Observable<TResponse<ArrayList<Flower4DayFirstBean>>> tResponseObservable = ServiceFactory.getInstance().RankingService().requestFlowerKingData(uid,token,sex);
        sendRequest(tResponseObservable,tResponse -> {listener.onSuccess(tResponse);},listener::onFailure);
    }

    /**
     * Same call shape as the yesterday flower ranking: uid, token, type and sex in, a list of
     * OtherRankingUnit out.
     */
    public void getGiftRanking(long uid, String token, int type, byte sex, OnLoadListener<ArrayList<OtherRankingUnit>> listener){
        Observable<TResponse<ArrayList<OtherRankingUnit>>> tResponseObservable = ServiceFactory.getInstance().RankingService().getGiftRanking(uid,token,type,sex);
        sendRequest(tResponseObservable,tResponse -> listener.onSuccess(tResponse),listener::onFailure);
    }
    public void requestQualifyingData(long uid, String token,int type, byte sex, OnLoadListener<ArrayList<OtherRankingUnit>> listener){
        Observable<TResponse<ArrayList<OtherRankingUnit>>> tResponseObservable = ServiceFactory.getInstance().RankingService().requestQualifyingData(uid,token,type,sex);
        sendRequest(tResponseObservable,tResponse -> listener.onSuccess(tResponse),listener::onFailure);
    }

    /**
     * Mirrors getTodayRanking, including the single TodayRankingData result, but calls the richer
     * endpoint.
     */
    public void getTodayRicherRanking(long uid, String token, int type, byte sex, OnLoadListener<TodayRankingData> listener){
        Observable<TResponse<TodayRankingData>> tResponseObservable = ServiceFactory.getInstance().RankingService().getTodayRicherRanking(uid,token,type,sex);
        sendRequest(tResponseObservable,tResponse -> listener.onSuccess(tResponse),listener::onFailure);
    }
    public void getYesterdayRicherRanking(long uid,String token,int type,byte sex,OnLoadListener<ArrayList<OtherRankingUnit>> listener){
        Observable<TResponse<ArrayList<OtherRankingUnit>>> tResponseObservable = ServiceFactory.getInstance().RankingService().getYesterdayRicherRanking(uid,token,type,sex);
        sendRequest(tResponseObservable,tResponse -> listener.onSuccess(tResponse),listener::onFailure);
    }

    /**
     * Like requestFlowerKingData, this total ranking omits the type argument.
     */
    public void getTotalRicherRanking(long uid,String token,byte sex,OnLoadListener<ArrayList<OtherRankingUnit>> listener){
        Observable<TResponse<ArrayList<OtherRankingUnit>>> tResponseObservable = ServiceFactory.getInstance().RankingService().getTotalRicherRanking(uid,token,sex);
        sendRequest(tResponseObservable,tResponse -> listener.onSuccess(tResponse),listener::onFailure);
    }

    /**
     * Needs only uid and token, with no type or sex, and returns one combined TotalRankingList.
     */
    public void getAllRanking(long uid,String token,OnLoadListener<TotalRankingList> listener){
        Observable<TResponse<TotalRankingList>> tResponseObservable = ServiceFactory.getInstance().RankingService().getAllRanking(uid,token);
        sendRequest(tResponseObservable,tResponse -> listener.onSuccess(tResponse),listener::onFailure);
    }
}
