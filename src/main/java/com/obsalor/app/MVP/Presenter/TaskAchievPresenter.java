/*
 * Turns server progress for free tasks and achievements into display lists built from shared
 * config entries. The constructor loads three config maps from App's map store. checkTaskList and
 * checkAchievList then write server progress into those config objects, and checkAchievList moves
 * an achievement group from the pending map to the achieved map as soon as any member of it is
 * complete. getUnAchievList reads whatever is still pending, so it reflects only the
 * checkAchievList calls made before it. Progress and reward requests go straight to the
 * TaskAchievModel singleton with the caller's listener.
 */
package com.obsalor.app.MVP.Presenter;

import android.content.Context;
import android.text.TextUtils;

import com.obsalor.app.App;
import com.obsalor.app.MVP.Constracts.TaskAchievConstracts;
import com.obsalor.app.MVP.Model.TaskAchievModel;
import com.obsalor.app.UI.TaskAchiev.Entity.RewardDTO;
import com.obsalor.app.UI.TaskAchiev.Entity.TaskAchievDTO;
import com.obsalor.app.UI.TaskAchiev.Entity.TaskConfigDTO;
import com.obsalor.lib.Base.OnLoadListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TaskAchievPresenter implements TaskAchievConstracts.Presenter {
    private static final String TAG = "TaskAchievPresenter";
    private TaskAchievConstracts.View mView;
    private Context mContext;

    /**
     * Free-task configs keyed by the task id as a decimal string, matching
     * String.valueOf(dto.getId()) in checkTaskList.
     */
    private HashMap<String, TaskConfigDTO> taskMap;
    /**
     * Achievement configs keyed by id string, looked up for each server entry in checkAchievList
     * and onlyCheckAchievList.
     */
    private HashMap<String, TaskConfigDTO> achievMap;
    /**
     * Achievement configs grouped by task name; each list holds the configs of one group.
     */
    private HashMap<String, List<TaskConfigDTO>> achievGroup;

    /**
     * Groups with at least one completed member, keyed by task name. Together with tempUnGot they
     * split achievGroup's groups, and they persist across calls, so a group never moves back to
     * pending.
     */
    private HashMap<String, List<TaskConfigDTO>> tempGot;
    private HashMap<String, List<TaskConfigDTO>> tempUnGot;

    /**
     * Number of individual achievements, not groups, found complete by the latest checkAchievList
     * call.
     */
    public int achievCount = 0;

    public TaskAchievPresenter(Context context, TaskAchievConstracts.View view) {
        this.mContext = context;
        this.mView = view;
        // The view is given the presenter before the config is loaded, so the view must not read
        // presenter data inside setPresenter.
        this.mView.setPresenter(this);

        initExcel();
    }

    /**
     * 分发免费任务和成就配置
     */
    private void initExcel() {
        // App's store must already hold these keys when the presenter is built; achievGroupKey in
        // particular, since putAll below reads that map.
        taskMap = (HashMap<String, TaskConfigDTO>) App.getMapObj("taskListKey");
        achievMap = (HashMap<String, TaskConfigDTO>) App.getMapObj("achievListKey");
        achievGroup = (HashMap<String, List<TaskConfigDTO>>) App.getMapObj("achievGroupKey");
        tempGot = new HashMap<>();
        tempUnGot = new HashMap<>();
        // putAll copies only references, so tempUnGot shares its lists and config objects with
        // achievGroup, and progress written through either temp map also changes the stored
        // config.
        tempUnGot.putAll(achievGroup);
    }

    @Override
    public void subscribe() {

    }

    @Override
    public void unSubscribe() {

    }

    /**
     * 获取后台免费任务进度
     *
     * @param uid
     * @param token
     */
    @Override
    public void getTaskList(String uid, String token, OnLoadListener<List<TaskAchievDTO>> l) {
        TaskAchievModel.getmInstance().getTaskList(uid, token, l);
    }

    /**
     * 获取后台成就进度
     *
     * @param uid
     * @param token
     */
    @Override
    public void getAchievList(String uid, String token, OnLoadListener<List<TaskAchievDTO>> l) {
        TaskAchievModel.getmInstance().getAchievList(uid, token, l);
    }

    /**
     * 校验进度并展示免费任务
     *
     * @param l
     */
    @Override
    public List<TaskConfigDTO> checkTaskList(List<TaskAchievDTO> l) {
        List<TaskConfigDTO> list = new ArrayList<>();
        // Each server id must be present in taskMap. The returned list holds the shared config
        // objects, updated in place and in server order.
        for (TaskAchievDTO dto : l) {
            TaskConfigDTO taskConfigDTO = taskMap.get(String.valueOf(dto.getId()));
            taskConfigDTO.setIsReceive(dto.getFinish());
            taskConfigDTO.setProcess(dto.getProcess());
            list.add(taskConfigDTO);
        }
        return list;
    }

    /**
     * 校验进度并展示成就
     *
     * @param l
     */
    @Override
    public List<List<TaskConfigDTO>> checkAchievList(List<TaskAchievDTO> l) {
        // The count starts over on each call, while tempGot and tempUnGot keep the moves made by
        // earlier calls.
        achievCount = 0;
        List<List<TaskConfigDTO>> list = new ArrayList<>();
        for (TaskAchievDTO dto : l) {
            TaskConfigDTO taskConfigDTO = achievMap.get(String.valueOf(dto.getId()));
            // An achievement counts as complete if the server sent a non-empty time or its
            // progress reached achievTerm, which must parse as a decimal integer.
            if (!TextUtils.equals("", dto.getTime()) || dto.getProcess() >= Integer.valueOf(taskConfigDTO.getAchievTerm())) {
                achievCount++;
            }
            // Non-null means the group is still pending. Null means an earlier entry, in this call
            // or a previous one, already moved it to tempGot.
            if (tempUnGot.get(taskConfigDTO.getTaskName()) != null) {
                // Incomplete entry in a pending group: its config is updated where it sits and the
                // group stays pending.
                if (dto.getProcess() < Integer.valueOf(taskConfigDTO.getAchievTerm()) && TextUtils.equals("", dto.getTime())) {
                    List<TaskConfigDTO> taskConfigDTOs = tempUnGot.get(taskConfigDTO.getTaskName());
                    for (TaskConfigDTO taskDto : taskConfigDTOs) {
                        if (TextUtils.equals(taskConfigDTO.getTaskId(), taskDto.getTaskId())) {
                            if (!TextUtils.equals("", dto.getTime())) {
                                taskDto.setProcess(Integer.valueOf(taskDto.getAchievTerm()));
                            } else {
                                taskDto.setProcess(dto.getProcess());
                            }
                            taskDto.setTime(dto.getTime());
                            taskDto.setIsReceive(dto.getFinish());
                        }
                    }
                } else {
                    // Complete entry: the whole group moves to tempGot. Example: group "A" with
                    // ids 1 and 2, term "10"; id 1 with process 10 moves "A" here, then id 2 with
                    // process 3 reaches the branch below and is updated inside tempGot.
                    List<TaskConfigDTO> taskConfigDTOS = tempUnGot.remove(taskConfigDTO.getTaskName());
                    for (TaskConfigDTO taskDto : taskConfigDTOS) {
                        if (TextUtils.equals(taskConfigDTO.getTaskId(), taskDto.getTaskId())) {
                            if (!TextUtils.equals("", dto.getTime())) {
                                taskDto.setProcess(Integer.valueOf(taskDto.getAchievTerm()));
                            } else {
                                taskDto.setProcess(dto.getProcess());
                            }
                            taskDto.setTime(dto.getTime());
                            taskDto.setIsReceive(dto.getFinish());
                        }
                    }
                    tempGot.put(taskConfigDTO.getTaskName(), taskConfigDTOS);
                }
            } else {
                // Group already achieved; only the matching member's progress, time and receive
                // flag are refreshed.
                List<TaskConfigDTO> taskConfigDTOS = tempGot.get(taskConfigDTO.getTaskName());
                for (TaskConfigDTO taskDto : taskConfigDTOS) {
                    if (TextUtils.equals(taskConfigDTO.getTaskId(), taskDto.getTaskId())) {
                        if (!TextUtils.equals("", dto.getTime())) {
                            taskDto.setProcess(Integer.valueOf(taskDto.getAchievTerm()));
                        } else {
                            taskDto.setProcess(dto.getProcess());
                        }
                        taskDto.setTime(dto.getTime());
                        taskDto.setIsReceive(dto.getFinish());
                    }
                }
            }
        }

        // HashMap iteration order, so the group order is not fixed. Groups moved by earlier calls
        // are included too.
        for (List<TaskConfigDTO> configs : tempGot.values()) {
            list.add(configs);
        }
        return list;
    }

    /**
     * 仅校验并展示成就
     *
     * @param l
     */
    public List<TaskConfigDTO> onlyCheckAchievList(List<Integer> l) {
        // Plain lookup that writes no progress; an id missing from achievMap adds a null element.
        List<TaskConfigDTO> list = new ArrayList<>();
        for (Integer integer : l) {
            TaskConfigDTO taskConfigDTO = achievMap.get(String.valueOf(integer));
            list.add(taskConfigDTO);
        }
        return list;
    }

    @Override
    public List<List<TaskConfigDTO>> getUnAchievList() {
        // Groups that no checkAchievList call has moved. The outer list is new, but the inner
        // lists are the shared ones.
        List<List<TaskConfigDTO>> l = new ArrayList<>();
        if (tempUnGot != null) {
            for (List<TaskConfigDTO> configs : tempUnGot.values()) {
                l.add(configs);
            }
        }
        return l;
    }

    /**
     * 领取免费任务奖励
     *
     * @param uid
     * @param token
     * @param taskID
     */
    @Override
    public void rewardTaskGift(String uid, String token, String taskID, OnLoadListener<RewardDTO> l) {
        // Claims the reward for one free task id; the result comes back only through the listener.
        TaskAchievModel.getmInstance().getTaskGift(uid, token, taskID, l);
    }

    /**
     * 领取成就奖励
     *
     * @param uid
     * @param token
     * @param taskID
     */
    @Override
    public void rewardAchievGift(String uid, String token, String taskID, OnLoadListener<RewardDTO> l) {
        TaskAchievModel.getmInstance().getAchievGift(uid, token, taskID, l);
    }
}
