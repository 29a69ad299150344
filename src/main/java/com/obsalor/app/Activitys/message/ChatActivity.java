/*
 * Runs a one-to-one chat screen on the Tencent IM SDK. A ChatPresenter loads history and live
 * messages, and each TIMMessage becomes a ChatMessageBean in chatMessageBeanList, which a
 * DiscussAdapter shows in the list. Text, voice, image and flower sends each build a message
 * wrapper and hand it to the presenter. Its callbacks (showMessage, onSendMessageSuccess,
 * hideSwip) then write back into the list and the views. A local broadcast receiver, an RxBus
 * subscription and a Handler bring outside events in. The cached user_info object supplies the
 * user's id, avatar, gold and flower count, and is written back whenever gold or flowers change.
 */
package com.obsalor.app.Activitys.message;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.annotation.RequiresApi;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.util.Log;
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
import com.obsalor.app.MVP.Constracts.ChatConstracts;
import com.obsalor.app.MVP.Presenter.ChatPresenter;
import com.obsalor.app.R;
import com.obsalor.app.UI.Message.Entity.BaseMessage;
import com.obsalor.app.UI.Message.Entity.CustomMessage;
import com.obsalor.app.UI.Message.Entity.ImageMessage;
import com.obsalor.app.UI.Message.Entity.TextMessage;
import com.obsalor.app.UI.Message.Entity.VoiceMessage;
import com.obsalor.app.UI.Message.SendFlowersActivity;
import com.obsalor.app.UI.Mine.PayActivity;
import com.obsalor.app.bean.LoginInfo.UserPersonalInfo;
import com.obsalor.app.event.CleanChatFinishedEvent;
import com.obsalor.app.event.DeleteFriendsEvent;
import com.obsalor.app.event.RefreshFriendsListEvent;
import com.obsalor.app.event.SynchronizeEvent;
import com.obsalor.app.instantMessaging.factory.TIMMessageFactory;
import com.obsalor.app.modelbean.ChatGroupBean;
import com.obsalor.app.modelbean.ChatMessageBean;
import com.obsalor.lib.utils.AnimationUtil;
import com.obsalor.app.util.BitmapUtils;
import com.obsalor.app.util.Constants;
import com.obsalor.app.util.ImageUriToUrl;
import com.obsalor.app.util.MediaManager;
import com.obsalor.app.util.RecordMediaManager.AudioRecordButton;
import com.obsalor.app.util.RxBus;
import com.obsalor.app.util.ShowToast;
import com.obsalor.app.util.TIMUtil;
import com.obsalor.app.views.adapter.DiscussAdapter;
import com.obsalor.lib.Base.OnLoadListener;
import com.obsalor.lib.cache.ACache;
import com.sina.weibo.sdk.utils.LogUtil;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMCustomElem;
import com.tencent.imsdk.TIMElem;
import com.tencent.imsdk.TIMElemType;
import com.tencent.imsdk.TIMImage;
import com.tencent.imsdk.TIMImageElem;
import com.tencent.imsdk.TIMImageType;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMMessageStatus;
import com.tencent.imsdk.TIMSoundElem;
import com.tencent.imsdk.TIMTextElem;
import com.tencent.imsdk.TIMUserProfile;
import com.tencent.imsdk.TIMValueCallBack;
import com.tencent.imsdk.ext.message.TIMMessageDraft;
import com.tencent.imsdk.ext.message.TIMMessageLocator;
import com.tencent.imsdk.ext.sns.TIMFriendshipManagerExt;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import rx.Observable;

/**
 * Serves as the presenter's ChatView and as the listener for clicks, pull-to-refresh, finished
 * recordings and avatar taps, so most work arrives here as callbacks.
 */
