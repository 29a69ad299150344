/*
 * Tests of the main screen, each starting from a login that `StandIn.login` leaves cached. Each
 * test builds LanncherActivity with intent extras: "tabNum" picks the tab and "automaticLogin"
 * makes it log in again with the server and with IM. Answers arrive on other threads, so the tests
 * poll with `StandIn.await`. The helper `awaitStarted` also advances the main looper's clock so
 * delayed steps come due. `tab` finds a tab's fragment by its tag, so index 0 to 3 maps to index,
 * message, find and mine.
 */
package com.obsalor.app.UI.Home;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.obsalor.app.Activitys.SkipActivity;
import com.obsalor.app.App;
import com.obsalor.app.Dialogs.ForcedUpdateDialog;
import com.obsalor.app.Gameroom.EnterRoomActivity;
import com.obsalor.app.R;
import com.obsalor.app.StandIn;
import com.obsalor.app.UI.Login.LoginActivity;
import com.obsalor.app.bean.LoginInfo.UserLoginInfo;
import com.obsalor.app.bean.LoginInfo.UserPersonalInfo;
import com.obsalor.app.util.SharedPreferencesUtil;
import com.obsalor.app.util.TIMUtil;
import com.obsalor.lib.cache.ACache;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMTextElem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import standin.Room;
import standin.RoomServer;
import standin.User;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The main screen logs in again on its own, logs in to IM, shows its tabs and the unread count, and enters a linked room. */
@RunWith(RobolectricTestRunner.class)
public class LanncherActivityTest {

    /** The splash opened by a room link hands on to the main screen, which logs in and enters the room. */
    @Test
    public void splashWithRoomLinkLogsInAndEntersTheRoom() {
        User me = StandIn.login("阿狼");
        // The room's id goes into the link's "room" query parameter below.
        Room room = RoomServer.of(StandIn.server()).openRoom(1, 0);
        LanncherActivity activity = fromSplash(Uri.parse("obsalor://room?room=" + room.id));

        // Holds once App.token is this user's token after the splash and the main screen have run.
        StandIn.await(() -> me.token.equals(App.token));
        // IM is logged in under the identity TIMUtil derives from the user's uid.
        StandIn.await(() -> TIMUtil.getIdentity((int) me.uid).equals(TIMManager.getInstance().getLoginUser()));
        Intent next = awaitStarted();
        assertEquals(EnterRoomActivity.class.getName(), next.getComponent().getClassName());
        // The pending room number is expected to be an empty string once the room screen has been
        // started.
        assertEquals("", SkipActivity.willEnterRoomNum);
        // Entering the room leaves the main screen on its first tab.
        assertFalse(tab(activity, 0).isHidden());
    }

    @Test
    public void tabNumPicksTheTabAndTabsSwitch() {
        StandIn.login("小红");
        // "tabNum" is a string counted from one: "4" shows index 3, the mine tab.
        Intent intent = new Intent(App.getInstance(), LanncherActivity.class).putExtra("tabNum", "4");
        LanncherActivity activity = Robolectric.buildActivity(LanncherActivity.class, intent).setup().get();
        assertFalse(tab(activity, 3).isHidden());
        assertTrue(tab(activity, 0).isHidden());

        // The switch is awaited, not asserted at once, because the fragments change after the
        // click has been handled.
        activity.findViewById(R.id.tv_lanncher_tab_message).performClick();
        StandIn.await(() -> !tab(activity, 1).isHidden() && tab(activity, 3).isHidden() && tab(activity, 0).isHidden());
    }

    /** A message from another user counts on the message tab, as the message page counts it. */
    @Test
    public void messageFromAnotherUserShowsUnread() {
        User me = StandIn.login("小明");
        // With "automaticLogin" the screen logs in again and logs in to IM, which the unread count
        // needs.
        Intent intent = new Intent(App.getInstance(), LanncherActivity.class).putExtra("automaticLogin", true);
        LanncherActivity activity = Robolectric.buildActivity(LanncherActivity.class, intent).setup().get();
        String identity = TIMUtil.getIdentity((int) me.uid);
        StandIn.await(() -> identity.equals(TIMManager.getInstance().getLoginUser()));
        TextView unread = activity.findViewById(R.id.tv_lanncher_msg_unread);
        // Before any message arrives, the badge is hidden.
        assertEquals(View.GONE, unread.getVisibility());

        TIMMessage msg = new TIMMessage();
        TIMTextElem text = new TIMTextElem();
        text.setText("来玩吗");
        msg.addElement(text);
        // A C2C text message to this user from a different identity than their own.
        TIMManager.getInstance().deliver(TIMUtil.getIdentity(999), TIMConversationType.C2C, identity, msg);
        StandIn.await(() -> unread.getVisibility() == View.VISIBLE);
        // One message gives a count of "1".
        assertEquals("1", unread.getText().toString());
    }

