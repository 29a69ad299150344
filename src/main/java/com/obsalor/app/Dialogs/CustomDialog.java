/*
 * Builds many different dialogs from one class, choosing window gravity, layout and wiring by the
 * openResource string given to the constructor. The constructor sets gravity and caches the user
 * info and, for an EnterRoomActivity context, the room request. onCreate inflates the matching
 * layout, subscribes to the RxBus and calls initListener, which finds that type's views and
 * attaches listeners. Clicks reach onClick, which opens activities for three ids and forwards
 * every other id to CustomDialogClickListener; the room settings variant can open a second
 * instance of itself as a roomConfigure list whose pick comes back through ConfigureClickListener.
 */
package com.obsalor.app.Dialogs;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.obsalor.app.App;
import com.obsalor.app.Base.CommonWebViewIntroduceActivity;
import com.obsalor.app.Fragment.IndexFragment;
import com.obsalor.app.Gameroom.EnterRoomActivity;
import com.obsalor.app.Message.SocketMessages.RequestEnterRoom;
import com.obsalor.app.R;
import com.obsalor.app.UI.SpecialRoom.PrivateRoomFansActivity;
import com.obsalor.app.UI.SpecialRoom.PrivateRoomSettingActivity;
import com.obsalor.app.bean.LoginInfo.UserPersonalInfo;
import com.obsalor.app.bean.WolfRoom.ConfigureBean;
import com.obsalor.app.event.RefreshGoldNumEvent;
import com.obsalor.app.util.RxBus;
import com.obsalor.app.util.SharedPreferencesUtil;
import com.obsalor.app.util.ShowToast;
import com.obsalor.app.views.SwitchButton;
import com.obsalor.app.views.adapter.ConfigureAdapter;
import com.obsalor.lib.cache.ACache;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

/**
 * 自定义弹窗
 */
public class CustomDialog extends Dialog implements View.OnClickListener, ConfigureAdapter.OnItemClickListener{

    /**
     * Address handed to the rules page under LOADING_URL when rl_game_rules is clicked in onClick.
     */
    private String url = "http://m.app.example/web/explain.html";

    private Button btn_cancel, btn_enter, return_room, share_result;
    private Intent intent;
    /**
     * Root of the inflated layout, assigned in onCreate and searched by every branch of
     * initListener, so it is null until the dialog is first shown.
     */
    public View contentView;
    /**
     * Intent extra keys read by the rules page started from onClick.
     */
    public static final String PAGE_TITLE = "page_title";
    public static final String LOADING_URL = "loading_url";
    public static final String TEXT_CANCEL = "text_cancel";
    /**
     * Target for ids from onClick's default branch and for switch toggles; it is called without a
     * null check, so it must be set before the user can click or toggle.
     */
    private CustomDialogClickListener dialogClickListener;
    private Context mContext;
    /**
     * Selects gravity, layout and listener wiring by equals against string literals and
     * DialogOpenType constants; a value matching no branch gets none of them.
     */
    private String openResource;
    public GridView bad_gv, good_gv;
    /**
     * Non-null while this dialog is registered with the RxBus; onStop clears it so onStart knows
     * to register again.
     */
    private Observable<Object> objectObservable;
    private LinearLayout ll_on_the_side_lines_list;

