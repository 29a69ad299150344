/*
 * Shows the current user's badge screen: the avatar, a badge count, and two grids of badges
 * already earned and not yet earned. initView binds the views and creates the presenter, and
 * initListener builds the two lists and adapters and sets the grid click handlers. initData reads
 * the cached user info, shows the avatar and a loading dialog, and asks the presenter for the
 * achievement list. Its success callback refills both lists in place and shows the count. Tapping
 * a cell opens a claim dialog; a successful claim updates the cached gold, reloads through
 * initData and shows a reward dialog.
 */
package com.obsalor.app.UI.TaskAchiev;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.obsalor.app.App;
import com.obsalor.app.Base.BaseFragment;
import com.obsalor.app.Dialogs.AchievGetGoldDialog;
import com.obsalor.app.Dialogs.AchievLingquDialog;
import com.obsalor.app.Dialogs.CustomDialog;
import com.obsalor.app.Dialogs.DialogOpenType;
import com.obsalor.app.MVP.Constracts.TaskAchievConstracts;
import com.obsalor.app.MVP.Presenter.TaskAchievPresenter;
import com.obsalor.app.R;
import com.obsalor.app.UI.TaskAchiev.Adapter.AchievAdapter;
import com.obsalor.app.UI.TaskAchiev.Entity.RewardDTO;
import com.obsalor.app.UI.TaskAchiev.Entity.TaskAchievDTO;
import com.obsalor.app.UI.TaskAchiev.Entity.TaskConfigDTO;
import com.obsalor.app.bean.LoginInfo.UserPersonalInfo;
import com.obsalor.lib.Base.OnLoadListener;
import com.obsalor.lib.Base.TaskException;
import com.obsalor.lib.cache.ACache;
import com.obsalor.lib.views.NoScrollGridView;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 徽章模块
 */
public class AchievFragment extends BaseFragment implements TaskAchievConstracts.View {

    @InjectView(R.id.achiev_achdot_tv)
    TextView achievAchdotTv;
    @InjectView(R.id.achiev_ranking_tv)
    TextView achievRankingTv;
    @InjectView(R.id.achiev_user_avatr)
    SimpleDraweeView achievUserAvatr;
    @InjectView(R.id.achiev_had_get_gv)
    NoScrollGridView achievHadGetGv;
    @InjectView(R.id.achiev_hadnot_get_gv)
    NoScrollGridView achievHadnotGetGv;
    @InjectView(R.id.achiev_xunzhang_count_tv)
    TextView achievXunzhangCountTv;

    /**
     * Each element is one grid cell holding a group of TaskConfigDTO, and the whole group is
     * handed to the claim dialog. The adapter wraps this same list instance, so updates clear and
     * refill it instead of replacing it.
     */
    private List<List<TaskConfigDTO>> gotAchiev;
    private AchievAdapter gotAdapter;

    private List<List<TaskConfigDTO>> unGotAchiev;
    private AchievAdapter unGotAdapter;

    private TaskAchievPresenter mPresenter;
    private UserPersonalInfo mUserInfo;

    /**
     * Replaced by every showLoading and set back to null by hideLoading.
     */
    public CustomDialog loadingDialog;

    private ACache mACache;

    @Override
    protected void clearDate() {

    }

    /**
     * Reloads the cache and user info only when either is missing, because the claim callbacks
     * read both fields.
     */
    @Override
    public void onResume() {
        super.onResume();
        if(mACache == null || mUserInfo == null)
        {
            mACache = ACache.get(getActivity());
            mUserInfo = (UserPersonalInfo) mACache.getAsObject("user_info");
        }
    }

    @Override
    protected void initData() {
        // initData always reads user_info fresh from the cache, so it picks up gold written back
        // by an earlier claim; the cached entry must exist, since getImage and getUid are called
        // on it directly.
        mACache=ACache.get(getActivity());
        mUserInfo = (UserPersonalInfo) mACache.getAsObject("user_info");

        showUserAvatr(mUserInfo.getImage());
        showLoading();
        // The uid is turned into a String by appending an empty string, because the presenter
        // takes the id as text.
        mPresenter.getAchievList(mUserInfo.getUid()+"", mUserInfo.getToken(), new OnLoadListener<List<TaskAchievDTO>>() {
            @Override
            public void onSuccess(List<TaskAchievDTO> data) {
                Log.i("achievFragment",data.toString());
                hideLoading();
                // A null result leaves the earned grid showing what it had before; otherwise its
                // contents are fully replaced.
                List<List<TaskConfigDTO>> tempList = mPresenter.checkAchievList(data);
                if(tempList != null)
                {
                    gotAchiev.clear();
                    gotAchiev.addAll(tempList);
                    gotAdapter.notifyDataSetChanged();
                }
                // Read from the presenter after checkAchievList has handled this response; a null
                // result again keeps the old contents of the not-earned grid.
                tempList = mPresenter.getUnAchievList();
                if(tempList != null)
                {
                    unGotAchiev.clear();
                    unGotAchiev.addAll(tempList);
                    unGotAdapter.notifyDataSetChanged();
                }
                // The callback can arrive after onDestroyView has nulled the bound views, so the
                // count is only written while the view still exists.
                if (achievXunzhangCountTv != null)
                    achievXunzhangCountTv.setText(mPresenter.achievCount+"");
            }

            @Override
            public void onFailure(Throwable e) {
                hideLoading();
                // Only TaskException failures show a message: its error code, turned into a
                // String, is looked up in the "dictionaryKey" map. Any other Throwable just closes
                // the loading dialog.
                if (e instanceof TaskException)
                    Toast.makeText(getContext(), (CharSequence) ((HashMap) App.getMapObj("dictionaryKey")).get(String.valueOf(((TaskException) e).error)), Toast.LENGTH_SHORT).show();

            }
        });
    }

