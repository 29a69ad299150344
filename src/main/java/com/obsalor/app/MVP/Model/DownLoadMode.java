/*
 * Downloads a picture as a raw ResponseBody stream through ServiceFactory's quanService. Callers
 * share one instance, which is created on the first getmInstance call.
 */
package com.obsalor.app.MVP.Model;

import com.obsalor.app.NetWork.ServiceFactory;
import com.obsalor.lib.Base.BaseModel;

import okhttp3.ResponseBody;

import rx.Observable;

public class DownLoadMode extends BaseModel {

    private static DownLoadMode mInstance;

    private DownLoadMode(){
    }

    public static DownLoadMode getmInstance(){
        if (mInstance==null){
            mInstance = new DownLoadMode();
        }
        return mInstance;
    }

    /**
     * Returns the Observable without subscribing, so nothing is fetched until the caller
     * subscribes.
     */
    public Observable<ResponseBody> downLoadPic(String url){
        return ServiceFactory.getInstance().quanService().downPic(url);
    }
}
