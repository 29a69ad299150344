/*
 * Shows the chat partner named by the launching intent and offers three actions: open their
 * profile, clear the chat, or delete the friendship. Clearing only posts CleanChatFinishedEvent on
 * RxBus and closes the screen. Deleting goes through FriendsPresenter. Only when the server
 * confirms does it remove the local C2C IM conversation, post three events and finish. The extras
 * are read once in onCreate and used by onInit and the click handlers.
 */
package com.obsalor.app.Activitys.message;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.obsalor.app.Base.BaseToolBarFragmentActivity;
import com.obsalor.app.MVP.Constracts.FriendsConstracts;
import com.obsalor.app.MVP.Presenter.FriendsPresenter;
import com.obsalor.app.R;
import com.obsalor.app.UI.Message.Entity.FriendsDTO;
import com.obsalor.app.bean.LoginInfo.UserPersonalInfo;
import com.obsalor.app.event.CleanChatFinishedEvent;
import com.obsalor.app.event.DeleteFriendsEvent;
import com.obsalor.app.event.RefreshFriendsListEvent;
import com.obsalor.app.event.RefreshUserHomePageEvent;
import com.obsalor.app.util.ExcelUtil;
import com.obsalor.app.util.RxBus;
import com.obsalor.app.util.TIMUtil;
import com.obsalor.lib.Base.OnLoadListener;
import com.obsalor.lib.cache.ACache;
import com.tencent.imsdk.TIMConversationType;

import java.util.List;

/**
 * 聊天详情（extra "fuid"、"userNickName"、"avatar_url"）：看对方主页、清空聊天记录、删除好友。
 * 清空由聊天页收到 CleanChatFinishedEvent 后执行；删除好友后聊天页收到 DeleteFriendsEvent 关闭。
 */
public class ChatDetailsActivity extends BaseToolBarFragmentActivity implements FriendsConstracts.View, View.OnClickListener {

    /**
     * Friend's uid as a decimal string. deleteFriend parses it with Integer.parseInt to build the
     * IM identity, so it has to be numeric.
     */
    private String fuid;
    private String userNickName;
    private String avatarUrl;
    private UserPersonalInfo userInfo;
    private FriendsPresenter mPresenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fuid = getIntent().getStringExtra("fuid");
        userNickName = getIntent().getStringExtra("userNickName");
        avatarUrl = getIntent().getStringExtra("avatar_url");
        setContentView(R.layout.activity_chat_details);
    }

    @Override
    protected void onInit() {
        super.onInit();
        userInfo = (UserPersonalInfo) ACache.get(this).getAsObject("user_info");
        mPresenter = new FriendsPresenter(this, this);
        ((TextView) findViewById(R.id.tv_chat_details_nickname)).setText(userNickName);
        // With an empty or missing URL the avatar view keeps whatever its layout shows.
        if (!TextUtils.isEmpty(avatarUrl)) {
            ((SimpleDraweeView) findViewById(R.id.iv_chat_details_avatar)).setImageURI(avatarUrl);
        }
        findViewById(R.id.ll_chat_details_user).setOnClickListener(this);
        findViewById(R.id.tv_chat_details_clean).setOnClickListener(this);
        findViewById(R.id.tv_chat_details_delete).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_toolbar_back:
                finish();
                break;
            case R.id.ll_chat_details_user:
                Intent intent = new Intent(this, UserHomePageActivity.class);
                intent.putExtra("fuid", fuid);
                intent.putExtra("name", userNickName);
                startActivity(intent);
                break;
            case R.id.tv_chat_details_clean:
                // Both destructive actions ask for confirmation first. Cancelling just dismisses
                // the dialog.
                new AlertDialog.Builder(this)
                        .setTitle("提示")
                        .setMessage("确定清空聊天记录?")
                        .setPositiveButton("确定", (dialog, which) -> {
                            // This screen clears nothing itself. It only posts the event and
                            // closes.
                            RxBus.getInstance().post(new CleanChatFinishedEvent());
                            finish();
                        })
                        .setNegativeButton("取消", null)
                        .show();
                break;
            case R.id.tv_chat_details_delete:
                new AlertDialog.Builder(this)
                        .setTitle("提示")
                        .setMessage("确定删除该好友?")
                        .setPositiveButton("确定", (dialog, which) -> deleteFriend())
                        .setNegativeButton("取消", null)
                        .show();
                break;
        }
    }

    /**
     * Runs only from the delete confirmation. On failure there is only the toast, so the screen
     * stays open for a retry.
     */
    private void deleteFriend() {
        mPresenter.deleteFriend(String.valueOf(userInfo.getUid()), userInfo.getToken(), fuid, new OnLoadListener<String>() {
            @Override
            public void onSuccess(String data) {
                showToast("删除成功");
                // Removes the local conversation keyed by the IM identity derived from the numeric
                // fuid. For example, fuid "1024" becomes TIMUtil.getIdentity(1024).
                mPresenter.delConversation(TIMConversationType.C2C, TIMUtil.getIdentity(Integer.parseInt(fuid)));
                // RefreshFriendsListEvent lets friend lists reload. RefreshUserHomePageEvent makes
                // an open UserHomePageActivity reload through the subscription it makes in onInit.
                RxBus rxBus = RxBus.getInstance();
                rxBus.post(new RefreshFriendsListEvent());
                rxBus.post(new RefreshUserHomePageEvent());
                rxBus.post(new DeleteFriendsEvent());
                finish();
            }

            @Override
            public void onFailure(Throwable e) {
                showToast(ExcelUtil.getInstance(ChatDetailsActivity.this).getErrorText(e, "删除失败"));
            }
        });
    }

    @Override
    public void showFriendsList(List<FriendsDTO> list) {
    }

    @Override
    public void setPresenter(FriendsPresenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void showData() {
    }

    @Override
    public void showLoadFail() {
    }

    @Override
    public void initTitle(TextView toolbarTitle) {
        super.initTitle(toolbarTitle);
        toolbarTitle.setText(R.string.chat_details_title);
    }

    /**
     * Routes toolbar back taps to onClick, which finishes the screen.
     */
    @Override
    public void back(RelativeLayout rlToolbarBack) {
        super.back(rlToolbarBack);
        rlToolbarBack.setOnClickListener(this);
    }
}
