/*
 * Turns incoming instant-messaging messages into one system notification while the app is in the
 * background. The class is an eagerly created singleton that registers itself with the
 * MessageEvent observable when it is constructed, so MessageEvent calls update for each event it
 * publishes. update passes TIMMessage payloads to PushNotify, which filters them, works out a
 * sender title and calls setNotification. All notifications share one id, so each new one replaces
 * the last, and reset removes it.
 */
package com.obsalor.app.util;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v4.app.NotificationCompat;

import com.obsalor.app.Activitys.SkipActivity;
import com.obsalor.app.App;
import com.obsalor.app.R;
import com.obsalor.app.UI.Message.Entity.BaseMessage;
import com.obsalor.app.instantMessaging.config.MessageEvent;
import com.obsalor.app.instantMessaging.factory.TIMMessageFactory;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMFriendshipManager;
import com.tencent.imsdk.TIMGroupReceiveMessageOpt;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMUserProfile;
import com.tencent.imsdk.TIMValueCallBack;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

public class PushUtil implements Observer {
    private static final String TAG = PushUtil.class.getSimpleName();
    private static int pushNum = 0;
    /**
     * Fixed notification id: posting again with the same id updates the existing notification
     * instead of adding another, and reset cancels exactly this one.
     */
    private final int pushId = 1;
    /**
     * Reused for each profile lookup; it is cleared before the sender is added so the request
     * names only that one user.
     */
    private ArrayList<String> identifys = new ArrayList<>();

    private PushUtil(){
        MessageEvent.getInstance().addObserver(this);
    }

    private static PushUtil instance = new PushUtil();

    public static PushUtil getInstance(){
        return instance;
    }


    /**
     * Drops null messages and anything that arrives while the app is in the foreground. It
     * notifies only for group or one-to-one conversations, never for the user's own messages, and
     * not when the receive option is ReceiveNotNotify. The title is a fixed label for one special
     * sender id; otherwise it is the sender's profile nickname, fetched asynchronously when the
     * message carries no profile.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    private void PushNotify(TIMMessage msg) {
        if (msg == null || Foreground.get().isForeground())
            return;
        if ((msg.getConversation().getType() == TIMConversationType.Group || msg.getConversation().getType() == TIMConversationType.C2C)
                && !msg.isSelf()) {
            if (msg.getRecvFlag() != TIMGroupReceiveMessageOpt.ReceiveNotNotify){
                // Messages the factory cannot convert come back as null and produce no
                // notification.
                final BaseMessage message = TIMMessageFactory.getMessage(msg);
                if (message == null)
                    return;
                if (msg.getSender().equals("quan.obsalor")){
                    setNotification("法官",message.getSummary());
                } else if (msg.getSenderProfile() == null){
                    identifys.clear();
                    identifys.add(msg.getSender());
                    // Asynchronous: the notification is posted later from the callback, and
                    // nothing is posted if the lookup fails.
                    TIMFriendshipManager.getInstance().getUsersProfile(identifys, new TIMValueCallBack<List<TIMUserProfile>>() {
                        @Override
                        public void onError(int i, String s) {

                        }

                        @Override
                        public void onSuccess(List<TIMUserProfile> timUserProfiles) {
                            for (TIMUserProfile res : timUserProfiles){
                                setNotification(res.getNickName(),message.getSummary());
                            }
                        }
                    });
                } else {
                    setNotification(msg.getSenderProfile().getNickName(),message.getSummary());
                }

            }
        }
    }



    /**
     * Tapping the notification opens SkipActivity. The ticker joins sender and content with a
     * colon, e.g. "A:hi", and the default sound, vibration and lights are used.
     */
    private void setNotification(String senderStr,String contentStr){
        NotificationManager mNotificationManager = (NotificationManager) App.getInstance().getSystemService(App.getInstance().NOTIFICATION_SERVICE);
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(App.getInstance());
        // 点击的意图ACTION是跳转到Intent
        Intent notificationIntent = new Intent(App.getInstance(), SkipActivity.class);
        // An existing SkipActivity in the task is brought forward, with the activities above it
        // finished, and receives this intent instead of a new instance being created.
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        PendingIntent intent = PendingIntent.getActivity(App.getInstance(),0, notificationIntent, 0);
        mBuilder.setContentTitle(senderStr).setContentText(contentStr)
                .setContentIntent(intent).setTicker(senderStr + ":" + contentStr)
                .setWhen(System.currentTimeMillis()).setDefaults(Notification.DEFAULT_ALL)
                .setSmallIcon(R.mipmap.quaner);

        Notification notify = mBuilder.build();
        // Auto-cancel removes the notification once the user taps it.
        notify.flags |= Notification.FLAG_AUTO_CANCEL;
        mNotificationManager.notify(pushId, notify);
    }

    public static void resetPushNum(){
        pushNum = 0;
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    public void reset(){
        NotificationManager mNotificationManager = (NotificationManager) App.getInstance().getSystemService(App.getInstance().NOTIFICATION_SERVICE);
        mNotificationManager.cancel(pushId);
    }


    /**
     * Reacts only to MessageEvent updates whose payload is a TIMMessage; other observables and
     * payloads are ignored.
     */
    @Override
    @RequiresApi(api = Build.VERSION_CODES.M)
    public void update(Observable observable, Object data) {
        if (observable instanceof MessageEvent) {
            if (data instanceof TIMMessage) {
                TIMMessage msg = (TIMMessage) data;
                if (msg != null) {
                    PushNotify(msg);
                }
            }
        }
    }
}
