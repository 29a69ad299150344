/*
 * Tests binding a phone number from the bindings screen. openFrom starts BindPhoneActivity from
 * BindInfoActivity and type fills the number and code. returnTo hands the phone screen's result
 * back, so the bindings screen updates its button and shows the toast. Each test clears the user's
 * phone first so the phone button reads 绑定. Covered: a good code, refused numbers, the 60-second
 * resend countdown, a wrong code, and a second bind tap after the screen starts closing, where an
 * uncaught exception on the main thread fails the test.
 */
package com.obsalor.app.UI.Mine;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.obsalor.app.R;
import com.obsalor.app.StandIn;
import com.obsalor.app.Touch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import standin.User;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Binding a phone with a verify code. */
@RunWith(RobolectricTestRunner.class)
public class BindPhoneActivityTest {

    /**
     * Tapping the phone row starts the bind screen for a result. The intent is taken from the
     * shadow and built into a live activity.
     */
    private static BindPhoneActivity openFrom(BindInfoActivity info) {
        info.findViewById(R.id.bind_phone).performClick();
        Intent next = shadowOf(info).getNextStartedActivity();
        return Robolectric.buildActivity(BindPhoneActivity.class, next).setup().get();
    }

    private static void type(BindPhoneActivity activity, String phone, String code) {
        ((EditText) activity.findViewById(R.id.bind_phone_numet)).setText(phone);
        ((EditText) activity.findViewById(R.id.bind_phone_vcodeet)).setText(code);
    }

    /** Hands the phone screen's result back to the bindings screen. */
    private static void returnTo(BindInfoActivity info, BindPhoneActivity phone) {
        // Robolectric does not deliver activity results on its own. The test waits for the phone
        // screen to finish, finds the intent the bindings screen started for a result, and feeds
        // that request the phone screen's result code and intent.
        StandIn.await(phone::isFinishing);
        Intent started = shadowOf(info).getNextStartedActivityForResult().intent;
        shadowOf(info).receiveResult(started, shadowOf(phone).getResultCode(), shadowOf(phone).getResultIntent());
    }

    @Test
    public void phoneIsBoundWithTheCodeSent() {
        User me = StandIn.login("绑手机");
        // Clearing the phone on the server's user makes the bindings screen show the phone button
        // as unbound.
        me.phone = null;
        BindInfoActivity info = BindInfoActivityTest.open();
        Button phoneButton = info.findViewById(R.id.bind_phone);
        assertEquals("绑定", phoneButton.getText().toString());
        BindPhoneActivity activity = openFrom(info);
        // Builds an 11-digit number unique to the user: uid 42 gives 10000042, so 13910000042.
        String phone = "139" + (10000000 + me.uid);
        type(activity, phone, "");
        activity.findViewById(R.id.bind_phone_getvcode_btn).performClick();
        StandIn.await(() -> "验证码已发送到您的手机,请注意查收".equals(ShadowToast.getTextOfLatestToast()));
        type(activity, phone, StandIn.server().verifyCodes.get(phone));
        activity.findViewById(R.id.bind_phone_bind_btn).performClick();
        returnTo(info, activity);
        assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());
        assertEquals("已绑定", phoneButton.getText().toString());
        assertEquals(phone, me.phone);
    }

    @Test
    public void badPhoneWrongCodeAndTheCountdown() {
        User me = StandIn.login("错号码");
        me.phone = null;
        BindInfoActivity info = BindInfoActivityTest.open();
        BindPhoneActivity activity = openFrom(info);
        Button getCode = activity.findViewById(R.id.bind_phone_getvcode_btn);
        // Ten digits, a leading 2 and a letter each bring up a format-error dialog. After it is
        // dismissed, the bind button must not close the screen.
        for (String bad : new String[]{"1390000000", "23900000000", "1390000000a"}) {
            type(activity, bad, "");
            getCode.performClick();
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertEquals("手机号格式错误", ((TextView) dialog.findViewById(R.id.simple_dialog_msg)).getText().toString());
            dialog.findViewById(R.id.simple_dialog_sure).performClick();
            activity.findViewById(R.id.bind_phone_bind_btn).performClick();
            assertFalse(activity.isFinishing());
        }
        // at most 11 digits can be typed
        type(activity, "139000000001", "");
        assertEquals("13900000000", ((EditText) activity.findViewById(R.id.bind_phone_numet)).getText().toString());

        String phone = "137" + (10000000 + me.uid);
        type(activity, phone, "");
        getCode.performClick();
        // One second after asking, the label reads 59. 61 more seconds pass the end of the
        // 60-second wait and restore the original label.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("请稍后59", getCode.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals("获取验证码", getCode.getText().toString());

        // Picks a code that cannot match: 111111 if the server sent 000000, otherwise 000000.
        type(activity, phone, "000000".equals(StandIn.server().verifyCodes.get(phone)) ? "111111" : "000000");
        activity.findViewById(R.id.bind_phone_bind_btn).performClick();
        // A failed bind still closes the phone screen, and the bindings screen shows the error
        // once the result arrives. Its button stays 绑定 and the server keeps no phone.
        returnTo(info, activity);
        assertEquals("验证码错误或已失效", ShadowToast.getTextOfLatestToast());
        assertEquals("绑定", ((Button) info.findViewById(R.id.bind_phone)).getText().toString());
        assertNull(me.phone);
    }

    /** A second tap on bind as the screen closes: its reply (the code is used up) must not crash the screen. */
    @Test
    public void secondTapOnBindAsTheScreenClosesDoesNotCrash() {
        // Exceptions on the main thread go to its uncaught handler. It is swapped for one that
        // records the throwable, and the old one is restored in finally so later tests are
        // unaffected.
        Throwable[] crash = {null};
        Thread main = Thread.currentThread();
        Thread.UncaughtExceptionHandler before = main.getUncaughtExceptionHandler();
        main.setUncaughtExceptionHandler((t, e) -> crash[0] = e);
        try {
            User me = StandIn.login("连点绑定");
            me.phone = null;
            BindPhoneActivity activity = openFrom(BindInfoActivityTest.open());
            String phone = "136" + (10000000 + me.uid);
            type(activity, phone, "");
            Touch.tap(activity.findViewById(R.id.bind_phone_getvcode_btn));
            // Waits until the server holds a code for this number before reading it.
            StandIn.await(() -> StandIn.server().verifyCodes.containsKey(phone));
            type(activity, phone, StandIn.server().verifyCodes.get(phone));
            Touch.tap(activity.findViewById(R.id.bind_phone_bind_btn));
            StandIn.await(activity::isFinishing);
            // The second tap comes after the screen began finishing. Its reply fails because the
            // code is used up, and it must end as an errorResult extra on the result intent, not a
            // crash.
            Touch.tap(activity.findViewById(R.id.bind_phone_bind_btn));
            StandIn.await(() -> shadowOf(activity).getResultIntent().hasExtra("errorResult"));
            assertNull(crash[0]);
            // The binding made by the first tap stands.
            assertEquals(phone, me.phone);
        } finally {
            main.setUncaughtExceptionHandler(before);
        }
    }
}
