package com.obsalor.app;

import com.obsalor.app.bean.LoginInfo.UserLoginInfo;
import com.obsalor.app.bean.LoginInfo.UserPersonalInfo;
import com.obsalor.lib.cache.ACache;

import android.os.Looper;
import android.os.SystemClock;

import java.io.IOException;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import standin.GameServer;
import standin.User;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the game server's stand-in on this machine for a test and points the client at it, and
 * leaves a login cached the way LoginActivity and PhoneLoginPresenter leave it.
 */
public final class StandIn {
    private static GameServer server;

    private StandIn() {
    }

    public static synchronized GameServer server() {
        if (server == null) {
            try {
                server = GameServer.start();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        server.pointClientHere();
        return server;
    }

    /** A user of the stand-in, logged in on this device (cache, App.uid and App.token). */
    public static User login(String nickname) {
        User user = server().newUser(nickname);
        user.token = "token-" + user.uid;
        user.cloudSign = "sig-" + user.uid;
        UserPersonalInfo info = new UserPersonalInfo();
        info.setUid(user.uid);
        info.setToken(user.token);
        info.setNickname(user.nickname);
        info.setImage(user.image);
        info.setSex(user.sex);
        info.setLevel(user.level);
        info.setGold(user.gold);
        info.setDiamond(user.diamond);
        info.setFlower(user.flower);
        info.setWorth(user.worth);
        info.setCloudSign(user.cloudSign);
        UserLoginInfo login = new UserLoginInfo();
        login.setType(5);
        user.phone = "138" + (10000000 + user.uid);
        login.setPhone(user.phone);
        login.setUid(String.valueOf(user.uid));
        login.setNickname(user.nickname);
        ACache cache = ACache.get(App.getInstance());
        cache.put("user_info", info);
        cache.put("user_login_info", login);
        App.uid = user.uid;
        App.token = user.token;
        return user;
    }

    /** The gold in the cached profile (what the screens check and show). */
    public static int cachedGold() {
        return ((UserPersonalInfo) ACache.get(App.getInstance()).getAsObject("user_info")).getGold();
    }

    /** Sets the user's gold on the stand-in and, when it is the user logged in here, in the cache. */
    public static void gold(User user, int gold) {
        user.gold = gold;
        if (App.uid == user.uid) {
            cacheGold(gold);
        }
    }

    /** Sets the gold in the cached profile. */
    public static void cacheGold(int gold) {
        ACache cache = ACache.get(App.getInstance());
        UserPersonalInfo info = (UserPersonalInfo) cache.getAsObject("user_info");
        info.setGold(gold);
        cache.put("user_info", info);
    }

    /**
     * Runs the main looper a frame (17 ms of its clock) at a time until the condition holds, for at most that
     * long on its clock: for what only the app's own timers and animations do, however slowly the machine runs.
     */
    public static void awaitFrames(BooleanSupplier condition, long millis) {
        long end = SystemClock.uptimeMillis() + millis;
        while (!condition.getAsBoolean()) {
            assertTrue("not done on the app's clock", SystemClock.uptimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(17));
        }
    }

    /** Runs the main looper until the condition holds (answers arrive on other threads). */
    public static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 60000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
