/*
 * Wraps the home-page network endpoints of IndexFragmentService behind callback-style methods.
 * Each method builds an Observable of TResponse for one endpoint and passes it to the inherited
 * sendRequest with two actions. The first action forwards the unwrapped payload to the caller's
 * OnLoadListener through onSuccess, and the second forwards any Throwable through onFailure.
 * Callers reach the methods through the single instance from getmInstance, and the class holds no
 * field but that instance.
 */
package com.obsalor.app.MVP.Model;

import com.obsalor.app.NetWork.ServiceFactory;
import com.obsalor.app.UI.Home.Entity.HomePageItemDTO;
import com.obsalor.app.UI.Home.Entity.NearbyUsersBean;
import com.obsalor.app.UI.Home.Entity.SyncDTO;
import com.obsalor.app.UI.WolfKillRoom.GameRoomInfoRequest;
import com.obsalor.app.UI.WolfKillRoom.GameRoomInfoSearch;
import com.obsalor.lib.Base.BaseModel;
import com.obsalor.lib.Base.OnLoadListener;
import com.obsalor.lib.NetWork.TResponse;

import java.util.ArrayList;

import rx.Observable;
import rx.functions.Action1;

public class HomePageDataMode extends BaseModel {

    private static HomePageDataMode mInstance;

    private HomePageDataMode(){

    }

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static HomePageDataMode getmInstance(){
        if (mInstance==null){
            mInstance = new HomePageDataMode();
        }
        return mInstance;
    }


    /**
     * Requests the home page item list, and unlike the other requests here it sends no uid or
     * token.
     */
    public void getIndexFragmentData(final OnLoadListener<ArrayList<HomePageItemDTO>> l){

        Observable<TResponse<ArrayList<HomePageItemDTO>>> call =  ServiceFactory.getInstance().IndexFragmentService().getHomePageData();
        // The call yields TResponse but this action takes the bare list, so sendRequest unwraps
        // the payload before calling it. The listener l is final because the anonymous actions
        // capture it.
        sendRequest(call, new Action1<ArrayList<HomePageItemDTO>>() {
            @Override
            public void call(ArrayList<HomePageItemDTO> homePageItemDTOs) {
                l.onSuccess(homePageItemDTOs);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable e) {
                l.onFailure(e);
            }
        });

    }


    /**
     * Looks up a game room by its id alone and delivers the result to l as a GameRoomInfoSearch.
     */
    public void searchGameRoomById( String uid,String token,String id,final OnLoadListener<GameRoomInfoSearch> l){

        Observable<TResponse<GameRoomInfoSearch>> call = ServiceFactory
                .getInstance().IndexFragmentService().searchGameRoomById(uid,token,id);
        sendRequest(call, new Action1<GameRoomInfoSearch>() {
            @Override
            public void call(GameRoomInfoSearch s) {
                l.onSuccess(s);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable s) {
                l.onFailure(s);
            }
        });

    }


    /**
     * Works like searchGameRoomById but also sends a password with the room id, and the result
     * arrives as the same GameRoomInfoSearch type.
     */
    public void searchGameRoomByPWD( String uid,String token,String id,String password,final OnLoadListener<GameRoomInfoSearch> l){

        Observable<TResponse<GameRoomInfoSearch>> call = ServiceFactory
                .getInstance().IndexFragmentService().searchGameRoomByPWD(uid,token,id,password);
        sendRequest(call, new Action1<GameRoomInfoSearch>() {
            @Override
            public void call(GameRoomInfoSearch s) {
                l.onSuccess(s);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable s) {
                l.onFailure(s);
            }
        });

    }


    /**
     * Passes applyType and gameType through unchecked and returns the server's GameRoomInfoRequest
     * through l.
     */
    public void postRequestRoom(String uid,String token,String applyType,String gameType,final OnLoadListener<GameRoomInfoRequest> l){

        Observable<TResponse<GameRoomInfoRequest>> call = ServiceFactory
                .getInstance().IndexFragmentService().postRequestRoom(uid,token,applyType,gameType);
        sendRequest(call, new Action1<GameRoomInfoRequest>() {
            @Override
            public void call(GameRoomInfoRequest gameRoomInfoRequest) {
                l.onSuccess(gameRoomInfoRequest);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable s) {
                l.onFailure(s);
            }
        });

    }

    /**
     * Longitude, latitude and type go to the service as the strings given, so any formatting of
     * the coordinates has to happen in the caller.
     */
    public void requestNearPeople(String uid,String token,String longitude,String latitude,String type,final OnLoadListener<ArrayList<NearbyUsersBean>> l){

        Observable<TResponse<ArrayList<NearbyUsersBean>>> call =  ServiceFactory.getInstance().IndexFragmentService().requestNearPeople(uid,token,longitude,latitude,type);
        sendRequest(call, new Action1<ArrayList<NearbyUsersBean>>() {
            @Override
            public void call(ArrayList<NearbyUsersBean> arrayList) {
                l.onSuccess(arrayList);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable s) {
                l.onFailure(s);
            }
        });

    }


    /**
     * Fetches a SyncDTO for the user identified by uid and token. Like every method here, it
     * returns nothing and reports only through l.
     */
    public void syncInfo(String uid,String token,final OnLoadListener<SyncDTO> l){

        Observable<TResponse<SyncDTO>> call = ServiceFactory.getInstance().IndexFragmentService().syncInfo(uid,token);
        sendRequest(call, new Action1<SyncDTO>() {
            @Override
            public void call(SyncDTO syncDTO) {
                l.onSuccess(syncDTO);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable s) {
                l.onFailure(s);
            }
        });

    }

}
