/*
 * Shows the fans of a private room in a list and acts on taps. onCreate reads the room id, master
 * flag, tap mode and game type from the launching intent. onInit binds the views, loads the cached
 * user and creates the presenter, and onData, which relies on those, attaches the adapter and
 * fetches the fans. In "invite" mode a short tap invites that fan, and in "homepage" mode it opens
 * their home page. A long tap by the room master opens a confirm dialog that removes the fan and
 * then reloads the list.
 */
package com.obsalor.app.UI.SpecialRoom;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.obsalor.app.Activitys.message.UserHomePageActivity;
import com.obsalor.app.Base.BaseToolBarFragmentActivity;
import com.obsalor.app.MVP.Constracts.BaoJianConstracts;
import com.obsalor.app.MVP.Model.BaoJianModel;
import com.obsalor.app.MVP.Presenter.BaoJianPresenter;
import com.obsalor.app.R;
import com.obsalor.app.UI.SpecialRoom.Entity.RoomDTO;
import com.obsalor.app.UI.SpecialRoom.Entity.RoomFansDTO;
import com.obsalor.app.UI.SpecialRoom.adapter.PrivateRoomFansAdapter;
import com.obsalor.app.bean.LoginInfo.UserPersonalInfo;
import com.obsalor.lib.Base.OnLoadListener;
import com.obsalor.lib.cache.ACache;

import java.util.ArrayList;
import java.util.List;

public class PrivateRoomFansActivity extends BaseToolBarFragmentActivity implements View.OnClickListener, BaoJianConstracts.View, PrivateRoomFansAdapter.OnItemClickListener {

