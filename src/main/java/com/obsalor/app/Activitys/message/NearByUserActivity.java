/*
 * Lists players near the user's location and lets the user open a profile, send a friend request,
 * or join the room a player is in. onData checks location permission. locate() then either reuses
 * coordinates already held by IndexFragment or starts a single AMap fix, and both paths end in
 * loadUsers, which refills the users list behind the adapter. Joining a room first looks up the
 * room's address over HTTP, then on a background thread opens a SocketClient and sends an
 * ENTER_ROOM request. The reply arrives later as a Message to nearByUserActivityHandler, which
 * opens EnterRoomActivity. The activity registers itself with App in onCreate and removes itself
 * in onDestroy, which bounds the time replies can be routed here.
 */
package com.obsalor.app.Activitys.message;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.obsalor.app.App;
import com.obsalor.app.Base.BaseToolBarFragmentActivity;
import com.obsalor.app.Fragment.IndexFragment;
import com.obsalor.app.Gameroom.EnterRoomActivity;
import com.obsalor.app.MVP.Constracts.FriendsConstracts;
import com.obsalor.app.MVP.Model.HomePageDataMode;
import com.obsalor.app.MVP.Presenter.FriendsPresenter;
import com.obsalor.app.Message.CmdUtils;
import com.obsalor.app.Message.MessageFactory;
import com.obsalor.app.Message.SocketMessages.RequestEnterRoom;
import com.obsalor.app.R;
import com.obsalor.app.Socket.SocketClient;
import com.obsalor.app.UI.Message.Entity.FriendsDTO;
import com.obsalor.app.UI.WolfKillRoom.GameRoomInfoSearch;
import com.obsalor.app.bean.LoginInfo.UserPersonalInfo;
import com.obsalor.app.bean.Message.NearbyUsers;
import com.obsalor.app.event.RefreshFriendsListEvent;
import com.obsalor.app.util.ExcelUtil;
import com.obsalor.app.util.RxBus;
import com.obsalor.app.views.adapter.NearByUserAdapter;
import com.obsalor.lib.Base.OnLoadListener;
import com.obsalor.lib.Base.TaskException;
import com.obsalor.lib.cache.ACache;

import java.util.ArrayList;
import java.util.List;

/**
 * 附近的玩家（需定位权限）：看主页、加好友、加入对方正在玩的房间。
 * 进房的 1004 回复由 DestionMessageHandler 交给 nearByUserActivityHandler（等级限制在那里判断）。
 */
