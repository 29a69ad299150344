/*
 * Lets the signed-in user look up another account by a typed ID and send that account a friend
 * request. onInit reads the cached "user_info" and wires the search button, the keyboard search
 * action, the result row and the add button to onClick. search() asks FriendsPresenter for the
 * account and fills one result row, and keeps the searched ID in foundUid for addFriend() and for
 * opening UserHomePageActivity. A successful add posts RefreshFriendsListEvent on RxBus. Results
 * arrive through per-call OnLoadListener callbacks, so most FriendsConstracts.View methods are
 * left empty.
 */
package com.obsalor.app.Activitys.message;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.obsalor.app.Base.BaseToolBarFragmentActivity;
import com.obsalor.app.MVP.Constracts.FriendsConstracts;
import com.obsalor.app.MVP.Presenter.FriendsPresenter;
import com.obsalor.app.R;
import com.obsalor.app.UI.Message.Entity.FriendsDTO;
import com.obsalor.app.bean.LoginInfo.UserPersonalInfo;
import com.obsalor.app.bean.Message.FriendsInfo;
import com.obsalor.app.event.RefreshFriendsListEvent;
import com.obsalor.app.util.ExcelUtil;
import com.obsalor.app.util.RxBus;
import com.obsalor.lib.Base.OnLoadListener;
import com.obsalor.lib.Base.TaskException;
import com.obsalor.lib.cache.ACache;

import java.util.List;

/**
 * 按用户ID查找用户并加为好友；点结果行看对方主页。
 */
public class AddFriendsActivity extends BaseToolBarFragmentActivity implements FriendsConstracts.View, View.OnClickListener {

    /**
     * Logged-in user read from ACache in onInit. Its uid and token go with every presenter
     * request, so onInit must run before any search or add.
     */
    private UserPersonalInfo userInfo;
    private FriendsPresenter mPresenter;
    private EditText etUserId;
    private View llResult;
    private SimpleDraweeView ivAvatar;
    private TextView tvNickname;
    private Button btnAdd;
    private TextView tvEmpty;
    /** 当前查到的用户ID */
    private String foundUid;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_friends);
    }

    @Override
    protected void onInit() {
        super.onInit();
        userInfo = (UserPersonalInfo) ACache.get(this).getAsObject("user_info");
        mPresenter = new FriendsPresenter(this, this);
        etUserId = (EditText) findViewById(R.id.et_add_friends_id);
        llResult = findViewById(R.id.ll_add_friends_result);
        ivAvatar = (SimpleDraweeView) findViewById(R.id.iv_add_friends_avatar);
        tvNickname = (TextView) findViewById(R.id.tv_add_friends_nickname);
        btnAdd = (Button) findViewById(R.id.btn_add_friends_add);
        tvEmpty = (TextView) findViewById(R.id.tv_add_friends_empty);
        findViewById(R.id.btn_add_friends_search).setOnClickListener(this);
        llResult.setOnClickListener(this);
        btnAdd.setOnClickListener(this);
        // Lets the keyboard's search key run the same search as the button. Returning true
        // consumes that action, and any other action falls through to default handling.
        etUserId.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                search();
                return true;
            }
            return false;
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The toolbar back view gets this listener in back(), which is why its id is handled
            // here.
            case R.id.rl_toolbar_back:
                finish();
                break;
            case R.id.btn_add_friends_search:
                search();
                break;
            // The row is made visible only after a successful search, so foundUid is already set
            // when it can be tapped.
            case R.id.ll_add_friends_result:
                Intent intent = new Intent(this, UserHomePageActivity.class);
                intent.putExtra("fuid", foundUid);
                startActivity(intent);
                break;
            case R.id.btn_add_friends_add:
                addFriend();
                break;
        }
    }

    /**
     * Trims the input, hides both result views so an old result or empty notice doesn't stay up
     * while loading, then queries the presenter. For example, " 123 " is sent as "123", and blank
     * input only shows a toast and sends nothing.
     */
    private void search() {
        String id = etUserId.getText().toString().trim();
        if (TextUtils.isEmpty(id)) {
            showToast("请输入用户ID");
            return;
        }
        dismissSoftKeyboard();
        llResult.setVisibility(View.GONE);
        tvEmpty.setVisibility(View.GONE);
        showLoading();
        mPresenter.searchFriend(String.valueOf(userInfo.getUid()), userInfo.getToken(), id, new OnLoadListener<FriendsInfo.FriendsBean>() {
            @Override
            public void onSuccess(FriendsInfo.FriendsBean data) {
                hideLoading();
                // A null bean with no error means no such user, so only the empty notice is shown.
                if (data == null) {
                    tvEmpty.setVisibility(View.VISIBLE);
                    return;
                }
                // The searched text, not an id from the response, becomes the target of the add
                // and profile actions.
                foundUid = id;
                tvNickname.setText(data.getNickname());
                if (!TextUtils.isEmpty(data.getImage())) {
                    ivAvatar.setImageURI(data.getImage());
                }
                // 不能加自己
                btnAdd.setVisibility(id.equals(String.valueOf(userInfo.getUid())) ? View.GONE : View.VISIBLE);
                // Re-enables the button, which addFriend leaves disabled after adding the previous
                // result.
                btnAdd.setEnabled(true);
                llResult.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFailure(Throwable e) {
                hideLoading();
                tvEmpty.setVisibility(View.VISIBLE);
                // A TaskException only shows the empty notice. Any other throwable also gets a
                // generic toast.
                if (!(e instanceof TaskException)) {
                    showToast("请求失败");
                }
            }
        });
    }

    private void addFriend() {
        // Disabled while the request runs so repeated taps don't send duplicates. It is re-enabled
        // only on failure, so after a success it stays disabled until the next search.
        btnAdd.setEnabled(false);
        mPresenter.addFriend(String.valueOf(userInfo.getUid()), userInfo.getToken(), foundUid, "2", "", new OnLoadListener<Integer>() {
            @Override
            public void onSuccess(Integer data) {
                showToast("添加成功");
                // Lets RxBus subscribers of RefreshFriendsListEvent reload their friend data.
                RxBus.getInstance().post(new RefreshFriendsListEvent());
            }

            @Override
            public void onFailure(Throwable e) {
                btnAdd.setEnabled(true);
                // The toast text comes from getErrorText, with "添加失败" passed as the fallback text.
                showToast(ExcelUtil.getInstance(AddFriendsActivity.this).getErrorText(e, "添加失败"));
            }
        });
    }

    @Override
    public void showFriendsList(List<FriendsDTO> list) {
    }

    /**
     * Lets the presenter replace the instance created in onInit.
     */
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
        toolbarTitle.setText(R.string.add_friends_title);
    }

    @Override
    public void initCancelText(TextView tvCancel) {
        super.initCancelText(tvCancel);
        tvCancel.setText(R.string.message);
    }

    /**
     * Routes toolbar back taps to onClick, where rl_toolbar_back calls finish().
     */
    @Override
    public void back(RelativeLayout rlToolbarBack) {
        super.back(rlToolbarBack);
        rlToolbarBack.setOnClickListener(this);
    }
}
