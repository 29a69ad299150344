/*
 * Declares the task and achievement contract. The presenter fetches task and achievement lists
 * through listeners, turns them into TaskConfigDTO lists and claims rewards by config id. The view
 * shows tasks, an avatar URL and an achievement count.
 */
package com.obsalor.app.MVP.Constracts;

import com.obsalor.app.MVP.Presenter.TaskAchievPresenter;
import com.obsalor.app.UI.TaskAchiev.Entity.RewardDTO;
import com.obsalor.app.UI.TaskAchiev.Entity.TaskAchievDTO;
import com.obsalor.app.UI.TaskAchiev.Entity.TaskConfigDTO;
import com.obsalor.lib.Base.BasePresenter;
import com.obsalor.lib.Base.BaseView;
import com.obsalor.lib.Base.OnLoadListener;

import java.util.List;

public interface TaskAchievConstracts {
    interface Presenter extends BasePresenter{
        void getTaskList(String privateToken, String userId, OnLoadListener<List<TaskAchievDTO>> callback);
        void getAchievList(String privateToken, String userId, OnLoadListener<List<TaskAchievDTO>> callback);
        List<TaskConfigDTO> checkTaskList(List<TaskAchievDTO> list);
        /**
         * Achievements come back grouped as a list of lists, while checkTaskList gives a flat
         * list; getUnAchievList has the same nested shape but takes no input.
         */
        List<List<TaskConfigDTO>> checkAchievList(List<TaskAchievDTO> list);
        void rewardTaskGift(String token, String configId, String userId, OnLoadListener<RewardDTO> callback);
        void rewardAchievGift(String token, String configId, String userId, OnLoadListener<RewardDTO> callback);
        List<List<TaskConfigDTO>> getUnAchievList();
    }


    interface View extends BaseView<TaskAchievPresenter> {
        void showTaskList(List<TaskConfigDTO> taskList);
        void showUserAvatr(String url);
        void showAchievCount(int count);
    }
}
