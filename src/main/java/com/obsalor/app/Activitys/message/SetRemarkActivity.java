/*
 * Lets the user set a remark for one friend, whose id arrives as the fuid intent extra. Tapping
 * the toolbar's right text trims the input and, if it is not empty, first saves the remark through
 * the Tencent IM SDK. Only after that succeeds does it report the remark to the app server through
 * FriendsPresenter. A server success shows a toast, posts SetRemarkSuccessEvent and
 * RefreshFriendsListEvent on RxBus and closes the screen, while a failure at either step shows a
 * failure toast and also closes it.
 */
package com.obsalor.app.Activitys.message;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.obsalor.app.Base.BaseToolBarFragmentActivity;
import com.obsalor.app.MVP.Constracts.FriendsConstracts;
import com.obsalor.app.MVP.Presenter.FriendsPresenter;
import com.obsalor.app.R;
import com.obsalor.app.UI.Message.Entity.FriendsDTO;
import com.obsalor.app.bean.LoginInfo.UserPersonalInfo;
import com.obsalor.app.event.RefreshFriendsListEvent;
import com.obsalor.app.event.SetRemarkSuccessEvent;
import com.obsalor.app.util.RxBus;
import com.obsalor.app.util.ShowToast;
import com.obsalor.app.util.TIMUtil;
import com.obsalor.lib.Base.OnLoadListener;
import com.obsalor.lib.cache.ACache;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.ext.sns.TIMFriendshipManagerExt;

import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;

public class SetRemarkActivity extends BaseToolBarFragmentActivity implements View.OnClickListener, FriendsConstracts.View {

    @InjectView(R.id.et_remark)
    EditText etRemark;
    private OkHttpClient mOkHttpClient;
    private UserPersonalInfo userinfo;
    private String fuid;
    private RxBus rxBus;
    private String remark;
    private ACache mcache;
    private FriendsPresenter mPresenter;
    private boolean flag = false;
    private ArrayList<String> maskWords;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read before the layout is set, then parsed as an integer to build the IM identity and
        // also sent unchanged to the server.
        fuid = getIntent().getStringExtra("fuid");
        setContentView(R.layout.activity_set_remark);
    }

    @Override
    protected void onInit() {
        super.onInit();
        // Runs after super.onInit, which installs the toolbar helper's content view and calls the
        // toolbar hooks below, so etRemark is bound against the view tree set last.
        ButterKnife.inject(this);
        rxBus = RxBus.getInstance();
        // Paired with the unregister call in onDestroy.
        rxBus.register(this);
        mcache = ACache.get(this);
        // The cached login info supplies the uid and token that tellServer sends with its request.
        userinfo = (UserPersonalInfo) mcache.getAsObject("user_info");
        mPresenter = new FriendsPresenter(this,this);
        mOkHttpClient = new OkHttpClient();
    }

    @Override
    protected void onData() {
        super.onData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_toolbar_back:
                this.finish();
                break;
            case R.id.tv_toolbar_right:
                dismissSoftKeyboard();
                // Input made only of spaces counts as empty, so it shows a prompt toast and sends
                // nothing.
                if (TextUtils.isEmpty(etRemark.getText().toString().trim())) {
                    showToast("请输入昵称");
                } else {
                    // Kept in a field because the later async callbacks read it, both for the
                    // server request and for the success event.
                    remark = etRemark.getText().toString().trim();
                    reviseRemark();
                }
                break;
        }
    }

    private void reviseRemark() {

        // fuid must be a decimal integer string, since Integer.parseInt throws a
        // NumberFormatException otherwise.
        TIMFriendshipManagerExt.ModifySnsProfileParam param = new TIMFriendshipManagerExt.ModifySnsProfileParam(TIMUtil.getIdentity(Integer.parseInt(fuid)));
        param.setRemark(remark);
        TIMFriendshipManagerExt.getInstance().modifySnsProfile(param, new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
                ShowToast.showShort(SetRemarkActivity.this, "设置失败");
                finish();
            }

            @Override
            public void onSuccess() {
                // The server is told only after the IM SDK accepts the change, so a failed SDK
                // call never reaches the server.
                tellServer();
            }
        });
    }

    private void tellServer() {
        mPresenter.setRemark(userinfo.getUid() + "", userinfo.getToken(), fuid, remark, new OnLoadListener<String>() {
            @Override
            public void onSuccess(String response) {
                ShowToast.showShort(SetRemarkActivity.this, "设置成功");
                // Listeners first receive the new remark text, then a separate signal to reload
                // the friends list.
                rxBus.post(new SetRemarkSuccessEvent(remark));
                rxBus.post(new RefreshFriendsListEvent());
                finish();
            }

            @Override
            public void onFailure(Throwable e) {
                ShowToast.showShort(SetRemarkActivity.this, "设置失败");
                finish();
            }
        });
    }


    @Override
    public void initCancelText(TextView tv_cancel) {
        super.initCancelText(tv_cancel);
        tv_cancel.setText(getResources().getString(R.string.user_home_page));
    }

    @Override
    @SuppressLint("WrongConstant")
    public void userDefind(ImageButton toolbar_right, TextView tv_toolbar_right) {
        super.userDefind(toolbar_right, tv_toolbar_right);
        tv_toolbar_right.setVisibility(View.VISIBLE);
        tv_toolbar_right.setText(getResources().getString(R.string.down));
        // Both this text and the back area wired in back() send clicks to onClick, which tells
        // them apart by view id.
        tv_toolbar_right.setOnClickListener(this);
    }

    @Override
    public void back(RelativeLayout rl_toolbar_back) {
        super.back(rl_toolbar_back);
        rl_toolbar_back.setOnClickListener(this);
    }

    @Override
    public void initTitle(TextView titleView) {
        super.initTitle(titleView);
        titleView.setText(getResources().getString(R.string.data_set));
    }

    @Override
    public void setPresenter(FriendsPresenter presenter) {
        // Replaces the presenter created in onInit, so a later tellServer call uses the one given
        // here.
        this.mPresenter = presenter;
    }

    @Override
    public void showData() {

    }

    @Override
    public void showFriendsList(List<FriendsDTO> data) {

    }

    @Override
    public void showLoadFail() {

    }

    @Override
    protected void onDestroy() {
        RxBus.getInstance().unregister(this);
        super.onDestroy();
    }
}