    //套路等级
    private ImageView iv_identify1_low, iv_identify1_middle, iv_identify1_high, iv_identify2_low,
            iv_identify2_middle, iv_identify2_high, iv_identify3_low, iv_identify3_middle,
            iv_identify3_high;
    //创建房间
    private ImageView iv_create_room_dialog_one, iv_create_room_dialog_two,
            iv_create_room_dialog_three, iv_create_room_dialog_four, iv_create_room_dialog_five,
            iv_create_room_dialog_six, ivSelectCardLeft, ivSelectCardRight;
    private TextView tvClock, tv_cancel_exit_wolf_kill_room, tv_exit_wolf_kill_room;
    public TextView tv_use_add_time_card_content,
            tv_exit_wolf_kill_room_dialog_content, tv_no_use_add_time_card, tv_use_add_time_card;
    @InjectView(R.id.rl_configure)
    RelativeLayout rlConfigure;
    @InjectView(R.id.tv_watch_configure)
    TextView tvWatchConfigure;
    @InjectView(R.id.tv_room_number)
    TextView tvRoomNumber;
    @InjectView(R.id.rl_watch_room_msg_title)
    RelativeLayout rlWatchRoomMsgTitle;
    @InjectView(R.id.tv_my_coin_num)
    TextView tvMyCoinNum;
    @InjectView(R.id.music_switch_btn)
    SwitchButton musicSwitchBtn;
    @InjectView(R.id.fans_vip_room_btn)
    SwitchButton fansVipRoomBtn;
    @InjectView(R.id.beijing_music_switch_btn)
    SwitchButton beijingMusicSwitchBtn;
    @InjectView(R.id.rl_game_rules)
    RelativeLayout rlGameRules;
    @InjectView(R.id.rl_invite_friends)
    RelativeLayout rlInviteFriends;
    private RelativeLayout rl_private_room_info;
    public RelativeLayout rl_concern_private_room, rl_call_fans;
    private EnterRoomActivity enterRoomActivity;
    /**
     * Lineup code for the room; initListener and initAdapter read it during onCreate, so it must
     * be assigned after construction and before show.
     */
    public byte wolfGameStyle;
    private SwitchButton music_switch_btn, beijing_music_switch_btn, fans_vip_room_btn;
    /**
     * Rows of the roomConfigure list, filled by initAdapter and handed to the adapter, so the
     * check changes made in onItemCick show after notifyDataSetChanged.
     */
    private List<ConfigureBean> data = new ArrayList<>();
    private ConfigureAdapter configureAdapter;
    private RecyclerView rvConfigure;
    /**
     * Child roomConfigure dialog; each click on rlConfigure that passes the checks replaces it
     * with a new instance.
     */
    private CustomDialog configureDialog;
    /**
     * Optional receiver of the chosen ConfigureBean; every call site checks it for null.
     */
    private ConfigureClickListener mConfigureClickListener;
    //请求进入房间
    public RequestEnterRoom requestEnterRoom;
    /**
     * Read once from ACache; compared with the private room master to decide whether the follow
     * row is shown.
     */
    private final UserPersonalInfo mUserInfo;

