/*
 * Shows a web page in a WebView under a custom toolbar and lets the user share it from a bottom
 * popup. onCreate reads the title, back text and start URL from the intent and derives shareUrl.
 * onInit must find the WebView before onData configures and loads it, and share() must store the
 * share button before any page finishes. After each page load, injected script reports an image
 * URL through the "android" bridge into share_icon_url. A delayed task then shows the share button
 * and answers the user-info requests that the page queued with getUrlWithType.
 */
package com.obsalor.app.Base;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.obsalor.app.App;
import com.obsalor.app.R;
import com.obsalor.app.bean.LoginInfo.UserPersonalInfo;
import com.obsalor.app.util.ShareUtil;
import com.obsalor.app.util.UidEncryptionUtil;
import com.obsalor.lib.cache.ACache;
import com.sina.weibo.sdk.api.WebpageObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.share.WbShareCallback;
import com.sina.weibo.sdk.share.WbShareHandler;
import com.sina.weibo.sdk.utils.Utility;

import org.json.JSONObject;

import java.util.ArrayList;

/**
 * The activity is also the Weibo share callback, so results routed through mWbShare arrive at its
 * onWbShare methods.
 */
@SuppressLint("SetJavaScriptEnabled")
public class CommonWebViewIntroduceActivity extends BaseToolBarFragmentActivity implements View.OnClickListener, WbShareCallback{

