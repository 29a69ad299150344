/*
 * Robolectric tests of SkipActivity's startup. They cover the storage permission request, the room
 * number taken from a launch link, and the version check against the GameServer from
 * StandIn.server(). They also cover the update dialog for forced and optional updates, and the
 * choice of the next screen. Tests set a newer version through newestVersion, start the splash
 * with start(), and poll conditions with StandIn.await. tearDown clears the server's version map
 * and the static room number so no state carries into the next test.
 */
package com.obsalor.app.Activitys;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;

import com.obsalor.app.R;
import com.obsalor.app.StandIn;
import com.obsalor.app.UI.Home.LanncherActivity;
import com.obsalor.app.UI.Login.LoginActivity;
import com.obsalor.app.util.SharedPreferencesUtil;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;

import standin.GameServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The splash and the version check: from the launcher, with the storage permission granted by a person. */
@RunWith(RobolectricTestRunner.class)
public class SkipActivityTest {
    /**
     * Index 1 is the write permission that the splash is checked to request second.
     */
    private static final String[] STORAGE = {
            "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};

    @After
    public void tearDown() {
        // Cleared so a version set by one test does not reach the next.
        StandIn.server().newestVersion.clear();
        // The room number is static and would otherwise keep the value from the link test.
        SkipActivity.willEnterRoomNum = "";
    }

    @Test
    public void splashAsksStorageKeepsRoomLinkAndSetsUpIm() {
        StandIn.server();
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("http://m.game.example/web/download?room=3721"));
        SkipActivity splash = Robolectric.buildActivity(SkipActivity.class, link).setup().get();
        // The splash requests the permissions on creation, and the second requested name must be
        // the write permission.
        assertEquals("android.permission.WRITE_EXTERNAL_STORAGE",
                shadowOf(splash).getLastRequestedPermission().requestedPermissions[1]);
        // The room parameter of the launch link is stored in a static field.
        assertEquals("3721", SkipActivity.willEnterRoomNum);
        // the layout comes only once the permission is granted
        assertNull(splash.findViewById(R.id.skip_layout));
        // A denial must not build the layout.
        splash.onRequestPermissionsResult(1, STORAGE,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        assertNull(splash.findViewById(R.id.skip_layout));

        grant(splash);
        assertNotNull(splash.findViewById(R.id.skip_layout));
        // A one-element array lets the anonymous callback set a flag that the lambda below can
        // read.
        boolean[] imLoggedIn = {false};
        // The login must reach onSuccess after the grant, which shows the splash set up the IM
        // SDK.
        TIMManager.getInstance().login("u1", "sig", new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
            }

            @Override
            public void onSuccess() {
                imLoggedIn[0] = true;
            }
        });
        StandIn.await(() -> imLoggedIn[0]);
        // first run: the intro follows after a second
        assertEquals(FlushActivity.class.getName(), nextScreen(splash).getComponent().getClassName());
    }

    @Test
    public void forcedUpdateCannotBeClosedAndRefusesAPackageThatIsNotThisApp() {
        GameServer server = StandIn.server();
        // "1" makes the update forced.
        newestVersion(server, "v2.0.0", "1");
        SkipActivity splash = start();
        Dialog dialog = awaitUpdateDialog();
        // A forced update hides the close button.
        assertEquals(View.GONE, dialog.findViewById(R.id.iv_update_cancel).getVisibility());
        // Back does not dismiss a forced update.
        dialog.onBackPressed();
        assertTrue(dialog.isShowing());

        // Starts the download, which shows a ProgressDialog that becomes the latest dialog.
        dialog.findViewById(R.id.iv_update_button).performClick();
        ProgressDialog download = (ProgressDialog) ShadowDialog.getLatestDialog();
        // The download finishes asynchronously, so the test polls for the failure toast.
        StandIn.await(() -> "下载更新包失败，请稍后重试".equals(ShadowToast.getTextOfLatestToast()));
        // the stand-in's file came whole, then the package check refused it
        assertEquals(100, download.getProgress());
        // The rejected package is deleted, the update dialog stays open and the splash keeps
        // running.
        assertFalse(download.isShowing());
        assertFalse(new File(Environment.getExternalStorageDirectory(), "app_update.apk").exists());
        assertTrue(dialog.isShowing());
        assertFalse(splash.isFinishing());
    }

    @Test
    public void optionalUpdateCloses() {
        // "0" makes the update optional; v1.0.1 is one patch level above v1.0.0, which the
        // no-update test shows is not offered.
        newestVersion(StandIn.server(), "v1.0.1", "0");
        start();
        Dialog dialog = awaitUpdateDialog();
        View close = dialog.findViewById(R.id.iv_update_cancel);
        assertEquals(View.VISIBLE, close.getVisibility());
        close.performClick();
        assertFalse(dialog.isShowing());
        // Shown again to check that back also closes an optional update.
        dialog.show();
        dialog.onBackPressed();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void aNewerVersionWithFewerPartsIsOffered() {
        // An id with two parts still compares as newer than v1.0.0.
        newestVersion(StandIn.server(), "v1.1", "0");
        start();
        assertTrue(awaitUpdateDialog().isShowing());
    }

    @Test
    public void noNewerVersionGoesToLoginOrWithACachedLoginToTheMainScreen() {
        GameServer server = StandIn.server();
        // With no version set, the version route answers 212 and the splash goes on to login.
        assertEquals(LoginActivity.class.getName(), nextScreen(start()).getComponent().getClassName());

        // v1.0.0 is not offered even when marked forced.
        newestVersion(server, "v1.0.0", "1");
        assertEquals(LoginActivity.class.getName(), nextScreen(start()).getComponent().getClassName());

        server.newestVersion.clear();
        // With a cached login, the splash opens the main screen with automaticLogin set to true.
        StandIn.login("splash");
        Intent home = nextScreen(start());
        assertEquals(LanncherActivity.class.getName(), home.getComponent().getClassName());
        assertTrue(home.getBooleanExtra("automaticLogin", false));
    }

    @Test
    public void aVersionCheckFailingWithAnotherErrorStillGoesToLogin() {
        GameServer server = StandIn.server();
        String path = "Web_QuanEr/versionUpdate";
        // Replaces the version route with a 500 failure.
        server.route(path, form -> {
            throw new GameServer.Fail(500);
        });
        // The try restores the route even if the assertion fails.
        try {
            assertEquals(LoginActivity.class.getName(), nextScreen(start()).getComponent().getClassName());
        } finally {
            // the stand-in's own answer again (LoginRoutes): 212 while no newer version is set
            server.route(path, form -> {
                if (server.newestVersion.isEmpty()) {
                    throw new GameServer.Fail(212);
                }
                return server.newestVersion;
            });
        }
    }

    private static void newestVersion(GameServer server, String id, String forced) {
        // The keys the version route returns unchanged while the map is not empty.
        server.newestVersion.put("ID", id);
        server.newestVersion.put("content", "更新内容 " + id);
        server.newestVersion.put("isForcedUpdate", forced);
    }

    /** The splash after the intro has been seen once, with the storage permission. */
    private static SkipActivity start() {
        // Marks the intro as seen, so the splash leads to login or home instead of the intro.
        SharedPreferencesUtil.writeStateAboutApp("first_run", false);
        SkipActivity splash = Robolectric.buildActivity(SkipActivity.class).setup().get();
        // a permission granted before is not asked again
        if (splash.checkSelfPermission(STORAGE[1]) != PackageManager.PERMISSION_GRANTED) {
            grant(splash);
        }
        return splash;
    }

    /** As the system does when a person accepts the permission dialog. */
    private static void grant(SkipActivity splash) {
        // Granting in the shadow application makes checkSelfPermission report granted before the
        // result callback runs.
        shadowOf(splash.getApplication()).grantPermissions(STORAGE);
        splash.onRequestPermissionsResult(1, STORAGE,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
    }

    private static Dialog awaitUpdateDialog() {
        // The dialog appears after an asynchronous version check, so the test polls for it.
        StandIn.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    /** The next screen of this app that the splash opens, letting time pass (the permission dialog is skipped). */
    private static Intent nextScreen(SkipActivity splash) {
        Intent[] next = {null};
        StandIn.await(() -> {
            // Each poll advances the main looper clock by 500 ms, so a delayed screen change, such
            // as the one-second wait before the intro, becomes due after a few polls.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            Intent intent;
            // Drains every started intent and keeps the last one whose component is in this app's
            // package.
            while ((intent = shadowOf(splash).getNextStartedActivity()) != null) {
                if (intent.getComponent() != null && splash.getPackageName().equals(intent.getComponent().getPackageName())) {
                    next[0] = intent;
                }
            }
            return next[0] != null;
        });
        return next[0];
    }
}
