/*
 * Splash screen that decides where the app starts. onCreate sets up the same immersive window as
 * the introduction, asks for storage permission, shows the splash layout only once that permission
 * is held, and stores a room number taken from an incoming VIEW link in a static field. The onInit
 * hook fades in the splash image and starts the IM SDK. onData reads the cached login info and
 * either opens FlushActivity on a first run or asks the server for the newest version. A newer
 * version shows a forced-update dialog; otherwise the user is sent after one second to the
 * launcher if logged in, or to login.
 */
package com.obsalor.app.Activitys;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import com.obsalor.app.App;
import com.obsalor.app.Base.BaseFragmentActivity;
import com.obsalor.app.Dialogs.ForcedUpdateDialog;
import com.obsalor.app.MVP.Model.LoginModel;
import com.obsalor.app.R;
import com.obsalor.app.UI.Home.Entity.UpdateDTO;
import com.obsalor.app.UI.Home.LanncherActivity;
import com.obsalor.app.UI.Login.LoginActivity;
import com.obsalor.app.bean.LoginInfo.UserLoginInfo;
import com.obsalor.app.util.SharedPreferencesUtil;
import com.obsalor.app.util.TIMUtil;
import com.obsalor.app.util.Util;
import com.obsalor.lib.Base.OnLoadListener;
import com.obsalor.lib.cache.ACache;

public class SkipActivity extends BaseFragmentActivity{

	private ACache mcache ;
	private UserLoginInfo userinfo = null;
	private ImageView skipLayout;
	private AlphaAnimation animation;
	private View decorView;

