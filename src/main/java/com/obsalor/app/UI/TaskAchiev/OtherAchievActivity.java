/*
 * Shows another user's badges using only data passed in the launching Intent, with no network
 * request. onData reads the avatar and an integer list under "medalUrls". The presenter's
 * onlyCheckAchievList turns that list into TaskConfigDTO entries for the single earned grid. The
 * not-earned label is hidden and the cancel row closes the screen.
 */
package com.obsalor.app.UI.TaskAchiev;

import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.obsalor.app.Base.BaseFragmentActivity;
import com.obsalor.app.Dialogs.CustomDialog;
import com.obsalor.app.Dialogs.DialogOpenType;
import com.obsalor.app.MVP.Constracts.TaskAchievConstracts;
import com.obsalor.app.MVP.Presenter.TaskAchievPresenter;
import com.obsalor.app.R;
import com.obsalor.app.UI.TaskAchiev.Adapter.OtherAchievAdapter;
import com.obsalor.app.UI.TaskAchiev.Entity.TaskConfigDTO;
import com.obsalor.app.bean.LoginInfo.UserPersonalInfo;
import com.obsalor.lib.cache.ACache;
import com.obsalor.lib.views.NoScrollGridView;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

public class OtherAchievActivity extends BaseFragmentActivity implements View.OnClickListener, TaskAchievConstracts.View {

    @InjectView(R.id.rl_cancel)
    RelativeLayout rlCancel;
    @InjectView(R.id.achiev_xunzhang_count_tv)
    TextView achievXunzhangCountTv;
    @InjectView(R.id.achiev_user_avatr)
    SimpleDraweeView achievUserAvatr;
    @InjectView(R.id.achiev_achdot_tv)
    TextView achievAchdotTv;
    @InjectView(R.id.achiev_ranking_tv)
    TextView achievRankingTv;
    @InjectView(R.id.achiev_had_get_gv)
    NoScrollGridView achievHadGetGv;
    @InjectView(R.id.achiev_hadnot_get_gv)
    NoScrollGridView achievHadnotGetGv;
    @InjectView(R.id.achiev_hadnot_get_tv)
    TextView notGetTv;

    private TaskAchievPresenter mPresenter;
    private UserPersonalInfo mUserInfo;

    public CustomDialog loadingDialog;

    private ACache mACache;

    private OtherAchievAdapter mAdapter;
    private List<TaskConfigDTO> mList;
    private String userId;
    private String userAvatr;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // A value above 18 means API 19 or later; the flag is set on the window before
        // super.onCreate and setContentView.
        if (Build.VERSION.SDK_INT > 18) { // android 4.4以上可显示透明状态栏
            final Window window = getWindow();
            window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_others_achiev);
    }

    @Override
    protected void onInit() {
        // Binding must come first, because the next lines use rlCancel, notGetTv and
        // achievHadGetGv.
        ButterKnife.inject(this);
        rlCancel.setOnClickListener(this);
        mPresenter = new TaskAchievPresenter(this, this);
        notGetTv.setVisibility(View.GONE);
        mList = new ArrayList<>();
        mAdapter = new OtherAchievAdapter(this, mList);
        // Only the earned grid gets an adapter; mList is its backing list and is refilled in
        // place.
        achievHadGetGv.setAdapter(mAdapter);
    }

    @Override
    protected void onData() {
        userId = getIntent().getStringExtra("userId");
        userAvatr = getIntent().getStringExtra("userAvatr");
        // When the extra is missing the grid stays empty and the count text is left unchanged.
        List<Integer> l = getIntent().getIntegerArrayListExtra("medalUrls");
        if(!TextUtils.isEmpty(userAvatr))
        {
            showUserAvatr(userAvatr);
        }else{
            // A null or empty avatar string falls back to the default head image, set as the
            // view's background.
            achievUserAvatr.setBackgroundResource(R.mipmap.img_default_head);
        }
        if(l != null){
            initData(l);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mACache == null || mUserInfo == null) {
            mACache = ACache.get(this);
            mUserInfo = (UserPersonalInfo) mACache.getAsObject("user_info");
        }
    }


    private void initData(List<Integer> l) {
        mACache = ACache.get(this);
        mUserInfo = (UserPersonalInfo) mACache.getAsObject("user_info");
        // Everything between showLoading and hideLoading runs synchronously, so the dialog opens
        // and closes within this one call.
        showLoading();
        List<TaskConfigDTO> taskConfigDTOS = mPresenter.onlyCheckAchievList(l);

        // The count is the size of the Intent list, not of the converted list: three ids show "3"
        // whatever onlyCheckAchievList returns.
        achievXunzhangCountTv.setText(String.valueOf(l.size()));
        mList.clear();
        mList.addAll(taskConfigDTOS);
        mAdapter.notifyDataSetChanged();
        hideLoading();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_cancel:
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the bound views after the superclass teardown.
        ButterKnife.reset(this);
    }

    @Override
    public void setPresenter(TaskAchievPresenter presenter) {

    }

    @Override
    public void showLoadFail() {

    }

    @Override
    public void showLoading() {
        loadingDialog = new CustomDialog(OtherAchievActivity.this, DialogOpenType.loading);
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
    public void showData() {

    }

    @Override
    public void showTaskList(List<TaskConfigDTO> taskList) {

    }

    @Override
    public void showAchievCount(int count) {

    }

    @Override
    public void showUserAvatr(String imgUrl) {
        // The avatar string from the Intent is passed straight to the image view as a URI.
        achievUserAvatr.setImageURI(imgUrl);
    }
}
