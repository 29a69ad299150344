/*
 * Runs the login screen: a cached login record sends the user straight on to LanncherActivity,
 * otherwise the screen offers a terms checkbox and WeChat, Weibo and phone login. WeChat goes
 * through Umeng OAuth, then getUsrInfo fetches the profile and postRequest logs in to the app
 * server. Weibo goes through SsoHandler, SelfWbAuthListener and postSinaData, then
 * postRequestSina. Both server callbacks build a UserPersonalInfo, set the static App.uid,
 * App.token and App.perRoomId, call saveUserLoginInfo and datebaseOperation, and start
 * LanncherActivity in a fresh task. The tokens, profile fields and type code are instance fields
 * that each step writes for the next one to read.
 */
package com.obsalor.app.UI.Login;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.obsalor.app.App;
import com.obsalor.app.Base.CommonWebViewIntroduceActivity;
import com.obsalor.app.GlobalConstant.Constant;
import com.obsalor.app.MVP.Model.LoginModel;
import com.obsalor.app.R;
import com.obsalor.app.UI.Home.LanncherActivity;
import com.obsalor.app.UI.Login.Entity.LoginDTO;
import com.obsalor.app.bean.LoginInfo.UserLoginInfo;
import com.obsalor.app.bean.LoginInfo.UserPersonalInfo;
import com.obsalor.app.consts.ModelConster;
import com.obsalor.app.util.TIMUtil;
import com.obsalor.app.util.UserInfo;
import com.obsalor.app.views.MovingPathView;
import com.obsalor.lib.Base.OnLoadListener;
import com.obsalor.lib.cache.ACache;
import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WbAuthListener;
import com.sina.weibo.sdk.auth.WbConnectErrorMessage;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.RequestListener;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;
import com.umeng.qq.tencent.Tencent;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.zhy.autolayout.AutoLayoutActivity;

import java.io.File;
import java.util.Map;

import okhttp3.OkHttpClient;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Full-screen login activity; every login path ends in one of the two LoginModel callbacks, which
 * replace this screen with LanncherActivity.
 */
public class LoginActivity extends AutoLayoutActivity {

	private String url = "http://203.0.113.10:88/web/login";

	private static final String TAG = "LoginActivity";
	private TextView tvRules;
	private CheckBox cbRules;
	private ImageView ivQQ;// qq图像
	private ImageView ivSina;// 微博图像
	private ImageView ivQuanEr;// 圈儿图像
	private Button btnWeixin;// 微信按钮
	private Button btnPhone;// 电话按钮
	// sina微博
	private Oauth2AccessToken mAccessToken;
	private SsoHandler mSsoHandler;// 授权回调处理
	/**
	 * Passed unchanged as the "code" extra when LanncherActivity is started after a server login.
	 */
	private String code;
	private MovingPathView moving_path_one;
	private OkHttpClient mOkHttpClient;// OkHttpClient的属性

	// 微信
	private IWXAPI api;
	private App application;

	/**
	 * WeChat OAuth results; unionid holds the "openid" value from the OAuth map and is also reused
	 * for the Weibo uid.
	 */
	private String access_token;
	private String refresh_token;
	private String unionid;
	private String headimgurl;
	private String infoName;
	/**
	 * infoGender keeps WeChat's raw "1"/"2" for the login cache, while infoSex holds the Chinese
	 * label sent to the server.
	 */
	private String infoGender;
	private String infoSex;

	private String uid;
	/**
	 * Token written to the login cache, set from the WeChat access token or the Weibo token,
	 * whichever path ran.
	 */
	private String token;

	/**
	 * Sent to the server as a string and stored in the cache; saveUserLoginInfo picks the Weibo or
	 * WeChat profile fields by testing for 4.
	 */
	private int type;// 登录方式的标识 3微信 4新浪 5手机
	private String imgUrl;// 新浪用户图像url
	private String name;// 用户nickname
	private String gender;// 性别
	private String weiboUid;// 微博uid

