/*
 * Retrofit declarations for the task and achievement lists and for claiming a task reward. Each
 * posts form fields, all passed as strings, and yields an Observable of the parsed TResponse.
 */
package com.obsalor.app.NetWork.services;

import com.obsalor.app.UI.TaskAchiev.Entity.RewardDTO;
import com.obsalor.app.UI.TaskAchiev.Entity.TaskAchievDTO;
import com.obsalor.lib.NetWork.TResponse;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

/**
 * 任务列表接口
 */
public interface TaskAchievService {

    /**
     * taskList and achievList post the same path with the same three fields, so which list comes
     * back depends only on the taskType string the caller passes.
     */
    @FormUrlEncoded
    @POST("Web_QuanEr/task/show")
    Observable<TResponse<List<TaskAchievDTO>>> taskList(@Field("uid") String uid,
                                                        @Field("token") String token,
                                                        @Field("taskType") String taskType);

    @FormUrlEncoded
    @POST("Web_QuanEr/task/show")
    Observable<TResponse<List<TaskAchievDTO>>> achievList(@Field("uid") String uid,
                                                          @Field("token") String token,
                                                          @Field("taskType") String taskType);

    /**
     * 获取奖励
     */
    @FormUrlEncoded
    @POST("Web_QuanEr/task/reward")
    Observable<TResponse<RewardDTO>> getReward(@Field("uid") String uid,
                                               @Field("token") String token,
                                               @Field("taskID") String taskID,
                                               @Field("taskType") String taskType);

}
