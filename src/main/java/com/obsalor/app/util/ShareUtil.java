/*
 * Shares web pages and bitmaps to WeChat through its open SDK, to QQ through Umeng's ShareAction
 * and to Weibo through WbShareHandler. One instance holds an IWXAPI, created and registered from
 * the first caller's application context. It also weakly holds the calling activity, which is
 * replaced on every getInstance call. Web-page shares first load a thumbnail through loadThumb and
 * build the platform message inside its callback. The WeChat paths check that WeChat is installed
 * and reset App.isWxShareOrInvite whenever no request goes out.
 */
package com.obsalor.app.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.obsalor.app.App;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.WebpageObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.share.WbShareHandler;
import com.sina.weibo.sdk.utils.Utility;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.lang.ref.WeakReference;

/**
 * 分享到微信（微信开放 SDK）、QQ（友盟分享）和微博（微博 SDK）。
 * 微信的结果回到 WXEntryActivity，微博的结果回到发起分享的页面的 onNewIntent，QQ 的结果回到传入的 UMShareListener。
 * 每次 getInstance 都换成调用方的页面，分享从这个页面发起。
 */
public class ShareUtil {
    /**
     * The same id is used both to create the API object and to register the app with WeChat.
     */
    private static final String WX_APP_ID = "YOUR_WX_APP_ID";
    /**
     * 微信缩略图边长（px），压缩后须小于 32K
     */
    private static final int THUMB_SIZE = 120;

    private static ShareUtil instance;
    /**
     * A weak reference keeps the singleton from holding a finished activity. Every path that needs
     * the activity returns quietly when it has been collected.
     */
    private WeakReference<Activity> mActivity;
    private final IWXAPI mWxApi;

    private ShareUtil(Activity activity) {
        // The application context is used because this API object lives on in the singleton after
        // the first activity is gone.
        mWxApi = WXAPIFactory.createWXAPI(activity.getApplicationContext(), WX_APP_ID, false);
        mWxApi.registerApp(WX_APP_ID);
    }

    public static synchronized ShareUtil getInstance(Activity activity) {
        if (instance == null) {
            instance = new ShareUtil(activity);
        }
        // This is reset on every call, so later shares start from the activity that called last.
        instance.mActivity = new WeakReference<>(activity);
        return instance;
    }

    /**
     * 分享网页给微信好友
     */
    public void shareByWxWithUrl(String url, String title, String description, String imageUrl) {
        if (!checkWx()) return;
        // The message is built in the callback, which may run later, once Glide finishes. If the
        // activity is already gone, loadThumb never calls back and nothing is shared.
        loadThumb(imageUrl, thumb -> {
            WXWebpageObject webpage = new WXWebpageObject();
            webpage.webpageUrl = url;
            WXMediaMessage msg = new WXMediaMessage(webpage);
            msg.title = title;
            msg.description = description;
            // The thumbnail is forced to 120 by 120 pixels, so a non-square image is stretched.
            if (thumb != null) msg.setThumbImage(scaleThumb(thumb));
            // WXSceneSession sends the page to a single chat instead of to the timeline.
            sendToWx("webpage", msg, SendMessageToWX.Req.WXSceneSession);
        });
    }

    /**
     * 分享截图到微信朋友圈
     */
    public void shareBitmapByWx2(Bitmap bitmap) {
        if (!checkWx()) return;
        WXMediaMessage msg = new WXMediaMessage(new WXImageObject(bitmap));
        // The full bitmap goes in WXImageObject, and a 120 by 120 copy of it becomes the preview.
        msg.setThumbImage(scaleThumb(bitmap));
        sendToWx("img", msg, SendMessageToWX.Req.WXSceneTimeline);
    }

    /**
     * 分享网页到 QQ，listener 可为空
     */
    public void shareByQq(UMShareListener listener, String url, String title, String text, String imageUrl) {
        Activity activity = mActivity.get();
        if (activity == null) return;
        UMWeb web = new UMWeb(url);
        web.setTitle(title);
        web.setDescription(text);
        if (!TextUtils.isEmpty(imageUrl)) web.setThumb(new UMImage(activity, imageUrl));
        // setCallback is given the listener as passed, which may be null.
        new ShareAction(activity).setPlatform(SHARE_MEDIA.QQ).withMedia(web).setCallback(listener).share();
    }