public class ChatActivity extends BaseToolBarFragmentNoHideActivity implements View.OnClickListener,
        SwipeRefreshLayout.OnRefreshListener, AudioRecordButton.AudioFinishRecorderListener, DiscussAdapter.OnAvatarListener, ChatConstracts.ChatView {


    @InjectView(R.id.activity_idea_submit_audio_button)
    AudioRecordButton audioButton;
    @InjectView(R.id.root_view)
    RelativeLayout rootView;

    public static final String BROADUNGETMESSAGE = "broadungetmessage"; //广播
    public static final int PHOTOINTENT = 8; //相册图片
    /**
     * Used as a result code, not a request code: onActivityResult switches on resultCode and, for
     * this value, puts "@" plus the returned username into the input box.
     */
    public static final int ALLUSERINTENT = 9;
    public static final int CAMERPHOTOINTENT = 7; //相机图片
    /**
     * Message what for mHandler; the receiver posts it to push the list to the adapter and scroll
     * to the end.
     */
    private static final int HANDLERUPDATELISTVIEW = 0x002; //刷新列表
    private static final boolean debug = true;
    /**
     * Backing list the adapter is built on. History is inserted at index 0 and sent or live
     * messages are appended, so live traffic collects at the end.
     */
    private List<ChatMessageBean> chatMessageBeanList = new ArrayList<>();
    private ListView zrcListView;
    private AlertDialog.Builder builder;

    private Observable<Object> observable;
    private RxBus rxBus;
    @InjectView(R.id.activity_idea_submit_photo_imageview)
    ImageView activityIdeaSubmitPhotoImageview;

    private TextView toolbarTitle;
    private ChatPresenter mPresenter;


    /**
     * camerDir and camerUri name the file the camera app writes into. onActivityResult reads
     * camerUri when no result Intent comes back and clears it after a successful send.
     */
    private File camerDir;  //相机生成的文件
    private Uri camerUri;  //相机返回的uri
    private Bitmap bitmap; //相机回调生成出来的bitmap，用于回调方法中的bitmap生成小图
    /**
     * Path of the recompressed JPEG that sendImage sends; it is set just before each sendImage
     * call in onActivityResult.
     */
    private String picPath;//大图


    private LocalBroadcastManager broadcastManager;

    private DiscussAdapter adapter;
    private String userNickName;
    private ChatGroupBean group;

    private SwipeRefreshLayout mSwipeRefreshLayout;


    /**
     * true while the text box is shown and false while the record button replaces it; only onClick
     * flips it.
     */
    private boolean keyboardTag = true; //底部键盘的切换标志

    @InjectView(R.id.activity_idea_submit_keyboard_edittext)
    EditText keyboardEditText;
    private ImageView camerImageView, photoimImageView;
    @InjectView(R.id.iv_face_normal)
    ImageView ivFaceNormal;
    @InjectView(R.id.iv_face_checked)
    ImageView ivFaceChecked;
    @InjectView(R.id.rl_face)
    RelativeLayout rlFace;

    @InjectView(R.id.activity_idea_submit_keyboard_audio_imageview)
    ImageView keyboardAudioImageView;
    private ACache mCache = null; //缓存
    private String commentSend;
    /**
     * Camera captures and recompressed images are both written as <millis>.jpg directly under this
     * directory.
     */
    private final String path = Environment.getExternalStorageDirectory().getAbsolutePath(); //SD路径
    //参数
    private UserPersonalInfo userInfo;
    /**
     * Counterpart id used for flower purchases and passed to the details page. It differs from
     * identity, which the presenter and profile lookups use.
     */
    private String fuid;
    @InjectView(R.id.activity_idea_submit_layout_comment)
    LinearLayout activityIdeaSubmitLayoutComment;
    @InjectView(R.id.ll_more_menu)
    LinearLayout llMoreMenu;
    /**
     * Shared by the layout listener, showOrHideMenu and onBackPressed. Each closing path animates
     * 213 to 0 and sets it false, so it must match whether the menu is expanded.
     */
    private boolean isMoreMenuOpen = false;
    @InjectView(R.id.rl_chat_photo)
    RelativeLayout rlChatPhoto;
    @InjectView(R.id.rl_chat_camera)
    RelativeLayout rlChatCamera;
    /**
     * When equal to "judge", the input bar is hidden, the more button stays unset, the title uses
     * the judge string, and ordinary messages get a fixed local avatar.
     */
    private String type;
    private String avatar_url;
    private String identity;
    /**
     * Reused list for profile lookups; it is cleared before each add so that only the current
     * identity is requested.
     */
    private ArrayList<String> identifys = new ArrayList<>();
    @InjectView(R.id.rl_chat_flower)
    RelativeLayout rlChatFlower;
    @InjectView(R.id.ll_bottom)
    LinearLayout llBottom;
    /**
     * Set by updateChatMessage. While true, prepended history does not jump the list to the
     * bottom, so pulling for older messages leaves the scroll position alone.
     */
    private boolean isGetMsgHistory = false;
    private Activity mActivity;
    /**
     * Handles the chat-refresh and flower actions. A flower request with num above the cached gold
     * opens the recharge dialog; otherwise it buys them. Example: with gold 5, num 10 shows the
     * dialog and num 5 calls sendFlowers(5). A missing extra gives num 0.
     */
    BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("receiver_chat_broad".equals(intent.getAction())) { //只要接收到，就更新列表
                mHandler.sendEmptyMessage(HANDLERUPDATELISTVIEW);
            } else if ("receiver_flower".equals(intent.getAction())) {
                int num = intent.getIntExtra("num", 0);
                if (userInfo.getGold() < num) {
                    showRechargeDialog();
                } else {
                    sendFlowers(num);
                }
            }

        }
    };

    /**
     * Registers the keyboard layout listener and stores the intent extras. onInit, initTitle,
     * userDefind and showMessage read identity, type, userNickName and avatar_url from these
     * fields.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final View decorView = getWindow().getDecorView();
        final View contentView = findViewById(android.R.id.content);
        ViewTreeObserver observer = decorView.getViewTreeObserver();
        observer.addOnGlobalLayoutListener(getGlobalLayoutListener(decorView, contentView));
        fuid = getIntent().getStringExtra("fuid");
        identity = getIntent().getStringExtra("identity");
        type = getIntent().getStringExtra("type");
        avatar_url = getIntent().getStringExtra("avatar_url");
        userNickName = getIntent().getStringExtra("userNickName");
        group = (ChatGroupBean) getIntent().getSerializableExtra("group");
        setContentView(R.layout.activity_chat);
    }

    // 软键盘弹出时给内容区域留出底部空间，并收起更多菜单
    private ViewTreeObserver.OnGlobalLayoutListener getGlobalLayoutListener(View decorView, View contentView) {
        return () -> {
            Rect r = new Rect();

            decorView.getWindowVisibleDisplayFrame(r);

            // Compares the full screen height with the bottom of the visible frame. On a 1920 px
            // screen whose visible frame ends at 1100, diff is 820, and the content gets 820 px of
            // bottom padding so the input bar sits above that area.
            int height = decorView.getContext().getResources().getDisplayMetrics().heightPixels;

            int diff = height - r.bottom;

            if (diff != 0) {
                // Padding is set only when it differs, so repeated layout passes with the same
                // inset don't call setPadding again.
                if (contentView.getPaddingBottom() != diff) {
                    contentView.setPadding(0, 0, 0, diff);
                }

                // A non-zero inset collapses an expanded more menu, so the menu and the inset are
                // never kept open together.
                if (isMoreMenuOpen) {
                    AnimationUtil.heightChangeAnimatrPx(213, 0, 200, llMoreMenu, rootView);
                    isMoreMenuOpen = false;
                }
            } else {
                if (contentView.getPaddingBottom() != 0) {
                    contentView.setPadding(0, 0, 0, 0);
                }
            }
        };
    }

    /**
     * 控件初始化
     */
    @Override
    @RequiresApi(api = Build.VERSION_CODES.GINGERBREAD)
    protected void onInit() {
        // Order matters here. inject fills the @InjectView fields used below, and userInfo must be
        // read from the cache before the adapter calls getUid. RxBus subscribes before the
        // presenter exists, which is why its clean handler checks mPresenter for null.
        super.onInit();
        ButterKnife.inject(this);
        rxBus = RxBus.getInstance();
        observable = rxBus.register(this);
        rxBusObservers(observable);
        mCache = ACache.get(this);
        // Expects a cached user_info object; if it is null, the getUid call further down throws.
        userInfo = (UserPersonalInfo) mCache.getAsObject("user_info");
        mPresenter = new ChatPresenter(this, identity, TIMConversationType.C2C);

        if (type != null && type.equals("judge")) {
            llBottom.setVisibility(View.GONE);
        }
        broadcastManager = LocalBroadcastManager.getInstance(this);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("receiver_chat_broad");
        intentFilter.addAction("receiver_flower");
        intentFilter.addAction(BROADUNGETMESSAGE);
        broadcastManager.registerReceiver(receiver, intentFilter);
        // Requests the first page with no anchor message; the results come back through
        // showMessage(List).
        mPresenter.getMessage(null);

        //事件监听
        activityIdeaSubmitPhotoImageview.setOnClickListener(this);
        rlChatPhoto.setOnClickListener(this);
        rlChatCamera.setOnClickListener(this);
        rlChatFlower.setOnClickListener(this);

        // Built on the same list instance that later code adds to and clears; the user's uid is
        // passed as a string.
        adapter = new DiscussAdapter(ChatActivity.this, chatMessageBeanList, "" + userInfo.getUid());
        adapter.setOnAvatarlistener(this);
        mSwipeRefreshLayout = (SwipeRefreshLayout) this.findViewById(R.id.activity_add_topics_dialog_swiperefresh);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        zrcListView = (ListView) this.findViewById(R.id.activity_add_topics_dialog_zrclistview);
        zrcListView.setDividerHeight(0);
        zrcListView.setAdapter(adapter);
        // This jump to the last row only has an effect if messages were already added before this
        // point.
        if (chatMessageBeanList != null && chatMessageBeanList.size() > 0) {
            zrcListView.setSelection(chatMessageBeanList.size() - 1);
        }
        //底部键盘 和 语音的切换按钮
        keyboardAudioImageView.setOnClickListener(this);
        //键盘回车的监听
        keyboardEditText.setOnKeyListener((view, i, keyEvent) -> {
            // Enter on key-down sends the text when its trimmed form is non-empty, and the event
            // is consumed either way, so Enter never reaches the EditText. Other keys and key-up
            // return false and pass through.
            boolean z = false;
            if (KeyEvent.KEYCODE_ENTER == i && keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                commentSend = keyboardEditText.getText().toString().trim();
                if (!TextUtils.isEmpty(commentSend)) {
                    sendText();
                }
                z = true;
            }
            return z;
        });
        mPresenter.start();
    }

    /**
     * Dispatches RxBus events by class. A clean request deletes local messages, then empties the
     * list and shows a toast on success. A friends refresh reloads the counterpart's profile into
     * the title, using the remark when set and the nickname otherwise. A friend deletion closes
     * the screen. Errors from both SDK callbacks are ignored.
     */
    private void rxBusObservers(Observable observable) {
        observable.subscribe(event -> {
            if (event instanceof CleanChatFinishedEvent) {//清空
                if (mPresenter != null) {
                    mPresenter.deleteLocalMessage(new TIMCallBack() {
                        @Override
                        public void onError(int i, String s) {

                        }

                        @Override
                        public void onSuccess() {
                            chatMessageBeanList.clear();
                            adapter.notifyDataSetChanged();
                            showToast(getResources().getString(R.string.clean_success));
                        }
                    });
                }
            } else if (event instanceof RefreshFriendsListEvent) {
                identifys.clear();
                identifys.add(identity);
                TIMFriendshipManagerExt.getInstance().getFriendsProfile(identifys, new TIMValueCallBack<List<TIMUserProfile>>() {
                    @Override
                    public void onError(int i, String s) {

                    }

                    @Override
                    public void onSuccess(List<TIMUserProfile> timUserProfiles) {
                        // Each returned profile overwrites the title, so if several come back, the
                        // last one wins.
                        for (TIMUserProfile res : timUserProfiles) {
                            toolbarTitle.setText(TextUtils.isEmpty(res.getRemark()) ? res.getNickName() : res.getRemark());
                        }
                    }
                });
            } else if (event instanceof DeleteFriendsEvent) {
                finish();
            }
        });
    }

    /**
     * Charges the purchase through the presenter. On success it stores the returned balance as the
     * new gold, writes userInfo back to the cache, and sends a custom message carrying num. On
     * failure nothing changes and no message is sent.
     */
    private void sendFlowers(int num) {
        mPresenter.sendFlowers("" + userInfo.getUid(), userInfo.getToken(), fuid, num + "", new OnLoadListener<Integer>() {
            @Override
            public void onSuccess(Integer data) {
                userInfo.setGold(data);
                mCache.put("user_info", userInfo);
                sendCustomMessage(num);
            }

            @Override
            public void onFailure(Throwable e) {

            }
        });
    }

    @Override
    public void onFinished(float seconds, String filePath) {
        BaseMessage message = new VoiceMessage((long) seconds, filePath);
        mPresenter.sendMessage(message.getMessage());
    }


    /**
     * 更新消息
     */
    @RequiresApi(api = Build.VERSION_CODES.GINGERBREAD)
    private void updateChatMessage() {
        // currentLastMessage is the last message of the previous batch. Passing it as the anchor
        // asks for the next history page and marks the load as history, so showMessage keeps the
        // scroll position. With no anchor yet, it reloads from the start and scrolls normally.
        if (currentLastMessage != null) {
            isGetMsgHistory = true;
            mPresenter.getMessage(currentLastMessage);
        } else {
            isGetMsgHistory = false;
            mPresenter.getMessage(null);
        }

    }

    @Override
    @SuppressLint("WrongConstant")
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_idea_submit_keyboard_audio_imageview://语音和键盘切换
                // Switching to voice also hides the soft keyboard. Switching back shows the text
                // box but does not reopen the keyboard.
                if (keyboardTag) {
                    keyboardAudioImageView.setImageResource(R.mipmap.icon_chat_keyboard);
                    audioButton.setVisibility(View.VISIBLE);
                    keyboardEditText.setVisibility(View.GONE);
                    keyboardTag = false;
                    hideKeyboard(keyboardEditText.getWindowToken());
                } else {
                    keyboardAudioImageView.setImageResource(R.mipmap.icon_chat_voice);
                    audioButton.setVisibility(View.GONE);
                    keyboardEditText.setVisibility(View.VISIBLE);
                    keyboardTag = true;
                }
                break;
            case R.id.activity_idea_submit_photo_imageview: //更多菜单
                showOrHideMenu();
                break;
            case R.id.rl_chat_photo: //相册
                showOrHideMenu();
                // Gallery and camera both use request code 1. onActivityResult tells them apart by
                // whether a result Intent arrives, not by the code.
                Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(intent, 1);
                break;
            case R.id.rl_chat_camera:
                showOrHideMenu();
                // Without camera permission this click only requests it; the camera opens on a
                // later click once the permission is granted.
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(ChatActivity.this,
                            new String[]{Manifest.permission.CAMERA},
                            1);
                } else {
                    Intent photoIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    // A fresh <millis>.jpg is named for each capture and kept in camerUri, because
                    // the result branch reads the photo from there.
                    camerDir = new File(path, System.currentTimeMillis() + ".jpg");//文件路径
                    camerUri = Uri.fromFile(camerDir);
                    photoIntent.putExtra(MediaStore.EXTRA_OUTPUT, camerUri);
                    startActivityForResult(photoIntent, 1);
                }
                break;
            case R.id.rl_chat_flower://送花
                startActivity(SendFlowersActivity.class);
                showOrHideMenu();
                break;
            case R.id.rl_toolbar_back: //关闭页面
                finish();
                break;
            // The details page receives fuid, the nickname and the avatar URL, but not identity.
            case R.id.btn_toolbar_right://点击右上角的更多按钮 跳转到信息页面
                Intent mIntent = new Intent();
                mIntent.putExtra("fuid", fuid);
                mIntent.putExtra("userNickName", userNickName);
                mIntent.putExtra("avatar_url", avatar_url);
                mIntent.setClass(this, ChatDetailsActivity.class);
                startActivity(mIntent);
                break;
            default:
                break;
        }
    }

    /**
     * Closing animates at once. Opening first dismisses the soft keyboard and waits 100 ms before
     * expanding, because the layout listener collapses the menu whenever it sees a non-zero bottom
     * inset. isMoreMenuOpen turns true only when the delayed expansion runs, so a second tap
     * within those 100 ms starts another open.
     */
    private void showOrHideMenu() {
        if (isMoreMenuOpen) {
            AnimationUtil.heightChangeAnimatrPx(213, 0, 200, llMoreMenu, rootView);
            isMoreMenuOpen = false;
        } else {
            dismissSoftKeyboard();
            new Handler().postDelayed(() -> {
                AnimationUtil.heightChangeAnimatrPx(0, 213, 200, llMoreMenu, rootView);
                isMoreMenuOpen = true;
            }, 100);
        }
    }

    /**
     * 回退按钮监听（隐藏更多菜单）
     */
    @Override
    public void onBackPressed() {
        // Back collapses an expanded menu first; only a press with the menu closed finishes the
        // activity.
        if (isMoreMenuOpen) {
            AnimationUtil.heightChangeAnimatrPx(213, 0, 200, llMoreMenu, rootView);
            isMoreMenuOpen = false;
        } else {
            finish();
        }
    }


    @Override
    public void onRefresh() {
        // Pull-to-refresh loads older history. The spinner stops when the presenter calls
        // hideSwip.
        updateChatMessage();
    }

    /**
     * 选择的图片回调
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        try {
            // The log line reads data's action and URI. With a null result Intent, which camera
            // captures with EXTRA_OUTPUT can return, this throws, and the catch lets processing go
            // on to the null check below.
            LogUtil.i("info", "adsfadsf" + requestCode + "==" + resultCode + "==" + data.getAction() + data.getData());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (data != null) {
            // Branches on resultCode. ALLUSERINTENT fills in a mention; any other code with a data
            // URI is treated as a picked gallery image. No URI returns early.
            switch (resultCode) {
                case ALLUSERINTENT:
                    LogUtil.i("info", "adsfadsf" + requestCode + "1==" + resultCode + "2==" + data.getStringExtra("username"));
                    keyboardEditText.setText("@" + data.getStringExtra("username"));
                    break;
                default:
                    Uri photoUri = data.getData();
                    if (data == null || photoUri == null) {
                        return;
                    }
                    //在"选择图片"点了之后
                    String imagePath = ImageUriToUrl.getImageAbsolutePath(this, photoUri);
                    File dir = new File(path, System.currentTimeMillis() + ".jpg");
                    bitmap = BitmapUtils.compressBySize(imagePath, 1280, 768);
                    BufferedOutputStream bos = null;
                    try {
                        bos = new BufferedOutputStream(new FileOutputStream(dir));
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }
                    try {
                        // A null bitmap, or a null bos when the file could not be opened, makes
                        // compress throw. The catch then shows the retry toast instead of sending.
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 30, bos);
                        try {
                            bos.flush();
                            bos.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        picPath = dir.getPath();
                        sendImage();
                    } catch (Exception e) {
                        ShowToast.showShort(this, "选择图片失败，请重新选择");
                        if (bos != null) {
                            try {
                                bos.close();
                            } catch (IOException ignored) {
                            }
                        }
                    }
                    break;
            }
        } else {
            // No result Intent is handled as a camera capture, but only if camerUri was set and
            // the result is RESULT_OK. camerUri is cleared only after a successful send, so a
            // failed attempt keeps it.
            if (camerUri != null && resultCode == RESULT_OK) {
                String imagePath = ImageUriToUrl.getImageAbsolutePath(this, camerUri);
                File dir = new File(path, System.currentTimeMillis() + ".jpg");
                bitmap = BitmapUtils.compressBySize(imagePath, 1280, 768);
                BufferedOutputStream bos = null;
                try {
                    bos = new BufferedOutputStream(new FileOutputStream(dir));
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
                try {
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 30, bos);
                    try {
                        bos.flush();
                        bos.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    picPath = dir.getPath();
                    sendImage();
                    camerUri = null;
                } catch (Exception e) {
                    ShowToast.showShort(this, "选择图片失败，请重新选择");
                    if (bos != null) {
                        try {
                            bos.close();
                        } catch (IOException ignored) {
                        }
                    }
                }
            }
        }

    }

    @Override
    @SuppressLint("StringFormatInvalid")
    public void showMessage(TIMMessage message, boolean isLoadLocalMsg) {
        if (message == null) {
            adapter.notifyDataSetChanged();
        } else {
            BaseMessage mMessage = TIMMessageFactory.getMessage(message);
            if (mMessage != null) {
                ChatMessageBean chatMessageBean = new ChatMessageBean();
                // Custom messages carry a UTF-8 JSON body, and its keys choose the display. Number
                // becomes a flower entry; flower, rankFlower, rankPlute and msg become text. The
                // first three text cases also post a SynchronizeEvent. Any other body drops the
                // message.
                if (mMessage instanceof CustomMessage) {
                    chatMessageBean.setTimestamp(timeFormat(message.timestamp()));
                    chatMessageBean.setSubjectId(TIMUtil.getUid(message.getSender()));
                    for (int i = 0; i < message.getElementCount(); ++i) {
                        TIMElem elem = message.getElement(i);
                        TIMElemType elemType = elem.getType();
                        if (elemType == TIMElemType.Custom) {
                            TIMCustomElem customElem = (TIMCustomElem) elem;
                            try {
                                String dataJson = new String(customElem.getData(), "UTF-8");
                                JSONObject object = new JSONObject(dataJson);
                                if (object.has("Number")) {//返回自定义消息
                                    chatMessageBean.setContentType("flower");
                                    chatMessageBean.setBody(object.getInt("Number") + "");

                                    // Received flowers are added to the cached count only for live
                                    // messages from someone else, so reloading history or seeing
                                    // one's own sends does not count them again. Example: flower
                                    // 12 plus an incoming Number 3 saves 15.
                                    if (!isLoadLocalMsg && !message.getSender().equals(userInfo.getIdentity())) {
                                        userInfo.setFlower(userInfo.getFlower() + object.getInt("Number"));

                                        mCache.put("user_info", userInfo);
                                    }
                                } else if (object.has("flower")) {//自动发信息提示
                                    chatMessageBean.setContentType("text");
                                    chatMessageBean.setBody(object.getString("msg"));
                                    chatMessageBean.setSubjectAvatar(avatar_url);

                                    //刷新首页
                                    rxBus.post(new SynchronizeEvent());
                                } else if (object.has("rankFlower")) {//鲜花排行榜
                                    // The rank number is inserted into the rank_flower format
                                    // string; the rankPlute branch below does the same with
                                    // rank_plute.
                                    Integer rankFlower = object.getInt("rankFlower");
                                    chatMessageBean.setContentType("text");
                                    String temp = getResources().getString(R.string.rank_flower);
                                    chatMessageBean.setBody(String.format(temp,rankFlower));
                                    chatMessageBean.setSubjectAvatar(avatar_url);

                                    //刷新首页
                                    rxBus.post(new SynchronizeEvent());
                                } else if (object.has("rankPlute")) {//臭蛋排行榜
                                    Integer rankPlute = object.getInt("rankPlute");
                                    chatMessageBean.setContentType("text");
                                    String temp = getResources().getString(R.string.rank_plute);
                                    chatMessageBean.setBody(String.format(temp,rankPlute));
                                    chatMessageBean.setSubjectAvatar(avatar_url);

                                    //刷新首页
                                    rxBus.post(new SynchronizeEvent());
                                } else if (object.has("msg")) {
                                    chatMessageBean.setContentType("text");
                                    chatMessageBean.setBody(object.getString("msg"));
                                    chatMessageBean.setSubjectAvatar(avatar_url);
                                } else {
                                    // Leaves showMessage entirely, so nothing is added for this
                                    // message. A JSON parse error is caught instead, and the bean
                                    // is still added with whatever fields were set before it.
                                    return;
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                    }
                } else {
                    // Avatar for ordinary messages: in judge mode, a res: URI built from the judge
                    // image id. Otherwise the user's own image when the sender matches their IM
                    // identity, or the intent's avatar_url for anyone else.
                    if (type != null && type.equals("judge")) {
                        chatMessageBean.setSubjectAvatar((new Uri.Builder().scheme("res")
                                .path(String.valueOf(R.mipmap.judge_face_img))).build().toString());
                    } else if (message.getSender().equals(TIMUtil.getIdentity((int) userInfo.getUid()))) {
                        chatMessageBean.setSubjectAvatar(userInfo.getImage());
                    } else {
                        chatMessageBean.setSubjectAvatar(avatar_url);
                    }
                    chatMessageBean.setTimestamp(timeFormat(message.timestamp()));
                    chatMessageBean.setSubjectId(TIMUtil.getUid(message.getSender()));
                    // Each element overwrites contentType and body, so in a message with several
                    // elements the last recognised one decides what is shown.
                    for (int i = 0; i < message.getElementCount(); ++i) {
                        TIMElem elem = message.getElement(i);

                        //获取当前元素的类型
                        TIMElemType elemType = elem.getType();
                        Log.i("info", "elem type: " + elemType.name());
                        if (elemType == TIMElemType.Text) {
                            chatMessageBean.setContentType("text");
                            //处理文本消息
                            TIMTextElem textElem = (TIMTextElem) elem;
                            chatMessageBean.setBody(textElem.getText());
                        } else if (elemType == TIMElemType.Sound) {
                            TIMSoundElem soundElem = (TIMSoundElem) elem;
                            chatMessageBean.setContentType("audio");
                            chatMessageBean.setDuration(soundElem.getDuration() + "");
                            // Own voice messages play from the recorded file. Others are saved as
                            // <uuid>.amr under AUDIO_PATH and downloaded only if that file is
                            // missing. fileUrl gets the target path right away, before any
                            // download finishes.
                            if (message.getSender().equals(TIMUtil.getIdentity((int) userInfo.getUid()))) {
                                //用户本地记录
                                chatMessageBean.setFileUrl(soundElem.getPath());
                            } else {
                                File dir = new File(Constants.AUDIO_PATH);
                                if (!dir.exists()) dir.mkdirs();
                                String path = Constants.AUDIO_PATH + generalFileName(soundElem.getUuid());
                                if (!new File(path).exists()) {
                                    soundElem.getSoundToFile(path, new TIMCallBack() {
                                        @Override
                                        public void onError(int i, String s) {

                                        }

                                        @Override
                                        public void onSuccess() {
                                            chatMessageBean.setFileUrl(path);
                                        }
                                    });
                                }
                                chatMessageBean.setFileUrl(path);
                            }


                        } else if (elemType == TIMElemType.Image) { //图片消息
                            TIMImageElem timImageElem = (TIMImageElem) elem;
                            chatMessageBean.setContentType("image");
                            ArrayList<TIMImage> imageList = timImageElem.getImageList();
                            // Only the Thumb and Original URLs are kept; other image types in the
                            // list are ignored.
                            for (int j = 0; j < imageList.size(); j++) {
                                if (imageList.get(j).getType() == TIMImageType.Thumb) {
                                    //缩略图
                                    chatMessageBean.setImageSmall(imageList.get(j).getUrl());
                                } else if (imageList.get(j).getType() == TIMImageType.Original) {
                                    //原图
                                    chatMessageBean.setImageLarge(imageList.get(j).getUrl());
                                }
                            }
                        }
                    }
                }
                // Prepending reverses a batch: showMessage(List) on [m5, m4, m3] leaves [m3, m4,
                // m5] at the top of the list. During history loads the scroll position is left
                // unchanged.
                if (isLoadLocalMsg) {
                    chatMessageBeanList.add(0, chatMessageBean);
                    adapter.updateAdapter(chatMessageBeanList);
                    if (!isGetMsgHistory) {
                        zrcListView.setSelection(chatMessageBeanList.size() - 1);
                    }
                } else {
                    chatMessageBeanList.add(chatMessageBean);
                    adapter.updateAdapter(chatMessageBeanList);
                    zrcListView.setSelection(chatMessageBeanList.size() - 1);
                }
            }
        }
    }

    /**
     * Appends the voice file extension: uuid "abc" gives "abc.amr".
     */
    private String generalFileName(String uuid) {
        StringBuilder name = new StringBuilder(uuid);
        name.append(".amr");
        return name.toString();
    }


    /**
     * The SDK timestamp is in seconds and the formatter expects milliseconds, hence the factor
     * 1000: 1500 becomes 1,500,000 ms. The output uses the default time zone and is precise to the
     * minute.
     */
    private String timeFormat(long timestamp) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        return formatter.format(1000L * timestamp);
    }

    /**
     * Last message of the most recent batch; updateChatMessage passes it as the anchor for the
     * next history page.
     */
    private TIMMessage currentLastMessage;


    @Override
    public void showMessage(List<TIMMessage> messages) {
        // Expects a non-empty list, since its last element becomes the anchor even if that element
        // is skipped below. Deleted messages and messages the factory cannot wrap are skipped; the
        // rest are prepended one by one.
        currentLastMessage = messages.get(messages.size() - 1);
        for (int i = 0; i < messages.size(); i++) {
            BaseMessage mMessage = TIMMessageFactory.getMessage(messages.get(i));
            if (mMessage != null) {
                if (messages.get(i).status() != TIMMessageStatus.HasDeleted) {
                    showMessage(messages.get(i), true);
                }
            }
        }
    }

    @Override
    public void showRevokeMessage(TIMMessageLocator timMessageLocator) {

    }

    @Override
    public void clearAllMessage() {
        // Only the data is cleared here; the rows change on the next adapter update.
        chatMessageBeanList.clear();
    }

    @Override
    public void onSendMessageSuccess(TIMMessage message) {
        // Sent messages take the same path as live ones: they are appended, and the list scrolls
        // to them.
        showMessage(message, false);
    }

    @Override
    public void onSendMessageFail(int code, String desc, TIMMessage message) {

    }

    /**
     * 发送图片消息
     */
    @Override
    public void sendImage() {
        // Does nothing until onActivityResult has set picPath.
        if (!TextUtils.isEmpty(picPath)) {
            BaseMessage message = new ImageMessage(picPath, true);
            mPresenter.sendMessage(message.getMessage());
        }
    }

    @Override
    public void sendPhoto() {

    }

    /**
     * 发送文本消息
     */
    @Override
    public void sendText() {
        // Sends the raw, untrimmed text and then clears the box. The Enter handler has already
        // checked that the trimmed text is non-empty.
        BaseMessage message = new TextMessage(keyboardEditText.getText().toString());
        mPresenter.sendMessage(message.getMessage());
        keyboardEditText.setText("");
    }

    //自定义消息
    private void sendCustomMessage(Integer data) {
        // Wraps the flower count in a CustomMessage of type TYPING and sends it through the
        // presenter like any other message.
        BaseMessage message = new CustomMessage(CustomMessage.Type.TYPING, data);
        mPresenter.sendMessage(message.getMessage());

    }

    @Override
    public void sendFile() {

    }

    @Override
    public void sendVideo(String fileName) {

    }

    @Override
    public void showDraft(TIMMessageDraft draft) {

    }

    @Override
    public void videoAction() {

    }

    @Override
    public void showToastMsg(String msg) {
        showToast(msg);
    }

    @Override
    public void hideSwip() {
        // Stops the pull-to-refresh spinner that onRefresh started.
        mSwipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void onAvatarClick(String userId) {
        Intent intent = new Intent();
        intent.putExtra("fuid", userId);
        // The current title is passed as name only when the tapped avatar belongs to someone other
        // than the user.
        if (!userId.equals(String.valueOf(userInfo.getUid()))) {
            intent.putExtra("name", toolbarTitle.getText().toString().trim());
        }
        intent.setClass(this, UserHomePageActivity.class);
        startActivity(intent);
    }


    /**
     * Offers the recharge page or a cancel button that does nothing. It opens from the receiver
     * when the requested flower count exceeds the gold balance.
     */
    private void showRechargeDialog() {
        this.builder = new AlertDialog.Builder(this);
        this.builder.setTitle("提示");
        this.builder.setMessage("金币余额不足");
        builder.setPositiveButton("去充值", (dialogInterface, i) -> {
            startActivity(PayActivity.class);
        });
        builder.setNegativeButton("取消", (dialogInterface, i) -> {

        });
        this.builder.setCancelable(true);
        AlertDialog alertDialog = this.builder.create();
        alertDialog.show();
    }

    /**
     * 文件路径
     */
    private String mFileName;

    @Override
    public void onPause() {
        super.onPause();
        // Pauses shared audio playback while the screen is not in front; onResume resumes it and
        // onDestroy releases it.
        MediaManager.pause();
        mActivity = this;
    }

    /**
     * 初始化语音录音相关设置
     */
    @Override
    public void onResume() {
        super.onResume();
        MediaManager.resume();
        /**
         * 录音结束回调函数
         */
        audioButton.setAudioFinishRecorderListener(this, new AudioRecordButton.AudioFinishRecorderListener() {
            @Override
            public void onFinished(float seconds, String filePath) {
                BaseMessage message = new VoiceMessage((long) seconds, filePath);
                mPresenter.sendMessage(message.getMessage());
            }
        });

    }

    @Override
    @SuppressLint("WrongConstant")
    public void userDefind(ImageButton toolbarRight, TextView tvToolbarRight) {
        super.userDefind(toolbarRight, tvToolbarRight);
        // The more button is shown and wired to onClick only outside judge mode.
        if (type == null || !type.equals("judge")) {
            toolbarRight.setVisibility(View.VISIBLE);
            toolbarRight.setBackground(getResources().getDrawable(R.mipmap.icon_more)); //更多按钮
            toolbarRight.setOnClickListener(this);
        }

    }

    @Override
    public void initTitle(TextView toolbarTitle) {
        super.initTitle(toolbarTitle);
        // Kept so that RxBus profile refreshes can update the title later and onAvatarClick can
        // read it.
        this.toolbarTitle = toolbarTitle;
        if (type != null && type.equals("judge")) {
            toolbarTitle.setText(getResources().getString(R.string.game_history_msg_judge));
        } else {
            toolbarTitle.setText(userNickName); //标题
        }
    }

    @Override
    public void back(RelativeLayout rlToolbarBack) {
        super.back(rlToolbarBack);
        // Routes the back arrow through onClick, where rl_toolbar_back calls finish directly and
        // skips onBackPressed's menu check.
        rlToolbarBack.setOnClickListener(this);
    }

    public static final int MY_PERMISSIONS_REQUEST_AUDIO = 1011;

    /**
     * 结束广播，解除绑定监听函数，停止更新数据
     */
    @Override
    protected void onDestroy() {
        // Releases shared audio and undoes the broadcast receiver and RxBus registrations made in
        // onInit.
        super.onDestroy();

        MediaManager.release();
        broadcastManager.unregisterReceiver(receiver);
        RxBus.getInstance().unregister(this);
    }


    @SuppressLint("HandlerLeak")
    final Handler mHandler = new Handler() {
        @Override
        @RequiresApi(api = Build.VERSION_CODES.FROYO)
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case HANDLERUPDATELISTVIEW:
                    // Pushes the current list to the adapter and jumps to the last row.
                    if (chatMessageBeanList != null) {
                        adapter.updateAdapter(chatMessageBeanList);
                        zrcListView.setSelection(chatMessageBeanList.size() - 1);
                    }
                    break;
                default:
                    break;

            }
        }
    };


}
