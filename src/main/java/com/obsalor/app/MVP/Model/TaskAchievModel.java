/*
 * Fetches task and achievement lists and claims their rewards through the task-achievement network
 * service, using one shared instance. Every method builds a request observable from ServiceFactory
 * and hands it to the inherited sendRequest, with lambdas that forward the result or the error to
 * the caller's OnLoadListener. Task calls pass "2" and achievement calls pass "1" as the last
 * service argument.
 */
package com.obsalor.app.MVP.Model;

import android.annotation.SuppressLint;
import android.content.Context;

import com.obsalor.app.NetWork.ServiceFactory;
import com.obsalor.app.UI.TaskAchiev.Entity.RewardDTO;
import com.obsalor.app.UI.TaskAchiev.Entity.TaskAchievDTO;
import com.obsalor.lib.Base.BaseModel;
import com.obsalor.lib.Base.OnLoadListener;
import com.obsalor.lib.NetWork.TResponse;

import java.util.List;

import rx.Observable;

public class TaskAchievModel extends BaseModel {

    private Context mContext;
    @SuppressLint("StaticFieldLeak")
    private static TaskAchievModel mInstance;

    private TaskAchievModel() {

    }

    /**
     * Creates the instance on the first call and returns that same object afterwards; the private
     * constructor makes this the only way to get one.
     */
    public static TaskAchievModel getmInstance() {
        if (mInstance == null) {
            mInstance = new TaskAchievModel();
        }
        return mInstance;
    }

    public void getTaskList(String uid, String token, OnLoadListener<List<TaskAchievDTO>> l) {
        Observable<TResponse<List<TaskAchievDTO>>> tResponseObservable = ServiceFactory.getInstance().taskAchievService().taskList(uid, token, "2");
        sendRequest(tResponseObservable, s -> l.onSuccess(s), e -> l.onFailure(e));
    }

    public void getAchievList(String uid, String token, OnLoadListener<List<TaskAchievDTO>> l) {
        Observable<TResponse<List<TaskAchievDTO>>> tResponseObservable = ServiceFactory.getInstance().taskAchievService().achievList(uid, token, "1");
        sendRequest(tResponseObservable, s -> l.onSuccess(s), e -> l.onFailure(e));
    }

    /**
     * Uses the same getReward call as getAchievGift and differs only in passing "2" rather than
     * "1" as the last argument.
     */
    public void getTaskGift(String uid, String token, String id, OnLoadListener<RewardDTO> l) {
        Observable<TResponse<RewardDTO>> responseObservable = ServiceFactory.getInstance().taskAchievService().getReward(uid, token, id, "2");
        sendRequest(responseObservable, s -> l.onSuccess(s), e -> l.onFailure(e));
    }

    public void getAchievGift(String uid, String token, String id, OnLoadListener<RewardDTO> l) {
        Observable<TResponse<RewardDTO>> responseObservable = ServiceFactory.getInstance().taskAchievService().getReward(uid, token, id, "1");
        sendRequest(responseObservable, s -> l.onSuccess(s), e -> l.onFailure(e));
    }

}
