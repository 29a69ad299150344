/*
 * Wraps network Observables so the envelope's success flag picks the outcome: the payload goes to
 * onNext or a TaskException goes to onError. Work subscribes on the IO scheduler, and both
 * callbacks observe on the Android main thread.
 */
package com.obsalor.lib.Base;

import android.util.Log;

import com.obsalor.lib.NetWork.NoDataDTO;
import com.obsalor.lib.NetWork.TResponse;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class BaseModel {
    protected <T> Subscription sendRequest(Observable<TResponse<T>> observable, Action1<? super T> onNext, Action1<Throwable> onError) {
        // A successful response emits data even when it is null. A failure carries the envelope's
        // error and result inside the TaskException.
        Subscription subscription = observable.flatMap(ttResponse -> {
            if (ttResponse.data!=null)
                Log.i("ffff", ttResponse.data.toString());
            return (ttResponse.isSuccess()) ? Observable.just(ttResponse.data) : Observable.error(new TaskException(ttResponse.error,ttResponse.result));
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(onNext, onError);
        return subscription;
    }


    protected Subscription sendNoDataRequest(Observable<NoDataDTO> observable, Action1<? super String> onNext, Action1<Throwable> onError) {
        // There is no payload to unwrap, so success emits the fixed text 请求成功 (request succeeded).
        Subscription subscription = observable.flatMap(r -> (r.isSuccess()) ? Observable.just("请求成功") : Observable.error(new TaskException(r.error,r.result)))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(onNext, onError);
        return subscription;
    }
}