    /** The home header follows the stand-in's gold and diamond once the automatic login has answered. */
    @Test
    public void headerFollowsTheServerAfterAutomaticLogin() {
        User me = StandIn.login("金主");
        Intent intent = new Intent(App.getInstance(), LanncherActivity.class).putExtra("automaticLogin", true);
        LanncherActivity activity = Robolectric.buildActivity(LanncherActivity.class, intent).setup().get();
        // the automatic login's answer is cached with the IM identity, which the cached login had not
        StandIn.await(() -> ((UserPersonalInfo) ACache.get(activity).getAsObject("user_info")).getIdentity() != null);
        // Changed on the server only after the login answer was cached, so the header can show
        // these values only if it asks the server again.
        me.gold = 4321;
        me.diamond = 77;

        View header = tab(activity, 0).getView();
        StandIn.await(() -> {
            // Each poll moves the main looper's clock on 20 s, so any refresh the screen has
            // delayed comes due.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
            return "4321".equals(((TextView) header.findViewById(R.id.tv_gold)).getText().toString())
                    && "77".equals(((TextView) header.findViewById(R.id.tv_diamond)).getText().toString());
        });
    }

    /** A cached login the server refuses (error 1) is dropped and the login screen opens. */
    @Test
    public void refusedAutomaticLoginGoesToLogin() {
        StandIn.login("旧号");
        UserLoginInfo login = new UserLoginInfo();
        // Type 3 with a union id the server does not know, written over the cached login, so the
        // server refuses the automatic login.
        login.setType(3);
        login.setUnionId("unknown-union-id");
        login.setUid("1");
        ACache.get(App.getInstance()).put("user_login_info", login);
        Intent intent = new Intent(App.getInstance(), LanncherActivity.class).putExtra("automaticLogin", true);
        LanncherActivity activity = Robolectric.buildActivity(LanncherActivity.class, intent).setup().get();

        Intent next = awaitStarted();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // The refused login has been removed from the cache.
        assertNull(ACache.get(App.getInstance()).getAsObject("user_login_info"));
        // The main screen closes itself behind the login screen.
        assertTrue(activity.isFinishing());
    }

    /** The version check on the main screen: a newer version written with fewer parts ("v1.1" against 1.0.0) brings the update dialog. */
    @Test
    public void newerVersionWithFewerPartsBringsTheUpdateDialog() {
        StandIn.login("新版本");
        StandIn.server().newestVersion.put("ID", "v1.1");
        StandIn.server().newestVersion.put("content", "更新内容");
        // "0" asks for an optional update; the test still expects a showing ForcedUpdateDialog.
        StandIn.server().newestVersion.put("isForcedUpdate", "0");
        try {
            Robolectric.buildActivity(LanncherActivity.class).setup();
            StandIn.await(() -> ShadowDialog.getLatestDialog() instanceof ForcedUpdateDialog && ShadowDialog.getLatestDialog().isShowing());
        } finally {
            // The server is shared by all tests through StandIn, so the newer version is removed
            // even when the wait fails.
            StandIn.server().newestVersion.clear();
        }
    }

    private static LanncherActivity fromSplash(Uri link) {
        // Marks the app as not on its first run before the splash starts.
        SharedPreferencesUtil.writeStateAboutApp("first_run", false);
        // Granted beforehand, so the splash asks for no permission before handing on.
        shadowOf(App.getInstance()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Robolectric.buildActivity(SkipActivity.class, new Intent(Intent.ACTION_VIEW, link)).setup();
        Intent next = awaitStarted();
        assertEquals(LanncherActivity.class.getName(), next.getComponent().getClassName());
        // The splash must hand on with an automatic login.
        assertTrue(next.getBooleanExtra("automaticLogin", false));
        // The main screen is built from the splash's own intent, so whatever the splash put in it
        // reaches the main screen.
        return Robolectric.buildActivity(LanncherActivity.class, next).setup().get();
    }

    /** Runs the main looper (its clock too, for the screens' delays) until an activity is started. */
    private static Intent awaitStarted() {
        // A one-element array, because the lambda cannot assign a local variable.
        Intent[] next = new Intent[1];
        StandIn.await(() -> {
            // Each poll runs 500 ms of the main looper's clock, so delayed starts such as splash
            // delays come due.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            next[0] = shadowOf(App.getInstance()).getNextStartedActivity();
            return next[0] != null;
        });
        return next[0];
    }

    private static Fragment tab(LanncherActivity activity, int index) {
        // The order of these tags fixes which tab each index means.
        String[] tags = {"tab_index", "tab_message", "tab_find", "tab_mine"};
        return activity.getSupportFragmentManager().findFragmentByTag(tags[index]);
    }
}
