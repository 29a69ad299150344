/*
 * Settings screen. Two switches persist the button sound and location preferences, and the rows
 * open the about page, delete stored group chat messages, or log the user out. Switch states are
 * read from shared preferences on creation and written back on every toggle. Clearing chat posts a
 * RefreshFriendsMsgListEvent on the RxBus so that a message list elsewhere can reload.
 */
package com.obsalor.app.UI.Mine;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.obsalor.app.App;
import com.obsalor.app.Base.CommonWebViewIntroduceActivity;
import com.obsalor.app.R;
import com.obsalor.app.UI.Home.LanncherActivity;
import com.obsalor.app.UI.Login.LoginActivity;
import com.obsalor.app.event.RefreshFriendsMsgListEvent;
import com.obsalor.app.instantMessaging.business.LoginBusiness;
import com.obsalor.app.modeldao.ChatMessageDao;
import com.obsalor.app.util.RxBus;
import com.obsalor.app.util.SharedPreferencesUtil;
import com.obsalor.app.views.SwitchButton;
import com.obsalor.lib.cache.ACache;
import com.tencent.imsdk.TIMCallBack;

import org.xutils.ex.DbException;

public class SettingActivity extends AppCompatActivity implements View.OnClickListener {

    private RelativeLayout ivCancel;
    private RelativeLayout rlAboutUs;
    private RelativeLayout rlClearChat;
    private RelativeLayout rlLogOff;

    private SwitchButton sbButtonSound,sbLocation;

    /**
     * Intent extra keys read by the web page screen: the URL to load, the page title and a cancel
     * text label.
     */
    public static final String LOADING_URL = "loading_url"; //跳转的链接
    public static final String PAGE_TITLE = "page_title"; //页面标题
    public static final String TEXT_CANCEL = "text_cancel";
    private String url = "http://app.example/web/about.html";

    private ACache mACache;

    private RxBus rxBus;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The translucent status flag is set before super.onCreate and setContentView, so it is
        // already in place when the layout is inflated.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR2) {  //android4.3以下不做处理
            Window window = getWindow();
            window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        mACache = ACache.get(this);
        rxBus = RxBus.getInstance();

        sbButtonSound = (SwitchButton) findViewById(R.id.sb_button_sound);
        sbLocation = (SwitchButton) findViewById(R.id.sb_location);

        rlAboutUs = (RelativeLayout) findViewById(R.id.rl_about_us);
        rlClearChat = (RelativeLayout) findViewById(R.id.rl_clear_chat);
        rlLogOff = (RelativeLayout) findViewById(R.id.rl_log_off);

        ivCancel = (RelativeLayout) findViewById(R.id.rl_cancel);

        rlAboutUs.setOnClickListener(this);
        rlClearChat.setOnClickListener(this);
        rlLogOff.setOnClickListener(this);
        ivCancel.setOnClickListener(this);

        //从preference文件中读取开关状态
        sbLocation.setToggleIsOpen(SharedPreferencesUtil.readBooleanStateAboutApp("location"));
        sbButtonSound.setToggleIsOpen(SharedPreferencesUtil.readBooleanStateAboutApp("button_sound"));

        sbButtonSound.setOnToggleStateChangeListener(new SwitchButton.ToggleStateChangeListener() {
            @Override
            public void onChange(boolean isOpen) {
                SharedPreferencesUtil.writeStateAboutApp("button_sound",isOpen);
            }
        });

        sbLocation.setOnToggleStateChangeListener(new SwitchButton.ToggleStateChangeListener() {
            @Override
            public void onChange(boolean isOpen) {
                SharedPreferencesUtil.writeStateAboutApp("location",isOpen);
            }
        });
    }

    @Override
    @SuppressLint("WrongConstant")
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.rl_cancel:
                finish();
                break;
            case R.id.rl_about_us:
                // Opens the about page in the shared web view screen, with the about-us title and
                // the settings label as its cancel text.
                Intent intent = new Intent(SettingActivity.this,CommonWebViewIntroduceActivity.class);
                intent.putExtra(PAGE_TITLE,getResources().getString(R.string.about_us));
                intent.putExtra(LOADING_URL, url);
                intent.putExtra(TEXT_CANCEL, getResources().getString(R.string.setting));
                startActivity(intent);
                break;
            case R.id.rl_clear_chat:
                // A DbException is only printed, and the refresh event and success toast follow
                // either way.
                try {
                    ChatMessageDao.deleteAllGroupMessage();
                } catch (DbException e) {
                    e.printStackTrace();
                }
                rxBus.post(new RefreshFriendsMsgListEvent());
                Toast.makeText(this,"清除成功",Toast.LENGTH_SHORT).show();
                break;
            case R.id.rl_log_off:
                // Navigation happens only when removing the saved login succeeds. In that case
                // every tracked activity closes, the login screen opens, and the launcher screen
                // is also finished if App still holds it. The messaging logout below runs whether
                // or not the cache entry was removed, and its result is ignored.
                if (mACache.remove("user_login_info")) {
                    App.finishAllActivity();
                    startActivity(new Intent(this, LoginActivity.class));
                    finish();
                    LanncherActivity lanncherActivity = (LanncherActivity)
                            App.getActivityOrFragmentByClassName(LanncherActivity.class.getName());
                    if (lanncherActivity != null){
                        lanncherActivity.finish();
                    }
                }
                LoginBusiness.logout(new TIMCallBack() {
                    @Override
                    public void onError(int i, String s) {

                    }

                    @Override
                    public void onSuccess() {

                    }
                });
                break;
        }
    }
}
