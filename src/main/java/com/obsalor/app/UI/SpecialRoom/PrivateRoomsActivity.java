/*
 * Shows two pager pages of private rooms: the user's own and other rooms, and a refreshable hot
 * list. It drives buying, entering, password entry and renewal through BaoJianPresenter. onInit
 * reads the cached user_info, builds the presenter and inflates both pages before wiring tabs,
 * adapters and a background load of mask words; onData and onResume fetch both lists. Item clicks
 * show a loading dialog and ask the presenter to check the room, and the contract's view methods
 * implemented here, such as showEditPwd, showRenewalDialog and showLoadFail, dismiss that dialog
 * or open the follow-up dialogs. Buying runs BuyPrivateRoomDialog, then CreatePrivateRoomDialog,
 * then onDefineClick, which filters the declaration and checks gold before sending the purchase.
 */
package com.obsalor.app.UI.SpecialRoom;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.TabLayout;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.obsalor.app.App;
import com.obsalor.app.Base.BaseToolBarFragmentActivity;
import com.obsalor.app.Dialogs.BuyPrivateRoomDialog;
import com.obsalor.app.Dialogs.CreatePrivateRoomDialog;
import com.obsalor.app.Dialogs.CustomDialog;
import com.obsalor.app.Dialogs.DialogOpenType;
import com.obsalor.app.Dialogs.RenewalPrivateRoomDialog;
import com.obsalor.app.Gameroom.EnterRoomActivity;
import com.obsalor.app.MVP.Constracts.BaoJianConstracts;
import com.obsalor.app.MVP.Presenter.BaoJianPresenter;
import com.obsalor.app.Message.SocketMessages.RequestEnterRoom;
import com.obsalor.app.R;
import com.obsalor.app.UI.Mine.PayActivity;
import com.obsalor.app.UI.SpecialRoom.Entity.BuyRoomDTO;
import com.obsalor.app.UI.SpecialRoom.Entity.MyPrivateRoomDTO;
import com.obsalor.app.UI.SpecialRoom.Entity.RenewRoomDTO;
import com.obsalor.app.UI.SpecialRoom.Entity.RoomDTO;
import com.obsalor.app.UI.SpecialRoom.adapter.HotPrivateRoomsAdapter;
import com.obsalor.app.UI.SpecialRoom.adapter.PrivateRoomsAdapter;
import com.obsalor.app.bean.LoginInfo.UserPersonalInfo;
import com.obsalor.app.util.ExcelUtil;
import com.obsalor.lib.Base.OnLoadListener;
import com.obsalor.lib.Base.TaskException;
import com.obsalor.lib.cache.ACache;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Registers itself for toolbar clicks, both adapters' item clicks, swipe refresh and three
 * dialogs' callbacks, so every follow-up flow lands back in this class.
 */