    @Override
    protected void initListener() {
        // The adapters keep references to these lists, so they must exist before initData's
        // success callback runs. The third adapter argument is true for the earned grid and false
        // for the other.
        gotAchiev = new ArrayList<>();
        unGotAchiev = new ArrayList<>();
        gotAdapter = new AchievAdapter(getContext(), gotAchiev, true);
        unGotAdapter = new AchievAdapter(getContext(), unGotAchiev, false);
        achievHadGetGv.setAdapter(gotAdapter);
        achievHadnotGetGv.setAdapter(unGotAdapter);
        achievHadGetGv.setOnItemClickListener(new onGetAchievListener());
        achievHadnotGetGv.setOnItemClickListener(new onUnGetAchievListener());
    }

    @Override
    protected void initView(View view) {
        // Views must be bound before the presenter is created and before initListener sets
        // adapters on the grids.
        ButterKnife.inject(this, view);
        mPresenter = new TaskAchievPresenter(getContext(), this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_achiev;
    }

    @Override
    protected void processClick(View view) {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound views; code that runs later, such as async callbacks, has to check them
        // first.
        ButterKnife.reset(this);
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
        // A new dialog is made on each call; touches outside it do not dismiss it.
        loadingDialog = new CustomDialog(getContext(), DialogOpenType.loading);
        loadingDialog.show();
        loadingDialog.setCanceledOnTouchOutside(false);
    }

    @Override
    public void hideLoading() {
        // The null check lets hideLoading run more than once; only the first call dismisses the
        // dialog.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    @Override
    public void showTaskList(List<TaskConfigDTO> taskList) {

    }

    @Override
    public void showAchievCount(int count) {

    }

    @Override
    public void showUserAvatr(String imgUrl) {
        achievUserAvatr.setImageURI(imgUrl);
    }


    /**
     * initData runs first, so the list is fetched again with the gold that was just cached, and
     * its loading dialog opens. The reward dialog for the claimed entry is then shown.
     */
    private void showGiftSureDialog(TaskConfigDTO dto) {
        //刷新数据
        initData();
        AchievGetGoldDialog getDialog = new AchievGetGoldDialog(getContext(), dto);
        getDialog.setCanceledOnTouchOutside(false);
        getDialog.show();
    }

    /**
     * Handles taps on the not-earned grid: the cell's position picks a group from unGotAchiev, and
     * a claim is made for one entry in that group.
     */
    public class onUnGetAchievListener implements AdapterView.OnItemClickListener {


        @Override
        public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
            final List<TaskConfigDTO> taskConfigDTOS = unGotAchiev.get(position);
            final AchievLingquDialog dialog = new AchievLingquDialog(getContext(), taskConfigDTOS, true);
            dialog.setListener(new AchievLingquDialog.OnAchievDialogClickListener() {
                @Override
                public void lingqu(final int position) {
                    mPresenter.rewardAchievGift(mUserInfo.getUid() + "", mUserInfo.getToken(),
                            taskConfigDTOS.get(position).getTaskId(), new OnLoadListener<RewardDTO>() {
                                @Override
                                public void onSuccess(RewardDTO data) {
                                    // The entry is marked as claimed "just now" in memory. The
                                    // returned gold is stored on the user info, which is written
                                    // back under "user_info" so later reads of the cache see the
                                    // new balance.
                                    taskConfigDTOS.get(position).setTime("刚刚");
                                    mUserInfo.setGold(data.getGold());
                                    mACache.put("user_info",mUserInfo);
                                    if (dialog != null) {
                                        dialog.dismiss();
                                    }
                                    showGiftSureDialog(taskConfigDTOS.get(position));
                                }

                                @Override
                                public void onFailure(Throwable e) {
                                    if (e instanceof TaskException)
                                        Toast.makeText(getContext(), (CharSequence) ((HashMap) App.getMapObj("dictionaryKey")).get(String.valueOf(((TaskException) e).error)), Toast.LENGTH_SHORT).show();
                                }
                            });
                }
            });
            dialog.setCanceledOnTouchOutside(true);
            dialog.show();
        }
    }

    /**
     * Same claim flow as onUnGetAchievListener, but it indexes gotAchiev; the dialog flag is true
     * here as well.
     */
    public class onGetAchievListener implements AdapterView.OnItemClickListener {


        @Override
        public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
            final List<TaskConfigDTO> taskConfigDTOS = gotAchiev.get(position);
            final AchievLingquDialog dialog = new AchievLingquDialog(getContext(), taskConfigDTOS, true);
            dialog.setListener(new AchievLingquDialog.OnAchievDialogClickListener() {
                @Override
                public void lingqu(final int position) {
                    mPresenter.rewardAchievGift(mUserInfo.getUid() + "", mUserInfo.getToken(), taskConfigDTOS.get(position).getTaskId(), new OnLoadListener<RewardDTO>() {
                        @Override
                        public void onSuccess(RewardDTO data) {
                            // Same update as in the other listener: the time is marked, the gold
                            // is cached, the dialog is closed and the screen reloads.
                            taskConfigDTOS.get(position).setTime("刚刚");
                            mUserInfo.setGold(data.getGold());
                            mACache.put("user_info",mUserInfo);
                            if (dialog != null) {
                                dialog.dismiss();
                            }
                            showGiftSureDialog(taskConfigDTOS.get(position));
                        }

                        @Override
                        public void onFailure(Throwable e) {
                            if (e instanceof TaskException)
                                Toast.makeText(getContext(), (CharSequence) ((HashMap) App.getMapObj("dictionaryKey")).get(String.valueOf(((TaskException) e).error)), Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            });
            dialog.setCanceledOnTouchOutside(true);
            dialog.show();
        }
    }
}
