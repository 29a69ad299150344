/*
 * Shows the signed-in user's private rooms in one RecyclerView, split into rooms the user owns and
 * rooms owned by others, and lets the user enter, configure or buy a room. Data flows through
 * BaoJianPresenter: loadMyPrivateRooms fetches the list, while entering a room goes through
 * checkRoomId or checkRoomIdWithPWD under a loading CustomDialog that several callbacks share and
 * dismiss. Buying chains the toolbar text, BuyPrivateRoomDialog, onBuyClick,
 * CreatePrivateRoomDialog and onDefineClick, which screens the name against mask words and checks
 * gold before calling the presenter. privateRoomHandler turns an enter-room reply into a launch of
 * EnterRoomActivity.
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
import com.obsalor.app.Gameroom.EnterRoomActivity;
import com.obsalor.app.MVP.Constracts.BaoJianConstracts;
import com.obsalor.app.MVP.Presenter.BaoJianPresenter;
import com.obsalor.app.Message.SocketMessages.RequestEnterRoom;
import com.obsalor.app.R;
import com.obsalor.app.UI.Mine.PayActivity;
import com.obsalor.app.UI.SpecialRoom.Entity.BuyRoomDTO;
import com.obsalor.app.UI.SpecialRoom.Entity.MyPrivateRoomDTO;
import com.obsalor.app.UI.SpecialRoom.Entity.RoomDTO;
import com.obsalor.app.UI.SpecialRoom.adapter.HotPrivateRoomsAdapter;
import com.obsalor.app.UI.SpecialRoom.adapter.PrivateRoomsAdapter;
import com.obsalor.app.bean.LoginInfo.UserPersonalInfo;
import com.obsalor.app.util.ExcelUtil;
import com.obsalor.lib.Base.OnLoadListener;
import com.obsalor.lib.cache.ACache;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class UserPrivateRoomsActivity
        extends BaseToolBarFragmentActivity
        implements View.OnClickListener,
        BaoJianConstracts.View ,
        BuyPrivateRoomDialog.BuyClickListener,
        CreatePrivateRoomDialog.CreatePrivateRoomClickListener,
        HotPrivateRoomsAdapter.OnItemClickListener,
        PrivateRoomsAdapter.OnItemClickListener
{

    /**
     * Bound in onInit by ButterKnife.inject, so it is null before that and again after the
     * injector's reset.
     */
    @InjectView(R.id.rv_private_rooms)
    RecyclerView rvPrivateRooms;

    /**
     * mDialog, view and the widget fields below hold the password dialog built by showEditPwd and
     * are replaced on each call.
     */
    private Dialog mDialog;
    private View view;
    private View viewMinePrivateRooms;
    private EditText etGeneralDialog;
    private TextView title, text;
    private Button confirm, cancel;
    private List<View> views;
    private PrivateRoomsPagerAdapter privateRoomsPagerAdapter;
    private List<String> listTitle;
    private ACache mcache;
    private UserPersonalInfo userinfo;
    private BaoJianPresenter mPresenter;
    /**
     * Shared loading dialog: created by the item-click handlers or the password confirm button,
     * and dismissed by showLoadFail, showEditPwd and onPause.
     */
    public CustomDialog customDialog;
    private SwipeRefreshLayout swipePrivateRooms;
    private Intent intent;
    private PrivateRoomsAdapter privateRoomsAdapter;
    @SuppressLint({"WrongConstant", "HandlerLeak"})
    public Handler privateRoomHandler = new Handler() {
        public void handleMessage(Message msg) {
            RequestEnterRoom requestEnterRoom = (RequestEnterRoom) msg.obj;
            // An isError of 0 is treated as a timed-out request: only a toast is shown and no
            // screen is opened.
            if (requestEnterRoom.isError == 0) {
                Toast.makeText(App.getInstance().getApplicationContext(), "请求超时", 0).show();
                return;
            }
            Intent enterIntent = new Intent(App.getInstance().getApplicationContext(), EnterRoomActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("message", requestEnterRoom);
            enterIntent.putExtras(bundle);
            UserPrivateRoomsActivity.this.startActivity(enterIntent);
        }
    };
    private InputFilter[] filters;
    /**
     * fuid and openType come from the launching intent; fuid goes with every list request, and a
     * non-empty openType blocks entering rooms through OnMineItemClick.
     */
    private String fuid;
    private String openType;
    /**
     * Both lists are handed to PrivateRoomsAdapter and refilled in place on each load, so the
     * adapter keeps reading the same list objects.
     */
    private List<MyPrivateRoomDTO> myRoomList = new ArrayList<>();
    private List<MyPrivateRoomDTO> concernRoomList = new ArrayList<>();
    private CreatePrivateRoomDialog createPrivateRoomDialog;

    /**
     * Filled on a background thread by initMaskWords; null until that thread finishes.
     */
    private ArrayList<String> maskWords;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Extras are read before setContentView; either may be null when the launching intent
        // omits it.
        fuid = getIntent().getStringExtra("fuid");
        openType = getIntent().getStringExtra("openType");
        setContentView(R.layout.activity_user_private_rooms);
    }

    @Override
    protected void onInit() {
        super.onInit();
        // Injection must come before initAdapter, which uses rvPrivateRooms.
        ButterKnife.inject(this);
        mcache = ACache.get(this);
        // The cached user_info object supplies the uid, token and gold used by every presenter
        // call and check below.
        userinfo = (UserPersonalInfo) mcache.getAsObject("user_info");
        mPresenter = new BaoJianPresenter(this, this);
        // Paired with unBindActivity in onDestroy.
        mPresenter.bindActivity(this);
        initAdapter();
    }

    /**
     * Creates the adapter over the two shared lists but does not attach it; loadMyPrivateRooms
     * attaches it after each reply, success or failure.
     */
    private void initAdapter() {
        rvPrivateRooms.setLayoutManager(new LinearLayoutManager(this));
        privateRoomsAdapter = new PrivateRoomsAdapter(this, myRoomList,  concernRoomList);
        privateRoomsAdapter.setonItemClickListener(this);
        initMaskWords();
    }

    @Override
    protected void onData() {
        super.onData();
        // The loading indicator started here is hidden by either branch of loadMyPrivateRooms.
        showLoading();
        loadMyPrivateRooms();
    }

    private void initMaskWords() {
        // Reads the mask word list on a new thread and stores it in maskWords when done.
        new Thread(new Runnable() {
            @Override
            public void run() {
                maskWords = ExcelUtil.getInstance(UserPrivateRoomsActivity.this).getMaskWords();
            }
        }).start();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every resume, in addition to the load started in onData.
        loadMyPrivateRooms();
    }

    /**
     * Fetches the rooms for the current user and fuid and splits them by owner: a room whose
     * master equals the user's uid goes to myRoomList, any other to concernRoomList. For example,
     * with uid 7, rooms with masters 7, 3 and 7 give two owned rooms and one other.
     */
    private void loadMyPrivateRooms() {
        mPresenter.getMyPrivateRooms("" + userinfo.getUid(), userinfo.getToken(), fuid, new OnLoadListener<List<MyPrivateRoomDTO>>() {
            @Override
            public void onSuccess(List<MyPrivateRoomDTO> data) {
                // Clearing first keeps repeated loads, such as onData followed by onResume, from
                // duplicating entries.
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
                    // Setting the adapter on each success also attaches it the first time.
                    rvPrivateRooms.setAdapter(privateRoomsAdapter);
                }
                hideLoading();
            }

            @Override
            public void onFailure(Throwable e) {
                // On failure the adapter is still attached, showing whatever the lists held from
                // the last successful load, which is empty on the first load.
                rvPrivateRooms.setAdapter(privateRoomsAdapter);
                hideLoading();
            }
        });
    }

    /**
     * Handles the toolbar back area, registered in back(), and the right toolbar text, which opens
     * the room purchase dialog; the chosen level comes back through onBuyClick.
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
        // Toolbar hook from the base class: relabels the cancel text with the app_back string.
        tvCancel.setText(getResources().getString(R.string.app_back));
    }

    @Override
    public void userDefind(ImageButton toolbarRight, TextView tvToolbarRight) {
        super.userDefind(toolbarRight, tvToolbarRight);

    }

    @Override
    public void back(RelativeLayout rlToolbarBack) {
        super.back(rlToolbarBack);
        // Routes back clicks to onClick, which finishes the activity.
        rlToolbarBack.setOnClickListener(this);
    }

    @Override
    public void initTitle(TextView toolbarTitle) {
        super.initTitle(toolbarTitle);
        toolbarTitle.setText(getResources().getString(R.string.user_private_rooms));
    }

    @Override
    public void setPresenter(BaoJianPresenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void showLoadFail() {
        // Only dismisses the loading dialog; no error message is shown here.
        if (customDialog != null) {
            customDialog.dismiss();
        }
    }

    @Override
    public void showData() {

    }

    @Override
    public void onBuyClick(int roomLevel) {
        // This activity is the create dialog's listener, so its confirm arrives in onDefineClick
        // along with the level chosen here.
        createPrivateRoomDialog = new CreatePrivateRoomDialog(this, roomLevel, this, userinfo);
        createPrivateRoomDialog.show();
    }

    /**
     * Validates the name and gold, then buys a room. A mask word contained in roomName stops the
     * purchase with a toast. Level 1 needs at least 4280 gold and level 2 at least 20800, judged
     * on the cached userinfo; a shortfall opens the recharge dialog, and other levels skip the
     * gold check. For example, level 2 with 15000 gold shows the recharge dialog.
     */
    @Override
    public void onDefineClick(int gameType, int level, String roomName) {
        // The whole body, purchase included, runs only when the mask list has loaded with entries;
        // otherwise the call returns without any message.
        if (maskWords != null && maskWords.size() > 0) {
            for (String temp : maskWords) {
                // Substring match: a mask word anywhere in the name rejects it.
                if (roomName.contains(temp)) {
                    Toast.makeText(this, "用户名含有非法字符", Toast.LENGTH_SHORT).show();
                    return;
                }
            }
            if (level == 1 && userinfo.getGold() < 4280) {
                showRechargeDialog();
                return;
            }
            if (level == 2 && userinfo.getGold() < 20800) {
                showRechargeDialog();
                return;
            }
            mPresenter.buyPrivateRoom(String.valueOf(userinfo.getUid()), userinfo.getToken(), String.valueOf(gameType), String.valueOf(level), roomName,
                    new OnLoadListener<BuyRoomDTO>() {
                        @Override
                        public void onSuccess(BuyRoomDTO data) {
                            // After a purchase the new gold balance is stored, the list reloads
                            // through onData, and the new room is checked for entry by its id and
                            // master.
                            mPresenter.resetUserGold(data.getGold());
                            onData();
                            mPresenter.checkRoomId(String.valueOf(userinfo.getUid()), userinfo.getToken(), String.valueOf(data.getrID()), data.getMaster()+"");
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
    public void showViewToast(String str) {
        showToast(str);
    }


    /**
     * Builds a password dialog for room roomid with master mid, after closing any loading dialog.
     * Input is capped at six characters by the length filter. Confirm reopens the loading dialog,
     * creating it if needed, sends the trimmed text to checkRoomIdWithPWD and closes the password
     * dialog; cancel only closes it.
     */
    @Override
    public void showEditPwd(String roomid,String mid) {
        if(customDialog!=null){
            customDialog.dismiss();
        }
        mDialog = new Dialog( this, R.style.custom_dialog);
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
                    // Reuses the existing loading dialog when there is one, so customDialog holds
                    // a single instance here.
                    if(customDialog!=null){
                        customDialog.show();
                        customDialog.setCanceledOnTouchOutside(false);
                    }else {
                        customDialog = new CustomDialog(this, DialogOpenType.loading);
                        customDialog.show();
                        customDialog.setCanceledOnTouchOutside(false);
                    }
                    mPresenter.checkRoomIdWithPWD(String.valueOf(userinfo.getUid()), userinfo.getToken(), roomid, etGeneralDialog.getText().toString().trim(), mid);
               mDialog.dismiss();
                });
        cancel.setOnClickListener(v -> mDialog.dismiss());
        mDialog.show();
    }

    @Override
    public void hideEditPwd() {
        // mDialog is only assigned in showEditPwd, so this call expects that method to have run
        // first.
        mDialog.dismiss();
    }

    @Override
    public void resetRoomLevel(int roomLevel) {

    }

    @Override
    public void showRenewalDialog(String roomid,String mid) {

    }

    /**
     * Uses reflection on TabLayout's private mTabStrip field to give every tab equal width and the
     * given side margins, and returns early if the field is absent. applyDimension with unit 0
     * means pixels, so leftPx and rightPx pass through unchanged: 10 gives 10.
     */
    public void setIndicator(TabLayout tabs, int leftPx, int rightPx) {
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
        int left = (int) TypedValue.applyDimension(0, leftPx, Resources.getSystem().getDisplayMetrics());
        int right = (int) TypedValue.applyDimension(0, rightPx, Resources.getSystem().getDisplayMetrics());
        for (int i = 0; i < llTab.getChildCount(); i++) {
            View child = llTab.getChildAt(i);
            child.setPadding(0, 0, 0, 0);
            // A width of 0, a height of MATCH_PARENT (-1) and a weight of 1 make the tabs share
            // the strip equally.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, -1, 1.0F);
            params.leftMargin = left;
            params.rightMargin = right;
            child.setLayoutParams(params);
            child.invalidate();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPresenter.unBindActivity(this);
    }

    @Override
    protected void onPause() {
        // Dismisses any loading dialog before the activity leaves the foreground; onResume then
        // reloads the list.
        if (customDialog != null)
            customDialog.dismiss();
        super.onPause();
    }

    /**
     * Shows a new loading dialog that an outside touch cannot cancel, replacing the field's
     * previous one, then asks the presenter to check entry to the clicked room by its id and
     * master.
     */
    @Override
    public void OnItemClick(MyPrivateRoomDTO myPrivateRoomDTO) {
        customDialog = new CustomDialog(this, DialogOpenType.loading);
        customDialog.show();
        customDialog.setCanceledOnTouchOutside(false);
        mPresenter.checkRoomId(String.valueOf(userinfo.getUid()), userinfo.getToken(), String.valueOf(myPrivateRoomDTO.getrID()), myPrivateRoomDTO.getMaster()+"");
    }

    @Override
    public void OnSettingClick(MyPrivateRoomDTO myPrivateRoomDTO) {
        enterPrivateRoomSetting(myPrivateRoomDTO);
    }

    @Override
    public void OnMineItemClick(MyPrivateRoomDTO myPrivateRoomDTO) {
        // A null or empty openType allows entry through the same flow as OnItemClick; otherwise
        // the dictionary text with key 222 is shown instead.
        if(TextUtils.isEmpty(openType)){
            customDialog = new CustomDialog(this, DialogOpenType.loading);
            customDialog.show();
            customDialog.setCanceledOnTouchOutside(false);
            mPresenter.checkRoomId(String.valueOf(userinfo.getUid()), userinfo.getToken(), String.valueOf(myPrivateRoomDTO.getrID()), myPrivateRoomDTO.getMaster()+"");
        }else{
            showToast(ExcelUtil.getInstance(this).getDictionary().get("222"));
        }
    }

    @Override
    public void OnMineSettingClick(MyPrivateRoomDTO myPrivateRoomDTO) {
        enterPrivateRoomSetting(myPrivateRoomDTO);
    }

    /**
     * Both settings clicks share this method; the ids are passed as strings, and the intent is
     * kept in the field.
     */
    private void enterPrivateRoomSetting(MyPrivateRoomDTO myPrivateRoomDTO) {
        this.intent=new Intent();
        this.intent.putExtra("roomMasterId",String.valueOf(myPrivateRoomDTO.getMaster()));
        this.intent.putExtra("roomId",String.valueOf(myPrivateRoomDTO.getrID()));
        this.intent.setClass(this, PrivateRoomSettingActivity.class);
        startActivity(this.intent);
    }

    /**
     * Rebuilt on each showRechargeDialog call.
     */
    private AlertDialog.Builder builder;

    /**
     * Tells the user the gold balance is too low and offers to open PayActivity; the cancel button
     * and the back key only close the dialog.
     */
    private void showRechargeDialog() {
        builder = new AlertDialog.Builder(this);
        builder.setTitle("提示");
        builder.setMessage("金币余额不足");
        //设置正面按钮
        builder.setPositiveButton("去充值", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                //响应事件
                startActivity(PayActivity.class);
            }
        });
        //设置反面按钮
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        builder.setCancelable(true);
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    /**
     * Pages over the views list, with titles taken from listTitle at the same index. Each page's
     * key object is its own view, so isViewFromObject is an identity check. Both lists must be set
     * and have the same length before the adapter is used.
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
        public void destroyItem(ViewGroup container, int position,
                                Object object) {
            container.removeView(views.get(position));

        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(views.get(position));
            return views.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return listTitle.get(position);
        }
    }

}
