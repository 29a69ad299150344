/*
 * Shows a private room's settings and acts on them. The room owner can edit the notice, upgrade
 * the level, switch access between quick entry and a password, and change the game type, while
 * every viewer can open the fans list, renew property rights and donate gold. onInit binds views,
 * subscribes to the RxBus, builds the BaoJianPresenter and wires listeners by ownership, and
 * onData queries the room for initDatas to fill the labels. Edits run through one reusable dialog
 * whose confirm button sends a presenter request and updates the matching label on success;
 * failures toast the message mapped from the error code.
 */
package com.obsalor.app.UI.SpecialRoom;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.obsalor.app.App;
import com.obsalor.app.Base.BaseFragmentActivity;
import com.obsalor.app.Dialogs.BuyPrivateRoomDialog;
import com.obsalor.app.Dialogs.RenewalPrivateRoomDialog;
import com.obsalor.app.MVP.Constracts.BaoJianConstracts;
import com.obsalor.app.MVP.Presenter.BaoJianPresenter;
import com.obsalor.app.R;
import com.obsalor.app.UI.Mine.PayActivity;
import com.obsalor.app.UI.SpecialRoom.Entity.QueryRoomDTO;
import com.obsalor.app.UI.SpecialRoom.Entity.RenewRoomDTO;
import com.obsalor.app.UI.SpecialRoom.Entity.RoomDTO;
import com.obsalor.app.UI.SpecialRoom.Entity.RoomDonateDTO;
import com.obsalor.app.UI.SpecialRoom.Entity.RoomLevelConfigDTO;
import com.obsalor.app.bean.LoginInfo.UserPersonalInfo;
import com.obsalor.app.event.PrivateRoomChangeTypeEvent;
import com.obsalor.app.event.RefreshGoldNumEvent;
import com.obsalor.app.util.ExcelUtil;
import com.obsalor.app.util.RxBus;
import com.obsalor.lib.Base.OnLoadListener;
import com.obsalor.lib.Base.TaskException;
import com.obsalor.lib.cache.ACache;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rx.Observable;
import rx.functions.Action1;

/**
 * 房间设置
 */
