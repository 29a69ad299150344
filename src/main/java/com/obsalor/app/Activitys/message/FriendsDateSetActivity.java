/*
 * A friend settings screen that shows the remark for one friend, opens the remark editor, reports
 * the friend, and deletes the friend. onCreate reads the "fuid" and "note" extras before inflating
 * the layout. onInit binds the views, subscribes to RxBus so a SetRemarkSuccessEvent updates the
 * shown remark, loads user info from ACache and creates the presenter. Deletion goes through the
 * presenter with the user's uid and token. On success it removes the C2C conversation, posts three
 * refresh events and closes the screen.
 */
package com.obsalor.app.Activitys.message;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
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
import com.obsalor.app.event.DeleteFriendsEvent;
import com.obsalor.app.event.RefreshFriendsListEvent;
import com.obsalor.app.event.RefreshUserHomePageEvent;
import com.obsalor.app.event.SetRemarkSuccessEvent;
import com.obsalor.app.util.RxBus;
import com.obsalor.app.util.ShowToast;
import com.obsalor.app.util.TIMUtil;
import com.obsalor.lib.Base.OnLoadListener;
import com.obsalor.lib.cache.ACache;
import com.tencent.imsdk.TIMConversationType;

import java.util.List;

import okhttp3.OkHttpClient;

import rx.Observable;
import rx.functions.Action1;

public class FriendsDateSetActivity extends BaseToolBarFragmentActivity implements View.OnClickListener, FriendsConstracts.View {

    /**
     * The friend's id from the intent. It is passed to SetRemarkActivity and to the delete call,
     * and it is parsed as an int for the TIM identity, so a non-numeric value throws
     * NumberFormatException in the success callback.
     */
    private String fuid;
    private UserPersonalInfo userinfo;
    private ACache mcache;
    private FriendsPresenter mPresenter;
    private OkHttpClient mOkHttpClient;
    private RxBus rxBus;
    private Observable<Object> observable;
    private String note;
    @InjectView(R.id.rl_remarks)
    RelativeLayout rlRemarks;
    @InjectView(R.id.rl_report)
    RelativeLayout rlReport;
    @InjectView(R.id.tv_black)
    TextView tvBlack;
    @InjectView(R.id.tv_note)
    TextView tvNote;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fuid = getIntent().getStringExtra("fuid");
        note = getIntent().getStringExtra("note");
        setContentView(R.layout.activity_friends_data_set);
    }

    @Override
    protected void onInit() {
        super.onInit();
        ButterKnife.inject(this);
        rxBus = RxBus.getInstance();
        observable = RxBus.getInstance().register(this);
        // Subscribing right after registering lets a remark saved in SetRemarkActivity update
        // tvNote on this screen when that event is posted.
        rxBusObservers(observable);
        mcache = ACache.get(this);
        userinfo = (UserPersonalInfo) mcache.getAsObject("user_info");
        mPresenter = new FriendsPresenter(this, this);
        mOkHttpClient = new OkHttpClient();
        tvBlack.setOnClickListener(this);
        rlReport.setOnClickListener(this);
        rlRemarks.setOnClickListener(this);
    }

    private void rxBusObservers(Observable observable) {
        observable.subscribe(new Action1() {
            @Override
            public void call(Object event) {
                // Every other event type on the bus is ignored.
                if (event instanceof SetRemarkSuccessEvent) {
                    tvNote.setText(((SetRemarkSuccessEvent) event).getRemark());
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        RxBus.getInstance().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void onData() {
        super.onData();
        // A missing or empty "note" extra shows an empty remark.
        if (TextUtils.isEmpty(note)) {
            tvNote.setText("");
        } else {
            tvNote.setText(note);
        }
    }

    @Override
    public void showFriendsList(List<FriendsDTO> data) {

    }

    @Override
    public void showLoadFail() {

    }

    @Override
    public void showData() {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_report:
                // Reporting only shows a toast; no request is made.
                showToast("举报成功");
                break;
            case R.id.rl_remarks:
                // The friend id is passed along so the remark editor knows whose remark to set.
                Intent intent = new Intent();
                intent.putExtra("fuid",fuid);
                intent.setClass(this,SetRemarkActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_black:
                deleteFriend();
                break;

            case R.id.rl_toolbar_back:
                finish();
                break;
        }
    }

    private void deleteFriend() {

        // The uid is turned into a String by concatenating it with an empty string. This relies on
        // "user_info" being present in the cache, since a null userinfo throws here.
        mPresenter.deleteFriend("" + userinfo.getUid(), userinfo.getToken(), fuid, new OnLoadListener<String>() {
            @Override
            public void onSuccess(String data) {
                ShowToast.showShort(FriendsDateSetActivity.this, "删除成功");
                // The C2C conversation with the deleted friend is removed, keyed by the TIM
                // identity derived from fuid.
                mPresenter.delConversation(TIMConversationType.C2C, TIMUtil.getIdentity(Integer.parseInt(fuid)));
                // Friends list, home page and deletion listeners are all notified before finish
                // closes this screen.
                rxBus.post(new RefreshFriendsListEvent());
                rxBus.post(new RefreshUserHomePageEvent());
                rxBus.post(new DeleteFriendsEvent());
                finish();
            }

            @Override
            public void onFailure(Throwable t) {
                // On failure the screen stays open so the user can retry.
                ShowToast.showShort(FriendsDateSetActivity.this, "删除失败");
            }
        });
    }

    @SuppressLint("WrongConstant")
    @Override
    public void userDefind(ImageButton toolbarRight, TextView tvToolbarRight) {
        super.userDefind(toolbarRight, tvToolbarRight);
        toolbarRight.setVisibility(View.VISIBLE);
        // The add-friend icon is set as the background of the right-hand text view, not as the
        // image button's image.
        tvToolbarRight.setBackground(getResources().getDrawable(R.mipmap.icon_add_friend));
        toolbarRight.setOnClickListener(this);
    }

    @Override
    public void initCancelText(TextView tvCancel) {
        super.initCancelText(tvCancel);
        tvCancel.setText(getResources().getString(R.string.user_home_page));
    }

    @Override
    public void back(RelativeLayout rlToolbarBack) {
        super.back(rlToolbarBack);
        rlToolbarBack.setOnClickListener(this);
    }

    @Override
    public void initTitle(TextView toolbarTitle) {
        super.initTitle(toolbarTitle);
        toolbarTitle.setText(getResources().getString(R.string.data_set));
    }

    /**
     * Replaces the presenter created in onInit with the one supplied.
     */
    @Override
    public void setPresenter(FriendsPresenter presenter) {
        mPresenter = presenter;
    }
}
