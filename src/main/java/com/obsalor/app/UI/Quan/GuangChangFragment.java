/*
 * Shows a fixed web page in a WebView with JavaScript on and caching off. Links whose host matches
 * that page load inside the view, and links to any other host go to whichever app handles
 * ACTION_VIEW. Page script can call pushNewWeb on the object registered as "android" to open a URL
 * in a separate web-view screen. The back key steps back through WebView history before it leaves
 * the page.
 */
package com.obsalor.app.UI.Quan;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.obsalor.app.Base.BaseFragment;
import com.obsalor.app.Base.CommonWebViewIntroduceActivity;
import com.obsalor.app.R;

public class GuangChangFragment extends BaseFragment {

    /**
     * Start page; its host also decides whether a link loads here or is handed to another app.
     */
    private static String guangchangUrl = "http://m.circle.example/web/find/find.html";
    private WebView mWebView;

    @Override
    protected void clearDate() {

    }

    @Override
    protected void initData() {

    }

    @SuppressLint("WrongConstant")
    @Override
    protected void initListener() {
        mWebView.loadUrl(guangchangUrl);
        mWebView.setWebViewClient(new WebViewClient(){
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Uri uri = Uri.parse(url);
                // A link whose host matches the start page's host loads in this view; a link to
                // any other host is handed off.
                if (Uri.parse(guangchangUrl).getHost().equals(uri.getHost())) {
                    view.loadUrl(url);
                    return true;
                }
                try {
                    // Both branches return true, so the WebView never navigates on its own; a link
                    // that no app can open is silently dropped.
                    startActivity(new Intent(Intent.ACTION_VIEW, uri));
                } catch (ActivityNotFoundException e) {
                    // no app can handle this link
                }
                return true;
            }
        });
        //通过WebView与js交互
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.addJavascriptInterface(new JsInteration(), JS_NAME);
        mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);

        mWebView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                boolean handle = false;
                // Consumes only the key-down of back, and only while there is history; otherwise
                // it returns false so the press reaches the activity.
                if(event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK){
                    if(mWebView.canGoBack()){
                        mWebView.goBack();
                        handle = true;
                    }
                }
                return handle;
            }
        });
    }

    /**
     * Name under which JsInteration is exposed to page script, for example
     * window.android.pushNewWeb(url).
     */
    public static final String JS_NAME = "android"; //定义供调用的java对象的名字

    public class JsInteration{

        @JavascriptInterface
        @SuppressLint("WrongConstant")
        public void pushNewWeb(String url){
            Intent i = new Intent(getContext(), CommonWebViewIntroduceActivity.class);
            i.putExtra("loading_url", url);
            i.putExtra("page_title", "内容详情");
            startActivity(i);
        }
    }

    @Override
    protected void processClick(View view) {

    }

    @Override
    protected void initView(View view) {
        mWebView = (WebView) view.findViewById(R.id.guangchang_webview);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_guangchang;
    }
}