	private ACache mACache;
	private UserLoginInfo userLoginInfo;
	private UserPersonalInfo mUserInfo;
	private View decorView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The "user_login_info" entry is written by saveUserLoginInfo, so its presence means an
		// earlier login succeeded.
		mACache = ACache.get(this);
		UserLoginInfo userLoginInfo = (UserLoginInfo) mACache
				.getAsObject("user_login_info");
		if (userLoginInfo != null) {
			startActivity(new Intent(this, LanncherActivity.class));
			// finish() only schedules the close, so the window and view setup below still runs
			// before the activity goes away.
			finish();
		}

		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR2) {// 判断安卓版本是否大于18，(4.4以上)
			Window window = getWindow();  // 设置透明状态栏
			window.setFlags(
					WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
					WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);



			// Requests hidden navigation with immersive mode through the window attributes as well
			// as through the decor view below.
			WindowManager.LayoutParams params = window.getAttributes();
			int bits  = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |  View.SYSTEM_UI_FLAG_IMMERSIVE;
			params.systemUiVisibility = bits;
			window.setAttributes(params);
		}
		decorView = getWindow().getDecorView();
		// Lays content out behind the status and navigation bars, then hides the navigation bar in
		// immersive mode.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
		decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
				| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
				| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
				| View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
				| View.SYSTEM_UI_FLAG_IMMERSIVE);
		decorView.setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
			@Override
			public void onSystemUiVisibilityChange(int visibility) { // 注意到虚拟键弹出和收回都会回调这个方法
				// The flags set in this class never include SYSTEM_UI_FLAG_FULLSCREEN, so this
				// test passes on every callback and the hiding flags are reapplied each time the
				// system bars change.
				if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) { // 全屏标志被清除时重新隐藏
					decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
							| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
							| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
							| View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
							| View.SYSTEM_UI_FLAG_IMMERSIVE);
				}
			}
		});
		super.onCreate(savedInstanceState);


		setContentView(R.layout.activity_main);


		// The thread policy is relaxed to permit every operation on the main thread, network
		// access included.
		if (Build.VERSION.SDK_INT > 9) {
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
			StrictMode.setThreadPolicy(policy);
		}
		getSupportActionBar().hide();// 隐藏actionbar

		ivQQ = (ImageView) findViewById(R.id.iv_qq);
		btnPhone = (Button) findViewById(R.id.btn_phone);
		btnWeixin = (Button) findViewById(R.id.btn_weixin);
		ivSina = (ImageView) findViewById(R.id.iv_sina);
		ivQuanEr = (ImageView) findViewById(R.id.iv_touxiang);
		cbRules = (CheckBox) findViewById(R.id.cb_rules);
		tvRules = (TextView) findViewById(R.id.tv_rules);
		moving_path_one = (MovingPathView) findViewById(R.id.moving_path_one);
		// Only the look changes with the checkbox; 102 out of 255 is the same 0.4 opacity the
		// buttons get, and taps are still gated by checkRules.
		cbRules.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
				if (b){
					btnWeixin.setAlpha(1.0f);
					btnPhone.setAlpha(1.0f);
					ivSina.setAlpha(255);
				}else {
					btnWeixin.setAlpha(0.4f);
					btnPhone.setAlpha(0.4f);
					ivSina.setAlpha(102);
				}
			}
		});
		// All six views share one listener that dispatches on view id.
		ivQQ.setOnClickListener(listener);
		btnPhone.setOnClickListener(listener);
		btnWeixin.setOnClickListener(listener);
		ivSina.setOnClickListener(listener);
		ivQuanEr.setOnClickListener(listener);
		tvRules.setOnClickListener(listener);
		application = (App) getApplication();
		// The WeChat API object is needed later for isWXAppInstalled before OAuth starts.
		api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
		api.registerApp("YOUR_WECHAT_APP_ID");
		// Paired with App.destroyActivityByClassName in onDestroy.
		App.addActivity(this);
	}


	@Override
	protected void onRestart() {
		// Queues message 35 on the path view's handler after 50 ms; onStop removes every message
		// from that handler, so this posts it again when the activity comes back.
		moving_path_one.handler.sendEmptyMessageDelayed(35, 50);
		super.onRestart();
	}

	@Override
	protected void onStop() {
		moving_path_one.handler.removeCallbacksAndMessages(null);
		super.onStop();
	}

	/**
	 * Launches the home screen instead of finishing, so this activity stays in its task rather
	 * than closing.
	 */
	@Override
	public void onBackPressed() {
		//获取Home键事件
		Intent intent = new Intent( Intent.ACTION_MAIN );
		intent.setFlags( Intent.FLAG_ACTIVITY_NEW_TASK );
		intent.addCategory(Intent.CATEGORY_HOME);
		startActivity( intent );
	}

	private View.OnClickListener listener = new View.OnClickListener() {
		@SuppressLint("WrongConstant")
		@Override
		public void onClick(View view) {
			switch (view.getId()) {
				case R.id.btn_weixin:
					if (checkRules()) {
						type = 3;
						// The break leaves the switch, so no OAuth request starts without the
						// WeChat app.
						if (!api.isWXAppInstalled()) {//判断有没有安装微信应用
							Toast.makeText(LoginActivity.this, "请先安装微信应用", Toast.LENGTH_SHORT).show();
							break;
						} else {
							// The OAuth result comes back through onActivityResult, which forwards
							// it to UMShareAPI.
							UMShareAPI.get(LoginActivity.this).doOauthVerify(LoginActivity.this, SHARE_MEDIA.WEIXIN, new UMAuthListener() {
								@Override
								public void onStart(SHARE_MEDIA share_media) {
									Log.i(TAG, "绑定微信start");
								}

								@Override
								public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
									Log.i(TAG, "绑定微信complete");
									access_token = map.get("access_token");
									token = access_token;
									refresh_token = map.get("refresh_token");
									// The OpenID is kept in unionid; getUsrInfo needs it with the
									// access token, and the server login sends it as the account
									// id.
									unionid= map.get("openid");
									for (String key : map.keySet()) {
										Log.i(TAG, "key == " + key);
									}
									// Only the success callback moves on; error and cancel just
									// log, leaving the screen as it was.
									getUsrInfo(access_token, unionid);
								}

								@Override
								public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
									Log.i(TAG, "绑定微信error");
								}

								@Override
								public void onCancel(SHARE_MEDIA share_media, int i) {
									Log.i(TAG, "绑定微信cancel");
								}
							});
						}
					}
					break;
				case R.id.btn_phone:
					// The phone flow lives in PhoneNumberActivity; this activity does no server
					// login for it.
					if (checkRules()) {
						startActivity(new Intent(LoginActivity.this, PhoneNumberActivity.class));
						type = 5;
					}
					break;
				case R.id.iv_sina:
					if (checkRules()) {
						type = 4;

					// The handler is kept in a field because onActivityResult must pass the SSO
					// result to it.
					mSsoHandler = new SsoHandler(LoginActivity.this);
					mSsoHandler.authorizeClientSso(new LoginActivity.SelfWbAuthListener());
					}
					break;
				case R.id.iv_touxiang:
					// This case has no terms check; it only plays the rotate animation on the
					// image.
					Animation rotate = AnimationUtils.loadAnimation(LoginActivity.this, R.anim.img_scale_rotate);
					ivQuanEr.startAnimation(rotate);
					rotate.setAnimationListener(new Animation.AnimationListener() {
						@Override
						public void onAnimationStart(Animation animation) {
						}

						@Override
						public void onAnimationEnd(Animation animation) {
						}

						@Override
						public void onAnimationRepeat(Animation animation) {
						}
					});
					break;
				case R.id.tv_rules:
					// Opens the user agreement in CommonWebViewIntroduceActivity, with its title,
					// page address and back-button text passed as extras.
					Intent intent = new Intent();
					intent.putExtra("page_title", "用户协议");
					intent.putExtra("loading_url", "http://agreement.example/web/agree.html");
					intent.putExtra("text_cancel", "返回");
					intent.setClass(LoginActivity.this, CommonWebViewIntroduceActivity.class);
					startActivity(intent);
					break;
			}
		}
	};

	/**
	 * Every login path is gated on the terms checkbox being ticked.
	 */
	private boolean checkRules() {// 检测规则
		return cbRules.isChecked();
	}


	private Tencent mTencent;

	/**
	 * Reports each QQ UI callback outcome only as a toast.
	 */
	private class BaseUiListener implements IUiListener {

		@SuppressLint("WrongConstant")
		@Override
		public void onComplete(Object response) {
			Toast.makeText(getApplicationContext(), "complete" + response, Toast.LENGTH_SHORT).show();
		}

		protected void doComplete(JSONObject values) {
		}

		@SuppressLint("WrongConstant")
		@Override
		public void onError(UiError e) {
			Toast.makeText(getApplicationContext(), "onError" + e.errorMessage, Toast.LENGTH_SHORT).show();
		}

		@SuppressLint("WrongConstant")
		@Override
		public void onCancel() {
			Toast.makeText(getApplicationContext(), "onCancel", Toast.LENGTH_SHORT).show();
		}

	}

	private class SelfWbAuthListener implements WbAuthListener {
		@SuppressLint("WrongConstant")
		@Override
		public void onSuccess(final Oauth2AccessToken oathToken) {
			// The token arrives in the SDK callback and is handled on the UI thread, where fields
			// are set and toasts shown.
			LoginActivity.this.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					mAccessToken = oathToken;
					// An invalid session falls through with no message and no request.
					if (mAccessToken.isSessionValid()) {
						String sinaUserInfoUrl = "https://api.weibo.com/2/users/show.json?";
						token = mAccessToken.getToken();
						unionid = mAccessToken.getUid();

						// Both the token and the uid are needed to build the Weibo profile query;
						// if either is missing a failure toast shows instead.
						if (unionid != null && token != null) {
							postSinaData(sinaUserInfoUrl, token, unionid);
							Toast.makeText(LoginActivity.this,
									"正在获取您的头像和昵称 请稍后...", Toast.LENGTH_SHORT)
									.show();
						} else {
							Toast.makeText(LoginActivity.this,
									"请求失败 参数有误" + token, Toast.LENGTH_SHORT)
									.show();
						}

						Log.e("main", "sina微博" + "\n" + uid);
					}
				}
			});


		}

		@SuppressLint("WrongConstant")
		@Override
		public void cancel() {
			Toast.makeText(LoginActivity.this, "登录取消", Toast.LENGTH_LONG)
					.show();

		}

		@SuppressLint("WrongConstant")
		@Override
		public void onFailure(WbConnectErrorMessage errorMessage) {
			Toast.makeText(LoginActivity.this, errorMessage.getErrorMessage(),
					Toast.LENGTH_LONG).show();

		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Both SDKs finish authorization through this result, so each must get it; mSsoHandler
		// stays null until the Weibo button is tapped.
		super.onActivityResult(requestCode, resultCode, data);
		/** 使用SSO授权必须添加如下代码 */
		UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);

		if (mSsoHandler != null) {
			mSsoHandler.authorizeCallBack(requestCode, resultCode, data);
		}

	}

	/**
	 * 新浪登录：请求服务器，获取token，uid
	 */
	@SuppressLint("WrongConstant")
	private void postRequestSina() {
		// Sends the Weibo profile gathered by postSinaData (avatar, name and the Chinese gender
		// label) with type and unionid.
		LoginModel.getmInstance()
				.login("0", String.valueOf(type), unionid, "", "", "", "", imgUrl, name,
						gender, "2", Constant.CHANNEL_TYPE, new OnLoadListener<LoginDTO>() {

							@Override public void onSuccess(LoginDTO data) {
								Log.i("LoginActivity", "请求成功  :  " + data.toString());
								UserPersonalInfo info = new UserPersonalInfo();
								info.setGold(data.getGold());
								info.setFlower(data.getFlower());
								info.setDiamond(data.getDiamond());
								info.setImage(data.getImage());
								info.setLevel(data.getLevel());
								info.setNickname(data.getNickname());
								info.setRoom(data.getRoom());
								// Integer.valueOf throws NumberFormatException if the server
								// returns a non-numeric sex or signed flag.
								info.setSex(Integer.valueOf(data.getSex()));
								info.setUid(data.getUid());
								info.setToken(data.getToken());
								info.setWorth(data.getWorth());
								info.setSignedFlag(Integer.valueOf(data.getSignedFlag()));
								info.setCloudSign(data.getCloudSign());
								// The identity is derived from the server uid through
								// TIMUtil.getIdentity.
								info.setIdentity(TIMUtil.getIdentity(data.getUid()));
								mACache.put("user_info", info);
								// App.uid must be set before saveUserLoginInfo, which reads it for
								// the cached uid.
								App.uid = data.getUid();
								App.token = data.getToken();
								App.perRoomId = data.getRoom();
								saveUserLoginInfo();
								datebaseOperation("" + data.getUid());
								Intent goMain = new Intent(LoginActivity.this, LanncherActivity.class);
								// NEW_TASK with CLEAR_TASK removes this screen and anything under
								// it, so Back from the launcher cannot return here.
								goMain.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
								goMain.putExtra("code", code);
								startActivity(goMain);
								LoginActivity.this.finish();
						}

							@Override public void onFailure(Throwable e) {
								Log.i("LoginActivity", "请求失败  :  " + e.toString());
								Toast.makeText(getApplicationContext(), "请求失败", Toast.LENGTH_SHORT).show();
							}
				});

	}

	/**
	 * Builds the record that onCreate checks to skip login. For type 4 it uses the Weibo avatar
	 * and name and maps "男" to "1" and anything else to "2"; otherwise it stores the WeChat
	 * avatar, nickname and raw infoGender.
	 */
	private void saveUserLoginInfo() {
		//用于登录的缓存
		userLoginInfo = new UserLoginInfo();
		userLoginInfo.setType(type);
		userLoginInfo.setToken(token);
		userLoginInfo.setImage(type == 4 ? imgUrl : headimgurl);
		userLoginInfo.setUnionId(unionid);
		userLoginInfo.setUid(String.valueOf(App.uid));
		userLoginInfo.setNickname(type == 4 ? name : infoName);
		userLoginInfo.setSex(type == 4 ? ("男".equals(gender) ? "1" : "2") : infoGender);
		mACache.put("user_login_info", userLoginInfo);
	}

	/**
	 * Reads each field from a JSON object and caches it under "user_info"; the put is the last
	 * step in the try, so a missing or mistyped key throws first and leaves the cache unchanged.
	 */
	private void saveUserInfo(JSONObject data, String identity) {
		//用于切换账户的缓存
		mUserInfo = new UserPersonalInfo();
		try {
			mUserInfo.setDiamond(data.getInt("diamond"));
			mUserInfo.setGold(data.getInt("gold"));
			mUserInfo.setLevel(data.getInt("level"));
			mUserInfo.setFlower(data.getInt("flower"));
			mUserInfo.setWorth(data.getInt("worth"));
			mUserInfo.setRoom(data.getInt("room"));
			mUserInfo.setUid(data.getInt("uid"));
			mUserInfo.setSignedFlag(data.getInt("signedFlag"));
			mUserInfo.setToken(data.getString("token"));
			mUserInfo.setNickname(data.getString("nickname"));
			mUserInfo.setImage(data.getString("image"));
			mUserInfo.setIdentity(identity);
			mACache.put("user_info", mUserInfo);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}



	private void postSinaUsrInfo() {
	}




	public class SinaRequestListener implements RequestListener {

		@Override
		public void onComplete(String response) {
		}

		@Override
		public void onWeiboException(WeiboException e) {
		}
	}

	/**
	 * Queries the Weibo profile with the token and uid as query parameters, then on success starts
	 * the server login.
	 */
	private void postSinaData(String sinaUserInfoUrl, final String token, String uid) {
		this.weiboUid = uid;
		HttpUtils httpUtils = new HttpUtils();
		String url = sinaUserInfoUrl + "access_token=" + token + "&uid=" + uid;
		httpUtils.send(HttpRequest.HttpMethod.GET, url,
				new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {

						String result = responseInfo.result; //返回文本
						// The final token argument is copied into the field so the login cache
						// gets the Weibo token.
						LoginActivity.this.token = token;
						type = 4;

						try {
							JSONObject jsonObj = new JSONObject(result);
							// Missing keys throw JSONException, which is caught below with a
							// failure toast and no server login.
							imgUrl = (String) jsonObj.get("avatar_hd");
							name = (String) jsonObj.get("name");
							// Only "m" maps to "男"; any other value, such as "f" or "n", becomes
							// "女".
							if (((String) jsonObj.get("gender")).equals("m")) {
								gender = "男";
							} else {
								gender = "女";
							}

							postRequestSina();
						} catch (JSONException e) {
							e.printStackTrace();
							Toast.makeText(getApplicationContext(), "请求失败", Toast.LENGTH_SHORT).show();
						}

					}

					@SuppressLint("WrongConstant")
					@Override
					public void onFailure(HttpException e, final String s) {
						LoginActivity.this.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								Toast.makeText(getApplicationContext(), "请求失败", Toast.LENGTH_SHORT).show();
							}
						});

					}
				});
	}




	/**
	 * Makes sure ModelConster.PATH exists, creates a subfolder named after the uid and points
	 * ModelConster.userPath at it. For example, uid 1024 gives PATH + "/1024".
	 */
	private void datebaseOperation(String uid) {
		File filePath = new File(ModelConster.PATH);
		if (!filePath.exists()) {
			filePath.mkdirs();
			if (uid == "") {
				File filePaths = new File(ModelConster.PATH + "/obsalor");
				filePaths.mkdirs();
				ModelConster.userPath =ModelConster.PATH + "/obsalor";
			} else {
				File filePaith = new File(ModelConster.PATH + "/" + uid);
				if (!filePaith.exists()) {
					filePaith.mkdirs();
					ModelConster.userPath =ModelConster.PATH + "/" + uid;
				}

			}

		} else {
			// When the base folder already exists, userPath is set whether or not the uid folder
			// had to be created.
			File filePathd = new File(ModelConster.PATH + "/" + uid);
			if (!filePathd.exists()) {
				filePathd.mkdirs();
				ModelConster.userPath =ModelConster.PATH + "/" +uid;
			} else {
				ModelConster.userPath =ModelConster.PATH + "/" + uid;
			}

		}

	}

	@Override
	protected void onDestroy() {
		App.destroyActivityByClassName(LoginActivity.class.getName());
		// Pending messages are cleared before the handler reference is dropped so none run after
		// destruction.
		moving_path_one.handler.removeCallbacksAndMessages(null);
		moving_path_one.handler = null;
		super.onDestroy();
	}

	/**
	 * Fetches the WeChat profile with the OAuth token and OpenID and parses the response with Gson
	 * into UserInfo.
	 */
	private void getUsrInfo(String token, String openind) {
		HttpUtils httpUtils = new HttpUtils();
		String url = "https://api.weixin.qq.com/sns/userinfo?access_token=" + token + "&openid=" + openind;
		httpUtils.send(HttpRequest.HttpMethod.GET, url, new RequestCallBack<UserInfo>() {
			@Override
			public void onSuccess(ResponseInfo<UserInfo> responseInfo) {
				Gson gson = new Gson();
				UserInfo info = gson.fromJson(String.valueOf(responseInfo.result), UserInfo.class);
				headimgurl = info.getHeadimgurl();
				infoName = info.getNickname();
				infoGender = info.getSex();
				// "1" maps to "男" and "2" to "女", and empty becomes ""; any other value leaves
				// infoSex as it was from an earlier attempt.
				if (!TextUtils.isEmpty(infoGender)) {
					if ("1".equals(infoGender)) {
						infoSex = "男";
					} else if ("2".equals(infoGender)) {
						infoSex = "女";
					}
				} else {
					infoSex = "";
				}
				// Without a refresh token or avatar the flow stops here with no message.
				if (refresh_token != null && headimgurl != null) {
					postRequest();
				}
			}

			@SuppressLint("WrongConstant")
			@Override
			public void onFailure(HttpException e, final String s) {
				LoginActivity.this.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						Toast.makeText(App.getInstance().getApplicationContext(), "请求超时", Toast.LENGTH_SHORT).show();
					}
				});
			}
		});
	}

	/**
	 * postRequest()
	 *
	 * 微信登录：请求服务器，获取token，uid
	 */
	@SuppressLint("WrongConstant")
	private void postRequest() {
		// Sends the WeChat profile (avatar, nickname and infoSex label) with type and unionid; the
		// reply is handled the same way as in postRequestSina except that no identity is set.
		LoginModel.getmInstance()
				.login("0", String.valueOf(type), unionid, "", "", "", "", headimgurl, infoName,
						infoSex, "2", Constant.CHANNEL_TYPE, new OnLoadListener<LoginDTO>() {
							@Override public void onSuccess(LoginDTO data) {
								Log.i("LoginActivity", "请求成功  :  " + data.toString());
								UserPersonalInfo info = new UserPersonalInfo();
								info.setGold(data.getGold());
								info.setFlower(data.getFlower());
								info.setDiamond(data.getDiamond());
								info.setImage(data.getImage());
								info.setLevel(data.getLevel());
								info.setNickname(data.getNickname());
								info.setRoom(data.getRoom());
								info.setSex(Integer.valueOf(data.getSex()));
								info.setUid(data.getUid());
								info.setToken(data.getToken());
								info.setWorth(data.getWorth());
								info.setSignedFlag(Integer.valueOf(data.getSignedFlag()));
								info.setCloudSign(data.getCloudSign());
								mACache.put("user_info",info);
								App.uid = data.getUid();
								App.token = data.getToken();
								App.perRoomId = data.getRoom();
								saveUserLoginInfo();

								datebaseOperation("" + data.getUid());
								Intent goMain = new Intent(LoginActivity.this, LanncherActivity.class);
								goMain.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
								goMain.putExtra("code", code);
								startActivity(goMain);
								LoginActivity.this.finish();
							}

							@Override public void onFailure(Throwable e) {
								Log.i("LoginActivity", "请求失败  :  " + e.toString());
								Toast.makeText(getApplicationContext(), "请求失败", Toast.LENGTH_SHORT).show();
							}
		});
	}
}
