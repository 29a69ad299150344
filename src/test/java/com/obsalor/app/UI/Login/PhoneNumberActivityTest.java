/*
 * Drives the phone login screen end to end against the GameServer from StandIn.server(): type a
 * number, ask for a code, then log in with the code the server recorded in verifyCodes. The
 * helpers type and askCode carry the shared steps. askCode must finish before a code is read,
 * because the number's entry in verifyCodes only appears after the request. Checks cover the
 * cached UserLoginInfo, App's uid and token, the 60-second resend countdown, and the toasts for
 * wrong, empty or malformed input.
 */
package com.obsalor.app.UI.Login;

import android.content.Intent;
import android.os.Looper;
import android.widget.Button;
import android.widget.EditText;

import com.obsalor.app.App;
import com.obsalor.app.R;
import com.obsalor.app.StandIn;
import com.obsalor.app.UI.Home.LanncherActivity;
import com.obsalor.app.bean.LoginInfo.UserLoginInfo;
import com.obsalor.lib.cache.ACache;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import standin.GameServer;
import standin.User;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Phone login with a code from Web_QuanEr/verify, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class PhoneNumberActivityTest {

    @Test
    public void codeThenLoginCachesTheUserAndOpensTheMainScreen() {
        GameServer server = StandIn.server();
        PhoneNumberActivity activity = Robolectric.buildActivity(PhoneNumberActivity.class).setup().get();
        String phone = "13900001234";
        type(activity, R.id.et_phone_number, phone);

        askCode(activity);
        // The code is read from the server's verifyCodes map under the typed number, so askCode
        // must have completed first or this lookup is null.
        type(activity, R.id.et_phone_verify_code, server.verifyCodes.get(phone));
        activity.findViewById(R.id.btn_phone_login).performClick();

        // A one-element array lets the lambda below store the intent, since a lambda can only
        // capture effectively final locals.
        Intent[] next = {null};
        // Robolectric's getNextStartedActivity takes the intent off its queue, so the value is
        // kept here rather than fetched again for the assertion.
        StandIn.await(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        assertEquals(LanncherActivity.class.getName(), next[0].getComponent().getClassName());
        UserLoginInfo login = (UserLoginInfo) ACache.get(activity).getAsObject("user_login_info");
        assertEquals(5, login.getType());
        assertEquals(phone, login.getPhone());
        // The server's user is found through App.uid, which ties the cache, the app's session
        // fields and the server together: phone, uid (a string in the cache) and token must all
        // agree.
        User user = server.users.get(App.uid);
        assertEquals(phone, user.phone);
        assertEquals(String.valueOf(user.uid), login.getUid());
        assertEquals(user.token, App.token);
    }

    @Test
    public void countdownOfSixtySecondsBeforeAskingAgain() {
        StandIn.server();
        PhoneNumberActivity activity = Robolectric.buildActivity(PhoneNumberActivity.class).setup().get();
        type(activity, R.id.et_phone_number, "13900005678");
        Button getCode = askCode(activity);

        // The countdown is 60 seconds. After 30 the button is still disabled and shows the
        // remaining-seconds text. 31 more makes 61, past the end, so it is enabled again with its
        // normal label.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertFalse(getCode.isEnabled());
        assertTrue(getCode.getText().toString(), getCode.getText().toString().endsWith("秒后重新获取"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        assertTrue(getCode.isEnabled());
        assertEquals(activity.getString(R.string.phone_login_get_code), getCode.getText().toString());
    }

    @Test
    public void wrongCodeIsRefusedWithTheDictionaryText() {
        GameServer server = StandIn.server();
        PhoneNumberActivity activity = Robolectric.buildActivity(PhoneNumberActivity.class).setup().get();
        String phone = "13900009999";
        type(activity, R.id.et_phone_number, phone);
        askCode(activity);
        // Guarantees a code that differs from the real one: if the server sent 111111 the test
        // types 222222, otherwise 111111.
        String wrong = server.verifyCodes.get(phone).equals("111111") ? "222222" : "111111";
        type(activity, R.id.et_phone_verify_code, wrong);
        activity.findViewById(R.id.btn_phone_login).performClick();

        StandIn.await(() -> "验证码错误或已失效".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(ACache.get(activity).getAsObject("user_login_info"));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void emptyOrMalformedInputIsRefusedBeforeAsking() {
        GameServer server = StandIn.server();
        PhoneNumberActivity activity = Robolectric.buildActivity(PhoneNumberActivity.class).setup().get();
        Button getCode = activity.findViewById(R.id.btn_phone_get_code);

        getCode.performClick();
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        // Ten digits starting with 2 is refused as malformed by both buttons. The null lookup
        // below shows no code was ever requested for it.
        type(activity, R.id.et_phone_number, "2390000123");
        getCode.performClick();
        assertEquals("手机号格式错误", ShadowToast.getTextOfLatestToast());
        activity.findViewById(R.id.btn_phone_login).performClick();
        assertEquals("手机号格式错误", ShadowToast.getTextOfLatestToast());
        assertTrue(getCode.isEnabled());
        assertNull(server.verifyCodes.get("2390000123"));

        // With a valid number but an empty code field, login is refused before any request.
        type(activity, R.id.et_phone_number, "13900001111");
        activity.findViewById(R.id.btn_phone_login).performClick();
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
    }

    private static void type(PhoneNumberActivity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Asks for a code: the button waits out the countdown and the stand-in sends one. */
    private static Button askCode(PhoneNumberActivity activity) {
        // The button turns disabled as soon as it is clicked, before the server answers. The test
        // then waits for the sent toast, so the code is in verifyCodes when the caller reads it.
        Button getCode = activity.findViewById(R.id.btn_phone_get_code);
        getCode.performClick();
        assertFalse(getCode.isEnabled());
        StandIn.await(() -> "验证码已发送到您的手机,请注意查收".equals(ShadowToast.getTextOfLatestToast()));
        return getCode;
    }
}