    /**
     * Request code that onRequestPermissionsResult compares against to recognise this storage
     * request.
     */
    private static final int REQUEST_EXTERNAL_STORAGE = 1;
    private static String[] PERMISSIONS_STORAGE = {
            "android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.WRITE_EXTERNAL_STORAGE" };
	/**
	 * Static, so the value outlives this activity; it stays empty unless a VIEW link opened the
	 * app, and becomes null when the link has no room parameter.
	 */
	public static String willEnterRoomNum = "";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		if (Build.VERSION.SDK_INT > 18) {
			//透明状态栏
			Window window = getWindow();
			window.setFlags(WindowManager.LayoutParams
					.FLAG_TRANSLUCENT_STATUS,WindowManager.LayoutParams
					.FLAG_TRANSLUCENT_STATUS);
		}
		//隐藏导航栏
		decorView = getWindow().getDecorView();
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);

		decorView.setSystemUiVisibility(
				View.SYSTEM_UI_FLAG_LAYOUT_STABLE
						| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
						| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
						| View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
						| View.SYSTEM_UI_FLAG_IMMERSIVE);

		decorView.setOnSystemUiVisibilityChangeListener(visibility -> {
			// Note that system bars will only be "visible" if none of the
			// LOW_PROFILE, HIDE_NAVIGATION, or FULLSCREEN flags are set.
			if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
				decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
						| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
						| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
						| View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
						| View.SYSTEM_UI_FLAG_IMMERSIVE);
			}
		});

		super.onCreate(savedInstanceState);

        // 6.0添加系统权限问题
        int permission = ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        // Without the permission the layout is not set here; it is set in
        // onRequestPermissionsResult only after a grant.
        if (permission != PackageManager.PERMISSION_GRANTED) {
            // We don't have permission so prompt the user
            ActivityCompat.requestPermissions(
                    this,
                    PERMISSIONS_STORAGE,
                    REQUEST_EXTERNAL_STORAGE
            );
        }else {
			setContentView(R.layout.activity_skip);
		}

		// 判定是不是第三方的链接点进来的
		Intent i_getvalue = getIntent();
		String action = i_getvalue.getAction();

		// Only ACTION_VIEW intents are read as links; for example, a URI ending in ?room=1234
		// stores "1234".
		if(Intent.ACTION_VIEW.equals(action)){
			Uri uri = i_getvalue.getData();
			if(uri != null){
				willEnterRoomNum = uri.getQueryParameter("room");
			}
		}
    }

	@Override
	protected void onInit() {
		skipLayout = (ImageView)findViewById(R.id.skip_layout);
		skipLayout.setImageResource(R.mipmap.icon_skip_xiaomi_mine);
		// Fades the splash image from transparent to opaque over 2000 ms; setFillAfter keeps it
		// opaque once the animation ends.
		animation = new AlphaAnimation(0.0f, 1.0f);
		animation.setInterpolator(new LinearInterpolator());
		animation.setFillAfter(true);
		animation.setDuration(2000);
		skipLayout.startAnimation(animation);

		//初始化IM SDk
		TIMUtil.initIMSDK();
	}

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only grantResults[0] is checked, which belongs to the first entry of
        // PERMISSIONS_STORAGE.
        if(requestCode == REQUEST_EXTERNAL_STORAGE && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED){
            // 只有在存储权限过后才执行
			setContentView(R.layout.activity_skip);

        }
    }

	@Override
	protected void onData() {
		mcache = ACache.get(this);
		userinfo = (UserLoginInfo) mcache.getAsObject("user_login_info");

		// On a first run the introduction opens after one second and no update check is made;
		// FlushActivity clears this flag for later launches.
		boolean isFirstRun = SharedPreferencesUtil.readFirstRun("first_run");
		if(isFirstRun){
			new Handler().postDelayed(() -> {
				startActivity(FlushActivity.class);
				finish();
			},1000);

		}else {
			checkUpdate();
		}
	}

	/**
	 * 检测更新
	 */
	private void checkUpdate(){

		LoginModel.getmInstance().updateVersion("2", App.channelName4Net, new OnLoadListener<UpdateDTO>() {
			@Override
			public void onSuccess(UpdateDTO data) {
				PackageManager pm = getPackageManager();
				try {
					// Expects one leading character followed by dot-separated digits, compared part
					// by part. Example: ID "v1.2.3" against versionName "1.2.0": the last part
					// 3 > 0, so the update dialog is shown.
					String string = data.getID().substring(1);
					String versionName = pm.getPackageInfo(getPackageName(), 0).versionName;
					// A result above zero means the server's version is newer; an equal or older
					// version falls through to the same routing by login state as onFailure.
					if (Util.compareVersion(string, versionName) > 0){
						// The dialog receives the whole UpdateDTO, and no navigation starts on
						// this path, so this screen stays open beneath the dialog.
						ForcedUpdateDialog forcedUpdateDialog = new ForcedUpdateDialog(SkipActivity.this, data);
						forcedUpdateDialog.show();
					} else {
						if(userinfo != null){
							startHomeActivity();
						}else{
							startLoginActivity();
						}
					}
				} catch (PackageManager.NameNotFoundException e) {
					// When the package lookup fails, only the stack trace is printed and neither
					// the dialog nor any navigation follows.
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(Throwable e) {
				// Any failure (error code 212 or 1, another code, or no answer) continues to login or
				// the launcher.
				if(userinfo != null){
					startHomeActivity();
				}else{
					startLoginActivity();
				}
			}
		});

	}


	/**
	 * 跳转到LanncherActivity
	 */
	public void startHomeActivity(){

		// The one-second delay keeps the splash on screen; the automaticLogin extra is set only
		// here, on the path where cached login info exists.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				Intent intent = new Intent();
				intent.putExtra("automaticLogin", true);
				intent.setClass(SkipActivity.this, LanncherActivity.class);
				startActivity(intent);
				finish();
			}
		},1000);
	}

	/**
	 * Uses the same one-second delay as startHomeActivity but passes no extras, for users without
	 * cached login info.
	 */
	public void startLoginActivity(){

		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				startActivity(LoginActivity.class);
				finish();
			}
		},1000);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