    /**
     * Intent extra keys read in onCreate; callers put the title, the back-button text and the
     * start URL under these.
     */
    public static final String PAGE_TITLE = "page_title";
    public static final String TEXT_CANCEL = "text_cancel";
    public static final String LOADING_URL = "loading_url";
    /**
     * InJavaScriptLocalObj is exposed to page scripts under this name as window.android, and the
     * script injected in onPageFinished depends on this exact name.
     */
    public static final String JS_NAME = "android";
    /**
     * This holds the sentinel text "share_icon_url" until a page reports an image through
     * showDescription, and the delayed task in onPageFinished compares against that sentinel.
     */
    public String share_icon_url = "share_icon_url";
    private String loadingUrl;
    private String pageTitle;
    /**
     * This is the address passed to every share target. It equals loadingUrl except for the one
     * page prefix checked in onCreate, where the query is removed.
     */
    private String shareUrl;
    private String textCancel;
    private TextView title;
    private ImageButton shareBtn;
    private WebView webview;
    private String TAG="CommonWebViewIntroduceActivity";
    private PopupWindow mSharePopWindow;
    private WbShareHandler mWbShare;
    /**
     * Loaded lazily from ACache under "user_info" the first time an injection needs it, then
     * reused.
     */
    private UserPersonalInfo mUserInfo;
    //h5页面请求的用户信息格式：0 发送真实 uid（只发给与 loadingUrl 同域名的页面），其他值发送加密 uid
    ArrayList<Integer> sendJsDataRuleList = new ArrayList<>();
    @SuppressLint("LongLogTag")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        pageTitle = getIntent().getStringExtra(PAGE_TITLE);
        textCancel = getIntent().getStringExtra(TEXT_CANCEL);
        // The caller must supply LOADING_URL, because it is dereferenced on the next line.
        loadingUrl = getIntent().getStringExtra(LOADING_URL);
        // For the online_sp page with a query, such as "...online_sp.html?id=5", shareUrl becomes
        // "...online_sp.html". Any other URL, or that page without a "?", is shared unchanged.
        if(loadingUrl.startsWith("http://m.app.example/web/online/online_sp.html") && loadingUrl.indexOf("?") >= 0){
            shareUrl = loadingUrl.substring(0, loadingUrl.indexOf("?"));
        }else{
            shareUrl = loadingUrl;
        }
        Log.i(TAG,"loadingUrl  :  "+loadingUrl);
        // The handler is created and registered here so that onNewIntent and the share popup find
        // it ready.
        mWbShare = new WbShareHandler(this);
        mWbShare.registerApp();
        setContentView(R.layout.activity_commom_webview);
        //向应用集中管理的集合添加新的activity
        App.addActivity(CommonWebViewIntroduceActivity.this);
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Weibo sends its share result back as a new intent, and passing it to mWbShare routes it
        // to this activity's WbShareCallback methods.
        mWbShare.doResultIntent(intent,this);
    }

    @Override
    protected void onInit() {
        super.onInit();
        // webview must be assigned here before onData, onBackPressed and onDestroy use it.
        webview = (WebView) findViewById(R.id.webview);
    }

    @Override
    protected void onData() {
        loadingWebview();
    }

    @SuppressLint({"WrongConstant", "SetJavaScriptEnabled"})
    private void loadingWebview() {

        WebSettings settings = webview.getSettings();
        // JavaScript must be on for both the bridge and the javascript: URLs injected after each
        // load.
        settings.setJavaScriptEnabled(true);
        webview.addJavascriptInterface(new InJavaScriptLocalObj(), JS_NAME);
        // Pages are always fetched from the network and never served from the WebView cache.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        //历史返回键后退
        webview.setOnKeyListener(new View.OnKeyListener() { //设置键盘监听
            @SuppressLint("NewApi")
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                boolean b=false;
                if (event.getAction() == KeyEvent.ACTION_DOWN
                        && keyCode == KeyEvent.KEYCODE_BACK
                        && webview.canGoBack()) {//表示按返回键时的操作
                    webview.goBack();
                    b=true;
                }
                return b;

            }

        });
        webview.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(final WebView view, final String url) {
                //标题
                pageTitle = view.getTitle();
                // The toolbar is rebuilt from mToolBarHelper so that the changed pageTitle can be
                // shown.
                onCreateCustomToolBar(mToolBarHelper);
                //h5页面中动态加上图片的标签img[id="tilimg"]
                view.loadUrl("javascript:window.android.showDescription(document.querySelector('img[id=\"tilimg\"]').getAttribute('src'));");

                //注入 App 当前用户的信息
                super.onPageFinished(view, url);
                // The 300 ms delay gives the injected script time to call back through the bridge
                // before share_icon_url is checked.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The button becomes visible only once share_icon_url differs from its
                        // initial sentinel.
                        if(!share_icon_url.equals("share_icon_url")) {
                            shareBtn.setVisibility(View.VISIBLE);
                        }else{
                            shareBtn.setVisibility(View.INVISIBLE);
                        }
                        if (sendJsDataRuleList.size() > 0) {
                            if (mUserInfo == null) {
                                mUserInfo = (UserPersonalInfo) ACache.get(CommonWebViewIntroduceActivity.this).getAsObject("user_info");
                            }
                            if (mUserInfo == null) {
                                // Returning here also skips the clear below, so the queued
                                // requests stay and are answered after the next page finishes.
                                return;
                            }
                            //昵称转义成 JS 字符串字面量（含引号）
                            String quotedNickname = JSONObject.quote(String.valueOf(mUserInfo.getNickname()));
                            // One reply is sent for each queued request, so duplicate requests
                            // produce duplicate fnappreturn calls.
                            for (Integer type : sendJsDataRuleList) {
                                //真实 uid 只发给与 App 打开的页面（loadingUrl）同域名的页面
                                if (type == 0 && !TextUtils.equals(Uri.parse(url).getHost(), Uri.parse(loadingUrl).getHost())) {
                                    continue;
                                }
                                if (type == 0) {
                                    // This calls the page's global fnappreturn(uid, nickname,
                                    // "1"), so the page must define that function.
                                    String sendDataStr = "javascript:fnappreturn(\"" + App.uid + "\"," + quotedNickname + ",\"" + 1 + "\")";
                                    webview.loadUrl(sendDataStr);
                                } else {
                                    // Nonzero types send App.uid passed through uidGetMd5 instead
                                    // of the raw value.
                                    String mysteryUid = UidEncryptionUtil.uidGetMd5(App.uid);
                                    String sendDataStr = "javascript:fnappreturn(\"" + mysteryUid + "\"," + quotedNickname + ",\"" + 1 + "\")";
                                    webview.loadUrl(sendDataStr);
                                }
                            }
                        }
                        // Clearing here means each request is answered once, for the page that is
                        // loaded when this task runs.
                        sendJsDataRuleList.clear();
                    }
                }, 300);
            }

            // Every navigation is loaded inside this WebView, and returning true tells the WebView
            // that the load was handled here.
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }

        });
        // Entering and leaving a custom view, such as full-screen video, is only logged, and the
        // default handling is kept through super.
        webview.setWebChromeClient(new WebChromeClient() {
            @SuppressLint("LongLogTag")
            @Override
            public void onShowCustomView(View view, CustomViewCallback callback) {
                Log.i(TAG, "onShowCustomView");
                super.onShowCustomView(view, callback);
            }

            @SuppressLint("LongLogTag")
            @Override
            public void onHideCustomView() {
                Log.i(TAG, "onHideCustomView");
                super.onHideCustomView();
            }

        });

        //加载url（这里需要一个URL的String传递进来）
        webview.loadUrl(loadingUrl);
    }

    /**
     * The View argument is ignored, and the activity just closes.
     */
    public void finish(View view) {
        finish();
    }

    @Override
    protected void onDestroy() {
        // Child views are removed before destroy, and webview must not be touched after this
        // point.
        webview.removeAllViews();
        webview.destroy();
        //通知应用集中管理栈删除当前activity
        App.destroyActivityByClassName(CommonWebViewIntroduceActivity.class.getName());
        super.onDestroy();
    }

    //设置toolbar的返回文字
    @Override
    public void initCancelText(TextView tvCancel) {
        super.initCancelText(tvCancel);
        // The base class's text stays when no TEXT_CANCEL extra was given.
        if (!TextUtils.isEmpty(textCancel))
            tvCancel.setText(textCancel);
    }

    //设置toolbar的返回按钮
    @Override
    public void back(RelativeLayout rlToolbarBack) {
        super.back(rlToolbarBack);
        // The listener is replaced with this activity's onClick, which finishes on
        // rl_toolbar_back.
        rlToolbarBack.setOnClickListener(this);
    }

    @Override
    public void share(ImageButton shareBtn) {
        super.share(shareBtn);
        // The button is kept so the delayed task in onPageFinished can show it. It stays invisible
        // until a page reports a share image.
        this.shareBtn = shareBtn;
        this.shareBtn.setOnClickListener(this);
        this.shareBtn.setVisibility(View.INVISIBLE);
    }

    //设置toolbar的标题文字
    @Override
    public void initTitle(TextView toolbarTitle) {
        super.initTitle(toolbarTitle);
        // pageTitle starts as the PAGE_TITLE extra and later holds the loaded page's document
        // title.
        toolbarTitle.setText(pageTitle);
    }

    @Override
    public void onClick(View v) {
        // Routing depends only on the view id: btn_toolbar_right opens the share popup and
        // rl_toolbar_back closes the activity.
        switch (v.getId()) {
            case R.id.rl_toolbar_back:
                finish();
                break;
            case R.id.btn_toolbar_right:
                showSharePop();
                break;
        }
    }
    @Override
    public void onBackPressed() {
        // The WebView history is walked back first, and the activity closes only when no history
        // is left.
        if(webview.canGoBack()){
            webview.goBack();
        }else {
            finish();
        }
    }

    //设置toolbar的右侧按钮
    @SuppressLint("WrongConstant")
    @Override
    public void userDefind(ImageButton toolbarRight, TextView tvToolbarRight) {
        super.userDefind(toolbarRight, tvToolbarRight);
        // Unlike shareBtn, this button is shown whether or not a share image is known.
        toolbarRight.setVisibility(View.VISIBLE);
        toolbarRight.setBackgroundResource(R.mipmap.share_btn_in_web);
        toolbarRight.setOnClickListener(this);
    }

    @SuppressLint("NewApi")
    private void showSharePop() {
        View v = View.inflate(App.getInstance().getApplicationContext(), R.layout.popup_share, null);
        ImageView wb = (ImageView) v.findViewById(R.id.share_pop_wb);
        ImageView wx = (ImageView) v.findViewById(R.id.share_pop_wx);
        ImageView qq = (ImageView) v.findViewById(R.id.share_pop_qq);
        if (mSharePopWindow == null) {
            // The popup is focusable, as wide as the screen and as tall as its content.
            mSharePopWindow = new PopupWindow(v, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        }
        wb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Glide first loads share_icon_url as a bitmap because the Weibo card needs a
                // thumbnail. The message is sent and the popup closed only once that image is
                // ready.
                Glide.with(App.getInstance().getApplicationContext())
                        .load(share_icon_url)
                        .asBitmap()
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                                WeiboMultiMessage weiboMessage = new WeiboMultiMessage();
                                weiboMessage.mediaObject = getWebpageObj(pageTitle, "这里有萌妹子，也有老司机，卖萌，开车，撕X，想怎么玩都行，还能视频直播收礼物！", shareUrl, resource);
                                mWbShare.shareMessage(weiboMessage, false);
                                mSharePopWindow.dismiss();
                            }
                        });
            }
        });
        wx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                App.isWxShareOrInvite = true;
                // The Wx and Qq shares take share_icon_url as an address, unlike Weibo, which
                // needs the loaded bitmap.
                ShareUtil.getInstance(CommonWebViewIntroduceActivity.this).shareByWxWithUrl(shareUrl, pageTitle, "这里萌妹子，也有老司机，卖萌，开车，撕X，想怎么玩都行，还能视频直播收礼物！", share_icon_url);
                mSharePopWindow.dismiss();
            }
        });
        qq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareUtil.getInstance(CommonWebViewIntroduceActivity.this).shareByQq(null, shareUrl, pageTitle, "这里有萌妹子，也有老司机，卖萌，开车，撕X，想怎么玩都行，还能视频直播收礼物！", share_icon_url);
                mSharePopWindow.dismiss();
            }
        });
        mSharePopWindow.setAnimationStyle(R.style.MyWidget_AnimationDropDownUp);
        mSharePopWindow.setOutsideTouchable(true);
        // The transparent background drawable is what lets setOutsideTouchable close the popup
        // when the user touches outside it.
        mSharePopWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        // The WebView serves only as the anchor for its window, and the popup sits at the bottom
        // edge.
        mSharePopWindow.showAtLocation(webview, Gravity.BOTTOM, 0, 0);
    }

    private WebpageObject getWebpageObj(String title, String des, String url, Bitmap bitmap) {
        WebpageObject mediaObject = new WebpageObject();
        // Each share object gets a fresh GUID as its identify value.
        mediaObject.identify = Utility.generateGUID();
        mediaObject.title = title;
        mediaObject.description = des;
        mediaObject.setThumbImage(bitmap);
        mediaObject.actionUrl = url;
        return mediaObject;
    }

    /**
     * Share results are accepted here, but none of the three callbacks acts on them.
     */
    @Override
    public void onWbShareSuccess() {
    }

    @Override
    public void onWbShareCancel() {
    }

    @Override
    public void onWbShareFail() {
    }

    final class InJavaScriptLocalObj {
        @JavascriptInterface
        public void getSource(String html) {
            Log.d("html=", html);
        }

        @JavascriptInterface
        public void showDescription(String imageUrl) {
            // The value is read by the delayed task in onPageFinished and by all three share
            // actions.
            share_icon_url = imageUrl;
        }

        @JavascriptInterface
        @SuppressLint("WrongConstant")
        public void pushNewWeb(final String url) {
            // The Toast and the load must run on the main thread, because this method is called
            // from the bridge thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(CommonWebViewIntroduceActivity.this, url, Toast.LENGTH_SHORT).show();
                    webview.loadUrl(url);
                }
            });
        }

        @JavascriptInterface
        @SuppressLint("WrongConstant")
        public boolean addQQGroup(String key) {
            Intent intent = new Intent();
            // The key is appended to the end of an already percent-encoded inner URL parameter.
            intent.setData(Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D" + key));
            boolean canJoin = false;
            // startActivity throws when no app handles the link. In that case the page receives
            // false, and a toast is posted to the main thread.
            try {
                startActivity(intent);
                canJoin = true;
            } catch (Exception e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(CommonWebViewIntroduceActivity.this, R.string.h5_web_view_can_not_join_qq_group, Toast.LENGTH_SHORT).show();
                    }
                });
            }
            return canJoin;
        }

        //h5页面请求客户端信息
        @JavascriptInterface
        @SuppressLint("WrongConstant")
        public void getUrlWithType(int isMysteryCode) {//0,标示客户端发真实id   其他，标示密文格式
            // The request is only queued here. Nothing is sent until the delayed task after the
            // next page finish.
            sendJsDataRuleList.add(isMysteryCode);
        }
    }
}
