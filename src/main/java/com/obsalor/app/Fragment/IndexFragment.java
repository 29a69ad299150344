/*
 * Drives the home screen. onCreateView reads the cached user record, subscribes to the RxBus,
 * binds views, starts a one-shot location request and builds an IndexHomePagePresenter when the
 * launcher activity can be found. Each onResume asks the presenter for list and user data, syncs
 * resources and starts a 20-second repeating sync that onPause stops; the presenter answers
 * through showHomePageData, showUserData and showRedDot. A room search by number, or by password
 * when the server returns 153, stores the room address in static fields and opens a socket on a
 * new thread to send an enter-room request. indexFragmentHandler takes a RequestEnterRoom message
 * and either toasts a timeout or starts EnterRoomActivity.
 */
package com.obsalor.app.Fragment;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.obsalor.app.Activitys.home.SignInActivity;
import com.obsalor.app.Activitys.message.UserHomePageActivity;
import com.obsalor.app.App;
import com.obsalor.app.Dialogs.CustomDialog;
import com.obsalor.app.Dialogs.DialogOpenType;
import com.obsalor.app.Gameroom.EnterRoomActivity;
import com.obsalor.app.MVP.Constracts.IndexHomePageConstracts;
import com.obsalor.app.MVP.Presenter.IndexHomePagePresenter;
import com.obsalor.app.Message.CmdUtils;
import com.obsalor.app.Message.MessageFactory;
import com.obsalor.app.Message.SocketMessages.RequestEnterRoom;
import com.obsalor.app.R;
import com.obsalor.app.Socket.SocketClient;
import com.obsalor.app.UI.Home.Entity.HomePageItemDTO;
import com.obsalor.app.UI.Home.LanncherActivity;
import com.obsalor.app.UI.Mine.PayActivity;
import com.obsalor.app.UI.Mine.StoreActivity;
import com.obsalor.app.UI.RankingList.RankingListActivity;
import com.obsalor.app.UI.TaskAchiev.TaskAchievActivity;
import com.obsalor.app.UI.WolfKillRoom.GameRoomInfoSearch;
import com.obsalor.app.bean.LoginInfo.UserPersonalInfo;
import com.obsalor.app.bean.Message.NearbyUsers;
import com.obsalor.app.event.RefreshGoldEvent;
import com.obsalor.app.event.SynchronizeEvent;
import com.obsalor.lib.utils.AnimationUtil;
import com.obsalor.app.util.RxBus;
import com.obsalor.app.util.SharedPreferencesUtil;
import com.obsalor.app.util.UiUtils;
import com.obsalor.app.views.adapter.HomePageListViewBaseAdapter;
import com.obsalor.lib.Base.OnLoadListener;
import com.obsalor.lib.Base.TaskException;
import com.obsalor.lib.cache.ACache;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;

import okhttp3.OkHttpClient;

import rx.Observable;
import rx.functions.Action1;

/**
 * Serves as the view side of IndexHomePageConstracts, as click listener for the header controls
 * and as location listener. Later callbacks rely on fields that onCreateView fills in, so they
 * assume it has already run.
 */
public class IndexFragment extends Fragment implements View.OnClickListener, AMapLocationListener, IndexHomePageConstracts.View {

    /**
     * These four fields are assigned by the generated injector when ButterKnife.inject runs and
     * set back to null by ButterKnife.reset in onDestroyView; they must stay non-private so that
     * class can write them.
     */
    @InjectView(R.id.ll_sign_in)
    LinearLayout llSignIn;
    @InjectView(R.id.iv_recharge_gold)
    ImageView ivRechargeGold;
    @InjectView(R.id.iv_recharge_diamond)
    ImageView ivRechargeDiamond;
    @InjectView(R.id.iv_chengjiu_dot)
    View chengjiuDot;
    private static final String TAG = "IndexFragment";
    private LinearLayout ll_harem;
    private RelativeLayout rl_home_page_benefit;
    /**
     * Coordinates from the last successful location result; both stay 0.0 until one arrives.
     */
    public double latitude;
    public double longitude;

    private TextView tvGold;
    private TextView tvDiamond;

    //地理位置
    public AMapLocationClient mLocationClient = null;
    public AMapLocationClientOption mLocationOption = null;