public class PrivateRoomsActivity extends BaseToolBarFragmentActivity implements View.OnClickListener, BaoJianConstracts.View, BuyPrivateRoomDialog.BuyClickListener, CreatePrivateRoomDialog.CreatePrivateRoomClickListener
        , SwipeRefreshLayout.OnRefreshListener, HotPrivateRoomsAdapter.OnItemClickListener, PrivateRoomsAdapter.OnItemClickListener, RenewalPrivateRoomDialog.RenewalClickListener {

    /**
     * Created in onInit and replaceable through setPresenter; every load, purchase and room check
     * goes through it.
     */
    private BaoJianPresenter mPresenter;
    @InjectView(R.id.tl_private_room)
    TabLayout tlPrivateRoom;
    @InjectView(R.id.vp_private_room)
    ViewPager vpPrivateRoom;
    /**
     * The two pager pages, mine at index 0 and hot at index 1; listTitle holds their titles in the
     * same order.
     */
    private List<View> views;
    private List<String> listTitle;
    private View viewAllPrivateRooms, viewMinePrivateRooms;
    private RecyclerView rvPrivateRooms, rvPrivateRoomsAll;
    private SwipeRefreshLayout swipePrivateRooms;
    private PrivateRoomsAdapter privateRoomsAdapter;
    private HotPrivateRoomsAdapter hotPrivateRoomsAdapter;
    private PrivateRoomsPagerAdapter privateRoomsPagerAdapter;
    private CreatePrivateRoomDialog createPrivateRoomDialog;
    private ACache mcache;
    /**
     * Read once from the cache in onInit; its uid and token go with every request, and its gold is
     * checked before buying or renewing.
     */
    private UserPersonalInfo userinfo;
    /**
     * Holds whichever password or renewal dialog was built last; title, text, confirm, cancel and
     * view below are likewise overwritten by each new dialog.
     */
    private Dialog mDialog;
    private TextView title, text;
    private EditText etGeneralDialog;
    private InputFilter[] filters;
    private Button confirm, cancel;
    private View view, viewNull;
    /**
     * Loading dialog shown while a room check runs; showLoadFail, showEditPwd and onPause dismiss
     * it.
     */
    public CustomDialog customDialog;
    private Intent intent;
    private RenewalPrivateRoomDialog mRenewalPrivateRoomDialog;
    /**
     * Filled on a background thread by initMaskWords and null until that thread assigns it.
     */
    private ArrayList<String> maskWords;
    private AlertDialog.Builder builder;

    /**
     * Expects a RequestEnterRoom in msg.obj: isError 0 shows a timeout toast, and any other value
     * opens EnterRoomActivity with the request as the serializable extra "message".
     */
    @SuppressLint({"WrongConstant", "HandlerLeak"})
    public Handler privateRoomHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            RequestEnterRoom requestEnterRoom = (RequestEnterRoom) msg.obj;
            if (requestEnterRoom.isError == 0) {
                Toast.makeText(App.getInstance().getApplicationContext(), "请求超时", Toast.LENGTH_SHORT).show();
            } else {
                //跳转到游戏房间
                Intent intent = new Intent(App.getInstance().getApplicationContext(), EnterRoomActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("message", requestEnterRoom);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        }
    };
    /**
     * Set by showRenewalDialog and read by onRenewalClick, which sends no request while it is
     * empty.
     */
    private String renewalRoomId;
    /**
     * myRoomList and concernRoomList are handed to PrivateRoomsAdapter and refilled in place by
     * loadMyPrivateRooms; roomListHot only seeds HotPrivateRoomsAdapter, whose later data arrives
     * through setNewData.
     */
    private List<MyPrivateRoomDTO> myRoomList = new ArrayList<>();
    private List<MyPrivateRoomDTO> concernRoomList = new ArrayList<>();
    private List<MyPrivateRoomDTO> roomListHot = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_private_rooms);
        ButterKnife.inject(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // post runs the call later on the UI thread instead of inside onStart; 104 is passed as
        // pixels for both margins.
        tlPrivateRoom.post(() -> setIndicator(tlPrivateRoom, 104, 104));
    }

    @Override
    protected void onInit() {
        super.onInit();
        ButterKnife.inject(this);
        mcache = ACache.get(this);
        userinfo = (UserPersonalInfo) mcache.getAsObject("user_info");
        // The presenter receives this activity as both context and view; it is bound here and
        // unbound in onDestroy.
        mPresenter = new BaoJianPresenter(this, this);
        mPresenter.bindActivity(this);
        views = new ArrayList<>();
        listTitle = new ArrayList<>();
        // Pages are inflated without a parent because PrivateRoomsPagerAdapter adds them to the
        // pager container itself.
        viewMinePrivateRooms = LayoutInflater.from(this).inflate(R.layout.item_viewpager_private_rooms, null);
        viewAllPrivateRooms = LayoutInflater.from(this).inflate(R.layout.item_viewpager_private_rooms_all, null);
        rvPrivateRooms = (RecyclerView) viewMinePrivateRooms.findViewById(R.id.rv_private_rooms);
        rvPrivateRoomsAll = (RecyclerView) viewAllPrivateRooms.findViewById(R.id.rv_private_rooms_all);
        // Only the hot page has a SwipeRefreshLayout, so a pull refreshes only the hot list.
        swipePrivateRooms = (SwipeRefreshLayout) viewAllPrivateRooms.findViewById(R.id.swipe_private_rooms);
        swipePrivateRooms.setOnRefreshListener(this);
        initTab();

    }

    /**
     * Adds pages and titles in matching order. setupWithViewPager then rebuilds the tabs from the
     * adapter's page titles, so the hand-added tabs are replaced by the same labels.
     */
    private void initTab() {
        views.add(viewMinePrivateRooms);
        views.add(viewAllPrivateRooms);
        tlPrivateRoom.addTab(tlPrivateRoom.newTab().setText(getResources().getString(R.string.my_private_rooms)));
        tlPrivateRoom.addTab(tlPrivateRoom.newTab().setText(getResources().getString(R.string.hot_private_rooms)));
        listTitle.add(getResources().getString(R.string.my_private_rooms));
        listTitle.add(getResources().getString(R.string.hot_private_rooms));
        privateRoomsPagerAdapter = new PrivateRoomsPagerAdapter();
        vpPrivateRoom.setAdapter(privateRoomsPagerAdapter);
        tlPrivateRoom.setupWithViewPager(vpPrivateRoom);
        initAdapter();
    }

    /**
     * rvPrivateRoomsAll gets its adapter here, while rvPrivateRooms only receives
     * privateRoomsAdapter when loadMyPrivateRooms finishes, whether it succeeds or fails.
     */
    private void initAdapter() {
        rvPrivateRooms.setLayoutManager(new LinearLayoutManager(this));
        rvPrivateRoomsAll.setLayoutManager(new LinearLayoutManager(this));
        privateRoomsAdapter = new PrivateRoomsAdapter(this, myRoomList, concernRoomList);
        hotPrivateRoomsAdapter = new HotPrivateRoomsAdapter(roomListHot, this);
        hotPrivateRoomsAdapter.setonItemClickListener(this);
        privateRoomsAdapter.setonItemClickListener(this);
        rvPrivateRoomsAll.setAdapter(hotPrivateRoomsAdapter);
        initMaskWords();
    }

    /**
     * Starts both fetches. Only the my-rooms callbacks call hideLoading, so the loading indicator
     * tracks that request alone.
     */
    @Override
    protected void onData() {
        super.onData();
        showLoading();
        loadMyPrivateRooms();
        loadHotPrivateRooms();
    }

    /**
     * Runs the lookup off the UI thread; until it assigns maskWords, onDefineClick sees null and
     * does nothing.
     */
    private void initMaskWords() {
        //加载敏感词库
        new Thread(new Runnable() {
            @Override
            public void run() {
                maskWords = ExcelUtil.getInstance(PrivateRoomsActivity.this).getMaskWords();
            }
        }).start();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Both lists are fetched again each time the activity comes back to the foreground, for
        // example after PrivateRoomSettingActivity closes.
        loadMyPrivateRooms();
        loadHotPrivateRooms();
    }

    /**
     * Splits the response by owner: rooms whose master equals the user's uid go to myRoomList, and
     * the rest go to concernRoomList. Example: uid 7 with masters [7, 3, 7] gives two own rooms
     * and one other.
     */
    private void loadMyPrivateRooms() {
        mPresenter.getMyPrivateRooms(String.valueOf(userinfo.getUid()), userinfo.getToken(), String.valueOf(userinfo.getUid()), new OnLoadListener<List<MyPrivateRoomDTO>>() {
            @Override
            public void onSuccess(List<MyPrivateRoomDTO> data) {
                // Clearing first keeps repeated loads from onData and onResume from duplicating
                // entries.
                myRoomList.clear();
                concernRoomList.clear();
                for (int i = 0; i < data.size(); i++) {
                    if (data.get(i).getMaster() == userinfo.getUid()) {
                        myRoomList.add(data.get(i));
                    } else {
                        concernRoomList.add(data.get(i));
                    }
                }
                if (privateRoomsAdapter != null) {
                    privateRoomsAdapter.notifyDataSetChanged();
                    // The first completed load is what attaches the adapter to rvPrivateRooms;
                    // later loads set the same adapter again.
                    rvPrivateRooms.setAdapter(privateRoomsAdapter);
                }
                hideLoading();

            }

            @Override
            public void onFailure(Throwable e) {
                // On failure the adapter is still attached and shows whatever the lists held
                // before.
                rvPrivateRooms.setAdapter(privateRoomsAdapter);
                hideLoading();
            }
        });
    }

    /**
     * Replaces the hot list through setNewData and stops the pull-to-refresh spinner whether the
     * call succeeds or fails.
     */
    private void loadHotPrivateRooms() {
        mPresenter.getPrivateRoomList(String.valueOf(userinfo.getUid()), userinfo.getToken(), new OnLoadListener<List<MyPrivateRoomDTO>>() {
            @Override
            public void onSuccess(List<MyPrivateRoomDTO> data) {
                if (hotPrivateRoomsAdapter != null) {
                    if (swipePrivateRooms.isRefreshing()){
                        swipePrivateRooms.setRefreshing(false);
                    }
                    hotPrivateRoomsAdapter.setNewData(data);
                }
            }

            @Override
            public void onFailure(Throwable e) {
                if (swipePrivateRooms.isRefreshing()){
                    swipePrivateRooms.setRefreshing(false);
                }
            }
        });
    }

    /**
     * The spinner started by the pull is stopped in loadHotPrivateRooms' callbacks.
     */
    @Override
    public void onRefresh() {
        loadHotPrivateRooms();
    }

    /**
     * Pages are the prebuilt views themselves: instantiateItem adds a view and returns it as the
     * page key, so isViewFromObject compares by identity and destroyItem removes the same view.
     */
    public class PrivateRoomsPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return views.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(views.get(position));
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(views.get(position));
            return views.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Read by setupWithViewPager for tab labels, so listTitle needs one entry per page.
            return listTitle.get(position);
        }
    }


    /**
     * Handles the toolbar controls registered in back and userDefind. Back finishes the activity;
     * the right text opens the purchase dialog, whose choice arrives in onBuyClick.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_toolbar_back:
                finish();
                break;
            case R.id.tv_toolbar_right:
                BuyPrivateRoomDialog buyPrivateRoomDialog = new BuyPrivateRoomDialog(this, "buyprivateroom");
                buyPrivateRoomDialog.setBuyClickListener(this);
                buyPrivateRoomDialog.show();
                break;

        }
    }

    @Override
    public void initCancelText(TextView tvCancel) {
        super.initCancelText(tvCancel);
        tvCancel.setText(getResources().getString(R.string.app_back));
    }

    @Override
    public void userDefind(ImageButton toolbarRight, TextView tvToolbarRight) {
        super.userDefind(toolbarRight, tvToolbarRight);
        // The right toolbar text starts hidden or unset in the base toolbar, so it is shown here
        // and routed to onClick.
        tvToolbarRight.setVisibility(View.VISIBLE);
        tvToolbarRight.setText(getResources().getString(R.string.buy_private_rooms));
        tvToolbarRight.setOnClickListener(this);
    }

    @Override
    public void back(RelativeLayout rlToolbarBack) {
        super.back(rlToolbarBack);
        rlToolbarBack.setOnClickListener(this);
    }

    @Override
    public void initTitle(TextView toolbarTitle) {
        super.initTitle(toolbarTitle);
        toolbarTitle.setText(getResources().getString(R.string.my_private_rooms));
    }

    @Override
    public void setPresenter(BaoJianPresenter presenter) {
        mPresenter = presenter;
    }

    /**
     * Only closes the loading dialog; no message is shown here.
     */
    @Override
    public void showLoadFail() {
        if (customDialog != null){
            customDialog.dismiss();
        }
    }

    @Override
    public void showData() {

    }

    /**
     * The type picked in BuyPrivateRoomDialog is passed on to CreatePrivateRoomDialog, which
     * reports the final choices to onDefineClick.
     */
    @Override
    public void onBuyClick(int type) {
        createPrivateRoomDialog = new CreatePrivateRoomDialog(this, type, this, userinfo);
        createPrivateRoomDialog.show();
    }

    /**
     * Runs only when mask words are loaded and non-empty. A declaration containing any mask word
     * is rejected with a toast; otherwise gold is checked against the timeType threshold before
     * the purchase request.
     */
    @Override
    public void onDefineClick(int gameType, int timeType, String declaration) {
        if (maskWords != null && maskWords.size() > 0) {
            for (String temp : maskWords) {
                if (declaration.contains(temp)) {
                    Toast.makeText(PrivateRoomsActivity.this, "用户名含有非法字符", Toast.LENGTH_SHORT).show();
                    return;
                }
            }
            // timeType 1 needs at least 4280 gold and timeType 2 at least 20800; other values skip
            // the check. Example: with 5000 gold, timeType 1 proceeds and timeType 2 opens the
            // recharge dialog.
            if (timeType == 1 && userinfo.getGold() < 4280) {
                showRechargeDialog();
                return;
            } else if (timeType == 2 && userinfo.getGold() < 20800) {
                showRechargeDialog();
                return;
            }
            mPresenter.buyPrivateRoom(String.valueOf(userinfo.getUid()), userinfo.getToken(), String.valueOf(gameType), String.valueOf(timeType), declaration, new OnLoadListener<BuyRoomDTO>() {
                @Override
                public void onSuccess(BuyRoomDTO data) {
                    // The gold from the response goes to the presenter, both lists reload through
                    // onData, and the new room is then checked the same way as a clicked room.
                    mPresenter.resetUserGold(data.getGold());
                    onData();
                    mPresenter.checkRoomId(String.valueOf(userinfo.getUid()), userinfo.getToken(), String.valueOf(data.getrID()), data.getMaster() + "");
                }

                @Override
                public void onFailure(Throwable e) {
                }
            });
        }
    }

    @Override
    public void showList(List<RoomDTO> roomList) {

    }

    @Override
    public void showBuyRoomPop() {

    }

    @Override
    public void showViewToast(String message) {
        showToast(message);
    }

    /**
     * Closes the loading dialog and asks for a room password, capped at 6 characters by the length
     * filter. Confirm shows the loading dialog again, reusing it if one exists, sends the trimmed
     * password with the room and master ids, then closes the input dialog.
     */
    @Override
    public void showEditPwd(String roomId, String masterId) {
        if (customDialog != null){
            customDialog.dismiss();
        }
        mDialog = new Dialog(this, R.style.custom_dialog);
        view = LayoutInflater.from(this).inflate(R.layout.dialog_general_et, null);
        mDialog.setContentView(view);
        title = (TextView) view.findViewById(R.id.tv_general_dialog_title);
        text = (TextView) view.findViewById(R.id.tv_general_dialog_desc);
        etGeneralDialog = (EditText) view.findViewById(R.id.et_general_dialog);
        filters = new InputFilter[]{new InputFilter.LengthFilter(6)};
        etGeneralDialog.setFilters(filters);
        confirm = (Button) view.findViewById(R.id.btn_general_confirm);
        cancel = (Button) view.findViewById(R.id.btn_general_cancel);
        title.setText(getResources().getString(R.string.private_room_input_password));
        text.setText(getResources().getString(R.string.private_room_input_password_desc));
        etGeneralDialog.setHint(getResources().getString(R.string.private_room_input_password_desc));
        confirm.setOnClickListener(v -> {
            if (customDialog != null) {
                customDialog.show();
                customDialog.setCanceledOnTouchOutside(false);
            } else {
                customDialog = new CustomDialog(this, DialogOpenType.loading);
                customDialog.show();
                customDialog.setCanceledOnTouchOutside(false);
            }
            mPresenter.checkRoomIdWithPWD(String.valueOf(userinfo.getUid()), userinfo.getToken(), roomId, etGeneralDialog.getText().toString().trim(), masterId);
            mDialog.dismiss();
        });

        cancel.setOnClickListener(v -> mDialog.dismiss());
        mDialog.show();
    }

    /**
     * Dismisses mDialog, which is whichever password or renewal dialog was built most recently.
     */
    @Override
    public void hideEditPwd() {
        mDialog.dismiss();
    }

    @Override
    public void resetRoomLevel(int level) {

    }

    /**
     * The positive button opens PayActivity; the negative one only lets the dialog close.
     */
    private void showRechargeDialog() {
        builder = new AlertDialog.Builder(this);
        builder.setTitle("提示");
        builder.setMessage("金币余额不足");
        builder.setPositiveButton("去充值", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                startActivity(PayActivity.class);
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {}
        });

        builder.setCancelable(true);
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * Remembers roomId for onRenewalClick and shows the dictionary text under key 224. Its confirm
     * button opens PrivateRoomSettingActivity with the same extras enterPrivateRoomSetting uses,
     * rather than renewing directly.
     */
    @Override
    public void showRenewalDialog(String roomId, String masterId) {
        renewalRoomId = roomId;
        mDialog = new Dialog(this, R.style.custom_dialog);
        view = LayoutInflater.from(this).inflate(R.layout.dialog_general, null);
        mDialog.setContentView(view);
        title = (TextView) view.findViewById(R.id.tv_general_dialog_title);
        text = (TextView) view.findViewById(R.id.tv_general_dialog_desc);
        confirm = (Button) view.findViewById(R.id.btn_general_confirm);
        cancel = (Button) view.findViewById(R.id.btn_general_cancel);
        title.setText(getResources().getString(R.string.app_tip));

        text.setText(ExcelUtil.getInstance(this).getDictionary().get("224"));
        confirm.setText(getResources().getString(R.string.renewal));
        confirm.setOnClickListener(v -> {

            intent = new Intent();
            intent.putExtra("roomMasterId", masterId);
            intent.putExtra("roomId", roomId);
            intent.setClass(this, PrivateRoomSettingActivity.class);
            startActivity(intent);
            mDialog.dismiss();
        });

        cancel.setOnClickListener(v -> mDialog.dismiss());
        mDialog.show();
    }

    /**
     * Opens the term picker with this activity as listener, so the picked type arrives in
     * onRenewalClick.
     */
    private void showRenewalDialog() {
        mRenewalPrivateRoomDialog = new RenewalPrivateRoomDialog(this);
        mRenewalPrivateRoomDialog.setBuyClickListener(this);
        mRenewalPrivateRoomDialog.show();
    }

    /**
     * Uses the same gold thresholds as onDefineClick but shows dictionary entry 126 instead of the
     * recharge dialog, and sends a request only when renewalRoomId is set.
     */
    @Override
    public void onRenewalClick(int type) {
        if (type == 1 && userinfo.getGold() < 4280) {
            showToast(ExcelUtil.getInstance(this).getDictionary().get("126"));
            return;
        } else if (type == 2 && userinfo.getGold() < 20800) {
            showToast(ExcelUtil.getInstance(this).getDictionary().get("126"));
            return;
        }
        if (!TextUtils.isEmpty(renewalRoomId)) {
            mPresenter.renewPrivateRoom(String.valueOf(userinfo.getUid()), userinfo.getToken(), renewalRoomId, String.valueOf(type), new OnLoadListener<RenewRoomDTO>() {
                @Override
                public void onSuccess(RenewRoomDTO data) {
                    PrivateRoomsActivity.this.showToast(getResources().getString(R.string.renewal_success));
                    mPresenter.resetUserGold(data.getGold());
                }

                @Override
                public void onFailure(Throwable e) {
                    // A TaskException's numeric error is turned into a string key for the
                    // dictionaryKey map; for example, error 5 shows map.get("5"). Other failures
                    // show nothing.
                    if (e instanceof TaskException) {
                        HashMap map = (HashMap) App.getMapObj("dictionaryKey");
                        Toast.makeText(PrivateRoomsActivity.this, (CharSequence) map.get(String.valueOf(((TaskException) e).error)), Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }
    }

    /**
     * Reads TabLayout's private mTabStrip field by reflection and gives every tab view zero
     * padding, weight 1 at full height and the given side margins, so the tabs share the width
     * equally. Returns without changes if the field does not exist.
     */
    public void setIndicator(final TabLayout tabs, int leftPx, int rightPx) {
        Class<?> tabLayout = tabs.getClass();
        Field tabStrip = null;
        try {
            tabStrip = tabLayout.getDeclaredField("mTabStrip");
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
            return;
        }

        tabStrip.setAccessible(true);
        LinearLayout llTab = null;
        try {
            llTab = (LinearLayout) tabStrip.get(tabs);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        // COMPLEX_UNIT_PX leaves the value unchanged, so 104 stays 104 pixels on any screen
        // density.
        int left = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, leftPx, Resources.getSystem().getDisplayMetrics());
        int right = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, rightPx, Resources.getSystem().getDisplayMetrics());

        for (int i = 0; i < llTab.getChildCount(); i++) {
            View child = llTab.getChildAt(i);
            child.setPadding(0, 0, 0, 0);
            // Width 0 with weight 1 splits the strip evenly; two tabs each get half the space left
            // after their margins.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1);
            params.leftMargin = left;
            params.rightMargin = right;
            child.setLayoutParams(params);
            child.invalidate();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs the bindActivity call made in onInit.
        mPresenter.unBindActivity(this);
    }

    @Override
    protected void onPause() {
        // Closes the loading dialog so it does not stay open while the activity is in the
        // background.
        if (customDialog != null) {
            customDialog.dismiss();
        }
        super.onPause();
    }

    /**
     * Hot-list room click: replaces customDialog with a fresh loading dialog that touches outside
     * cannot cancel, then asks the presenter to check the room by its id and master as strings.
     */
    @Override
    public void OnItemClick(MyPrivateRoomDTO myPrivateRoomDTO) {
        customDialog = new CustomDialog(this, DialogOpenType.loading);
        customDialog.show();
        customDialog.setCanceledOnTouchOutside(false);
        mPresenter.checkRoomId(String.valueOf(userinfo.getUid()), userinfo.getToken(), String.valueOf(myPrivateRoomDTO.getrID()), myPrivateRoomDTO.getMaster() + "");
    }

    @Override
    public void OnSettingClick(MyPrivateRoomDTO myPrivateRoomDTO) {
        // Both setting buttons, hot and mine, lead to enterPrivateRoomSetting.
        enterPrivateRoomSetting(myPrivateRoomDTO);
    }

    /**
     * Same flow as OnItemClick, for a room from the user's own list.
     */
    @Override
    public void OnMineItemClick(MyPrivateRoomDTO myPrivateRoomDTO) {
        customDialog = new CustomDialog(this, DialogOpenType.loading);
        customDialog.show();
        customDialog.setCanceledOnTouchOutside(false);
        mPresenter.checkRoomId(String.valueOf(userinfo.getUid()), userinfo.getToken(), String.valueOf(myPrivateRoomDTO.getrID()), myPrivateRoomDTO.getMaster() + "");
    }

    @Override
    public void OnMineSettingClick(MyPrivateRoomDTO myPrivateRoomDTO) {
        enterPrivateRoomSetting(myPrivateRoomDTO);
    }

    /**
     * Passes the master and room ids as strings under roomMasterId and roomId, the same keys the
     * confirm button in showRenewalDialog uses.
     */
    private void enterPrivateRoomSetting(MyPrivateRoomDTO myPrivateRoomDTO) {
        intent = new Intent();
        intent.putExtra("roomMasterId", String.valueOf(myPrivateRoomDTO.getMaster()));
        intent.putExtra("roomId", String.valueOf(myPrivateRoomDTO.getrID()));
        intent.setClass(this, PrivateRoomSettingActivity.class);
        startActivity(intent);
    }
}
