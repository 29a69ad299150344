/*
 * Lists game-room invitations stored as JSON in the ACache under invite_msg. Tapping one removes
 * it, looks up the room's server over HTTP and opens a socket to enter that room. onInit reads the
 * cached user and the raw JSON, and onData parses it into inviteMsgsList and shows it, or shows
 * the empty image if nothing was cached. A tap goes from onInviteClick to postSearchRoom, whose
 * OkHttp callbacks run off the main thread and so post UI changes through runOnUiThread. On
 * success the loading dialog stays up until inviteMsgActivityHandler handles the enter-room reply,
 * which either shows a timeout toast or launches EnterRoomActivity.
 */
package com.obsalor.app.Activitys.message;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.obsalor.app.App;
import com.obsalor.app.Base.BaseToolBarFragmentActivity;
import com.obsalor.app.Dialogs.CustomDialog;
import com.obsalor.app.Fragment.IndexFragment;
import com.obsalor.app.Gameroom.EnterRoomActivity;
import com.obsalor.app.Message.CmdUtils;
import com.obsalor.app.Message.MessageFactory;
import com.obsalor.app.Message.SocketMessages.RequestEnterRoom;
import com.obsalor.app.R;
import com.obsalor.app.Socket.SocketClient;
import com.obsalor.app.bean.LoginInfo.UserPersonalInfo;
import com.obsalor.app.bean.Message.InviteMsg;
import com.obsalor.app.views.adapter.InviteMsgAdapter;
import com.obsalor.lib.cache.ACache;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class InviteMsgActivity extends BaseToolBarFragmentActivity implements View.OnClickListener, InviteMsgAdapter.OnInviteClickListener {
    @InjectView(R.id.rv_invite)
    RecyclerView rvInvite;
    private List<InviteMsg> data = new ArrayList<>();
    private InviteMsgAdapter inviteMsgAdapter;
    private Gson mGson;
    private String inviteJson;
    private ACache mCache = null;
    private ArrayList<InviteMsg> invitationMsgs;
    private ArrayList<InviteMsg> inviteMsgsList;
    private UserPersonalInfo userInfo;
    @InjectView(R.id.iv_empty)
    ImageView ivEmpty;

    /**
     * 进入房间使用的socket连接
     */
    public SocketClient socketClientCreateRoom;

    /**
     * 房间所在的IP
     */
    public String socketIp;
    /**
     * 房间所在的Port
     */
    public int socketPort;
    /**
     * 邀请中的房间号
     */
    public int roomId;

    //等待提示框
    public CustomDialog loadingDialog;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers with App's activity list; onDestroy removes it by class name.
        App.addActivity(this);
        setContentView(R.layout.activity_invite_msg);
    }

    @Override
    protected void onInit() {
        super.onInit();
        ButterKnife.inject(this);
        mCache=ACache.get(this);
        userInfo= (UserPersonalInfo) mCache.getAsObject("user_info");
        // Null when no invitation has been cached, and onData uses that to choose the empty state.
        inviteJson=mCache.getAsString("invite_msg");

        mGson = new Gson();
        rvInvite.setLayoutManager(new LinearLayoutManager(this));

    }

    @Override
    @SuppressLint("WrongConstant")
    protected void onData() {
        super.onData();
        if(inviteJson!=null){
            // A cached string that parses to an empty list still shows the list view rather than
            // the empty image.
            inviteMsgsList = mGson.fromJson(inviteJson, new TypeToken<ArrayList<InviteMsg>>() {
            }.getType());
            inviteMsgAdapter=new InviteMsgAdapter(inviteMsgsList,this);
            ivEmpty.setVisibility(View.GONE);
            rvInvite.setVisibility(View.VISIBLE);
            inviteMsgAdapter.setOnInviteClickListener(this);
            rvInvite.setAdapter(inviteMsgAdapter);
            // Scrolls to the last entry. The size check avoids asking for position -1 on an empty
            // list.
            if (inviteMsgsList.size() > 0) {
                rvInvite.smoothScrollToPosition(inviteMsgsList.size() - 1);
            }
        }else {
            ivEmpty.setVisibility(View.VISIBLE);
            rvInvite.setVisibility(View.GONE);
        }



    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_toolbar_back:
                finish();
                break;
        }
    }

    @Override
    public void onInviteClick(InviteMsg inviteMsg, int postion) {
        // The removal happens before the lookup, so the invitation is consumed even if the room
        // does not exist or the request fails.
        inviteMsgAdapter.remove(postion);
        // Rewrites invite_msg from inviteMsgsList, the list the adapter was built with.
        mCache.put("invite_msg",mGson.toJson(inviteMsgsList));
        // The room number comes from the tapped invitation itself.
        postSearchRoom("http://203.0.113.10:88/Web_QuanEr/room/find",inviteMsg.getInvitation().getRoomId());
    }
    @SuppressLint("WrongConstant")
    private void postSearchRoom(String url, int searchRoomNum) {
        showLoading();


        // A new client is built for each lookup. The call is asynchronous, so this method returns
        // with the dialog still showing.
        OkHttpClient mOkHttpClient = new OkHttpClient();
        RequestBody formBody = new FormBody.Builder()
                .add("uid", userInfo.getUid() + "")
                .add("token", userInfo.getToken())
                .add("room", searchRoomNum + "")
                .build();
        Request request = new Request.Builder()
                .url(url)
                .post(formBody)
                .build();
        Call call = mOkHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // On a network failure, the dialog is hidden and the timeout toast is shown, both
                // on the main thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideLoading();
                        // A duration of 0 is Toast.LENGTH_SHORT, hence the WrongConstant
                        // suppression.
                        Toast.makeText(App.getInstance().getApplicationContext(), "请求超时", 0).show();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read once here. Any JSON problem, such as a missing error field,
                // falls through to the catch below.
                String responseString = response.body().string();
                try {
                    JSONObject object = new JSONObject(responseString);
                    int error = object.getInt("error");
                    // Error 44 gets the room-not-found toast. Any error other than 0 and 44 only
                    // hides the dialog, with no message.
                    if (error == 44) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(App.getInstance().getApplicationContext(), "房间不存在", 0).show();
                                hideLoading();
                            }
                        });

                    } else if (error == 0) {
                        // On success, the room's ip and port are kept in the public fields and
                        // roomId is set before the socket is opened, all still on the OkHttp
                        // callback thread.
                        JSONObject data = object.getJSONObject("data");
                        socketIp = data.getString("ip");
                        socketPort = data.getInt("port");
                        roomId = searchRoomNum;
                        socketClientCreateRoom = new SocketClient(socketIp, socketPort);
                        socketClientCreateRoom.Start();
                        // 1004: 进入房间请求
                        RequestEnterRoom msg = (RequestEnterRoom) MessageFactory.CreateInstance(CmdUtils.ENTER_ROOM);
                        // The enter request uses App.uid and App.token, not the userInfo values
                        // posted in the form above.
                        msg.setReqEnteroom(App.uid, App.token, roomId);
                        socketClientCreateRoom.sendMessage(msg);

                    } else {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                hideLoading();
                            }
                        });
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            hideLoading();
                            Toast.makeText(App.getInstance().getApplicationContext(), "请求失败", 0).show();
                        }
                    });
                }
            }
        });

    }
    /**
     * 进入游戏的socket处理
     */
    @SuppressLint("HandlerLeak")
    public Handler inviteMsgActivityHandler = new Handler() {
        @SuppressLint({"WrongConstant", "HandlerLeak"})
        @Override
        public void handleMessage(android.os.Message msg) {
            // Any reply first hides the dialog left showing by the successful room lookup.
            hideLoading();
            // The reply is also stored in IndexFragment's static requestEnterRoom, so it stays
            // reachable after this activity is gone.
            RequestEnterRoom requestEnterRoom = IndexFragment.requestEnterRoom = (RequestEnterRoom) msg.obj;
            // An isError of 0 is treated as failure with a timeout toast; any other value opens
            // EnterRoomActivity with the request under the key message.
            if (requestEnterRoom.isError == 0) {
                Toast.makeText(App.getInstance().getApplicationContext(), "请求超时", 0).show();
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
    public void initTitle(TextView toolbarTitle) {
        super.initTitle(toolbarTitle);
        toolbarTitle.setText(getResources().getString(R.string.invite_list));
    }

    @Override
    public void initCancelText(TextView tvCancel) {
        super.initCancelText(tvCancel);
        tvCancel.setText(getResources().getString(R.string.message));
    }

    @Override
    public void back(RelativeLayout rlToolbarBack) {
        super.back(rlToolbarBack);
        rlToolbarBack.setOnClickListener(this);
    }

    @Override
    protected void onDestroy() {
        // Drops this activity from App's list, matching App.addActivity in onCreate.
        App.destroyActivityByClassName(InviteMsgActivity.class.getName());
        super.onDestroy();
    }
}