public class PrivateRoomSettingActivity extends BaseFragmentActivity implements View.OnClickListener,
        RenewalPrivateRoomDialog.RenewalClickListener, BaoJianConstracts.View, BuyPrivateRoomDialog.AccessClickListener {

    /**
     * Each tv* field holds a shown value, and the rl* row with the matching name is the click
     * target for that setting.
     */
    @InjectView(R.id.iv_private_room_bg)
    ImageView ivPrivateRoomBg;
    @InjectView(R.id.pic_private_room_master_avatar)
    SimpleDraweeView picPrivateRoomMasterAvatar;
    @InjectView(R.id.rl_avatar)
    RelativeLayout rlAvatar;
    @InjectView(R.id.tv_private_room_master_nickname)
    TextView tvPrivateRoomMasterNickname;
    @InjectView(R.id.tv_private_room_id)
    TextView tvPrivateRoomId;
    @InjectView(R.id.rl_private_room_num)
    RelativeLayout rlPrivateRoomNum;
    @InjectView(R.id.tv_private_room_declaration)
    TextView tvPrivateRoomDeclaration;
    @InjectView(R.id.rl_private_room_declaration)
    RelativeLayout rlPrivateRoomDeclaration;
    /**
     * Its text is parsed as an integer and used as the level-config key by the upgrade flow, so it
     * must hold only the level number.
     */
    @InjectView(R.id.tv_private_room_level)
    TextView tvPrivateRoomLevel;
    @InjectView(R.id.rl_private_room_level)
    RelativeLayout rlPrivateRoomLevel;
    @InjectView(R.id.tv_private_room_fans)
    TextView tvPrivateRoomFans;
    @InjectView(R.id.rl_private_room_fans)
    RelativeLayout rlPrivateRoomFans;
    @InjectView(R.id.tv_private_room_access_settings)
    TextView tvPrivateRoomAccessSettings;
    @InjectView(R.id.rl_private_room_access_settings)
    RelativeLayout rlPrivateRoomAccessSettings;
    @InjectView(R.id.tv_private_room_game_type)
    TextView tvPrivateRoomGameType;
    @InjectView(R.id.rl_private_room_game_type)
    RelativeLayout rlPrivateRoomGameType;
    @InjectView(R.id.tv_private_room_property_rights)
    TextView tvPrivateRoomPropertyRights;
    @InjectView(R.id.rl_private_room_property_rights)
    RelativeLayout rlPrivateRoomPropertyRights;
    /**
     * Parsed as an integer by upgradePrivateRoom to compare against the upgrade cost; set from the
     * bank value on load, donation and upgrade.
     */
    @InjectView(R.id.tv_private_room_small_treasury)
    TextView tvPrivateRoomSmallTreasury;
    @InjectView(R.id.rl_private_room_small_treasury)
    RelativeLayout rlPrivateRoomSmallTreasury;
    @InjectView(R.id.btn_toolbar_back)
    ImageButton btnToolbarBack;
    @InjectView(R.id.rl_cancel)
    RelativeLayout rlCancel;
    private BaoJianPresenter mPresenter;
    /**
     * The owner's uid from the launching intent; comparing it to the cached user's uid decides
     * every owner-only action, and a missing extra makes the user a non-owner.
     */
    private String roomMasterId;
    private String roomId;
    /**
     * The last successful query result. It is null until loadDatas succeeds, which blocks
     * game-type navigation, and changeGameType rewrites its type.
     */
    private QueryRoomDTO mQueryRoomDTO;
    private Intent intent;
    private RxBus rxBus;
    /**
     * Content, title and description of the current custom dialog, replaced by initDialogView each
     * time a dialog opens.
     */
    private View view;
    private TextView title;
    private TextView text;
    private Button confirm;
    private Button cancel;
    private Dialog mDialog;
    /**
     * Input of the latest edit-style dialog; dialogs without an input field leave it pointing at
     * the previous one.
     */
    private EditText etGeneralDialog;
    private InputFilter[] filters;
    /**
     * Dialog kinds passed to showCustomDialog; the same value picks both the dialog text and the
     * confirm action.
     */
    private final static int TYPE_CHANGE_ROOM_ID = 1;//修改房间ID
    private final static int TYPE_UPGRADE = 2;//升级房间
    private final static int TYPE_CHANGE_DECLARATION = 3;//公告
    private final static int TYPE_DONATE_GOLD = 4;//捐赠小金库
    private final static int TYPE_CHANGE_PASSWORD = 5;//设置密码
    private final static int TYPE_RENEWAL = 6;
    private RoomLevelConfigDTO privateRoomLevelConfig;
    private AlertDialog.Builder builder;
    private RenewalPrivateRoomDialog mRenewalPrivateRoomDialog;
    /**
     * Set by onRenewalClick before the TYPE_RENEWAL dialog opens, and read again when that dialog
     * is confirmed.
     */
    private int renewalType;
    private ACache mcache;
    /**
     * Read from ACache under user_info in onInit; its uid and token go with every presenter
     * request, and its gold drives the local balance checks.
     */
    private UserPersonalInfo userinfo;
    private Observable<Object> observable;
    /**
     * Filled on a background thread by initMaskWords. modifyDeclaration submits nothing while it
     * is null or empty.
     */
    private ArrayList<String> maskWords;
    /**
     * From the intent, default false; when true the game-type row gets no click listener, even for
     * the owner.
     */
    private Boolean isInRoom;

    @Override
    public void onCreate(Bundle saveInstanceState) {
        super.onCreate(saveInstanceState);
        // The layout must be set before ButterKnife.inject in onInit runs, since every view there
        // is a required lookup.
        roomMasterId = getIntent().getStringExtra("roomMasterId");
        roomId = getIntent().getStringExtra("roomId");
        isInRoom = getIntent().getBooleanExtra("isInRoom", false);
        setContentView(R.layout.activity_private_room_setting);
    }

    /**
     * Shows the loading indicator, which is hidden in initDatas after a non-null query result or
     * when the query fails.
     */
    @Override
    protected void onInit() {
        showLoading();
        // Views must be bound before any listener is set on them, and userinfo must be read before
        // the owner checks below use its uid.
        ButterKnife.inject(this);
        mcache = ACache.get(this);
        userinfo = (UserPersonalInfo) mcache.getAsObject("user_info");

        rxBus = RxBus.getInstance();

        // Registers this activity so the bus delivers events to it; onDestroy unregisters with the
        // same key.
        observable = rxBus.register(this);
        rxBusObservers(observable);

        mPresenter = new BaoJianPresenter(this, this);

        rlCancel.setOnClickListener(this);

        //房主
        if (TextUtils.equals(String.valueOf(userinfo.getUid()), roomMasterId)) {
            // Owner-only rows get listeners here, so taps on them do nothing for other users.
            // Example: uid 42 with roomMasterId "42" makes these rows active, while a null
            // roomMasterId never matches.
            rlPrivateRoomDeclaration.setOnClickListener(this);
            rlPrivateRoomLevel.setOnClickListener(this);
            rlPrivateRoomAccessSettings.setOnClickListener(this);
        }

        // Game type is editable only by the owner, and only when the screen was not opened from
        // inside a room.
        if (!isInRoom && TextUtils.equals(String.valueOf(userinfo.getUid()), roomMasterId)) {
            rlPrivateRoomGameType.setOnClickListener(this);
        }

        // These three rows respond for every user.
        rlPrivateRoomFans.setOnClickListener(this);
        rlPrivateRoomPropertyRights.setOnClickListener(this);
        rlPrivateRoomSmallTreasury.setOnClickListener(this);

        // Starts the background load of mask words; a notice confirmed before the load finishes is
        // not submitted.
        initMaskWords();
    }

    private void initMaskWords() {
        // Runs the ExcelUtil read off the main thread and stores its list in maskWords when done.
        new Thread(new Runnable() {
            @Override
            public void run() {
                maskWords = ExcelUtil.getInstance(PrivateRoomSettingActivity.this).getMaskWords();
            }
        }).start();
    }

    private void rxBusObservers(Observable observable) {
        // Only PrivateRoomChangeTypeEvent is handled; every other event on the bus, including the
        // RefreshGoldNumEvent this screen posts, is ignored here.
        observable.subscribe(new Action1<Object>() {
            @Override
            public void call(Object o) {
                if (o instanceof PrivateRoomChangeTypeEvent) {
                    changeGameType(((PrivateRoomChangeTypeEvent) o).getType());
                }
            }
        });
    }

    @Override
    protected void onData() {
        // Starts the room query that fills the screen.
        loadDatas();
    }

    /**
     * On success the result is kept in mQueryRoomDTO for game-type navigation and changeGameType.
     * A failure hides the loading indicator and shows the error message when one is known.
     */
    private void loadDatas() {
        mPresenter.queryRoom(String.valueOf(userinfo.getUid()), userinfo.getToken(), roomId, new OnLoadListener<QueryRoomDTO>() {
            @Override
            public void onSuccess(QueryRoomDTO data) {
                mQueryRoomDTO = data;
                initDatas(data);
            }

            @Override
            public void onFailure(Throwable throwable) {
                hideLoading();
                if (throwable instanceof TaskException) {
                    int error = ((TaskException) throwable).error;
                    // Error codes are turned into text through the dictionaryKey map held by App,
                    // and the same lookup recurs in every failure handler below. A failure that is
                    // not a TaskException only hides the loading indicator.
                    HashMap<String, String> mapObj = (HashMap<String, String>) App.getMapObj("dictionaryKey");
                    String cn = mapObj.get(String.valueOf(error));
                    Toast.makeText(PrivateRoomSettingActivity.this, cn, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private void initDatas(QueryRoomDTO data) {
        // A null result leaves every label as the layout set it.
        if (data != null) {
            //头像
            if (!TextUtils.isEmpty(data.getImage())) {
                picPrivateRoomMasterAvatar.setImageURI(data.getImage());
            }
            //房主昵称
            tvPrivateRoomMasterNickname.setText(data.getNickname());
            //房间号
            tvPrivateRoomId.setText(String.valueOf(data.getrID()));
            //房间公告
            tvPrivateRoomDeclaration.setText(TextUtils.isEmpty(data.getNotice()) ? getResources().getString(R.string.private_room_declaration_placehold) : data.getNotice());
            //房间等级
            tvPrivateRoomLevel.setText(String.valueOf(data.getLevel()));
            //房间粉丝数
            tvPrivateRoomFans.setText(data.getFans());
            //房间密码  如果有密码，则显示带密码，如果没有密码，则显示快速入口
            if (TextUtils.isEmpty(data.getPassword())) {
                // No password means the room is joined through quick entry; any non-empty password
                // shows the password label instead.
                tvPrivateRoomAccessSettings.setText(getResources().getString(R.string.private_room_fast_join));
            } else {
                tvPrivateRoomAccessSettings.setText(getResources().getString(R.string.search_room_with_password));
            }
            //游戏类型
            switch (data.getType()) {
                // Type codes map to labels as 1 entertainment, 2 standard and 3 advanced, the same
                // mapping changeGameType uses. Any other code leaves the label unchanged.
                case "1":
                    tvPrivateRoomGameType.setText(getResources().getString(R.string.wolf_entertainment_setting));
                    break;
                case "2":
                    tvPrivateRoomGameType.setText(getResources().getString(R.string.wolf_standard_setting));
                    break;
                case "3":
                    tvPrivateRoomGameType.setText(getResources().getString(R.string.wolf_advanced_setting));
                    break;
            }
            //产权过期时间
            tvPrivateRoomPropertyRights.setText(data.getExpiredTime());
            //小金库金币金额
            tvPrivateRoomSmallTreasury.setText(String.valueOf(data.getBank()));

            hideLoading();
        }
    }

    @Override
    public void onClick(View view) {
        // Owner-only cases check ownership again even though their listeners are set only for the
        // owner, so a click cannot open an owner dialog for another user.
        switch (view.getId()) {
            case R.id.rl_cancel:
                finish();
                break;
            case R.id.rl_private_room_declaration:
                if (TextUtils.equals(String.valueOf(userinfo.getUid()), roomMasterId))
                    showCustomDialog(TYPE_CHANGE_DECLARATION);
                break;
            case R.id.rl_private_room_level:
                if (TextUtils.equals(String.valueOf(userinfo.getUid()), roomMasterId))
                    showCustomDialog(TYPE_UPGRADE);
                break;
            case R.id.rl_private_room_fans:
                // The fans screen gets the room id, a fixed homepage type and whether the viewer
                // owns the room.
                intent = new Intent();
                intent.putExtra("roomId", roomId);
                intent.putExtra("type", "homepage");
                if (TextUtils.equals(String.valueOf(userinfo.getUid()), roomMasterId)) {
                    intent.putExtra("isRoomMaster", true);
                } else {
                    intent.putExtra("isRoomMaster", false);
                }
                intent.setClass(PrivateRoomSettingActivity.this, PrivateRoomFansActivity.class);
                startActivity(intent);
                break;
            case R.id.rl_private_room_access_settings:
                if (TextUtils.equals(String.valueOf(userinfo.getUid()), roomMasterId))
                    showAccessSettingDialog();
                break;
            case R.id.rl_private_room_game_type:
                // Navigation waits for the room query, because the current type and the numeric
                // room id come from mQueryRoomDTO.
                if (TextUtils.equals(String.valueOf(userinfo.getUid()), roomMasterId) && mQueryRoomDTO != null) {
                    intent = new Intent();
                    if (mQueryRoomDTO != null)
                        intent.putExtra("roomtype", mQueryRoomDTO.getType());
                    intent.putExtra("roomId", String.valueOf(mQueryRoomDTO.getrID()));
                    intent.setClass(this, PrivateRoomGameTypeActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.rl_private_room_property_rights:
                // Renewal and donation are open to every user; the renewal dialog reports its
                // choice back through onRenewalClick.
                showRenewalDialog();
                break;
            case R.id.rl_private_room_small_treasury:
                showCustomDialog(TYPE_DONATE_GOLD);
                break;
        }
    }

    /**
     * 房间权限设置（广场快捷入口、带密码）
     */
    private void showAccessSettingDialog() {
        // This activity is the dialog's access listener, so the choice returns through
        // onAccessClick.
        final BuyPrivateRoomDialog buyPrivateRoomDialog = new BuyPrivateRoomDialog(this, "access");
        buyPrivateRoomDialog.setAccessClickListener(this);
        buyPrivateRoomDialog.show();
    }

    private void showRenewalDialog() {
        // A new dialog is built on each tap and kept in a field, with this activity as its
        // listener.
        mRenewalPrivateRoomDialog = new RenewalPrivateRoomDialog(this);
        mRenewalPrivateRoomDialog.setBuyClickListener(this);
        mRenewalPrivateRoomDialog.show();
    }

    /**
     * @param type 1:广场快捷入口（清除密码） 2:带密码
     */
    @Override
    public void onAccessClick(int type) {
        if (type == 1) {
            modifyPassword("");
        } else if (type == 2) {
            showCustomDialog(TYPE_CHANGE_PASSWORD);
        }
    }

    /**
     * 修改游戏类型
     *
     * @param type 游戏类型 (1 ——娱乐, 2 ——标准, 3 ——进阶)
     */
    private void changeGameType(int type) {
        // Keeps the cached DTO in step, so the next trip to the game-type screen passes the new
        // type.
        mQueryRoomDTO.setType(String.valueOf(type));

        switch (type) {
            case 1:
                tvPrivateRoomGameType.setText(getResources().getString(R.string.wolf_entertainment_setting));
                break;
            case 2:
                tvPrivateRoomGameType.setText(getResources().getString(R.string.wolf_standard_setting));
                break;
            case 3:
                tvPrivateRoomGameType.setText(getResources().getString(R.string.wolf_advanced_setting));
                break;
        }
    }

    /**
     * 续费类型 1：续费一个月, 2：续费半年
     */
    @Override
    public void onRenewalClick(int renewalType) {
        // Stored because the confirm listener of the tip dialog reads the field later, not this
        // parameter.
        this.renewalType = renewalType;
        showCustomDialog(TYPE_RENEWAL);
    }

    private void showRechargeDialog() {
        // Offered whenever a local balance check fails; its positive button opens PayActivity and
        // the negative one just closes.
        builder = new AlertDialog.Builder(this);
        builder.setTitle("提示");
        builder.setMessage("金币余额不足");
        builder.setPositiveButton("去充值", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                startActivity(PayActivity.class);
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
            }
        });
        builder.setCancelable(true);
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * Every branch starts with initDialogView, which replaces view, title, text and, for edit
     * dialogs, etGeneralDialog; the code after the switch needs view set. type is final because
     * the confirm listener reads it when tapped.
     */
    private void showCustomDialog(final int type) {

        switch (type) {
            case TYPE_CHANGE_ROOM_ID://修改房间ID
                initDialogView(false);
                title.setText(getResources().getString(R.string.change_private_room_id));
                text.setText(getResources().getString(R.string.change_private_room_id_desc));
                break;
            case TYPE_UPGRADE://房间升级
                initDialogView(false);
                title.setText(getResources().getString(R.string.private_room_upgrade));
                // Looks up the upgrade cost by the level label text. For example, label "3"
                // fetches the config for "3", and its uplevel gold goes into the question.
                privateRoomLevelConfig = mPresenter.getPrivateRoomLevelConfig(tvPrivateRoomLevel.getText().toString().trim());
                text.setText("\t\t是否花费小金库中" + privateRoomLevelConfig.getUplevelGold() + "金币升级包间？");
                break;
            case TYPE_CHANGE_DECLARATION://房间公告修改
                initDialogView(true);
                title.setText(getResources().getString(R.string.private_room_change_declaration));
                text.setText(getResources().getString(R.string.private_room_change_declaration_desc));
                etGeneralDialog.setInputType(InputType.TYPE_CLASS_TEXT);
                // Notice text is capped at 20 characters.
                filters = new InputFilter[]{new InputFilter.LengthFilter(20)};
                etGeneralDialog.setFilters(filters);
                etGeneralDialog.setHint(R.string.private_room_change_declaration_hint);
                break;
            case TYPE_DONATE_GOLD://捐赠金币到小金库
                initDialogView(true);
                title.setText(getResources().getString(R.string.private_room_donate_gold));
                text.setText(getResources().getString(R.string.private_room_donate_gold_desc));
                // Digits only, with no length filter. donateGold parses the text as a number.
                etGeneralDialog.setInputType(InputType.TYPE_CLASS_NUMBER);
                etGeneralDialog.setHint(R.string.private_room_donate_gold_hint);
                break;
            case TYPE_CHANGE_PASSWORD://修改房间密码
                initDialogView(true);
                title.setText(getResources().getString(R.string.private_room_with_password));
                text.setText(getResources().getString(R.string.private_room_password_desc));
                etGeneralDialog.setInputType(InputType.TYPE_CLASS_NUMBER);
                // Passwords are digits only, at most 6 of them.
                filters = new InputFilter[]{new InputFilter.LengthFilter(6)};
                etGeneralDialog.setFilters(filters);
                etGeneralDialog.setHint(R.string.private_room_password_hint);
                break;
            case TYPE_RENEWAL:
                initDialogView(false);
                title.setText(getResources().getString(R.string.app_tip));
                // Only types 1 and 2 set the text; any other type keeps the layout's default
                // description.
                if (renewalType == 1) {
                    text.setText(getResources().getString(R.string.renewal_month));
                } else if (renewalType == 2) {
                    text.setText(getResources().getString(R.string.renewal_half_year));
                }
                break;
        }
        // A new Dialog is built each time, and mDialog only points at the latest one.
        mDialog = new Dialog(this, R.style.custom_dialog);
        mDialog.setContentView(view);

        confirm = (Button) view.findViewById(R.id.btn_general_confirm);
        cancel = (Button) view.findViewById(R.id.btn_general_cancel);

        // Confirm runs the action for type and then always dismisses; request results arrive later
        // as toasts and label updates.
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (type) {
                    case TYPE_CHANGE_ROOM_ID://修改房间ID
                        break;
                    case TYPE_UPGRADE://房间升级
                        upgradePrivateRoom();
                        break;
                    case TYPE_CHANGE_DECLARATION://房间公告修改
                        modifyDeclaration(etGeneralDialog.getText().toString().trim());
                        break;
                    case TYPE_DONATE_GOLD://捐赠金币到小金库
                        if (TextUtils.isEmpty(etGeneralDialog.getText().toString())) {
                            // An empty donation amount just closes the dialog without a request.
                            mDialog.dismiss();
                            break;
                        }
                        donateGold(etGeneralDialog.getText().toString().trim());
                        break;
                    case TYPE_CHANGE_PASSWORD://修改房间密码
                        modifyPassword(etGeneralDialog.getText().toString().trim());
                        break;
                    case TYPE_RENEWAL:
                        renewalPrivateRoom(renewalType);
                        break;
                }
                mDialog.dismiss();
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });
        mDialog.show();
    }

    private void renewalPrivateRoom(int renewalType) {
        // Balance is checked locally before the request: type 1 needs at least 4280 gold and type
        // 2 at least 20800. For example, 5000 gold passes for type 1 but shows the recharge dialog
        // for type 2. Any other type goes straight to the request.
        if (renewalType == 1 && userinfo.getGold() < 4280) {
            showRechargeDialog();
        } else if (renewalType == 2 && userinfo.getGold() < 20800) {
            showRechargeDialog();
        } else {
            mPresenter.renewPrivateRoom(String.valueOf(userinfo.getUid()), userinfo.getToken(), roomId, String.valueOf(renewalType), new OnLoadListener<RenewRoomDTO>() {
                @Override
                public void onSuccess(RenewRoomDTO data) {
                    showToast(getResources().getString(R.string.renewal_success));
                    // The server's new expiry replaces the label, and the returned gold balance
                    // goes to the presenter.
                    tvPrivateRoomPropertyRights.setText(data.getExpiredTime());
                    mPresenter.resetUserGold(data.getGold());
                }

                @Override
                public void onFailure(Throwable throwable) {
                    if (throwable instanceof TaskException) {
                        int error = ((TaskException) throwable).error;
                        HashMap<String, String> mapObj = (HashMap<String, String>) App.getMapObj("dictionaryKey");
                        String cn = mapObj.get(String.valueOf(error));
                        Toast.makeText(PrivateRoomSettingActivity.this, cn, Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }
    }

    /**
     * 房间等级提升
     */
    private void upgradePrivateRoom() {
        // The cost comes from the config for the current level label, so the label must hold a
        // plain integer.
        privateRoomLevelConfig = mPresenter.getPrivateRoomLevelConfig(tvPrivateRoomLevel.getText().toString().trim());
        // Level 10 or more is treated as the top level, and nothing is sent.
        if (Integer.valueOf(tvPrivateRoomLevel.getText().toString()) >= 10) {
            showToast("房间已到达满级");
        } else if (Integer.valueOf(tvPrivateRoomSmallTreasury.getText().toString().trim()) < Integer.parseInt(privateRoomLevelConfig.getUplevelGold().trim())) {
            // Reached when the treasury label is below the cost. For example, a treasury of 500
            // against a cost of 800 shows this toast and sends nothing.
            showToast(getResources().getString(R.string.small_treasury_short));
        } else
            mPresenter.roomLevelUp(String.valueOf(userinfo.getUid()), userinfo.getToken(), roomId, new OnLoadListener<RoomDonateDTO>() {
                @Override
                public void onSuccess(RoomDonateDTO data) {
                    // The labels take the bank and level returned by the server rather than values
                    // computed here.
                    tvPrivateRoomSmallTreasury.setText(String.valueOf(data.getBank()));
                    tvPrivateRoomLevel.setText(String.valueOf(data.getLevel()));
                    showToast(getResources().getString(R.string.upgrade_success));
                }

                @Override
                public void onFailure(Throwable throwable) {
                    if (throwable instanceof TaskException) {
                        int error = ((TaskException) throwable).error;
                        HashMap<String, String> mapObj = (HashMap<String, String>) App.getMapObj("dictionaryKey");
                        String cn = mapObj.get(String.valueOf(error));
                        Toast.makeText(PrivateRoomSettingActivity.this, cn, Toast.LENGTH_SHORT).show();
                    }
                }
            });
    }

    /**
     * 捐赠金币到小金库
     */
    private void donateGold(String goldCount) {
        long amount;
        try {
            // An amount that does not parse as a long, such as one past the long range typed into
            // the digits-only field, becomes Long.MAX_VALUE. It then fails the balance check and
            // shows the recharge dialog instead of being sent.
            amount = Long.parseLong(goldCount);
        } catch (NumberFormatException e) {
            amount = Long.MAX_VALUE;
        }
        if (userinfo.getGold() < amount) {
            showRechargeDialog();
        } else
            mPresenter.donateRoom(String.valueOf(userinfo.getUid()), userinfo.getToken(), roomId, goldCount, new OnLoadListener<RoomDonateDTO>() {
                @Override
                public void onSuccess(RoomDonateDTO data) {
                    showToast(getResources().getString(R.string.donate_success));
                    // Gold and user level returned by the server go to the presenter, and the
                    // RefreshGoldNumEvent lets other bus subscribers show the new balance.
                    mPresenter.resetUserGold(data.getGold());
                    mPresenter.resetUserLevel(data.getLevel());
                    tvPrivateRoomSmallTreasury.setText(String.valueOf(data.getBank()));
                    rxBus.post(new RefreshGoldNumEvent(data.getGold()));
                }

                @Override
                public void onFailure(Throwable throwable) {
                    if (throwable instanceof TaskException) {
                        int error = ((TaskException) throwable).error;
                        HashMap<String, String> mapObj = (HashMap<String, String>) App.getMapObj("dictionaryKey");
                        String cn = mapObj.get(String.valueOf(error));
                        Toast.makeText(PrivateRoomSettingActivity.this, cn, Toast.LENGTH_SHORT).show();
                    }
                }
            });
    }

    /**
     * 设置房间密码
     */
    private void modifyPassword(final String psw) {
        // An empty psw clears the password, which is how onAccessClick switches the room to quick
        // entry.
        mPresenter.modifyPwd(String.valueOf(userinfo.getUid()), userinfo.getToken(), roomId, psw, new OnLoadListener<String>() {
            @Override
            public void onSuccess(String data) {
                // The label follows the password just sent: empty means quick entry.
                // Only setting a password shows a toast.
                if (TextUtils.isEmpty(psw)) {
                    tvPrivateRoomAccessSettings.setText(getResources().getString(R.string.private_room_fast_join));
                } else {
                    showToast(getResources().getString(R.string.set_password_success));
                    tvPrivateRoomAccessSettings.setText(getResources().getString(R.string.search_room_with_password));
                }
            }

            @Override
            public void onFailure(Throwable throwable) {
                if (throwable instanceof TaskException) {
                    int error = ((TaskException) throwable).error;
                    HashMap<String, String> mapObj = (HashMap<String, String>) App.getMapObj("dictionaryKey");
                    String cn = mapObj.get(String.valueOf(error));
                    Toast.makeText(PrivateRoomSettingActivity.this, cn, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * 修改房间公告（敏感词未加载时不提交）
     */
    private void modifyDeclaration(final String declaration) {
        // Rejects the notice if it contains any mask word as a substring. For example, with mask
        // word "ab", the notice "xaby" is refused with a toast and nothing is sent.
        if (maskWords != null && maskWords.size() > 0) {
            for (String temp : maskWords) {
                if (declaration.contains(temp)) {
                    Toast.makeText(PrivateRoomSettingActivity.this, "用户名含有非法字符", Toast.LENGTH_SHORT).show();
                    return;
                }
            }

            mPresenter.modifyNotice(String.valueOf(userinfo.getUid()), userinfo.getToken(), roomId, declaration, new OnLoadListener<String>() {
                @Override
                public void onSuccess(String data) {
                    showToast(getResources().getString(R.string.change_success));
                    // On success the label shows the submitted text; an empty notice shows empty
                    // text rather than the placeholder initDatas uses.
                    tvPrivateRoomDeclaration.setText(declaration);
                }

                @Override
                public void onFailure(Throwable throwable) {
                    if (throwable instanceof TaskException) {
                        int error = ((TaskException) throwable).error;
                        HashMap<String, String> mapObj = (HashMap<String, String>) App.getMapObj("dictionaryKey");
                        String cn = mapObj.get(String.valueOf(error));
                        Toast.makeText(PrivateRoomSettingActivity.this, cn, Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }
    }

    /**
     * @param isEdit 是否带输入框
     */
    private void initDialogView(boolean isEdit) {
        // Inflates without a parent; the Dialog in showCustomDialog supplies the window.
        if (isEdit) {
            view = LayoutInflater.from(this).inflate(R.layout.dialog_general_et, null);
            etGeneralDialog = (EditText) view.findViewById(R.id.et_general_dialog);
        } else
            view = LayoutInflater.from(this).inflate(R.layout.dialog_general, null);

        title = (TextView) view.findViewById(R.id.tv_general_dialog_title);
        text = (TextView) view.findViewById(R.id.tv_general_dialog_desc);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the bus from delivering events to this destroyed activity, matching the register
        // call in onInit.
        rxBus.unregister(this);
    }

    @Override
    public void setPresenter(BaoJianPresenter presenter) {
        // Replaces the presenter built in onInit.
        mPresenter = presenter;
    }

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
        // Presenter messages are shown as short toasts through the base activity.
        showToast(str);
    }

    @Override
    public void showEditPwd(String roomId, String masterId) {

    }

    @Override
    public void hideEditPwd() {

    }

    @Override
    public void resetRoomLevel(int level) {
        // Updates the level label, which the upgrade dialog and upgradePrivateRoom read back as
        // the config key.
        tvPrivateRoomLevel.setText("" + level);
    }

    @Override
    public void showRenewalDialog(String roomId, String masterId) {

    }
}