    /**
     * Gravity is decided here on the window attributes, before onCreate runs. Example:
     * "publish_result_twice" gets Gravity.TOP, "police_open" gets Gravity.CENTER, and
     * "roomConfigure" is in neither list, so it keeps the gravity the window already has.
     */
    public CustomDialog(Context context, String openResource) {
        super(context, R.style.custom_dialog);
        mContext = context;
        // Only this context type supplies the room request; for any other context requestEnterRoom
        // stays null.
        if (context instanceof EnterRoomActivity) {
            EnterRoomActivity activity = (EnterRoomActivity) context;
            requestEnterRoom = activity.mPresenter.requestEnterRoom;
        }
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        if("room_msg_dialog".equals(openResource)
                ||"police_open".equals(openResource)
                ||DialogOpenType.loading.equals(openResource)
                ||"thief_open".equals(openResource)
                ||"search_game_room".equals(openResource)
                ||DialogOpenType.voiceIsStarting.equals(openResource)
                ||DialogOpenType.buyingIdentify.equals(openResource)
                ||DialogOpenType.buyingIdentifySelected.equals(openResource)
                ||DialogOpenType.createRoomTypeDialog.equals(openResource)
                ||DialogOpenType.exitWolfKillRoomDialog.equals(openResource)){
            lp.gravity = Gravity.CENTER;
        }
        if("publish_result_twice".equals(openResource)
                ||"publish_result_third".equals(openResource)){
            lp.gravity = Gravity.TOP;
        }

        // Writing the attributes back is what applies the changed gravity to the window.
        window.setAttributes(lp);
        this.openResource = openResource;
        // The cached user is read under the "user_info" key and kept for the whole life of the
        // dialog.
        mUserInfo = (UserPersonalInfo) ACache.get(mContext).getAsObject("user_info");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Each openResource maps to one layout. The exitWolfKillRoomDialog branch also looks up
        // its public content text view here, so callers can fill it once onCreate has run.
        if("room_msg_dialog".equals(openResource)){
            contentView = View.inflate(getContext(), R.layout.watch_room_msg_dialog, null);
        } else if("police_open".equals(openResource)){
            contentView = View.inflate(getContext(), R.layout.police_open, null);
        } else if("thief_open".equals(openResource)){
            contentView = View.inflate(getContext(), R.layout.thief_open, null);
        } else if ("police_gain".equals(openResource)){
            contentView = View.inflate(getContext(), R.layout.get_police, null);
        } else if ("publish_result_twice".equals(openResource)){
            contentView = View.inflate(getContext(), R.layout.publish_result_twice, null);
        } else if ("publish_result_third".equals(openResource)){
            contentView = View.inflate(getContext(), R.layout.publish_result_third, null);
        } else if("search_game_room".equals(openResource)){
            contentView = View.inflate(getContext(), R.layout.search_game_room, null);
        } else if(DialogOpenType.loading.equals(openResource)){
            contentView = View.inflate(getContext(), R.layout.dialog_loading, null);
        } else if(DialogOpenType.buyingIdentify.equals(openResource)){
            contentView = View.inflate(getContext(), R.layout.buying_identify_dialog, null);
        } else if(DialogOpenType.buyingIdentifySelected.equals(openResource)){
            contentView = View.inflate(getContext(), R.layout.buying_identify_selected_dialog, null);
        } else if("roomConfigure".equals(openResource)){
            contentView = View.inflate(getContext(), R.layout.room_configure, null);
        } else if(DialogOpenType.createRoomTypeDialog.equals(openResource)){
            contentView = View.inflate(getContext(), R.layout.create_room_type_dialog, null);
        } else if(DialogOpenType.exitWolfKillRoomDialog.equals(openResource)){
            contentView = View.inflate(getContext(), R.layout.exit_wolf_kill_room_dialog, null);
            tv_exit_wolf_kill_room_dialog_content = (TextView) contentView.findViewById(R.id.tv_exit_wolf_kill_room_dialog_content);
        } else if(DialogOpenType.voiceIsStarting.equals(openResource)){
            contentView = View.inflate(getContext(), R.layout.voice_is_starting_dialog, null);
        } else if(DialogOpenType.useAddTimeCard.equals(openResource)){
            contentView = View.inflate(getContext(), R.layout.use_add_time_card_dialog, null);
        }

        // Must come before initListener: ButterKnife.inject(this) searches the dialog's window,
        // and findViewById on contentView is only useful once it is inflated.
        setContentView(contentView);
        // Every dialog type registers with the bus, not only the one that shows the coin count.
        // onStop releases it on dismiss, and onStart registers again when shown again.
        objectObservable = RxBus.getInstance().register(this);
        rxBusObservers(objectObservable);
        initListener();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // onStart also runs right after onCreate on the first show; this null check stops a second
        // registration then, and re-registers only after onStop has cleared the field.
        if (objectObservable == null) {
            objectObservable = RxBus.getInstance().register(this);
            rxBusObservers(objectObservable);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Unregisters on every stop, including dismiss, so a hidden dialog receives no bus events.
        RxBus.getInstance().unregister(this);
        objectObservable = null;
    }

    /**
     * Every bus event reaches this subscriber, but only RefreshGoldNumEvent is acted on, and only
     * when tvMyCoinNum was bound, which happens just for room_msg_dialog. Example: an event whose
     * getGold() is 120 sets the text to "120".
     */
    private void rxBusObservers(Observable observable) {
       observable.subscribe(o -> {
           if (o instanceof RefreshGoldNumEvent) {
               if(tvMyCoinNum != null) {
                   tvMyCoinNum.setText(((RefreshGoldNumEvent) o).getGold() + "");
               }
           }
       });
    }

    @SuppressLint("WrongConstant")
    private void initListener() {

        // Found by class name in App's registry. gameType is read from it by the room_msg_dialog
        // branch and by initAdapter, and roomMasterUid and presenter state are read by the
        // configure click.
        enterRoomActivity = (EnterRoomActivity) App.getActivityOrFragmentByClassName(EnterRoomActivity.class.getName());

        if("room_msg_dialog".equals(openResource)){

            // Fills the @InjectView fields through CustomDialog$$ViewInjector. This is the only
            // branch that calls it, so those fields stay null for every other dialog type.
            ButterKnife.inject(this);
            music_switch_btn = (SwitchButton) contentView.findViewById(R.id.music_switch_btn);
            beijing_music_switch_btn = (SwitchButton) contentView.findViewById(R.id.beijing_music_switch_btn);
            rl_private_room_info = (RelativeLayout) contentView.findViewById(R.id.rl_private_room_info);
            rl_concern_private_room = (RelativeLayout) contentView.findViewById(R.id.rl_concern_private_room);
            rl_call_fans = (RelativeLayout) contentView.findViewById(R.id.rl_call_fans);
            // Both music switches start from the saved app flags, and their listeners write the
            // flags back, so the setting carries over to the next dialog.
            music_switch_btn.setToggleIsOpen(SharedPreferencesUtil.readBooleanStateAboutApp("game_music"));
            beijing_music_switch_btn.setToggleIsOpen(SharedPreferencesUtil.readBooleanStateAboutApp("game_background_music"));
            fans_vip_room_btn = (SwitchButton) contentView.findViewById(R.id.fans_vip_room_btn);
            rlInviteFriends.setOnClickListener(this);

            // roomType 2 is the only value that shows the private room rows and sets the fans
            // switch state.
            rl_call_fans.setVisibility(requestEnterRoom.roomType == 2
                    ? View.VISIBLE : View.GONE);

            rl_private_room_info.setVisibility(requestEnterRoom.roomType == 2
                    ? View.VISIBLE : View.GONE);

            // The follow row also needs the viewer not to be the master. Example: master uid 1001
            // with viewer 1001 hides it, while viewer 1002 sees it.
            rl_concern_private_room.setVisibility(requestEnterRoom.roomType == 2
            && requestEnterRoom.privateRoomMaster != mUserInfo.getUid()
                    ? View.VISIBLE : View.GONE);

            if(requestEnterRoom.roomType == 2){
                // Any non-zero isThisRoomFans shows the switch as on.
                fans_vip_room_btn.setToggleIsOpen(requestEnterRoom.isThisRoomFans != 0);
                Log.i("payAttendRoom", requestEnterRoom.isThisRoomFans + "  ???");
            }

            rl_call_fans.setOnClickListener(this);
            rl_private_room_info.setOnClickListener(this);


            music_switch_btn.setOnToggleStateChangeListener(new SwitchButton.ToggleStateChangeListener() {
                @Override
                public void onChange(boolean on_off) {
                    // The switch id is passed so that one callback can tell the three switches
                    // apart.
                    dialogClickListener.switchBottomChangeListener(R.id.music_switch_btn, on_off);
                    SharedPreferencesUtil.writeStateAboutApp("game_music", on_off);
                }
            });

            beijing_music_switch_btn.setOnToggleStateChangeListener(new SwitchButton.ToggleStateChangeListener() {
                @Override
                public void onChange(boolean on_off) {
                    dialogClickListener.switchBottomChangeListener(R.id.beijing_music_switch_btn, on_off);
                    SharedPreferencesUtil.writeStateAboutApp("game_background_music", on_off);
                }
            });

            fans_vip_room_btn.setOnToggleStateChangeListener(new SwitchButton.ToggleStateChangeListener() {
                @Override
                public void onChange(boolean on_off) {
                    // Unlike the music switches, this state is not saved to preferences; only the
                    // listener learns of the change.
                    dialogClickListener.switchBottomChangeListener(R.id.fans_vip_room_btn, on_off);
                }
            });

            rlGameRules.setOnClickListener(this);

            // The gold shown at open comes from the cache; later changes arrive through
            // RefreshGoldNumEvent in rxBusObservers.
            UserPersonalInfo mUserPersonalInfo = (UserPersonalInfo)ACache.get(mContext).getAsObject("user_info");
            tvMyCoinNum.setText(mUserPersonalInfo.getGold()+"");

            // The room number shown comes from IndexFragment's roomId, looked up by class name,
            // not from requestEnterRoom.
            IndexFragment roomFragment = (IndexFragment) App.getActivityOrFragmentByClassName(IndexFragment.class.getName());

            tvRoomNumber.setText(roomFragment.roomId+"房间");
            // gameType from the activity picks a table and wolfGameStyle picks the row. A code
            // with no case leaves the layout's own text in place. Example: gameType 3 with style 9
            // shows the second row of that table, while gameType 3 with style 2 changes nothing.
            switch (enterRoomActivity.gameType) {
                case 1:
                    switch (wolfGameStyle) {
                        case 1:
                            tvWatchConfigure.setText("4民，预言家，猎人，女巫，守卫，4狼");
                            break;
                        case 13:
                            tvWatchConfigure.setText("预言家，猎人，2民，2狼");
                            break;
                        case 14:
                            tvWatchConfigure.setText("猎人，女巫，2狼，2民");
                            break;
                        case 15:
                            tvWatchConfigure.setText("熊，女巫，2狼，2民");
                            break;
                        case 16:
                            tvWatchConfigure.setText("熊，猎人，2狼，2民");
                            break;
                        case 17:
                            tvWatchConfigure.setText("预言家，女巫，3民，2狼");
                            break;
                        case 18:
                            tvWatchConfigure.setText("熊，女巫，猎人，2民，2狼");
                            break;
                        case 19:
                            tvWatchConfigure.setText("熊，猎人，白痴，3民，2狼");
                            break;
                        case 20:
                            tvWatchConfigure.setText("猎人，女巫，白痴，3民，2狼");
                            break;
                        case 21:
                            tvWatchConfigure.setText("预言家，猎人，守卫，3民，3狼");
                            break;
                        case 22:
                            tvWatchConfigure.setText("熊，猎人，女巫，3民，3狼");
                            break;
                        case 23:
                            tvWatchConfigure.setText("预言家，猎人，守卫，4民，3狼");
                            break;
                        case 24:
                            tvWatchConfigure.setText("熊，猎人，女巫，白痴，3民，3狼");
                            break;
                        case 25:
                            tvWatchConfigure.setText("预言家，猎人，女巫，白痴，4民，3狼");
                            break;
                        case 26:
                            tvWatchConfigure.setText("熊，猎人，女巫，守卫，4民，3狼");
                            break;
                        case 27:
                            tvWatchConfigure.setText("预言家，女巫，猎人，守卫，4民，4狼");
                            break;
                        case 28:
                            tvWatchConfigure.setText("熊，女巫，猎人，守卫，4民，4狼");
                            break;
                        case 29:
                            tvWatchConfigure.setText("预言家，女巫，猎人，白痴，4民，4狼");
                            break;
                        default:
                            break;
                    }
                    // game type 1 also runs through the game type 2 table below
                case 2:
                    switch (wolfGameStyle) {
                        case 2:
                            tvWatchConfigure.setText("4民，预言家，猎人，女巫，守卫，4狼");
                            break;
                        case 3:
                            tvWatchConfigure.setText("4民，预言家，猎人，女巫，白痴，4狼");
                            break;
                        case 4:
                            tvWatchConfigure.setText("4民，预言家，猎人，女巫，丘比特，4狼");
                            break;
                        case 6:
                            tvWatchConfigure.setText("4民，熊，猎人，女巫，守卫，4狼");
                            break;
                        case 7:
                            tvWatchConfigure.setText("4民，预言家，猎人，女巫，盗贼，4狼");
                            break;
                        default:
                            break;
                    }
                    break;
                case 3:
                    switch (wolfGameStyle) {
                        case 8:
                            tvWatchConfigure.setText("4民，预言家，猎人，女巫，白痴，4狼");
                            break;
                        case 9:
                            tvWatchConfigure.setText("4民，预言家，猎人，女巫，守卫，4狼");
                            break;
                        default:
                            break;
                    }
                    break;
                case 4:
                    switch (wolfGameStyle) {
                        case 10:
                            tvWatchConfigure.setText("4民，预言家，猎人，女巫，白痴，4狼");
                            break;
                        case 11:
                            tvWatchConfigure.setText("4民，熊，猎人，女巫，守卫，4狼");
                            break;
                        case 12:
                            tvWatchConfigure.setText("4民，预言家，猎人，女巫，守卫，4狼");
                            break;
                        default:
                            break;
                    }
                    break;
                default:
                    break;
            }

            // The row that opens the lineup picker is hidden for a request game type of 1 and
            // shown for any other.
            if(requestEnterRoom.gameType == 1){
                rlConfigure.setVisibility(View.GONE);
            } else{
                rlConfigure.setVisibility(View.VISIBLE);
            }

            rlConfigure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Checks run in order and the first one that fails shows its toast: match
                    // rooms, then anyone but the room master, then a game already started. Only
                    // the master of an unstarted room that is not a match room gets the list.
                    if(requestEnterRoom.gameType == 4){
                        ShowToast.showShort(mContext, R.string.set_room_no_room_match);
                    } else if(App.uid != enterRoomActivity.roomMasterUid) {
                        ShowToast.showShort(mContext, R.string.set_room_no_room_master);
                    } else if(enterRoomActivity.mPresenter.isGameStart){
                        ShowToast.showShort(mContext, R.string.set_room_game_start);
                    } else {
                        // The child is a separate roomConfigure dialog. wolfGameStyle is copied
                        // before show, so its initAdapter checks the current style when the child
                        // is created.
                        configureDialog = new CustomDialog(mContext, "roomConfigure");
                        configureDialog.wolfGameStyle = wolfGameStyle;
                        configureDialog.setOnConfigureClickListener(new ConfigureClickListener() {
                            @Override
                            public void onConfigureClick(ConfigureBean mConfigureBean, TextView tv) {
                                if (mConfigureClickListener != null) {
                                    // Relays the child's pick to this dialog's own listener,
                                    // passing tvWatchConfigure in place of the null text view the
                                    // child sends.
                                    mConfigureClickListener.onConfigureClick(mConfigureBean, tvWatchConfigure);
                                }
                            }
                        });
                        configureDialog.show();
                    }
                }
            });

        } else if("police_open".equals(openResource)){
            // Both buttons reach onClick's default branch, which passes their ids to
            // dialogClickListener.
            btn_cancel = (Button) contentView.findViewById(R.id.btn_cancel);
            btn_enter = (Button) contentView.findViewById(R.id.btn_enter);
            btn_cancel.setOnClickListener(this);
            btn_enter.setOnClickListener(this);

        } else if("thief_open".equals(openResource)){
            // Each card image click is forwarded by id through onClick's default branch.
            ivSelectCardLeft = (ImageView)contentView.findViewById(R.id.iv_select_left);
            ivSelectCardRight = (ImageView)contentView.findViewById(R.id.iv_select_right);
            tvClock = (TextView)contentView.findViewById(R.id.tv_clock);
            ivSelectCardLeft.setOnClickListener(this);
            ivSelectCardRight.setOnClickListener(this);

        } else if("publish_result_twice".equals(openResource)){
            // Same ids and wiring as the publish_result_third branch below; only the inflated
            // layout differs.
            return_room = (Button) contentView.findViewById(R.id.return_room);
            share_result = (Button) contentView.findViewById(R.id.share_result);

            return_room.setOnClickListener(this);
            share_result.setOnClickListener(this);

        } else if ("publish_result_third".equals(openResource)){
            return_room = (Button) contentView.findViewById(R.id.return_room);
            share_result = (Button) contentView.findViewById(R.id.share_result);

            return_room.setOnClickListener(this);
            share_result.setOnClickListener(this);

        } else if("search_game_room".equals(openResource)){
            btn_enter = (Button) contentView.findViewById(R.id.btn_enter);

            btn_enter.setOnClickListener(this);

        } else if(DialogOpenType.buyingIdentify.equals(openResource)){
            // All nine images forward their own ids through onClick, so the listener tells the
            // chosen tier apart by view id.
            iv_identify1_low = (ImageView) contentView.findViewById(R.id.iv_identify1_low);
            iv_identify1_middle = (ImageView) contentView.findViewById(R.id.iv_identify1_middle);
            iv_identify1_high = (ImageView) contentView.findViewById(R.id.iv_identify1_high);
            iv_identify2_low = (ImageView) contentView.findViewById(R.id.iv_identify2_low);
            iv_identify2_middle = (ImageView) contentView.findViewById(R.id.iv_identify2_middle);
            iv_identify2_high = (ImageView) contentView.findViewById(R.id.iv_identify2_high);
            iv_identify3_low = (ImageView) contentView.findViewById(R.id.iv_identify3_low);
            iv_identify3_middle = (ImageView) contentView.findViewById(R.id.iv_identify3_middle);
            iv_identify3_high = (ImageView) contentView.findViewById(R.id.iv_identify3_high);

            iv_identify1_low.setOnClickListener(this);
            iv_identify1_middle.setOnClickListener(this);
            iv_identify1_high.setOnClickListener(this);
            iv_identify2_low.setOnClickListener(this);
            iv_identify2_middle.setOnClickListener(this);
            iv_identify2_high.setOnClickListener(this);
            iv_identify3_low.setOnClickListener(this);
            iv_identify3_middle.setOnClickListener(this);
            iv_identify3_high.setOnClickListener(this);
        } else if("roomConfigure".equals(openResource)){
            // A layout manager must be set before initAdapter attaches the adapter, or the
            // RecyclerView lays out no rows.
            rvConfigure = (RecyclerView) contentView.findViewById(R.id.rv_configure);
            rvConfigure.setLayoutManager(new LinearLayoutManager(mContext));
            initAdapter();
        } else if(DialogOpenType.createRoomTypeDialog.equals(openResource)){
            // The six type images forward their ids through onClick's default branch.
            iv_create_room_dialog_one = (ImageView) contentView.findViewById(R.id.iv_create_room_dialog_one);
            iv_create_room_dialog_two = (ImageView) contentView.findViewById(R.id.iv_create_room_dialog_two);
            iv_create_room_dialog_three = (ImageView) contentView.findViewById(R.id.iv_create_room_dialog_three);
            iv_create_room_dialog_four = (ImageView) contentView.findViewById(R.id.iv_create_room_dialog_four);
            iv_create_room_dialog_five = (ImageView) contentView.findViewById(R.id.iv_create_room_dialog_five);
            iv_create_room_dialog_six = (ImageView) contentView.findViewById(R.id.iv_create_room_dialog_six);

            iv_create_room_dialog_one.setOnClickListener(this);
            iv_create_room_dialog_two.setOnClickListener(this);
            iv_create_room_dialog_three.setOnClickListener(this);
            iv_create_room_dialog_four.setOnClickListener(this);
            iv_create_room_dialog_five.setOnClickListener(this);
            iv_create_room_dialog_six.setOnClickListener(this);
        } else if(DialogOpenType.exitWolfKillRoomDialog.equals(openResource)){
            // Both choices go by id to dialogClickListener, which decides whether to leave.
            tv_cancel_exit_wolf_kill_room = (TextView) contentView.findViewById(R.id.tv_cancel_exit_wolf_kill_room);
            tv_exit_wolf_kill_room = (TextView) contentView.findViewById(R.id.tv_exit_wolf_kill_room);

            tv_cancel_exit_wolf_kill_room.setOnClickListener(this);
            tv_exit_wolf_kill_room.setOnClickListener(this);
        } else if(DialogOpenType.useAddTimeCard.equals(openResource)){
            // The content text is public, so callers can fill it after onCreate; both buttons
            // forward their ids.
            tv_use_add_time_card_content = (TextView) contentView.findViewById(R.id.tv_use_add_time_card_content);
            tv_no_use_add_time_card = (TextView) contentView.findViewById(R.id.tv_no_use_add_time_card);
            tv_use_add_time_card = (TextView) contentView.findViewById(R.id.tv_use_add_time_card);

            tv_no_use_add_time_card.setOnClickListener(this);
            tv_use_add_time_card.setOnClickListener(this);
        }

    }

    /**
     * Builds rows for enterRoomActivity.gameType and checks the row whose code equals
     * wolfGameStyle. Type 1 always has one checked row. Types 2 and 3 leave every row unchecked
     * for a style with no case. Any other type gives an empty list. Example: gameType 2 with style
     * 6 yields five rows with the fourth checked.
     */
    private void initAdapter() {
        switch (enterRoomActivity.gameType) {
            case 1:
                ConfigureBean dsOne1 = new ConfigureBean("4民，预言家，猎人，女巫，守卫，4狼", 1);
                dsOne1.setChecked(true);
                data.add(dsOne1);
                break;
            case 2:
                ConfigureBean dsOne2 = new ConfigureBean("4民，预言家，猎人，女巫，守卫，4狼", 2);
                ConfigureBean dsOne3 = new ConfigureBean("4民，预言家，猎人，女巫，白痴，4狼", 3);
                ConfigureBean dsOne4 = new ConfigureBean("4民，预言家，猎人，女巫，丘比特，4狼", 4);
                ConfigureBean dsOne6 = new ConfigureBean("4民，熊，猎人，女巫，守卫，4狼", 6);
                ConfigureBean dsOne7 = new ConfigureBean("4民，预言家，猎人，女巫，盗贼，4狼", 7);
                switch (wolfGameStyle){
                    case 2:
                        dsOne2.setChecked(true);
                        break;
                    case 3:
                        dsOne3.setChecked(true);
                        break;
                    case 4:
                        dsOne4.setChecked(true);
                        break;
                    case 6:
                        dsOne6.setChecked(true);
                        break;
                    case 7:
                        dsOne7.setChecked(true);
                        break;
                }
                data.add(dsOne2);
                data.add(dsOne3);
                data.add(dsOne4);
                data.add(dsOne6);
                data.add(dsOne7);
                break;
            case 3:
                ConfigureBean dataOne8 = new ConfigureBean("4民，预言家，猎人，女巫，白痴，4狼", 8);
                ConfigureBean dataOne9 = new ConfigureBean("4民，预言家，猎人，女巫，守卫，4狼", 9);
                switch (wolfGameStyle){
                    case 8:
                        dataOne8.setChecked(true);
                        break;
                    case 9:
                        dataOne9.setChecked(true);
                        break;
                }
                data.add(dataOne8);
                data.add(dataOne9);
                break;
        }

        // The adapter gets the same list object, and this dialog receives its row clicks through
        // onItemCick.
        configureAdapter = new ConfigureAdapter(data, mContext);
        configureAdapter.setOnItemClickListener(this);
        rvConfigure.setAdapter(configureAdapter);
    }
    @Override
    public void onClick(View v) {
        // Three ids open activities directly. Every other id, from any dialog type, goes to
        // dialogClickListener, which tells the views apart by id.
        switch (v.getId()) {
            case R.id.rl_game_rules:
                intent = new Intent(mContext, CommonWebViewIntroduceActivity.class);
                intent.putExtra(PAGE_TITLE, "规则");
                intent.putExtra(LOADING_URL, url);
                mContext.startActivity(intent);
                break;
            case R.id.rl_private_room_info:
                //房间设置
                intent = new Intent(mContext, PrivateRoomSettingActivity.class);
                // Room and master ids are passed as strings.
                intent.putExtra("roomId", String.valueOf(requestEnterRoom.reqRoomId));
                intent.putExtra("roomMasterId", String.valueOf(requestEnterRoom.privateRoomMaster));
                intent.putExtra("isInRoom", true);
                mContext.startActivity(intent);
                break;
            case R.id.rl_call_fans:
                intent = new Intent(mContext, PrivateRoomFansActivity.class);
                intent.putExtra("type", "invite");
                intent.putExtra("roomId", String.valueOf(requestEnterRoom.reqRoomId));
                // The game type is sent under the lowercase key "gametype", unlike the camel-case
                // keys used in the branch above.
                intent.putExtra("gametype",String.valueOf(requestEnterRoom.gameType));
                mContext.startActivity(intent);
                break;
            default:
                dialogClickListener.customDialogClickListener(v.getId());
                break;
        }
    }

    @Override
    public void onItemCick(ConfigureBean mConfigureBean) {
        for(int i = 0; i < data.size(); i++){
            data.get(i).setChecked(false);
        }
        mConfigureBean.setChecked(true);
        configureAdapter.notifyDataSetChanged();

        if (mConfigureClickListener != null){
            mConfigureClickListener.onConfigureClick(mConfigureBean, null);
        }
        dismiss();
    }


    /**
     * customDialogClickListener receives the ids forwarded by onClick's default branch;
     * switchBottomChangeListener receives a switch id and its new state.
     */
    public interface CustomDialogClickListener {
        void customDialogClickListener(int id);

        void switchBottomChangeListener(int id, boolean result);
    }

    /**
     * Must be called before the dialog is shown to the user, since clicks and toggles use this
     * listener without a null check.
     */
    public void setOnDialogClickListener(CustomDialogClickListener dialogClickListener) {
        this.dialogClickListener = dialogClickListener;
    }

    public void setOnConfigureClickListener(ConfigureClickListener mConfigureClickListener) {
        this.mConfigureClickListener = mConfigureClickListener;
    }

    /**
     * tv is null when the list dialog itself calls, and is tvWatchConfigure when the room settings
     * dialog relays the pick.
     */
    public interface ConfigureClickListener {
        void onConfigureClick(ConfigureBean mConfigureBean, TextView tv);
    }
}
