package com.obsalor.app.Fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.obsalor.app.Activitys.message.AddFriendsActivity;
import com.obsalor.app.Activitys.message.ChatActivity;
import com.obsalor.app.Activitys.message.FriendsListActivity;
import com.obsalor.app.Activitys.message.InviteMsgActivity;
import com.obsalor.app.Activitys.message.NearByUserActivity;
import com.obsalor.app.App;
import com.obsalor.app.MVP.Constracts.MessageConstracts;
import com.obsalor.app.MVP.Presenter.ConversationPresenter;
import com.obsalor.app.R;
import com.obsalor.app.UI.Home.LanncherActivity;
import com.obsalor.app.UI.Message.Entity.BaseMessage;
import com.obsalor.app.UI.Message.Entity.Conversation;
import com.obsalor.app.UI.Message.Entity.CustomMessage;
import com.obsalor.app.UI.Message.Entity.NomalConversation;
import com.obsalor.app.UI.Message.adapter.ConversationAdapter;
import com.obsalor.app.bean.LoginInfo.UserPersonalInfo;
import com.obsalor.app.bean.Message.FriendsMsg;
import com.obsalor.app.bean.Message.InviteMsg;
import com.obsalor.app.bean.Message.SystemMsgs;
import com.obsalor.app.event.RefreshFriendsListEvent;
import com.obsalor.app.instantMessaging.business.LoginBusiness;
import com.obsalor.app.instantMessaging.factory.TIMMessageFactory;
import com.obsalor.app.modelbean.ChatGroupBean;
import com.obsalor.app.modelbean.ChatMessageBean;
import com.obsalor.app.modeldao.ChatGroupDao;
import com.obsalor.app.modeldao.ChatMessageDao;
import com.obsalor.app.util.LogUtil;
import com.obsalor.app.util.RxBus;
import com.obsalor.app.util.ShowToast;
import com.obsalor.app.util.TIMUtil;
import com.obsalor.lib.cache.ACache;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMCustomElem;
import com.tencent.imsdk.TIMElem;
import com.tencent.imsdk.TIMElemType;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMUserProfile;
import com.tencent.imsdk.TIMValueCallBack;
import com.tencent.imsdk.ext.message.TIMConversationExt;
import com.tencent.imsdk.ext.sns.TIMFriendshipManagerExt;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;
import org.xutils.ex.DbException;

import rx.Observable;
import rx.functions.Action1;

public class MessageFragment extends Fragment implements View.OnClickListener, MessageConstracts.ConversationView, ConversationAdapter.OnItemClickListener {
    private View view;
    private Gson mGson;
    private ACache mCache = null;
    @InjectView(R.id.iv_add_friends)
    ImageView ivAddFriends;
    @InjectView(R.id.iv_my_friends)
    ImageView ivMyFriends;
    @InjectView(R.id.layout_title)
    RelativeLayout layoutTitle;
    private TextView tvJudgeMsg;
    private TextView tvNearbyMsg;
    private TextView tvInviteMsg;
    @InjectView(R.id.tv_message_title)
    TextView tvMessageTitle;
    private TextView tvRedPointInvite;
    private TextView tvRedPointJudge;

    @InjectView(R.id.rv_friends_msg)
    RecyclerView rvFriendsMsg;
    private List<FriendsMsg.FriendsMsgBean.FriendMessagesBean> data = new ArrayList<>();
    private UserPersonalInfo userInfo;
    private OkHttpClient mOkHttpClient;
    private List<String> chatGroupList;
    private ConcurrentHashMap<String, ChatGroupBean> chatGroupMap;
    private ArrayList<InviteMsg> invitationMsgs;
    private ArrayList<SystemMsgs> systemMsgs = new ArrayList<>();
    private Activity mCtx;
    private Observable<Object> observable;
    private ConversationPresenter mPresenter;
    private Intent intent;
    private ArrayList<InviteMsg> inviteMsgsList = new ArrayList<> ();
    private ArrayList<Conversation> conversations = new ArrayList<>();
    private List<String> groupList;
    private NomalConversation mConversation;//判题消息
    private String inviteJson;
    private String judgeJson;
    private RelativeLayout rlJudge;
    private RelativeLayout rlNearbyPlayer;
    private RelativeLayout rlMsgInvite;
    private int lastMsg;
    private Timer mTimer;
    private ConversationAdapter conversationAdapter;
    private static final int MY_PERMISSIONS_REQUEST_LOCATION = 1010;
    private AlertDialog.Builder builder;
    private ArrayList<String> identifys = new ArrayList<>();
    private int unreadInvite = 0;

