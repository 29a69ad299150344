package com.obsalor.app;

import android.app.Activity;
import android.app.Application;
import android.support.v4.app.Fragment;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.obsalor.app.util.Foreground;

import org.xutils.x;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 应用入口：会话数据（uid、token）、存活页面登记表和全局对象表都是静态的。
 */
public class App extends Application {

    private static App instance;

    /** 当前登录用户，登录成功后写入 */
    public static long uid;
    public static String token;
    /** 登录时服务器返回的上次所在房间 */
    public static int perRoomId;
    /** 上报给服务器的渠道名 */
    public static String channelName4Net = "official";
    /** 当前拉起微信的是分享/邀请（而不是登录） */
    public static boolean isWxShareOrInvite = false;

    /**
     * Live screens (Activities and Fragments) in the order they registered; the last one is the
     * newest. Screens add themselves and take themselves out when they are destroyed.
     */
    public static List<Object> activities = new CopyOnWriteArrayList<>();

    private static final Map<String, Object> mapObj = Collections.synchronizedMap(new HashMap<String, Object>());

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        Fresco.initialize(this);
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
        x.Ext.init(this);
        Foreground.init(this);
    }

    public static App getInstance() {
        return instance;
    }

    public static void addActivity(Activity activity) {
        activities.add(activity);
    }

    public static void addFragment(Fragment fragment) {
        activities.add(fragment);
    }

    /**
     * Returns the newest live Activity or Fragment whose class matches className (full name,
     * simple name or Class.toString()), or null.
     */
    public static Object getActivityOrFragmentByClassName(String className) {
        Object[] live = activities.toArray();
        for (int i = live.length - 1; i >= 0; i--) {
            if (matches(live[i], className)) {
                return live[i];
            }
        }
        return null;
    }

    /**
     * Takes every screen of that class out of the registry. It does not finish them: callers
     * call finish() themselves or call this from onDestroy.
     */
    public static void destroyActivityByClassName(String className) {
        for (Object o : activities) {
            if (matches(o, className)) {
                activities.remove(o);
            }
        }
    }

    /** Finishes every registered Activity and empties the registry. */
    public static void finishAllActivity() {
        for (Object o : activities) {
            if (o instanceof Activity && !((Activity) o).isFinishing()) {
                ((Activity) o).finish();
            }
        }
        activities.clear();
    }

    private static boolean matches(Object o, String className) {
        Class<?> c = o.getClass();
        return c.getName().equals(className) || c.getSimpleName().equals(className)
                || c.toString().equals(className);
    }

    public static Object getMapObj(String key) {
        return mapObj.get(key);
    }

    public static void addMapObj(String key, Object value) {
        mapObj.put(key, value);
    }
}
