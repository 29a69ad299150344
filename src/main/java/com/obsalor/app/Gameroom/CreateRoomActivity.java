/*
 * Runs the room owner's game screen. onCreate makes the window fullscreen, registers the activity
 * with App, creates an AudioRecorder and calls initView, which looks up the views, attaches the
 * listeners and fills the day list. The begin button sets isGameStart; that unlocks the history
 * drawer through isOpenChatHistory and lets the invite button open the sheriff-campaign dialog.
 * Opening the drawer binds historyMsgsAdapter, which draws one row per chatMsgList entry, and only
 * the last row gets a vote result panel. policeHandler holds the delayed dialog dismissals that
 * onDestroy cancels.
 */
package com.obsalor.app.Gameroom;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatTextView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.obsalor.app.App;
import com.obsalor.app.Dialogs.CustomDialog;
import com.obsalor.app.Message.SocketMessages.RequestEnterRoom;
import com.obsalor.app.R;
import com.obsalor.app.util.UiUtils;
import com.obsalor.app.views.XCRoundImageView;
import com.obsalor.app.voice.AudioRecorder;

import java.util.ArrayList;

/**
 * 这是房主看到的游戏界面
 */


public class CreateRoomActivity extends AppCompatActivity implements View.OnClickListener {

    private RelativeLayout rl_open_watching_list;
    private ImageView iv_btn_begin;
    private RelativeLayout on_the_side_lines;
    private LinearLayout ll_on_the_side_lines_list;
    private ImageView iv_open_room_setting_activity;
    private ImageView iv_btn_invite_pre;
    private DrawerLayout dl_history_chat_msg;
    private ListView lv_history_msgs;
    /**
     * Each entry becomes one day row in the drawer list. initView adds 0 to 3, so the adapter
     * shows four days, labelled day 1 to day 4.
     */
    private ArrayList<Integer> chatMsgList = new ArrayList<>(); //历史发言列表（这里只定义天数编号）
    private boolean isAllReady = true;//本地模拟所有人是否准备完毕，true-已经全部准备、false-有人没有准备
    /**
     * Gates both the drawer lock mode and the invite button's dialog. In this class it is only set
     * to true, by the begin click.
     */
    private boolean isGameStart = false;//游戏是否开始
    private AudioRecorder audioRecorder;
    /**
     * Built during construction, so it posts to the thread that creates the activity. It holds
     * every pending 15-second dismissal, and onDestroy clears all of them at once.
     */
    private final Handler policeHandler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window flags and the action bar are handled before setContentView attaches the layout.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getSupportActionBar().hide();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_room);
        // The activity is registered with App here and removed again by class name in onDestroy.
        App.addActivity(this);
        // Created before initView because the voice button's touch listener calls Start and Stop
        // on it.
        audioRecorder = new AudioRecorder();

        RequestEnterRoom serializableExtra = (RequestEnterRoom) getIntent().getSerializableExtra("message");


        initView();
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initView() {
        iv_btn_begin = (ImageView) findViewById(R.id.iv_btn_begin);
        rl_open_watching_list = (RelativeLayout) findViewById(R.id.rl_open_watching_list);
        on_the_side_lines = (RelativeLayout) findViewById(R.id.on_the_side_lines);
        ll_on_the_side_lines_list = (LinearLayout) findViewById(R.id.ll_on_the_side_lines_list);
        iv_open_room_setting_activity = (ImageView) findViewById(R.id.iv_open_room_setting_activity);
        iv_btn_invite_pre = (ImageView) findViewById(R.id.iv_btn_invite_pre);
        dl_history_chat_msg = (DrawerLayout) findViewById(R.id.dl_history_chat_msg);
        lv_history_msgs = (ListView) findViewById(R.id.lv_history_msgs);
        ImageView iv_btn_voice = (ImageView) findViewById(R.id.iv_btn_voice);

        rl_open_watching_list.setOnClickListener(this);
        iv_open_room_setting_activity.setOnClickListener(this);
        iv_btn_begin.setOnClickListener(this);
        iv_btn_invite_pre.setOnClickListener(this);

        // At this point isGameStart is still false, so the drawer is locked closed. The begin
        // click calls this again after setting the flag, which unlocks it.
        isOpenChatHistory();

        // Four entries, 0 to 3, give four day rows. Position 3, the last one, also carries the
        // vote results.
        for (int i = 0; i < 4; i++) {
            chatMsgList.add(i);
        }



        // On the first open the adapter is attached to the list. Later opens find it already
        // attached and only call notifyDataSetChanged, so rows redraw from chatMsgList.
        dl_history_chat_msg.setDrawerListener(new ActionBarDrawerToggle(this, dl_history_chat_msg, 0, 0) {
            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                if(lv_history_msgs.getAdapter() != historyMsgsAdapter){
                    lv_history_msgs.setAdapter(historyMsgsAdapter);
                }else{
                    historyMsgsAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);

            }
        });

        // Push-to-talk: recording starts on touch down and stops on up or cancel, so a gesture the
        // system cancels still stops the recorder. Returning true for ACTION_DOWN is what makes
        // the later UP and CANCEL events reach this listener.
        iv_btn_voice.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()){
                    case MotionEvent.ACTION_DOWN:
                        audioRecorder.Start();
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        audioRecorder.Stop();
                        break;
                }

                return true;
            }
        });
    }

    @Override
    protected void onDestroy() {
        App.destroyActivityByClassName(CreateRoomActivity.class.getName());
        // Passing null removes every pending runnable and message, so no queued dismissal runs
        // after the activity is destroyed.
        policeHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.rl_open_watching_list://打开围观列表
                // Toggles the spectator panel. Each open clears the list and inflates 30 rows
                // again, so opening it repeatedly never stacks extra rows.
                if(on_the_side_lines.getVisibility() == View.GONE){
                    on_the_side_lines.setVisibility(View.VISIBLE);
                    ll_on_the_side_lines_list.removeAllViews();

                    for (int i = 0; i < 30; i++) {
                        View inflate = View.inflate(App.getInstance().getApplicationContext(), R.layout.item_other_on_the_side, null);
                        ll_on_the_side_lines_list.addView(inflate);
                    }
                }else{
                    on_the_side_lines.setVisibility(View.GONE);
                }

                break;
            case R.id.iv_open_room_setting_activity://房间设置
                // The string key passed to CustomDialog selects which dialog is built, here the
                // room information one.
                CustomDialog customDialog = new CustomDialog(this, "room_msg_dialog");
                customDialog.setOnDialogClickListener(new CustomDialog.CustomDialogClickListener() {
                    @Override
                    public void customDialogClickListener(int ViewId) {

                    }

                    @Override
                    public void switchBottomChangeListener(int ViewId, boolean isOpenan) {

                    }
                });
                customDialog.show();
                break;
            case R.id.iv_btn_begin:
                // The start only happens while isAllReady is true. isGameStart must be set before
                // isOpenChatHistory runs, or the drawer would stay locked. The button image is
                // then swapped.
                if(isAllReady){
                    isGameStart = true;
                    isOpenChatHistory();
                    iv_btn_begin.setImageResource(R.mipmap.pass);//模拟点击开始
                }
                break;
            case R.id.iv_btn_invite_pre:
                // The campaign dialog opens only after the begin click has started the game.
                // Cancel and enter each show their own toast and dismiss the dialog.
                if(isGameStart){
                    final CustomDialog policeDialog = new CustomDialog(this, "police_open");
                    policeDialog.setOnDialogClickListener(new CustomDialog.CustomDialogClickListener() {
                        @Override
                        public void customDialogClickListener(int ViewId) {
                            switch (ViewId){
                                case  R.id.btn_cancel:
                                    Toast.makeText(CreateRoomActivity.this, "放弃竞选", Toast.LENGTH_SHORT).show();
                                    policeDialog.dismiss();
                                    break;
                                case R.id.btn_enter:
                                    Toast.makeText(CreateRoomActivity.this, "竞选警长", Toast.LENGTH_SHORT).show();
                                    policeDialog.dismiss();
                                    break;
                            }
                        }

                        @Override
                        public void switchBottomChangeListener(int ViewId, boolean isOpenan) {

                        }
                    });
                    policeDialog.show();

                    //竞选中的弹出窗口15秒消失
                    policeHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if(policeDialog != null){
                                policeDialog.dismiss();
                            }

                        }
                    }, 15000);
                }
                break;
        }
    }

    //判断历史发言列表是否可以显示
    public void isOpenChatHistory(){
        // Maps the game state to the drawer lock. A started game unlocks the drawer; otherwise
        // LOCK_MODE_LOCKED_CLOSED keeps it shut and ignores swipes.
        if(isGameStart){
            dl_history_chat_msg.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
        }else{
            dl_history_chat_msg.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        }
    }
    //历史消息适配器
    private BaseAdapter historyMsgsAdapter = new BaseAdapter() {
        @Override
        public int getCount() {
            return chatMsgList.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled row keeps its old children, which is why msg_list is emptied below before
            // fresh items are added.
            if (convertView == null) {
                convertView = View.inflate(App.getInstance().getApplicationContext(), R.layout.item_game_history_list, null);
            }
            AppCompatTextView tv_day_num_title = (AppCompatTextView) convertView.findViewById(R.id.tv_day_num_title);//天数编号

            // Positions start at zero, so position 0 shows day 1 and position 3 shows day 4.
            tv_day_num_title.setText("第" + (position + 1) + "天");

            //当天的发言列表
            LinearLayout msg_list = (LinearLayout) convertView.findViewById(R.id.msg_list);
            // Without this, a reused row would pile up speech items and any earlier vote panel on
            // top of the new ones.
            msg_list.removeAllViews();
            View item_chat_judge = View.inflate(App.getInstance().getApplicationContext(), R.layout.item_chat_judge, null);
            View item_chat_others = View.inflate(App.getInstance().getApplicationContext(), R.layout.item_chat_others, null);
            msg_list.addView(item_chat_judge);
            msg_list.addView(item_chat_others);

            //最后一天显示投票结果
            if (position == chatMsgList.size() - 1) {

                View rl_ticket_kill_people = View.inflate(App.getInstance().getApplicationContext(), R.layout.rl_ticket_kill_people, null);
                LinearLayout ll_ticket_result = (LinearLayout) rl_ticket_kill_people.findViewById(R.id.ll_ticket_result);//投票结果

                // Builds three result rows. Indices 0 and 1 show a voted player's head and marker.
                // Index 2 hides the name and circle and shows the abstain images.
                for (int i = 0; i < 3; i++) {
                    View item_ticket_result = View.inflate(App.getInstance().getApplicationContext(), R.layout.item_ticket_result, null);
                    item_ticket_result.findViewById(R.id.iv_first_head_circle);
                    TextView tv_first_head = (TextView) item_ticket_result.findViewById(R.id.tv_first_head);
                    ImageView iv_first_head_circle1 = (ImageView) item_ticket_result.findViewById(R.id.iv_first_head_circle);
                    XCRoundImageView iv_first_head = (XCRoundImageView) item_ticket_result.findViewById(R.id.iv_first_head);
                    ImageView iv_ticket_select_image = (ImageView) item_ticket_result.findViewById(R.id.iv_ticket_select_image);
                    //最后一个是放弃投票
                    if (i == 2) {
                        tv_first_head.setVisibility(View.GONE);
                        iv_first_head_circle1.setVisibility(View.GONE);
                        iv_first_head.setImageResource(R.mipmap.give_up_ticket_circle_view);
                        iv_ticket_select_image.setBackgroundResource(R.mipmap.give_up_ticket_image);
                    } else {
                        tv_first_head.setVisibility(View.VISIBLE);
                        iv_first_head_circle1.setVisibility(View.VISIBLE);
                        iv_first_head.setImageResource(R.mipmap.quaner);
                        iv_ticket_select_image.setBackgroundResource(R.mipmap.ticket_select);
                    }
                    GridView gv_ticket_peoples = (GridView) item_ticket_result.findViewById(R.id.gv_ticket_peoples);
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) gv_ticket_peoples.getLayoutParams();
                    // Sets the grid's height explicitly, converting 66 dp to pixels with UiUtils,
                    // instead of leaving it to the grid's own measuring inside a list row.
                    layoutParams.height = UiUtils.dp2px(66);
                    gv_ticket_peoples.setLayoutParams(layoutParams);
                    gv_ticket_peoples.setAdapter(new BaseAdapter() {
                        @Override
                        public int getCount() {
                            // Every result row shows seven voter cells with the same layout.
                            return 7; //0-6人
                        }

                        @Override
                        public Object getItem(int position) {
                            return null;
                        }

                        @Override
                        public long getItemId(int position) {
                            return 0;
                        }

                        @Override
                        public View getView(int position, View convertView, ViewGroup parent) {

                            // A cell is inflated only when no recycled view is offered, and it is
                            // returned with no data bound to it.
                            if (convertView == null) {
                                convertView = View.inflate(App.getInstance().getApplicationContext(), R.layout.item_ticket_peoples, null);
                            }

                            return convertView;
                        }
                    });
                    ll_ticket_result.addView(item_ticket_result);
                }
                // The finished vote panel is appended below the day's two speech items.
                msg_list.addView(rl_ticket_kill_people);
            }
            return convertView;
        }
    };
}
