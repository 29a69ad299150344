/*
 * Sends posts to the quan service from ServiceFactory, either with attached request bodies or
 * without them. Both paths pass the resulting NoDataDTO Observable to the inherited
 * sendNoDataRequest and report through the caller's String OnLoadListener. The shared instance
 * comes from getmInstance.
 */
package com.obsalor.app.MVP.Model;

import android.annotation.SuppressLint;
import android.content.Context;

import com.obsalor.app.NetWork.ServiceFactory;
import com.obsalor.lib.Base.BaseModel;
import com.obsalor.lib.Base.OnLoadListener;
import com.obsalor.lib.NetWork.NoDataDTO;

import java.util.Map;

import okhttp3.RequestBody;

import rx.Observable;

public class QuanModel extends BaseModel {

    @SuppressLint("StaticFieldLeak")
    private static QuanModel mInstance;

    private Context mContext;

    private QuanModel() {
        super();
    }

    public static QuanModel getmInstance(){
        if (mInstance == null){
            mInstance = new QuanModel();
        }
        return mInstance;
    }

    /**
     * The map carries extra OkHttp request bodies keyed by name; type and title are bytes
     * forwarded as given.
     */
    public void upload(int uid, String img, String nickname, String content, byte type, byte title, Map<String, RequestBody> map, final OnLoadListener<String> l){
        Observable<NoDataDTO> upload = ServiceFactory.getInstance().quanService().upload(uid, img, nickname, content, type, title, map);
        sendNoDataRequest(upload, data -> l.onSuccess(data), throwable -> l.onFailure(throwable));
    }

    /**
     * This is the same call without the request-body map, for posts that carry no attached files.
     */
    public void uploadWithoutPic(int uid, String img, String nickname, String content, byte type, byte title, final OnLoadListener<String> l) {
        Observable<NoDataDTO> noDataDTOObservable = ServiceFactory.getInstance().quanService().uploadWithoutPic(uid, img, nickname, content, type, title);
        sendNoDataRequest(noDataDTOObservable, data -> l.onSuccess(data), throwable -> l.onFailure(throwable));
    }
}