    @SuppressLint("HandlerLeak")
    final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
            }
        }
    };

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (view != null) {
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null) {
                parent.removeView(view);
            }
        } else {
            view = LayoutInflater.from(getActivity()).inflate(
                    R.layout.fragment_message, null);
            ButterKnife.inject(this, view);
            mCache = ACache.get(getActivity());
            userInfo = (UserPersonalInfo) mCache.getAsObject("user_info");
            mPresenter = new ConversationPresenter(this);
            inviteJson = mCache.getAsString("invite_msg");
            judgeJson = mCache.getAsString("judge_msg");
            observable = RxBus.getInstance().register(this);
            rxBusObservers(observable);
            mOkHttpClient = new OkHttpClient();
            chatGroupList = new ArrayList<>();
            chatGroupMap = new ConcurrentHashMap<>();
            mGson = new Gson();
            ivAddFriends.setOnClickListener(this);
            ivMyFriends.setOnClickListener(this);
            if (TextUtils.isEmpty(TIMManager.getInstance().getLoginUser())) {
                tvMessageTitle.setText(getResources().getString(R.string.connect));
                TIMUtil.initIMSDK();
                LoginBusiness.loginIm(TIMUtil.getIdentity((int) userInfo.getUid()), userInfo.getCloudSign(),
                        new TIMCallBack() {
                            @Override
                            public void onError(int i, String s) {
                                tvMessageTitle.setText(getResources().getString(R.string.message_offline));
                            }

                            @Override
                            public void onSuccess() {
                                initMessage();
                                tvMessageTitle.setText(getResources().getString(R.string.message));
                            }
                        });
            } else {
                initMessage();
            }
        }
        return view;
    }

    private void rxBusObservers(Observable o) {
        o.subscribe(new Action1() {
            @Override
            public void call(Object o) {
                if (o instanceof RefreshFriendsListEvent) {
                    refresh();
                }
            }
        });
    }

    private void initMessage() {//初始化聊天
        rvFriendsMsg.setLayoutManager(new LinearLayoutManager(getActivity()));
        conversationAdapter = new ConversationAdapter(conversations, getActivity());
        conversationAdapter.setOnItemClickListener(this);
        addHeaderView();
        if (inviteJson != null) {
            inviteMsgsList = mGson.fromJson(inviteJson, new TypeToken<ArrayList<InviteMsg>>() {
            }.getType());
            if (inviteMsgsList.size() > 0)
                tvInviteMsg.setText(inviteMsgsList.get(inviteMsgsList.size() - 1).getNickname()
                        + "邀请您到" + inviteMsgsList.get(inviteMsgsList.size() - 1).getInvitation().getRoomId() + "房间玩狼人杀游戏");
        }
        mPresenter.getConversation();
        rvFriendsMsg.setAdapter(conversationAdapter);
        setTimerTask();
    }

    private void addHeaderView() {
        View headView = LayoutInflater.from(getActivity()).inflate(R.layout.headview_message, (ViewGroup) rvFriendsMsg.getParent(), false);
        tvJudgeMsg = (TextView) headView.findViewById(R.id.tv_judge_msg);
        rlJudge = (RelativeLayout) headView.findViewById(R.id.rl_judge);
        tvNearbyMsg = (TextView) headView.findViewById(R.id.tv_nearby_msg);
        tvInviteMsg = (TextView) headView.findViewById(R.id.tv_invite_msg);
        rlMsgInvite = (RelativeLayout) headView.findViewById(R.id.rl_msg_invite);
        rlNearbyPlayer = (RelativeLayout) headView.findViewById(R.id.rl_nearby_player);
        tvRedPointInvite = (TextView) headView.findViewById(R.id.tv_red_point_invite);
        tvRedPointJudge = (TextView) headView.findViewById(R.id.tv_red_point_judge);
        rlNearbyPlayer.setOnClickListener(this);
        rlMsgInvite.setOnClickListener(this);
        rlJudge.setOnClickListener(this);
        conversationAdapter.addHeaderView(headView);
    }

    private void setTimerTask() {
        mTimer = new Timer();
        mTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                Message message = new Message();
                message.what = 1;
                doActionHandler.sendMessage(message);
            }
        }, 1000, 15000);
    }

    @SuppressLint("HandlerLeak")
    private Handler doActionHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            int msgId = msg.what;
            switch (msgId) {
                case 1:
                    loadFriendsMsg();
                    break;

            }
        }
    };

    private void loadFriendsMsg() {
        RequestBody formBody = new FormBody.Builder()
                .add("uid", "" + userInfo.getUid())
                .add("token", userInfo.getToken())
                .build();
        Request request = new Request.Builder()
                .url("http://203.0.113.10:88/Web_QuanEr/friend/receive")
                .post(formBody)
                .build();
        Call call = mOkHttpClient.newCall(request);
        call.enqueue(new Callback() {
            private FriendsMsg.FriendsMsgBean friendsMsgBean;

            @Override
            public void onFailure(Call call, IOException e) {
                if (mCtx != null) {
                    mCtx.runOnUiThread(new Runnable() {
                        @SuppressLint("WrongConstant")
                        @Override
                        public void run() {
                            Toast.makeText(App.getInstance().getApplicationContext(), "请求超时", 0).show();
                        }
                    });
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String str = response.body().string();
                LogUtil.i("info", str);
                Log.i("info", "receiveFriends..." + str);
                Gson gson = new Gson();
                FriendsMsg friendsMsg = gson.fromJson(str, FriendsMsg.class);
                if (friendsMsg != null) {
                    friendsMsgBean = friendsMsg.getData();
                }
                if (mCtx != null) {
                    mCtx.runOnUiThread(new Runnable() {

                        @SuppressLint("WrongConstant")
                        @Override
                        public void run() {

                            if (friendsMsgBean != null) {
                                data = friendsMsgBean.getFriendMessages();
                                invitationMsgs = friendsMsgBean.getInvitationMsgs();
                                systemMsgs = friendsMsgBean.getSystemMsgs();
                                if (invitationMsgs.size() != 0) {
                                    saveInviteMsg(invitationMsgs);
                                    tvRedPointInvite.setVisibility(View.VISIBLE);
                                    tvRedPointInvite.setText("" + invitationMsgs.size());
                                    tvInviteMsg.setText(invitationMsgs.get(invitationMsgs.size() - 1).getNickname() + "邀请您到"
                                            + invitationMsgs.get(invitationMsgs.size() - 1).getInvitation().getRoomId() + "房间玩狼人杀游戏");
                                }
                                if (systemMsgs.size() != 0) {
                                    saveJudgeMsg(systemMsgs);
                                    tvRedPointJudge.setVisibility(View.VISIBLE);
                                    tvRedPointJudge.setText("" + systemMsgs.size());
                                    tvJudgeMsg.setText(systemMsgs.get(systemMsgs.size() - 1).getContents());
                                }
                            }
                        }
                    });
                }
            }
        });
    }

    private void saveInviteMsg(ArrayList<InviteMsg> invitationMsgs) {
        // the cache as it is now: the invitations screen removes the ones accepted
        if ((inviteJson = mCache.getAsString("invite_msg")) != null) {
            inviteMsgsList = mGson.fromJson(inviteJson, new TypeToken<ArrayList<InviteMsg>>() {
            }.getType());
            inviteMsgsList.addAll(invitationMsgs);
        } else {
            inviteMsgsList.addAll(invitationMsgs);
        }
        mCache.put("invite_msg", mGson.toJson(inviteMsgsList));
    }

    private void saveJudgeMsg(ArrayList<SystemMsgs> systemMsgs) {
        if ((judgeJson = mCache.getAsString("judge_msg")) != null) {
            ArrayList<SystemMsgs> cachedMsgs = mGson.fromJson(judgeJson, new TypeToken<ArrayList<SystemMsgs>>() {
            }.getType());
            cachedMsgs.addAll(systemMsgs);
            systemMsgs = cachedMsgs;
        }
        mCache.put("judge_msg", mGson.toJson(systemMsgs));
    }

    private void emitUnread() {
        if (data != null)
            for (int i = 0; i < data.size(); i++) {
                ChatMessageBean mChatMessageBean = new ChatMessageBean();
                if (data.get(i).getMContent().size() > 0) {
                    lastMsg = data.get(i).getMContent().size() - 1;
                    if (data.get(i).getMContent().get(lastMsg).getType() == 1) {
                        mChatMessageBean.setContentType("text");
                    } else if (data.get(i).getMContent().get(lastMsg).getType() == 2) {
                        mChatMessageBean.setContentType("audio");
                    }
                    mChatMessageBean.setTargetId(data.get(i).getFUID() + "");
                    mChatMessageBean.setBody(data.get(i).getMContent().get(lastMsg).getContent());
                    mChatMessageBean.setDuration(data.get(i).getMContent().get(lastMsg).getVoiceLength() + "");
                    mChatMessageBean.setSubjectAvatar(data.get(i).getImage());
                    mChatMessageBean.setSubjectId(data.get(i).getFUID() + "");
                    mChatMessageBean.setSubjectName(data.get(i).getNickname());
                    mChatMessageBean.setTimestamp(data.get(i).getMContent().get(lastMsg).getSendTime());
                    try {
                        ChatMessageDao.saveMessage(mChatMessageBean);
                    } catch (DbException e) {
                        e.printStackTrace();
                    }
                    updateUnreadDataWithCount(data.get(i).getMContent().size(), true, mChatMessageBean);
                }
            }
    }

    private void updateUnreadDataWithCount(int count, boolean countUnread, ChatMessageBean message) {
        String lastMessge = generateLastMessge(message);

        if (chatGroupMap.containsKey(message.getTargetId())) {
            Log.i("info", "" + chatGroupMap.size());

            ChatGroupBean group = chatGroupMap.get(message.getTargetId());

            if (group != null) {

                if (message.getSubjectId().equals(userInfo.getUid() + "")) {

                    group.setUnreadCount(group.getUnreadCount());
                } else {
                    group.setAvatar(message.getSubjectAvatar());
                    group.setName(message.getSubjectName());
                    if (countUnread) {
                        group.setUnreadCount(group.getUnreadCount() + count);
                    } else {
                        group.setUnreadCount(group.getUnreadCount());
                    }
                }
                group.setCreateTime(message.getTimestamp());
                group.setText(lastMessge);

                try {
                    ChatGroupDao.saveGroup(group);
                } catch (DbException e) {
                }

                Message messageHandle = this.mHandler.obtainMessage();
                messageHandle.what = 0;
                this.mHandler.sendMessage(messageHandle);
            }
        } else {
            try {
                ChatGroupBean chatGroupBean = new ChatGroupBean();
                chatGroupBean.setText(lastMessge);

                if (message.getSubjectId().equals(userInfo.getUid() + "")) {

                    chatGroupBean.setUnreadCount(chatGroupBean.getUnreadCount());
                } else if (countUnread) {
                    chatGroupBean.setUnreadCount(chatGroupBean.getUnreadCount() + count);
                } else {
                    chatGroupBean.setUnreadCount(chatGroupBean.getUnreadCount());
                }
                chatGroupBean.setCreateTime(message.getTimestamp());
                chatGroupBean.setAvatar(message.getSubjectAvatar());
                chatGroupBean.setName(message.getSubjectName());
                chatGroupBean.setGroupId(message.getTargetId());

                ChatGroupDao.saveGroup(chatGroupBean);
                chatGroupMap.put(chatGroupBean.getGroupId(), chatGroupBean);

                if (!this.chatGroupList.contains(chatGroupBean.getGroupId())) {
                    this.chatGroupList.add(0, chatGroupBean.getGroupId());
                }

                Message messageHandle = this.mHandler.obtainMessage();
                messageHandle.what = 0;
                this.mHandler.sendMessage(messageHandle);
            } catch (DbException e) {
                e.printStackTrace();
            }

        }
    }

    public String generateLastMessge(ChatMessageBean message) {

        Log.i("info", "" + message);
        String text = "";
        if (message.getContentType() == null) {
            text = " ";
        } else {
            switch (message.getContentType()) {
                case "text":
                    text = message.getBody();
                    break;
                case "image":
                    text = "图片";
                    break;
                case "audio":
                    text = "[语音]";
                    break;
            }
        }
        return text;
    }

    @SuppressLint("WrongConstant")
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_add_friends:
                intent = new Intent(getActivity(), AddFriendsActivity.class);
                startActivity(intent);
                break;
            case R.id.iv_my_friends:
                intent = new Intent(getActivity(), FriendsListActivity.class);
                startActivity(intent);
                break;
            case R.id.rl_judge: {//判题系统
                tvRedPointJudge.setVisibility(View.GONE);
                Intent intent = new Intent();
                intent.putExtra("fuid", "quan.obsalor");
                intent.putExtra("identity", "quan.obsalor");
                intent.putExtra("type", "judge");
                intent.setClass(getActivity(), ChatActivity.class);
                startActivity(intent);
                break;
            }
            case R.id.rl_nearby_player:
                if (ContextCompat.checkSelfPermission(getActivity(),
                        Manifest.permission.ACCESS_FINE_LOCATION)
                        != PackageManager.PERMISSION_GRANTED) {
                    requestPermissions(
                            new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION},
                            MY_PERMISSIONS_REQUEST_LOCATION);
                    return;
                }
                intent = new Intent(getActivity(), NearByUserActivity.class);
                startActivity(intent);
                break;
            case R.id.rl_msg_invite:
                unreadInvite = 0;
                tvRedPointInvite.setVisibility(View.GONE);
                intent = new Intent(getActivity(), InviteMsgActivity.class);
                intent.putExtra("data", invitationMsgs);
                startActivity(intent);
                refreshRedPoint();
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == MY_PERMISSIONS_REQUEST_LOCATION) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                intent = new Intent(getActivity(), NearByUserActivity.class);
                startActivity(intent);
            } else {
                ShowToast.showShort(getActivity(), "权限获取失败");
            }
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mCtx = activity;
    }


    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (TextUtils.isEmpty(TIMManager.getInstance().getLoginUser())) {
            tvMessageTitle.setText(getResources().getString(R.string.connect));
            TIMUtil.initIMSDK();
            LoginBusiness.loginIm(TIMUtil.getIdentity((int) userInfo.getUid()), userInfo.getCloudSign(),
                    new TIMCallBack() {
                        @Override
                        public void onError(int i, String s) {
                            tvMessageTitle.setText(getResources().getString(R.string.message_offline));
                        }

                        @Override
                        public void onSuccess() {
                            initMessage();
                            tvMessageTitle.setText(getResources().getString(R.string.message));
                        }
                    });
        }
        if (getActivity() instanceof LanncherActivity) {
            ((LanncherActivity) getActivity()).setMsgUnread((int) getTotalUnreadNum());
        }

    }


    @Override
    public void onDetach() {
        super.onDetach();
        mCtx = null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        RxBus.getInstance().unregister(this);
        super.onDestroy();
    }


    @Override
    public void initView(List<TIMConversation> con) {
        conversations.clear();
        groupList = new ArrayList<>();
        for (TIMConversation item : con) {
            switch (item.getType()) {
                case C2C:
                    conversations.add(new NomalConversation(item));
                    groupList.add(item.getPeer());
                    break;
                case Group:
                    conversations.add(new NomalConversation(item));
                    groupList.add(item.getPeer());
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void updateMessage(TIMMessage message) {
        if (message == null) {
            conversationAdapter.notifyDataSetChanged();
            return;
        }
        BaseMessage baseMessage = TIMMessageFactory.getMessage(message);
        if (baseMessage instanceof CustomMessage) {
            for (int i = 0; i < message.getElementCount(); i++) {
                TIMElem elem = message.getElement(i);
                //获取当前元素的类型
                TIMElemType elemType = elem.getType();
                if (elemType == TIMElemType.Custom) {
                    TIMCustomElem customElem = (TIMCustomElem) elem;
                    try {
                        String dataJson = new String(customElem.getData(), "UTF-8");
                        JSONObject object = new JSONObject(dataJson);
                        if (object.has("roomId")) {
                            return;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        if (!message.getSender().equals("quan.obsalor")) {
            NomalConversation conversation = new NomalConversation(message.getConversation());
            for (Conversation c : conversations) {
                if (conversation.equals(c)) {
                    conversation = (NomalConversation) c;
                    conversations.remove(c);
                    break;
                }
            }
            conversation.setLastMessage(TIMMessageFactory.getMessage(message));
            conversations.add(conversation);
            Collections.sort(conversations);
            refresh();
        } else {
            mConversation = new NomalConversation(message.getConversation());
            mConversation.setLastMessage(TIMMessageFactory.getMessage(message));
            tvJudgeMsg.setText(mConversation.getLastMessageSummary());
            tvRedPointJudge.setVisibility(mConversation.getUnreadNum() == 0L ? View.GONE : View.VISIBLE);
            tvRedPointJudge.setText("" + mConversation.getUnreadNum());
            refreshRedPoint();
        }


    }

    @Override
    public void updateFriendshipMessage() {
    }


    @Override
    public void removeConversation(String identify) {
        boolean flag = mPresenter.delConversation(TIMConversationType.C2C, identify);
        if (flag) {
            for (Conversation conversation : conversations) {
                if (conversation.getIdentify() != null && conversation.getIdentify().equals(identify)) {
                    conversations.remove(conversation);
                    conversationAdapter.notifyDataSetChanged();
                    break;
                }
            }

        }
    }

    @Override
    public void refresh() {
        Collections.sort(conversations);
        conversationAdapter.notifyDataSetChanged();

        if (getActivity() instanceof LanncherActivity) {
            ((LanncherActivity) getActivity()).setMsgUnread((int) getTotalUnreadNum());
        }
    }

    protected void refreshRedPoint() {
        if (getActivity() instanceof LanncherActivity) {
            ((LanncherActivity) getActivity()).setMsgUnread((int) getTotalUnreadNum());
        }
    }

    @Override
    public void updateInvite(final TIMMessage message) {
        for (int i = 0; i < message.getElementCount(); i++) {
            int finalI = i;
            TIMUtil.getNickNameCallBack(message.getSender(), new TIMValueCallBack<List<TIMUserProfile>>() {

                @Override
                public void onError(int i, String s) {

                }

                @Override
                public void onSuccess(List<TIMUserProfile> timUserProfiles) {
                    TIMElem elem = message.getElement(finalI);
                    //获取当前元素的类型
                    TIMElemType elemType = elem.getType();
                    if (elemType == TIMElemType.Custom) {
                        TIMCustomElem customElem = (TIMCustomElem) elem;
                        try {
                            String dataJson = new String(customElem.getData(), "UTF-8");
                            JSONObject object = new JSONObject(dataJson);
                            if (!object.has("roomId")) return;
                            String roomId = object.getString("roomId");
                            InviteMsg inviteMsg = new InviteMsg();
                            InviteMsg.InvitationBean invitationBean = new InviteMsg.InvitationBean();
                            invitationBean.setRoomId(Integer.parseInt(roomId));
                            invitationBean.setGameType(object.getInt("gameType"));
                            inviteMsg.setNickname(TextUtils.isEmpty(timUserProfiles.get(0).getRemark()) ? timUserProfiles.get(0).getNickName() : timUserProfiles.get(0).getRemark());
                            inviteMsg.setInvitation(invitationBean);
                            saveInviteMsg(new ArrayList<>(Collections.singletonList(inviteMsg)));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        tvInviteMsg.setText(inviteMsgsList.get(inviteMsgsList.size() - 1).getNickname() + "邀请您到"
                                + inviteMsgsList.get(inviteMsgsList.size() - 1).getInvitation().getRoomId() + "房间玩狼人杀游戏");
                        tvRedPointInvite.setVisibility(View.VISIBLE);
                        unreadInvite++;
                        tvRedPointInvite.setText("" + unreadInvite);
                        refreshRedPoint();
                    }
                }
            });
            TIMConversationExt timConversationExt = new TIMConversationExt(message.getConversation());
            timConversationExt.setReadMessage(message, new TIMCallBack() {
                @Override
                public void onError(int i, String s) {

                }

                @Override
                public void onSuccess() {

                }
            });

        }
    }

    @Override
    public void updateJudgeMessage(TIMConversation conversation) {
        mConversation = new NomalConversation(conversation);
        tvJudgeMsg.setText(mConversation.getLastMessageSummary());
        tvRedPointJudge.setVisibility(mConversation.getUnreadNum() == 0L ? View.GONE : View.VISIBLE);
        tvRedPointJudge.setText("" + mConversation.getUnreadNum());
        refreshRedPoint();
    }

    private long getTotalUnreadNum() {
        long num = 0;
        for (Conversation conversation : conversations) {
            num += conversation.getUnreadNum();
        }
        if (mConversation != null) {
            num += mConversation.getUnreadNum();
        }
        num += unreadInvite;
        return num;
    }


    @Override
    public void onItemCick(Conversation conversation) {
        Intent intent = new Intent();
        intent.putExtra("fuid", TIMUtil.getUid(conversation.getIdentify()));
        intent.putExtra("identity", conversation.getIdentify());
        intent.putExtra("type", "home_page");
        intent.setClass(getActivity(), ChatActivity.class);
        identifys.clear();
        identifys.add(conversation.getIdentify());
        TIMFriendshipManagerExt.getInstance().getFriendsProfile(identifys, new TIMValueCallBack<List<TIMUserProfile>>() {
            @Override
            public void onError(int i, String s) {
                startActivity(intent);
            }

            @Override
            public void onSuccess(List<TIMUserProfile> timUserProfiles) {
                for (TIMUserProfile res : timUserProfiles) {
                    intent.putExtra("userNickName", TextUtils.isEmpty(res.getRemark()) ? res.getNickName() : res.getRemark());
                    intent.putExtra("avatar_url", res.getFaceUrl());
                    startActivity(intent);
                }
            }
        });

    }

    @Override
    public void onItemLongCick(Conversation conversation, int position) {
        builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("提示");
        builder.setMessage("确定删除会话?");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                removeConversation(conversation.getIdentify());
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        builder.setCancelable(true);
        AlertDialog dialog = builder.create();
        dialog.show();
    }

}