public class NearByUserActivity extends BaseToolBarFragmentActivity implements FriendsConstracts.View, View.OnClickListener,
        NearByUserAdapter.OnItemClickListener, AMapLocationListener {

    /**
     * Request code matched in onRequestPermissionsResult.
     */
    private static final int REQUEST_LOCATION = 1;

    /** 进入房间使用的socket连接 */
    public SocketClient socketClientCreateRoom;
    /** 房间所在的IP */
    public String socketIp;
    /** 房间所在的Port */
    public int socketPort;
    /** 要进入的房间号 */
    public int roomId;

    private UserPersonalInfo userInfo;
    private FriendsPresenter mPresenter;
    /**
     * Given to the adapter once in onInit. It is only ever cleared and refilled, never reassigned.
     */
    private final List<NearbyUsers.NearbyUsersBean> users = new ArrayList<>();
    private NearByUserAdapter mAdapter;
    private TextView tvEmpty;
    /**
     * Created only when a fresh fix is needed and null otherwise, which onDestroy checks.
     */
    private AMapLocationClient mLocationClient;

    /** 进入游戏的socket处理 */
    @SuppressLint("HandlerLeak")
    public Handler nearByUserActivityHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // msg.obj must be a RequestEnterRoom. It is also stored in the static
            // IndexFragment.requestEnterRoom, so it outlives this screen.
            RequestEnterRoom requestEnterRoom = IndexFragment.requestEnterRoom = (RequestEnterRoom) msg.obj;
            hideLoading();
            // isError 0 is reported as a timeout. Any other value opens EnterRoomActivity with the
            // whole reply passed as the serializable "message" extra.
            if (requestEnterRoom.isError == 0) {
                showToast("请求超时");
            } else {
                Intent intent = new Intent(App.getInstance().getApplicationContext(), EnterRoomActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("message", requestEnterRoom);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // DestionMessageHandler 按类名找本页面投递进房回复
        App.addActivity(this);
        setContentView(R.layout.activity_nearby_user);
    }

    @Override
    protected void onInit() {
        super.onInit();
        userInfo = (UserPersonalInfo) ACache.get(this).getAsObject("user_info");
        mPresenter = new FriendsPresenter(this, this);
        tvEmpty = (TextView) findViewById(R.id.tv_nearby_users_empty);
        RecyclerView rvUsers = (RecyclerView) findViewById(R.id.rv_nearby_users);
        rvUsers.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new NearByUserAdapter(users, this);
        mAdapter.setOnItemClickListener(this);
        rvUsers.setAdapter(mAdapter);
    }

    @Override
    protected void onData() {
        // Only ACCESS_FINE_LOCATION is checked. When it is missing, both fine and coarse are
        // requested and the outcome arrives in onRequestPermissionsResult.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            locate();
        } else {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION},
                    REQUEST_LOCATION);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_LOCATION) {
            // Only the first result, the fine permission, decides. A denial or an empty result
            // (the dialog was cancelled) closes the screen, because the list can't load without a
            // location.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                locate();
            } else {
                showToast("权限获取失败");
                finish();
            }
        }
    }

    /** 首页已有定位时直接用，否则单次定位 */
    private void locate() {
        // IndexFragment is looked up by class name in App's registry and may be null. Coordinates
        // of exactly 0,0 count as "no fix yet", but one nonzero axis is enough: lat 0 with lon 120
        // is used as is.
        IndexFragment indexFragment = (IndexFragment) App.getActivityOrFragmentByClassName(IndexFragment.class.getName());
        if (indexFragment != null && (indexFragment.latitude != 0 || indexFragment.longitude != 0)) {
            loadUsers(indexFragment.longitude, indexFragment.latitude);
            return;
        }
        showLoading();
        mLocationClient = new AMapLocationClient(getApplicationContext());
        mLocationClient.setLocationListener(this);
        AMapLocationClientOption option = new AMapLocationClientOption();
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        // One fix only, so onLocationChanged fires once per locate(). The HTTP timeout is 20000
        // ms.
        option.setOnceLocation(true);
        option.setHttpTimeOut(20000);
        mLocationClient.setLocationOption(option);
        mLocationClient.startLocation();
    }

    @Override
    public void onLocationChanged(AMapLocation location) {
        // AMap reports success as error code 0. Any other code, or a null location, hides loading
        // and shows the empty notice.
        if (location != null && location.getErrorCode() == 0) {
            loadUsers(location.getLongitude(), location.getLatitude());
        } else {
            hideLoading();
            showToast("定位失败");
            tvEmpty.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Longitude comes first. Both are sent as decimal strings, so 116.39 and 39.9 become "116.39"
     * and "39.9".
     */
    private void loadUsers(double longitude, double latitude) {
        showLoading();
        mPresenter.getNearbyUserList(String.valueOf(userInfo.getUid()), userInfo.getToken(),
                String.valueOf(longitude), String.valueOf(latitude), "1", new OnLoadListener<List<NearbyUsers.NearbyUsersBean>>() {
                    @Override
                    public void onSuccess(List<NearbyUsers.NearbyUsersBean> data) {
                        hideLoading();
                        // Cleared before adding so a reload replaces the list rather than
                        // appending to it. A null response leaves an empty list and shows the
                        // empty notice.
                        users.clear();
                        if (data != null) {
                            users.addAll(data);
                        }
                        mAdapter.notifyDataSetChanged();
                        tvEmpty.setVisibility(users.isEmpty() ? View.VISIBLE : View.GONE);
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        hideLoading();
                        showToast(ExcelUtil.getInstance(NearByUserActivity.this).getErrorText(e, "请求失败"));
                        // On failure the previous list is kept, so the empty notice shows only if
                        // nothing was loaded before.
                        tvEmpty.setVisibility(users.isEmpty() ? View.VISIBLE : View.GONE);
                    }
                });
    }

    @Override
    public void onItemCick(NearbyUsers.NearbyUsersBean bean) {
        // The uid is converted to a string because UserHomePageActivity reads "fuid" with
        // getStringExtra.
        Intent intent = new Intent(this, UserHomePageActivity.class);
        intent.putExtra("fuid", String.valueOf(bean.getUid()));
        startActivity(intent);
    }

    @Override
    public void onAddFriendClick(NearbyUsers.NearbyUsersBean bean, Button btn) {
        // The adapter passes in its own button. It is disabled during the request, hidden on
        // success and re-enabled on failure.
        btn.setEnabled(false);
        mPresenter.addFriend(String.valueOf(userInfo.getUid()), userInfo.getToken(), String.valueOf(bean.getUid()), "2", "", new OnLoadListener<Integer>() {
            @Override
            public void onSuccess(Integer data) {
                showToast("添加成功");
                btn.setVisibility(View.GONE);
                RxBus.getInstance().post(new RefreshFriendsListEvent());
            }

            @Override
            public void onFailure(Throwable e) {
                btn.setEnabled(true);
                showToast(ExcelUtil.getInstance(NearByUserActivity.this).getErrorText(e, "请求失败"));
            }
        });
    }

    /** 加入对方所在房间：查房间地址后连 socket 发 1004 */
    @Override
    public void onBikoClick(NearbyUsers.NearbyUsersBean bean, Button btn, int roomID) {
        // A roomID of zero or below means the player isn't in a room, and no request is made.
        if (roomID <= 0) {
            showToast("对方不在游戏中");
            return;
        }
        showLoading();
        // This lookup uses App.uid and App.token, not userInfo like the other requests.
        HomePageDataMode.getmInstance().searchGameRoomById(String.valueOf(App.uid), App.token, String.valueOf(roomID), new OnLoadListener<GameRoomInfoSearch>() {
            @Override
            public void onSuccess(GameRoomInfoSearch data) {
                // The fields are assigned on the main thread before the worker starts, so the
                // thread sees them. Loading stays on here; hideLoading runs in the handler once
                // the reply arrives.
                socketIp = data.getIp();
                socketPort = data.getPort();
                roomId = roomID;
                // Connecting and sending run off the main thread. The reply reaches
                // nearByUserActivityHandler, which ends the loading shown above.
                new Thread(() -> {
                    socketClientCreateRoom = new SocketClient(socketIp, socketPort);
                    socketClientCreateRoom.Start();
                    RequestEnterRoom msg = (RequestEnterRoom) MessageFactory.CreateInstance(CmdUtils.ENTER_ROOM);
                    msg.setReqEnteroom(App.uid, App.token, roomId);
                    socketClientCreateRoom.sendMessage(msg);
                }).start();
            }

            @Override
            public void onFailure(Throwable e) {
                hideLoading();
                // TaskException error 44 is shown as "房间不存在". Every other failure gets its text
                // from getErrorText.
                if (e instanceof TaskException && ((TaskException) e).error == 44) {
                    showToast("房间不存在");
                } else {
                    showToast(ExcelUtil.getInstance(NearByUserActivity.this).getErrorText(e, "请求失败"));
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.rl_toolbar_back) {
            finish();
        }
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
        toolbarTitle.setText(R.string.nearby_users_title);
    }

    @Override
    public void back(RelativeLayout rlToolbarBack) {
        super.back(rlToolbarBack);
        rlToolbarBack.setOnClickListener(this);
    }

    @Override
    protected void onDestroy() {
        // Stops and releases the location client if locate() created one.
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
        }
        // 不再接收进房回复，否则首页进房会被投递到这里
        App.destroyActivityByClassName(NearByUserActivity.class.getName());
        super.onDestroy();
    }
}