    private InputFilter[] filters;
    private Intent intent;
    private ListView lv_index;
    private SimpleDraweeView iv_avatar;
    private TextView tvNickname;
    private TextView tvLevel;
    private ImageView iv_no_data;
    public HomePageListViewBaseAdapter homepageListViewBaseAdapter;
    public CustomDialog loadingDialog;
    private Observable<Object> observable;
    private RxBus rxBus;
    /**
     * Non-null only between startSyncInfo and stopSyncInfo.
     */
    private Handler syncHandler;
    /**
     * Shared image-loader options: one placeholder for loading, empty URI and failure, caching in
     * memory but not on disk, and ALPHA_8 bitmaps.
     */
    public static DisplayImageOptions photosImgLoaderOpinion = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.drawable.index_page_item_loading_bg)
            .showImageForEmptyUri(R.drawable.index_page_item_loading_bg)
            .showImageOnFail(R.drawable.index_page_item_loading_bg)
            .cacheInMemory(true)
            .cacheOnDisk(false)
            .considerExifParams(true)
            .bitmapConfig(Bitmap.Config.ALPHA_8)
            .build();

    /**
     * showHomePageData replaces this reference with the list the presenter passes in and appends
     * two local items to that same object.
     */
    private ArrayList<HomePageItemDTO> indexPageDataList = new ArrayList<HomePageItemDTO>();

    private View redPointSign;

    /**
     * Looked up by class name in App's registry and may be null; without it onCreateView builds no
     * presenter and postSearchRoom shows no loading dialog.
     */
    LanncherActivity lanncherActivityInstance;
    private static final int MSG_UPDATE = 0x01;
    /*
    停的时候
     */
    public static final int MSG_STOP = 0x02;
    /*
    从停恢复的时候
     */
    public static final int MSG_REGAIN = 0x03;
    /**
     * Static room-entry state that outlives this instance: the last enter-room reply, the room
     * number, the socket client and its address. onDestroy clears it only while
     * isCleanGameRoomData is true.
     */
    public static RequestEnterRoom requestEnterRoom;
    public static int roomId;
    public static SocketClient socketClientCreateRoom;
    public static String socketIp;
    public static int socketPort;
    private ArrayList<NearbyUsers.NearbyUsersBean> inviteMsgsList;
    private String nearbyUserJson;
    /**
     * Assigned in onCreateView or through setPresenter; onResume, the bus handler, the sync
     * runnable and both search paths call it, so it must be set before the first onResume.
     */
    public IndexHomePagePresenter mPresenter;
    public Gson mGson;
    public OkHttpClient mOkHttpClient;
    public ACache mACache;
    public UserPersonalInfo mUserInfo;
    /**
     * When true, onResume searches again for the room saved under per_enter_room_id.
     */
    public static boolean isGameRoomResumeInNoData = false;
    /**
     * The worker thread that opens a room socket sets this to false. The next onResume then skips
     * cleanGameRoomData and sets it back to true, so the skip happens once, and until then
     * onDestroy keeps the static room fields.
     */
    public static boolean isCleanGameRoomData = true;

    /**
     * Handler() with no looper binds to the looper of the thread that constructs the fragment. It
     * expects msg.obj to be a RequestEnterRoom and stores it in the static field before it
     * branches.
     */
    @SuppressLint({"WrongConstant", "HandlerLeak"})
    public Handler indexFragmentHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            requestEnterRoom = (RequestEnterRoom) msg.obj;
            // isError 0 means a timeout toast. Any other value counts as success, and the whole
            // reply is passed on as a Serializable extra under the key message.
            if (requestEnterRoom.isError == 0) {
                Toast.makeText(App.getInstance().getApplicationContext(), "请求超时", Toast.LENGTH_SHORT).show();
            } else {
                Intent intent = new Intent(App.getInstance().getApplicationContext(), EnterRoomActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("message", requestEnterRoom);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        }
    };

    /**
     * Order matters here. The user record is read before subscribing because the bus handler reads
     * it. ButterKnife.inject must come before the listeners are set on the injected fields. The
     * presenter is built last, and only if the launcher activity is found.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        mACache = ACache.get(getActivity());
        // The object cached under user_info. The bus handler, onResume, the sync runnable and the
        // avatar click read its uid, token or gold, so it must be present.
        mUserInfo = (UserPersonalInfo) mACache.getAsObject("user_info");

        mGson = new Gson();

        rxBus = RxBus.getInstance();
        observable = RxBus.getInstance().register(this);
        rxBusObservers(observable);

        App.addFragment(this);
        View view = LayoutInflater.from(getActivity()).inflate(
                R.layout.fragment_index, null);

        ButterKnife.inject(this, view);



        lv_index = (ListView) view.findViewById(R.id.lv_index);
        // The footer is added before any adapter is set; it counts as a child in the scroll
        // listener's loop.
        View fotterView = View.inflate(App.getInstance()
                .getApplicationContext(), R.layout.home_page_list_fotter_view,
                null);
        lv_index.addFooterView(fotterView);

        redPointSign = view.findViewById(R.id.red_point_sign);



        // The cast assumes the object registered under LanncherActivity's class name is a
        // LanncherActivity.
        lanncherActivityInstance = ((LanncherActivity) App
                .getActivityOrFragmentByClassName(LanncherActivity.class
                        .getName()));

        iv_avatar = (SimpleDraweeView) view.findViewById(R.id.iv_avatar);
        iv_no_data = (ImageView) view.findViewById(R.id.iv_no_data);
        tvNickname = (TextView) view.findViewById(R.id.tv_nickname);
        tvLevel = (TextView) view.findViewById(R.id.tv_level);
        tvGold = (TextView) view.findViewById(R.id.tv_gold);
        tvDiamond = (TextView) view.findViewById(R.id.tv_diamond);
        ll_harem = (LinearLayout) view.findViewById(R.id.ll_harem);
        rl_home_page_benefit = (RelativeLayout) view.findViewById(R.id.rl_home_page_benefit);

        iv_avatar.setOnClickListener(this);
        llSignIn.setOnClickListener(this);
        ivRechargeGold.setOnClickListener(this);
        ivRechargeDiamond.setOnClickListener(this);
        ll_harem.setOnClickListener(this);
        rl_home_page_benefit.setOnClickListener(this);

        // Location starts before the presenter exists. onLocationChanged reloads the list only
        // once an adapter has been built.
        initLocation();

        // A second lookup, so the presenter can still be created if the first one returned null.
        if (lanncherActivityInstance == null) {
            lanncherActivityInstance = ((LanncherActivity) App
                    .getActivityOrFragmentByClassName(LanncherActivity.class
                            .getName()));
        }

        if (lanncherActivityInstance != null) {
            // If the activity is not found, mPresenter stays unset here and only setPresenter can
            // assign it.
            mPresenter = new IndexHomePagePresenter(lanncherActivityInstance,this);
        }

        return view;
    }

    //初始化定位
    private void initLocation() {

        //初始化client
        mLocationClient = new AMapLocationClient(getActivity());

        mOkHttpClient = new OkHttpClient();

        mLocationClient.setLocationListener(this);

        //设置定位参数
        mLocationOption = new AMapLocationClientOption();
        // High-accuracy mode, a single location request and a 20000 ms network timeout. Because
        // the request is one-shot, the coordinates are not refreshed again after the first result.
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        mLocationOption.setOnceLocation(true);
        mLocationOption.setHttpTimeOut(20000);
        mLocationClient.setLocationOption(mLocationOption);
        mLocationClient.startLocation();
    }

    /**
     * The subscription lasts until onDestroyView unregisters the fragment. RefreshGoldEvent
     * rewrites the gold text from the cached mUserInfo, so it shows whatever gold value that
     * object holds at that moment and makes no request. SynchronizeEvent asks the presenter for a
     * resource sync.
     */
    private void rxBusObservers(Observable observable) {
        observable.subscribe(new Action1() {
            @Override
            public void call(Object o) {
                if (o instanceof RefreshGoldEvent) {
                    // The subscription is made before tvGold is looked up, so an event that
                    // arrives in between finds it null.
                    if (tvGold != null) {
                        tvGold.setText("" + mUserInfo.getGold());
                    }
                } else if (o instanceof SynchronizeEvent) {
                    mPresenter.syncInfo("" + mUserInfo.getUid(), mUserInfo.getToken());
                }
            }
        });
    }


    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        // Only error code 0 counts as success. On failure the old coordinates stay, and the code
        // and message are logged.
        if (amapLocation != null) {
            if (amapLocation.getErrorCode() == 0) {
                latitude = amapLocation.getLatitude();
                longitude = amapLocation.getLongitude();

                // 定位可能早于首页数据返回，此时适配器尚未创建
                if (homepageListViewBaseAdapter != null) {
                    homepageListViewBaseAdapter.loadServer("1");
                }
                Log.i("info", "location..." + amapLocation.getLatitude() + "...." + amapLocation.getLongitude());
            } else {
                //定位失败
                Log.e("AmapError", "location Error, ErrCode:"
                        + amapLocation.getErrorCode() + ", errInfo:"
                        + amapLocation.getErrorInfo());
            }
        }
    }

    /**
     * Steps in order: clear pending view-pager messages, request list data, attach a scroll
     * listener, clear or keep room data, load the user, re-enter a saved room if flagged, sync
     * once, then start the 20-second repeat. Every step calls mPresenter.
     */
    @SuppressLint("WrongConstant")
    @Override
    public void onResume() {
        // removeCallbacksAndMessages(null) matches every queued callback and message on the
        // adapter's view-pager handler, so nothing left over from an earlier resume survives.
        if (homepageListViewBaseAdapter != null && homepageListViewBaseAdapter.viewPagerHandler!=null) {
            homepageListViewBaseAdapter.viewPagerHandler.removeCallbacksAndMessages(null);
        }
        postRequestIndexData();

        // A new listener is made on each resume, so its pull and fling flags and its 400 ms guard
        // start fresh.
        lv_index.setOnScrollListener(new MyOnScrollListener());

        // Uses up the one-time skip. Right after a room socket was opened, this resume leaves the
        // room data alone and sets the flag again, so the next resume clears it.
        if (isCleanGameRoomData) {
            mPresenter.cleanGameRoomData();
        } else {
            isCleanGameRoomData = true;
        }

        //请求用户数据
        mPresenter.loadUserData();

        if (isGameRoomResumeInNoData) {
            // The stored int is turned into a string and parsed back, so a stored 1234 leads to
            // postSearchRoom(1234).
            String perEnterRoomId = String.valueOf(SharedPreferencesUtil.readIntStateAboutWolfKill("per_enter_room_id"));
            if (perEnterRoomId != null && !perEnterRoomId.equals("")) {
                postSearchRoom(Integer.parseInt(perEnterRoomId));
            }
        }

        //同步资源信息
        mPresenter.syncInfo("" + mUserInfo.getUid(), mUserInfo.getToken());

        //开始给服务器发送请求 刷新数据
        startSyncInfo();

        // super.onResume runs last, after every request above has been issued.
        super.onResume();
    }

    /**
     * Both outcomes end in showIndexFragMentData. Success passes the server list through. Failure
     * empties the local list, refreshes any existing adapter and then passes the empty list on.
     */
    @SuppressLint("WrongConstant")
    private void postRequestIndexData() {
        mPresenter.getIndexFragMentData(new OnLoadListener<ArrayList<HomePageItemDTO>>() {
            @Override
            public void onSuccess(ArrayList<HomePageItemDTO> result) {
                Log.i(TAG, "请求成功  :  " + result.toString());
                mPresenter.showIndexFragMentData(result);
            }

            @Override
            public void onFailure(Throwable ex) {
                Log.i(TAG, "请求失败  :  " + ex.toString());
                // After a load the adapter holds this same list object, so clearing it changes the
                // adapter's data too, and the adapter is notified before the list is passed on.
                indexPageDataList.clear();
                if (homepageListViewBaseAdapter != null) {
                    homepageListViewBaseAdapter.notifyDataSetChanged();
                }
                mPresenter.showIndexFragMentData(indexPageDataList);
            }
        });
    }

    /**
     * 查找房间
     */
    @SuppressLint("WrongConstant")
    public void postSearchRoom(final int searchRoomNum) {
        // The loading dialog needs the launcher activity as its context, so without it the search
        // runs with no dialog. Both callbacks dismiss it and drop the reference.
        if (lanncherActivityInstance != null) {
            loadingDialog = new CustomDialog(lanncherActivityInstance,
                    DialogOpenType.loading);
            loadingDialog.show();
            loadingDialog.setCanceledOnTouchOutside(false);
        }
        // The uid and token come from App's static fields, not from mUserInfo; all three values
        // are sent as strings.
        mPresenter.searchGameRoomById("" + App.uid, "" + App.token, "" + searchRoomNum, new OnLoadListener<GameRoomInfoSearch>() {
            @Override
            public void onSuccess(GameRoomInfoSearch gameRoomInfoSearch) {
                Log.i(TAG, "请求成功  :  " + gameRoomInfoSearch.toString());

                // The address and room number go into static fields first, and the thread reads
                // socketIp, socketPort and roomId back from those fields.
                socketIp = gameRoomInfoSearch.getIp();
                socketPort = gameRoomInfoSearch.getPort();
                roomId = searchRoomNum;
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                    loadingDialog = null;
                }
                // The thread clears isCleanGameRoomData, starts a new SocketClient and publishes
                // it through socketClientCreateRoom. It then sends an ENTER_ROOM message that
                // carries App.uid, App.token and roomId.
                new Thread(() -> {
                    isCleanGameRoomData = false;
                    SocketClient mSocketClient = new SocketClient(
                            socketIp,
                            socketPort);
                    socketClientCreateRoom = mSocketClient;
                    mSocketClient.Start();

                    RequestEnterRoom msg = (RequestEnterRoom) MessageFactory.CreateInstance(CmdUtils.ENTER_ROOM);
                    msg.setReqEnteroom(App.uid,
                            App.token,
                            roomId);
                    mSocketClient.sendMessage(msg);
                }).start();

            }

            @Override
            public void onFailure(Throwable ex) {
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                    loadingDialog = null;
                }
                // Only TaskException carries an error code. Codes 44, 141 or 139, and 1 end in a
                // toast; 153 opens the password prompt; any other code shows nothing. Any other
                // kind of failure shows a generic request-failed toast.
                if (ex instanceof TaskException) {
                    TaskException taskException = (TaskException) ex;
                    if (taskException.error == 44) {
                        Log.i(TAG, "房间不存在  :  " + ex.toString());
                        Toast.makeText(App.getInstance().getApplicationContext(), "房间不存在", Toast.LENGTH_SHORT).show();
                    } else if (taskException.error == 153) {
                        // 153 is the one code that goes on to the next step: the same room number
                        // is passed to the password prompt.
                        showSearchRoomPWD(searchRoomNum);
                    } else if (taskException.error == 141 || taskException.error == 139) {
                        Log.i(TAG, "等级不足  :  " + ex.toString());
                        Toast.makeText(App.getInstance().getApplicationContext(), "等级不足", Toast.LENGTH_SHORT).show();
                    } else if (taskException.error == 1) {
                        Log.i(TAG, "用户数据异常  :  " + ex.toString());
                        Toast.makeText(App.getInstance().getApplicationContext(), "用户数据异常", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Log.i(TAG, "请求失败2  :  " + ex.toString());
                    Toast.makeText(App.getInstance().getApplicationContext(), "请求失败", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * 输入密码
     */
    @SuppressLint("WrongConstant")
    final void showSearchRoomPWD(final int searchRoomNum) {
        // Builds a plain Dialog from the general input layout. It captures the room number from
        // the caller and sends it, together with the typed password, when the user confirms.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_general_et, null);
        final EditText etGeneralDialog = (EditText) view.findViewById(R.id.et_general_dialog);
        TextView title = (TextView) view.findViewById(R.id.tv_general_dialog_title);
        TextView text = (TextView) view.findViewById(R.id.tv_general_dialog_desc);

        title.setText(getResources().getString(R.string.private_room_input_password));
        text.setText(getResources().getString(R.string.private_room_input_password_desc));
        etGeneralDialog.setHint(getResources().getString(R.string.private_room_input_password_desc));

        // A numeric keyboard plus a LengthFilter of 6: after 123456 has been typed, a seventh
        // digit is rejected.
        etGeneralDialog.setInputType(InputType.TYPE_CLASS_NUMBER);
        etGeneralDialog.setHint(R.string.search_room_et_hint);
        filters = new InputFilter[]{new InputFilter.LengthFilter(6)};//设置输入长度
        etGeneralDialog.setFilters(filters);

        // The dialog stays open while the request runs. Success closes it, as do errors 44, 141 or
        // 139 and any failure that is not a TaskException; 154 keeps it open so another password
        // can be tried.
        final Dialog mDialog = new Dialog(getContext(), R.style.custom_dialog);
        mDialog.setContentView(view);
        Button confirm = (Button) view.findViewById(R.id.btn_general_confirm);
        Button cancel = (Button) view.findViewById(R.id.btn_general_cancel);
        confirm.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // An empty field shows a toast and sends nothing; that toast uses the launcher
                // activity as its context.
                if (TextUtils.isEmpty(etGeneralDialog.getText().toString())) {
                    Toast.makeText(lanncherActivityInstance, "输入密码不能为空", Toast.LENGTH_SHORT).show();
                } else {
                    mPresenter.searchGameRoomByPWD("" + App.uid, "" + App.token, "" + searchRoomNum, etGeneralDialog.getText().toString(),
                            new OnLoadListener<GameRoomInfoSearch>() {
                                @Override
                                public void onSuccess(GameRoomInfoSearch gameRoomInfoSearch) {
                                    Log.i(TAG, "请求成功  :  " + gameRoomInfoSearch.toString());

                                    socketIp = gameRoomInfoSearch.getIp();
                                    socketPort = gameRoomInfoSearch.getPort();
                                    roomId = searchRoomNum;
                                    // The password dialog closes before the socket thread starts.
                                    // The thread then follows the same steps as the plain search.
                                    mDialog.dismiss();

                                    new Thread(() -> {
                                        isCleanGameRoomData = false;
                                        SocketClient mSocketClient = new SocketClient(
                                                socketIp,
                                                socketPort);
                                        socketClientCreateRoom = mSocketClient;
                                        mSocketClient.Start();

                                        RequestEnterRoom msg = (RequestEnterRoom) MessageFactory.CreateInstance(CmdUtils.ENTER_ROOM);
                                        msg.setReqEnteroom(App.uid,
                                                App.token,
                                                roomId);
                                        mSocketClient.sendMessage(msg);
                                    }).start();

                                }

                                @Override
                                public void onFailure(Throwable ex) {
                                    // Any other TaskException code shows no toast and leaves the
                                    // dialog open.
                                    if (ex instanceof TaskException) {
                                        TaskException taskException = (TaskException) ex;
                                        if (taskException.error == 44) {
                                            Log.i(TAG, "房间不存在  :  " + ex.toString());
                                            Toast.makeText(App.getInstance().getApplicationContext(), "房间不存在", Toast.LENGTH_SHORT).show();
                                            mDialog.dismiss();
                                        } else if (taskException.error == 154) {
                                            Log.i(TAG, "密码错误  :  " + ex.toString());
                                            Toast.makeText(App.getInstance().getApplicationContext(), "密码错误", Toast.LENGTH_SHORT).show();
                                        } else if (taskException.error == 141 || taskException.error == 139) {
                                            Log.i(TAG, "等级不足  :  " + ex.toString());
                                            Toast.makeText(App.getInstance().getApplicationContext(), "等级不足", Toast.LENGTH_SHORT).show();
                                            mDialog.dismiss();
                                        }
                                    } else {
                                        Log.i(TAG, "请求失败2  :  " + ex.toString());
                                        Toast.makeText(App.getInstance().getApplicationContext(), "请求失败", Toast.LENGTH_SHORT).show();
                                        mDialog.dismiss();
                                    }
                                }
                            });
                }
            }
        });
        // Cancel only closes the dialog and sends no request.
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });
        mDialog.show();
    }

    /**
     * Undoes the repeating parts of onResume: it stops the 20-second sync and clears the
     * view-pager handler. The next onResume starts both again.
     */
    @Override
    public void onPause() {
        stopSyncInfo();
        if (homepageListViewBaseAdapter!=null && homepageListViewBaseAdapter.viewPagerHandler!=null) {
            homepageListViewBaseAdapter.viewPagerHandler.removeCallbacksAndMessages(null);
        }
        super.onPause();
    }

    /**
     * Removes this fragment from App's registry by class name. It then resets the static room
     * fields, unless a room socket was opened since the last resume; in that case the address,
     * room number, client and last reply are kept.
     */
    @Override
    public void onDestroy() {
        App.destroyActivityByClassName(getClass().getName());
        super.onDestroy();

        if (isCleanGameRoomData) {
            socketIp = "";
            socketPort = 0;
            roomId = 0;
            socketClientCreateRoom = null;
            requestEnterRoom = null;
        }

    }

    /**
     * Dispatches on view id. Most targets start an activity from this fragment. The ll_harem entry
     * starts RankingListActivity through the launcher activity instead, and the avatar passes the
     * user's own uid as fuid.
     */
    @SuppressLint("WrongConstant")
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_avatar:
                intent = new Intent();
                intent.putExtra("fuid", "" + mUserInfo.getUid());
                intent.setClass(getActivity(), UserHomePageActivity.class);
                startActivity(intent);
                break;
            case R.id.iv_recharge_gold:
                intent = new Intent();
                intent.setClass(getActivity(), StoreActivity.class);
                startActivity(intent);
                break;
            case R.id.iv_recharge_diamond:
                intent = new Intent(getActivity(), PayActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_sign_in:
                intent = new Intent();
                intent.setClass(getActivity(), SignInActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_harem:
                // Looked up again here because it may have been null at creation; the call below
                // relies on this lookup succeeding.
                if (lanncherActivityInstance == null) {
                    lanncherActivityInstance = ((LanncherActivity) App
                            .getActivityOrFragmentByClassName(LanncherActivity.class
                                    .getName()));
                }
                lanncherActivityInstance.startActivity(new Intent(App.getInstance().getApplicationContext(), RankingListActivity.class));
                break;
            case R.id.rl_home_page_benefit:
                intent = new Intent(getActivity(), TaskAchievActivity.class);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    /**
     * Reverses onCreateView: it unregisters from the bus, destroys and drops the location client,
     * and nulls the injected views.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        rxBus.unregister(this);
        if (mLocationClient != null) {
            mLocationClient.onDestroy();
            mLocationClient = null;
        }
        ButterKnife.reset(this);
    }

    /**
     * onCreateView may also assign a presenter; whichever assignment runs last is kept.
     */
    @Override
    public void setPresenter(IndexHomePagePresenter presenter) {
        mPresenter = presenter;
    }

    /**
     * These four contract callbacks do nothing here. List failure is handled by
     * postRequestIndexData and showHomePageData instead.
     */
    @Override
    public void showLoadFail() {

    }

    @Override
    public void showData() {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @SuppressLint("WrongConstant")
    @Override
    public void showHomePageData(ArrayList<HomePageItemDTO> data) {
        // There are three cases. The first load, with the list still empty, builds a new adapter
        // below. A later non-empty load with an adapter present replaces and extends the fragment's
        // list, hands it to the existing adapter, sets that adapter on the ListView again, and
        // returns early. A later load without an adapter, or with no items, falls through like the first.
        if (indexPageDataList.size() == 0) {
            // Assignment keeps the caller's list object, so the items appended below change that
            // same object.
            indexPageDataList = data;
        } else if (homepageListViewBaseAdapter != null && data.size() > 0) {
            indexPageDataList = data;

            indexPageDataList = addOtherItemInHomPageList(indexPageDataList);

            // The existing adapter takes the new list and is set on the ListView again, so the
            // rows are rebuilt from it; no new adapter is created.
            homepageListViewBaseAdapter.indexPageDataList = indexPageDataList;
            lv_index.setAdapter(homepageListViewBaseAdapter);

            return;
        } else {
            indexPageDataList = data;
        }

        if (indexPageDataList.size() == 0) {
            iv_no_data.setVisibility(View.VISIBLE);
            lv_index.setVisibility(View.INVISIBLE);
            System.gc();
        } else {
            // Example: a first load of three items gains the two local items, making five, and
            // gets a new adapter. An empty load only shows the no-data image and leaves any older
            // adapter untouched.
            indexPageDataList = addOtherItemInHomPageList(indexPageDataList);

            iv_no_data.setVisibility(View.INVISIBLE);
            lv_index.setVisibility(View.VISIBLE);

            homepageListViewBaseAdapter = new HomePageListViewBaseAdapter(getContext());
            homepageListViewBaseAdapter.indexPageDataList = indexPageDataList;
            // A new adapter's view-pager handler is cleared before the adapter is attached, so the
            // list starts with no queued messages.
            homepageListViewBaseAdapter.viewPagerHandler.removeCallbacksAndMessages(null);
            lv_index.setAdapter(homepageListViewBaseAdapter);
        }
    }

    /**
     * Appends an item of type -2 and then one of type -3 to the given list in place and returns
     * that same list. With n server items the list ends with n + 2 entries, and the last two are
     * these items.
     */
    public ArrayList<HomePageItemDTO> addOtherItemInHomPageList(ArrayList<HomePageItemDTO> indexPageDataList) {
        HomePageItemDTO homePageItemDTOOperate = new HomePageItemDTO();
        homePageItemDTOOperate.setType("-2");//添加运营item
        indexPageDataList.add(homePageItemDTOOperate);

        HomePageItemDTO homePageItemDTONearPeople = new HomePageItemDTO();
        homePageItemDTONearPeople.setType("-3");//添加附近的人背景和标题item
        indexPageDataList.add(homePageItemDTONearPeople);
        return indexPageDataList;
    }

    /**
     * Fills the header from the object passed in, not from mUserInfo. signedFlag 0 shows the
     * sign-in red dot, 1 hides it, and any other value leaves the dot as it was.
     */
    @SuppressLint("WrongConstant")
    @Override
    public void showUserData(UserPersonalInfo userPersonalInfo) {
        //填充用户信息
        iv_avatar.setImageURI(userPersonalInfo.getImage());

        tvNickname.setText(userPersonalInfo.getNickname());
        tvLevel.setText("Lv" + userPersonalInfo.getLevel());
        tvGold.setText("" + userPersonalInfo.getGold());
        tvDiamond.setText("" + userPersonalInfo.getDiamond());
        if (userPersonalInfo.getSignedFlag() == 0) {
            redPointSign.setVisibility(View.VISIBLE);
        } else if (userPersonalInfo.getSignedFlag() == 1) {
            redPointSign.setVisibility(View.GONE);
        }

        tvNickname.setText(userPersonalInfo.getNickname());
        tvLevel.setText("Lv" + userPersonalInfo.getLevel());
        tvGold.setText("" + userPersonalInfo.getGold());
        tvDiamond.setText("" + userPersonalInfo.getDiamond());
    }

    /**
     * GONE rather than INVISIBLE, so a hidden chengjiuDot takes no layout space.
     */
    @SuppressLint("WrongConstant")
    @Override
    public void showRedDot(boolean isShow) {
        if (isShow) {
            chengjiuDot.setVisibility(View.VISIBLE);
        } else {
            chengjiuDot.setVisibility(View.GONE);
        }
    }

    /**
     * The runnable first fires 20000 ms after the call, then reposts itself every 20000 ms,
     * calling syncInfo with the cached uid and token each time. The handler is created lazily on
     * the calling thread, which for onResume is the main thread.
     */
    private void startSyncInfo() {
        Log.i("IndexxFragment", "开始刷新任务");
        if (syncHandler == null) {
            syncHandler = new Handler();
        }
        syncHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Log.i("IndexxFragment", "请求数据");
                mPresenter.syncInfo("" + mUserInfo.getUid(), mUserInfo.getToken());
                // It reposts through the field, so the chain keeps running until stopSyncInfo
                // clears the handler's queue.
                syncHandler.postDelayed(this, 20000);
            }
        }, 20000);
    }

    /**
     * Clears every queued callback and drops the handler, so the next startSyncInfo creates a new
     * one. A second call does nothing because of the null check.
     */
    private void stopSyncInfo() {
        Log.i("IndexxFragment", "停止刷新任务");
        if (syncHandler != null) {
            syncHandler.removeCallbacksAndMessages(null);
            syncHandler = null;
        }
    }


    /**
     * Calls AnimationUtil.heightChangeAnimatr on the item_top and item_bottom views of each
     * visible row as the scroll state changes. The flags and the two timing fields are written
     * only while the loop handles the first child. The delayed runnables read them later, so they
     * see the values as they are when they run, not as they were when posted.
     */
    class MyOnScrollListener implements AbsListView.OnScrollListener {

        /*
        判断List是拉将要来
         */
        boolean isListPull = false;
        /*
        判断List有惯性
         */
        boolean isFlingWillCome = false;

        private long animationStartTime;
        private int animationStartFirstPosition;

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            long currentTime = System.currentTimeMillis();
            for (int i = 0; i < lv_index.getChildCount(); i++) {
                final RelativeLayout childItemView = (RelativeLayout) lv_index.getChildAt(i);
                final View item_top = childItemView.findViewById(R.id.item_top);
                final View item_bottom = childItemView.findViewById(R.id.item_bottom);

                if(item_top == null || item_bottom == null){
                    //fotterView广告页可能会找不到top和bottom，导致空指针
                    continue;
                }
                // On a touch scroll, the first child checks the 400 ms guard and returns from the
                // whole method, so no row animates. Example: a stretch that started at t=1000 at
                // first position 5 blocks a touch scroll at t=1300 still at position 5, but not
                // one at t=1500 or at another position.
                if (scrollState == SCROLL_STATE_TOUCH_SCROLL) {
                    if (i == 0) {
                        //当用户快速下拉和弹起的时候可能会同时调用scrollState = SCROLL_STATE_TOUCH_SCROLL和
                        if (currentTime - animationStartTime < 400 && lv_index.getFirstVisiblePosition() ==
                                animationStartFirstPosition) {
                            //当动画开始后 400ms 内立刻开始的动画不执行 以免动画叠加
                            Log.i(TAG, "避免重复执行伸展动画");
                            return;
                        }
                        isListPull = true;
                    }
                    // After 50 ms it records the time and first visible position used by the
                    // guard, then passes item_top the values 3 dp, 11 dp and 300. Every row's
                    // runnable overwrites the two fields, so the last one to run sets them.
                    indexFragmentHandler.postDelayed(() -> {
                        animationStartTime = System.currentTimeMillis();
                        animationStartFirstPosition = lv_index.getFirstVisiblePosition();

                        AnimationUtil.heightChangeAnimatr(
                                UiUtils.dp2px(3),
                                UiUtils.dp2px((17 - 6)),
                                300,
                                item_top,
                                childItemView);
                    }, 50);

                } else if (scrollState == SCROLL_STATE_IDLE) {
                    // Idle clears isListPull before the delayed check. The collapse is therefore
                    // skipped after 100 ms only if a touch scroll set isListPull again in between
                    // while isFlingWillCome was still true.
                    if (i == 0) {
                        isListPull = false;
                    }
                    indexFragmentHandler.postDelayed(() -> {
                        if (isListPull && isFlingWillCome) {
                        } else {
                            // Both views start from half their combined current height and are
                            // given 0 as the target. 350 ms later, just past the 300, both are
                            // given 0 and 3 dp. Example: heights of 20 px and 10 px give a start
                            // of 15 px.
                            AnimationUtil.heightChangeAnimatr(
                                    (item_top.getHeight() + item_bottom.getHeight()) / 2,
                                    UiUtils.dp2px(0),
                                    300,
                                    item_top,
                                    childItemView);
                            AnimationUtil.heightChangeAnimatr(
                                    (item_top.getHeight() + item_bottom.getHeight()) / 2,
                                    UiUtils.dp2px(0),
                                    300,
                                    item_bottom,
                                    childItemView);
                            indexFragmentHandler.postDelayed(() -> {
                                AnimationUtil.heightChangeAnimatr(
                                        UiUtils.dp2px(0),
                                        UiUtils.dp2px(17 - 14),
                                        300,
                                        item_top,
                                        childItemView);
                                AnimationUtil.heightChangeAnimatr(
                                        UiUtils.dp2px(0),
                                        UiUtils.dp2px(17 - 14),
                                        300,
                                        item_bottom,
                                        childItemView);
                            }, 350);
                        }
                    }, 100);
                    System.gc();
                } else if (scrollState == SCROLL_STATE_FLING) {
                    // A fling animates only after a touch scroll set isListPull. The first child
                    // turns that into isFlingWillCome. The runnable 50 ms later collapses and
                    // regrows the rows unless a new touch scroll set isListPull again; in that
                    // case it only clears isFlingWillCome.
                    if (isListPull) {
                        if (i == 0) {
                            isListPull = false;
                            isFlingWillCome = true;
                        }
                        indexFragmentHandler.postDelayed(() -> {
                            if (isListPull) {
                                isFlingWillCome = false;
                            } else {
                                AnimationUtil.heightChangeAnimatr(
                                        (item_top.getHeight() + item_bottom.getHeight()) / 2,
                                        UiUtils.dp2px(0),
                                        300,
                                        item_top,
                                        childItemView);
                                AnimationUtil.heightChangeAnimatr(
                                        (item_top.getHeight() + item_bottom.getHeight()) / 2,
                                        UiUtils.dp2px(0),
                                        300,
                                        item_bottom,
                                        childItemView);
                                indexFragmentHandler.postDelayed(() -> {
                                    AnimationUtil.heightChangeAnimatr(
                                            UiUtils.dp2px(0),
                                            UiUtils.dp2px(17 - 14),
                                            300,
                                            item_top,
                                            childItemView);
                                    AnimationUtil.heightChangeAnimatr(
                                            UiUtils.dp2px(0),
                                            UiUtils.dp2px(17 - 14),
                                            300,
                                            item_bottom,
                                            childItemView);

                                }, 350);
                            }
                        }, 50);
                    }

                }
            }
        }

        /**
         * Removes view-pager messages whose what is below firstVisibleItem; with firstVisibleItem
         * 3, the values 0, 1 and 2 are removed. With firstVisibleItem 0 the loop never runs; any
         * higher value needs homepageListViewBaseAdapter to exist.
         */
        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            //停止VP的动画发送
            for (int i = 0; i < firstVisibleItem; i++) {
                homepageListViewBaseAdapter.viewPagerHandler.removeMessages(i);
            }
        }
    }

}