    /**
     * 分享截图到 QQ
     */
    public void shareBitmapByQq(UMShareListener listener, Bitmap bitmap) {
        Activity activity = mActivity.get();
        if (activity == null) return;
        // The bitmap is wrapped in a UMImage as it is. Unlike the WeChat path, it is not scaled
        // here.
        new ShareAction(activity).setPlatform(SHARE_MEDIA.QQ).withMedia(new UMImage(activity, bitmap)).setCallback(listener).share();
    }

    /**
     * 分享网页到微博
     */
    public void wbShare(String title, String description, String url, String imageUrl) {
        // Unlike the WeChat methods, there is no install check before the Weibo share.
        loadThumb(imageUrl, thumb -> {
            WebpageObject webpage = new WebpageObject();
            // A new GUID is made for each shared page.
            webpage.identify = Utility.generateGUID();
            webpage.title = title;
            webpage.description = description;
            webpage.actionUrl = url;
            if (thumb != null) webpage.setThumbImage(scaleThumb(thumb));
            WeiboMultiMessage message = new WeiboMultiMessage();
            message.mediaObject = webpage;
            sendToWb(message);
        });
    }

    /**
     * 分享截图到微博
     */
    public void shareBitmapByWb(Bitmap bitmap) {
        ImageObject image = new ImageObject();
        image.setImageObject(bitmap);
        WeiboMultiMessage message = new WeiboMultiMessage();
        message.imageObject = image;
        sendToWb(message);
    }

    private boolean checkWx() {
        if (mWxApi.isWXAppInstalled()) return true;
        // 没有拉起微信，WXEntryActivity 不会来清这个标记
        App.isWxShareOrInvite = false;
        Activity activity = mActivity.get();
        if (activity != null) ShowToast.showShort(activity, "您还未安装微信客户端");
        return false;
    }

    private void sendToWx(String type, WXMediaMessage msg, int scene) {
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The transaction is the message kind followed by the current millisecond time, such as
        // "img" plus the timestamp, so each request carries its own tag.
        req.transaction = type + System.currentTimeMillis();
        req.message = msg;
        req.scene = scene;
        // sendReq returns false when the request was not handed to WeChat. The flag is then
        // cleared for the same reason as in checkWx.
        if (!mWxApi.sendReq(req)) {
            App.isWxShareOrInvite = false;
        }
    }

    private void sendToWb(WeiboMultiMessage message) {
        Activity activity = mActivity.get();
        if (activity == null) return;
        // A new handler is created and registered for each share, bound to the activity that is
        // current then.
        WbShareHandler handler = new WbShareHandler(activity);
        handler.registerApp();
        handler.shareMessage(message, false);
    }

    private interface ThumbCallback {
        void onThumb(Bitmap thumb);
    }

    /**
     * 加载分享缩略图，加载失败时用应用图标（仍取不到时为 null）
     */
    private void loadThumb(String imageUrl, ThumbCallback callback) {
        Activity activity = mActivity.get();
        if (activity == null) return;
        // Glide is started with the application context, so the load is not tied to the activity's
        // lifecycle.
        Context context = activity.getApplicationContext();
        if (TextUtils.isEmpty(imageUrl)) {
            callback.onThumb(appIcon(context));
            return;
        }
        // The target size asks Glide to decode the image at about 120 by 120. scaleThumb still
        // sets the exact size later.
        Glide.with(context).load(imageUrl).asBitmap().into(new SimpleTarget<Bitmap>(THUMB_SIZE, THUMB_SIZE) {
            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                callback.onThumb(resource);
            }

            @Override
            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                callback.onThumb(appIcon(context));
            }
        });
    }

    private static Bitmap appIcon(Context context) {
        // An icon id of 0 means the manifest gives no icon, so null is returned and the thumbnail
        // is skipped.
        int icon = context.getApplicationInfo().icon;
        return icon == 0 ? null : BitmapFactory.decodeResource(context.getResources(), icon);
    }

    private static Bitmap scaleThumb(Bitmap bitmap) {
        // Passing true turns on bilinear filtering, so the downscaled thumbnail is smoother.
        return Bitmap.createScaledBitmap(bitmap, THUMB_SIZE, THUMB_SIZE, true);
    }
}
