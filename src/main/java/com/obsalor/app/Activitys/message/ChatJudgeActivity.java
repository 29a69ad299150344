/*
 * Shows a chat-style list of judge messages kept as a list of SystemMsgs and saved as JSON in
 * ACache under "judge_msg". onInit binds the views, reads the cached user info and JSON, and
 * builds the adapter over systemMsgs. It then calls receiveJudgeMsg, which either restores the
 * cached list or seeds two welcome messages. Pressing Enter in the input appends a "me" message,
 * refreshes the adapter, rewrites the cache and posts a JudgeMineMsgEvent on RxBus. A global
 * layout listener adds bottom padding to the content view equal to the part of the screen the soft
 * keyboard covers.
 */
package com.obsalor.app.Activitys.message;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.obsalor.app.Base.BaseToolBarFragmentNoHideActivity;
import com.obsalor.app.R;
import com.obsalor.app.bean.LoginInfo.UserPersonalInfo;
import com.obsalor.app.bean.Message.MessageBean;
import com.obsalor.app.bean.Message.SystemMsgs;
import com.obsalor.app.event.JudgeMineMsgEvent;
import com.obsalor.app.modelbean.ChatGroupBean;
import com.obsalor.app.util.RecordMediaManager.AudioRecordButton;
import com.obsalor.app.util.RxBus;
import com.obsalor.app.views.adapter.ChatJudgeAdapter;
import com.obsalor.lib.cache.ACache;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.net.Socket;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import okhttp3.OkHttpClient;

import rx.Observable;

public class ChatJudgeActivity extends BaseToolBarFragmentNoHideActivity implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {

    private static String USER_ID = "user_id";
    @InjectView(R.id.root_view)
    RelativeLayout rootView;//根布局

    @InjectView(R.id.activity_idea_submit_audio_button)
    AudioRecordButton audioButton;

    @InjectView(R.id.activity_idea_submit_keyboard_edittext)
    EditText keyboardEditText;//键盘输入框
    @InjectView(R.id.iv_face_normal)
    ImageView ivFaceNormal;
    @InjectView(R.id.iv_face_checked)
    ImageView ivFaceChecked;
    @InjectView(R.id.rl_face)
    RelativeLayout rlFace;//表情地板
    @InjectView(R.id.activity_idea_submit_keyboard_audio_imageview)
    ImageView keyboardAudioImageView;//键盘语音切换按钮
    @InjectView(R.id.activity_idea_submit_photo_imageview)
    ImageView activityIdeaSubmitPhotoImageview;
    @InjectView(R.id.activity_idea_submit_layout_comment)
    LinearLayout activityIdeaSubmitLayoutComment;
    @InjectView(R.id.ll_bottom)
    LinearLayout llBottom;
    private RxBus rxBus;
    private Observable<Object> observable;
    private OkHttpClient mOkHttpClient;
    private Gson mGson;//JSON解析
    private ChatJudgeAdapter adapter;
    private String commentSend;