    @InjectView(R.id.rv_private_room_fans)
    RecyclerView rvPrivateRoomFans;
    @InjectView(R.id.iv_empty)
    ImageView ivEmpty;
    /**
     * Room whose fans are listed; when null, loadDatas sends no request and the list stays empty.
     */
    private String roomId;
    /**
     * Missing extra defaults to false, so long taps then do nothing.
     */
    private boolean isRoomMaster;
    /**
     * Tap mode: "invite" or "homepage"; any other value, or null, makes short taps do nothing.
     */
    private String type;
    /**
     * Starts empty and is the list the adapter is built over in onData; each load passes its own
     * result list to setNewData rather than filling this one.
     */
    private List<RoomFansDTO> data = new ArrayList<>();
    private PrivateRoomFansAdapter mAdapter;
    private BaoJianPresenter mPresenter;
    private ACache mcache;
    private UserPersonalInfo userinfo;
    private BaoJianModel baoJianModel;
    private Intent intent;
    private Dialog mDialog;
    private View view;
    private TextView title;
    private TextView text;
    private Button confirm;
    private Button cancel;
    /**
     * Passed unchanged to the server with each invite.
     */
    private String gametype;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        roomId = getIntent().getStringExtra("roomId");
        isRoomMaster = getIntent().getBooleanExtra("isRoomMaster", false);
        type = getIntent().getStringExtra("type");
        gametype = getIntent().getStringExtra("gametype");
        setContentView(R.layout.activity_private_room_fans_list);
    }

    @Override
    protected void onInit() {
        super.onInit();
        ButterKnife.inject(this);
        mcache = ACache.get(this);
        // The signed-in user read from the cache; its uid and token go with every request on this
        // screen.
        userinfo = (UserPersonalInfo) mcache.getAsObject("user_info");
        // Built with this activity as its view; setPresenter can later replace it.
        mPresenter = new BaoJianPresenter(this, this);
        baoJianModel = BaoJianModel.getmInstance();
        // Set here because onData attaches the adapter to this list.
        rvPrivateRoomFans.setLayoutManager(new LinearLayoutManager(this));

    }

    @Override
    protected void onData() {
        super.onData();
        mAdapter = new PrivateRoomFansAdapter(data, this);
        mAdapter.setOnItemClickListener(this);
        rvPrivateRoomFans.setAdapter(mAdapter);
        loadDatas();
    }

    /**
     * Requests the fans of roomId. An empty result hides the list and shows the empty image
     * without clearing the adapter, and a non-empty one restores the list and replaces the
     * adapter's rows. On failure the exception message is toasted and visibility is left as it
     * was.
     */
    private void loadDatas() {
        if (roomId != null) {
            mPresenter.getFansList(String.valueOf(userinfo.getUid()),
                    userinfo.getToken(), roomId, new OnLoadListener<List<RoomFansDTO>>() {
                        @Override
                        public void onSuccess(List<RoomFansDTO> data) {
                            if (data.size() == 0) {
                                rvPrivateRoomFans.setVisibility(View.GONE);
                                ivEmpty.setVisibility(View.VISIBLE);
                            } else {
                                rvPrivateRoomFans.setVisibility(View.VISIBLE);
                                ivEmpty.setVisibility(View.GONE);
                                mAdapter.setNewData(data);
                            }
                        }

                        @Override
                        public void onFailure(Throwable e) {
                            showToast(e.getMessage());
                        }
                    });
        }
    }

    /**
     * A tap in "invite" mode invites the fan. In "homepage" mode it opens UserHomePageActivity
     * with the fan's uid as a string under "fuid". The equals checks sit inside the null test, so
     * a missing mode is simply ignored.
     */
    @Override
    public void onItemCick(RoomFansDTO roomFansDTO) {
        if (type != null) {
            if (type.equals("invite")) {
                inviteFans(roomFansDTO);
            } else if (type.equals("homepage")) {
                intent = new Intent();
                intent.putExtra("fuid", String.valueOf(roomFansDTO.getUid()));
                intent.setClass(this, UserHomePageActivity.class);
                startActivity(intent);
            }
        }
    }

    /**
     * Only the room master can start a removal; for everyone else the long tap is ignored.
     */
    @Override
    public void onItemLongCick(RoomFansDTO roomFansDTO) {
        if (isRoomMaster) {
            showDeleteFansDialog(roomFansDTO);
        }
    }


    /**
     * Builds a new dialog on each call, replacing mDialog and the view fields. Confirm sends a
     * removal for the fan's uid in this room, and on success toasts the server's reply and reloads
     * the list so the removed fan disappears. Cancel only dismisses.
     */
    private void showDeleteFansDialog(RoomFansDTO roomFansDTO) {
        //创建Dialog
        mDialog = new Dialog(this, R.style.custom_dialog);
        //填充对话框的布局
        view = LayoutInflater.from(this).inflate(R.layout.dialog_general, null);
        //初始化控件
        mDialog.setContentView(view);

        title = (TextView) view.findViewById(R.id.tv_general_dialog_title);
        text = (TextView) view.findViewById(R.id.tv_general_dialog_desc);
        confirm = (Button) view.findViewById(R.id.btn_general_confirm);
        cancel = (Button) view.findViewById(R.id.btn_general_cancel);

        //为两个按钮添加事件

        title.setText(getResources().getString(R.string.app_tip));
        text.setText(getResources().getString(R.string.delete_fans));
        confirm.setOnClickListener(v -> {
            mPresenter.removeFans(String.valueOf(userinfo.getUid()),
                    userinfo.getToken(), roomId, String.valueOf(roomFansDTO.getUid())
                    , new OnLoadListener<String>() {
                        @Override
                        public void onSuccess(String data) {
                            showToast(data);
                            loadDatas();
                        }

                        @Override
                        public void onFailure(Throwable e) {
                            showToast(e.getMessage());
                        }
                    }
            );
            // Dismissed right after the request is sent, not when it finishes, so the outcome
            // appears only as a toast.
            mDialog.dismiss();
        });
        cancel.setOnClickListener(v -> mDialog.dismiss());

        mDialog.show();


    }

    /**
     * Goes to the model directly rather than through the presenter. On success it toasts a
     * confirmation and closes the screen, returning to whatever opened it; the failure callback is
     * empty.
     */
    private void inviteFans(RoomFansDTO roomFansDTO) {
        baoJianModel.inviteFriendToRoom(String.valueOf(userinfo.getUid()), userinfo.getToken(), String.valueOf(roomFansDTO.getUid()), roomId, gametype, new OnLoadListener<String>() {
            @Override
            public void onSuccess(String data) {
                showToast(getResources().getString(R.string.invite_success));
                finish();
            }

            @Override
            public void onFailure(Throwable e) {

            }
        });
    }

    /**
     * The toolbar back button is the only view that registers this listener, so other ids fall
     * through.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_toolbar_back:
                finish();
                break;
        }
    }

    /**
     * Registers this activity as the back button's click listener so onClick can close the screen.
     */
    @Override
    public void back(RelativeLayout rlToolbarBack) {
        super.back(rlToolbarBack);
        rlToolbarBack.setOnClickListener(this);
    }

    @Override
    public void initTitle(TextView toolbarTitle) {
        super.initTitle(toolbarTitle);
        toolbarTitle.setText(getResources().getString(R.string.private_room_fans));
    }

    /**
     * Replaces the presenter created in onInit; later loads and removals use the new one.
     */
    @Override
    public void setPresenter(BaoJianPresenter presenter) {
        mPresenter = presenter;
    }

    /**
     * These view callbacks have empty bodies; this screen updates itself through the
     * OnLoadListener callbacks instead.
     */
    @Override
    public void showLoadFail() {

    }

    @Override
    public void showData() {

    }

    @Override
    public void showList(List<RoomDTO> roomList) {

    }

    @Override
    public void showBuyRoomPop() {

    }

    @Override
    public void showViewToast(String str) {

    }

    @Override
    public void showEditPwd(String roomId, String masterId) {

    }

    @Override
    public void hideEditPwd() {

    }

    @Override
    public void resetRoomLevel(int level) {

    }

    @Override
    public void showRenewalDialog(String roomId, String masterId) {

    }

}
