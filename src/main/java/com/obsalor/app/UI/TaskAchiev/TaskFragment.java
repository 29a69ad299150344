/*
 * Loads the user's task list, shows it, and lets the user claim the reward for a completed task.
 * Cached user info from ACache supplies the uid and token for both presenter calls. initData shows
 * a loading dialog, asks the presenter for tasks, filters them with checkTaskList and appends them
 * to the adapter's list. A claim tap calls rewardTaskGift; on success it marks the tapped image as
 * claimed and writes the new gold and level back to the cache. Failures carrying a TaskException
 * show the message mapped from the error code.
 */
package com.obsalor.app.UI.TaskAchiev;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.obsalor.app.App;
import com.obsalor.app.Base.BaseFragment;
import com.obsalor.app.Dialogs.CustomDialog;
import com.obsalor.app.Dialogs.DialogOpenType;
import com.obsalor.app.MVP.Constracts.TaskAchievConstracts;
import com.obsalor.app.MVP.Presenter.TaskAchievPresenter;
import com.obsalor.app.R;
import com.obsalor.app.UI.TaskAchiev.Adapter.TaskRecycAdapter;
import com.obsalor.app.UI.TaskAchiev.Entity.RewardDTO;
import com.obsalor.app.UI.TaskAchiev.Entity.TaskAchievDTO;
import com.obsalor.app.UI.TaskAchiev.Entity.TaskConfigDTO;
import com.obsalor.app.bean.LoginInfo.UserPersonalInfo;
import com.obsalor.lib.Base.OnLoadListener;
import com.obsalor.lib.Base.TaskException;
import com.obsalor.lib.cache.ACache;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 任务
 */
public class TaskFragment extends BaseFragment implements TaskAchievConstracts.View, TaskRecycAdapter.OnItemClickLitener {

    private RecyclerView mRecycler;
    private List<TaskConfigDTO> mList;
    private TaskRecycAdapter mAdapter;
    public CustomDialog loadingDialog;
    /**
     * Read from the "user_info" cache key and needed before any presenter call.
     */
    private UserPersonalInfo mUserInfo;

    private TaskAchievPresenter mPresenter;
    private ACache mACache;

    @Override
    public void onResume() {
        super.onResume();
        // Reloads the cache and user only when either is missing, so a user already held is not
        // replaced on each resume.
        if (mACache == null || mUserInfo == null) {
            mACache = ACache.get(getActivity());
            mUserInfo = (UserPersonalInfo) mACache.getAsObject("user_info");
        }
    }

    /**
     * @Description : 初始化数据
     */
    @Override
    protected void initData() {
        // Relies on initView having created mPresenter and on initListener having created mList
        // and mAdapter. mUserInfo must be non-null here.
        mACache = ACache.get(getActivity());
        mUserInfo = (UserPersonalInfo) mACache.getAsObject("user_info");

        showLoading();
        Log.i("taskFragment", "开始");
        mPresenter.getTaskList(mUserInfo.getUid() + "", mUserInfo.getToken(), new OnLoadListener<List<TaskAchievDTO>>() {
            @Override
            public void onSuccess(List<TaskAchievDTO> data) {
                hideLoading();
                List<TaskConfigDTO> taskConfigDTOS = mPresenter.checkTaskList(data);
                Log.i("taskFragment", data.toString());
                // A null or empty result leaves the current list as it was.
                if (taskConfigDTOS != null && taskConfigDTOS.size() > 0) {
                    showTaskList(taskConfigDTOS);
                }
            }

            @Override
            public void onFailure(Throwable e) {
                hideLoading();
                if (e instanceof TaskException) {
                    // The numeric error code becomes a string key into the map that App holds
                    // under "dictionaryKey".
                    Toast.makeText(getContext(), ((HashMap<String, String>) App.getMapObj("dictionaryKey")).get(String.valueOf(((TaskException) e).error)), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    protected void initListener() {
        mList = new ArrayList<>();
        LinearLayoutManager llm = new LinearLayoutManager(getContext());
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        mRecycler.setLayoutManager(llm);
        mAdapter = new TaskRecycAdapter(getContext(), mList, this);
        mRecycler.setAdapter(mAdapter);

    }

    /**
     * @Description : 初始化试图
     */
    @Override
    protected void initView(View view) {
        mRecycler = (RecyclerView) view.findViewById(R.id.task_recycler);
        mPresenter = new TaskAchievPresenter(getContext(), TaskFragment.this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_task;
    }

    @Override
    protected void processClick(View view) {

    }

    @Override
    protected void clearDate() {

    }

    @Override
    public void setPresenter(TaskAchievPresenter presenter) {

    }

    @Override
    public void showLoadFail() {

    }

    @Override
    public void showData() {

    }

    @Override
    public void showLoading() {
        // Builds a new dialog on each call; hideLoading dismisses it and nulls it, so a later show
        // starts fresh.
        loadingDialog = new CustomDialog(getContext(), DialogOpenType.loading);
        loadingDialog.show();
        loadingDialog.setCanceledOnTouchOutside(false);
    }

    @Override
    public void hideLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    @Override
    public void showTaskList(List<TaskConfigDTO> taskList) {
        // Appends to the same list the adapter reads, then notifies the adapter so the rows
        // appear.
        mList.addAll(taskList);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void showAchievCount(int count) {

    }

    @Override
    public void showUserAvatr(String imgUrl) {

    }

    @Override
    public void onItemClick(final View view, final int position) {
        // position comes from the adapter's bind and indexes this same mList.
        TaskConfigDTO taskConfigDTO = mList.get(position);
        mPresenter.rewardTaskGift(mUserInfo.getUid() + "", mUserInfo.getToken(), taskConfigDTO.getTaskId(), new OnLoadListener<RewardDTO>() {
                    @Override
                    public void onSuccess(RewardDTO data) {
                        // Switches the tapped view to the claimed image and makes it unclickable,
                        // so it cannot send a second claim.
                        view.setBackgroundResource(R.mipmap.task_yilingqu_bg);
                        view.setClickable(false);
                        int gold = data.getGold();
                        // Gold and level from the response overwrite the cached user and are saved
                        // back under "user_info", so the next cache read sees them.
                        mUserInfo.setGold(gold);
                        mUserInfo.setLevel(data.getLevel());
                        mACache.put("user_info", mUserInfo);

                        Toast.makeText(getContext(), "领取成功", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        if (e instanceof TaskException) {
                            Toast.makeText(getContext(), ((HashMap<String, String>) App.getMapObj("dictionaryKey")).get(String.valueOf(((TaskException) e).error)), Toast.LENGTH_SHORT).show();
                        }
                    }
                }
        );
    }
}