    private boolean keyboardTag = true;
    private LinearLayout selectImageRelativeLayout;
    private UserPersonalInfo userInfo;
    private List<MessageBean> data;
    private ImageView camerImageView;
    private ImageView photoimImageView;
    private ImageView moreImageView;
    private String userNickName;
    private String avatar_url;
    private String fuid;
    private Activity mActivity;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private ListView zrcListView;
    private String type;
    private ChatGroupBean group;
    private Socket mSocket;
    /**
     * Starts empty so the adapter constructor receives a non-null list. receiveJudgeMsg may
     * replace this reference with a deserialized list, and each later updateAdapter call passes
     * the current one.
     */
    private ArrayList<SystemMsgs> systemMsgs = new ArrayList<>();
    private ACache mCache = null;
    /**
     * Cached history read once in onInit. A null value means nothing was saved yet, which makes
     * receiveJudgeMsg seed the welcome messages instead.
     */
    private String judgeJson;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final View decorView = getWindow().getDecorView();
        final View contentView = findViewById(android.R.id.content);
        // Registered on the decor view before setContentView. android.R.id.content already exists
        // inside the decor, so contentView is valid here.
        decorView.getViewTreeObserver().addOnGlobalLayoutListener(
                getGlobalLayoutListener(decorView, contentView)
        );
        setContentView(R.layout.activity_chat_judge);
    }

    private ViewTreeObserver.OnGlobalLayoutListener getGlobalLayoutListener(final View decorView, final View contentView) {
        return new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                final Rect r = new Rect();
                decorView.getWindowVisibleDisplayFrame(r);
                final int height = decorView.getContext()
                        .getResources()
                        .getDisplayMetrics()
                        .heightPixels;
                // The gap between the screen height and the bottom of the visible frame. For
                // example, with a height of 1920 and the keyboard raising r.bottom to 1100, diff
                // is 820, and the content gets 820 px of bottom padding so the input bar stays
                // above the keyboard.
                final int diff = height - r.bottom;
                if (diff != 0) {
                    // Padding is set only when it changes. setPadding requests a new layout, which
                    // fires this listener again, so an unconditional call would keep relayouting.
                    if (contentView.getPaddingBottom() != diff) {
                        contentView.setPadding(0, 0, 0, diff);
                    }
                } else {
                    if (contentView.getPaddingBottom() != 0) {
                        contentView.setPadding(0, 0, 0, 0);
                    }
                }
            }
        };
    }

    @Override
    protected void onInit() {
        super.onInit();
        ButterKnife.inject(this);
        mCache = ACache.get(this);
        userInfo =(UserPersonalInfo) mCache.getAsObject("user_info");
        judgeJson = mCache.getAsString("judge_msg");
        rxBus = RxBus.getInstance();
        observable = RxBus.getInstance().register(this);
        mOkHttpClient = new OkHttpClient();
        mGson = new Gson();
        adapter = new ChatJudgeAdapter(this,systemMsgs,userInfo);
        mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.activity_add_topics_dialog_swiperefresh);
        zrcListView = (ListView) findViewById(R.id.activity_add_topics_dialog_zrclistview);
        zrcListView.setDividerHeight(0);
        zrcListView.setAdapter(adapter);
        if (systemMsgs!=null&&systemMsgs.size()>0){
            zrcListView.setSelection(systemMsgs.size()-1);
        }

        keyboardAudioImageView.setOnClickListener(ChatJudgeActivity.this);

        keyboardEditText.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {

                boolean flag = false;
                // onKey fires for both key down and key up, so checking ACTION_DOWN sends once per
                // Enter press. Enter is consumed even when the trimmed text is empty, so
                // whitespace-only input is neither sent nor passed on.
                if (KeyEvent.KEYCODE_ENTER == keyCode && event.getAction() == KeyEvent.ACTION_DOWN) {
                    commentSend = keyboardEditText.getText().toString().trim();
                    if (!TextUtils.isEmpty(commentSend)){
                        keyboardEditText.setText("");
                        dismissSoftKeyboard();
                        submitTextComment(commentSend);
                    }
                    flag = true;
                }
                return flag;
            }
        });
        receiveJudgeMsg();
    }

    /**
     * Builds a local message stamped with the current time in "yyyy-MM-dd HH:mm" form, so 2:05 pm
     * shows as "14:05".
     */
    private void submitTextComment(String commentSend) {
        // 获取当前系统时间
        long currentTime = System.currentTimeMillis();
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        Date date = new Date(currentTime);

        SystemMsgs mSystemMsgs = new SystemMsgs();
        mSystemMsgs.setTime(formatter.format(date));
        mSystemMsgs.setMe(true);
        mSystemMsgs.setContents(commentSend);
        systemMsgs.add(mSystemMsgs);
        adapter.updateAdapter(systemMsgs);
        // The whole list is re-serialized and overwrites the cache each time, so reopening the
        // screen restores every message, including this one.
        mCache.put("judge_msg",mGson.toJson(systemMsgs));
        // Posts only the raw text. The screen's own display is already updated above, and other
        // subscribers react to the event.
        rxBus.post(new JudgeMineMsgEvent(commentSend));
    }

    /**
     * Seeded welcome messages are not written to the cache. Until the user sends a message, they
     * are rebuilt with a fresh timestamp on every open.
     */
    private void receiveJudgeMsg() {
        if (judgeJson!=null){
            // A TypeToken is needed so Gson knows the element type of the generic ArrayList at
            // runtime.
            systemMsgs = mGson.fromJson(judgeJson,new TypeToken<ArrayList<SystemMsgs>>(){}.getType());
            adapter.updateAdapter(systemMsgs);
        }else {
            // 获取当前系统时间
            long currentTime = System.currentTimeMillis();
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            Date date = new Date(currentTime);

            SystemMsgs mSystemMsgs = new SystemMsgs();
            mSystemMsgs.setTime(formatter.format(date));
            mSystemMsgs.setMe(false);
            mSystemMsgs.setContents("欢迎来到中玩圈，正版狼杀游戏！");

            SystemMsgs mSystemMsgsNext = new SystemMsgs();
            mSystemMsgsNext.setTime(formatter.format(date));
            mSystemMsgsNext.setMe(false);
            mSystemMsgsNext.setContents("送你5000金币和1000钻石的启动资金！完成任务可得更多奖励呦!");

            systemMsgs.add(mSystemMsgs);
            systemMsgs.add(mSystemMsgsNext);
            adapter.updateAdapter(systemMsgs);
        }
    }

    @Override
    protected void onData() {
        super.onData();
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onClick(View view) {
        // Only the toolbar back id is handled here.
        switch (view.getId()) {

            case R.id.rl_toolbar_back:
                finish();
                break;
        }
    }

    @Override
    public void userDefind(ImageButton toolbarRight, TextView tvToolbarRight) {
        super.userDefind(toolbarRight, tvToolbarRight);
    }

    @Override
    public void back(RelativeLayout rlToolbarBack) {
        super.back(rlToolbarBack);
        // Routes the back area's clicks to onClick, where rl_toolbar_back finishes the activity.
        rlToolbarBack.setOnClickListener(this);
    }

    @Override
    public void initTitle(TextView toolbarTitle) {
        super.initTitle(toolbarTitle);
        toolbarTitle.setText("法官消息");
    }

    @Override
    protected void onDestroy() {
        // Releases the RxBus registration made in onInit before the activity goes away.
        RxBus.getInstance().unregister(this);
        super.onDestroy();
    }

}
