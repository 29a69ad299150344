/*
 * Tests the nickname screen opened from MyUserDetailActivity. save types a name and taps save, and
 * the outcome is read from the server's user and the cached user_info. As the assertions show,
 * StandIn.login's argument becomes the user's nickname, so an earlier login creates the owner of a
 * taken name. open waits until the screen's maskWords field is filled, because the banned-word
 * refusal depends on it.
 */
package com.obsalor.app.UI.Mine;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.obsalor.app.App;
import com.obsalor.app.R;
import com.obsalor.app.StandIn;
import com.obsalor.app.Touch;
import com.obsalor.app.bean.LoginInfo.UserPersonalInfo;
import com.obsalor.lib.cache.ACache;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import standin.User;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Changing the nickname from my profile. */
@RunWith(RobolectricTestRunner.class)
public class ChangeNameActivityTest {

    private ChangeNameActivity open() {
        MyUserDetailActivity detail = Robolectric.buildActivity(MyUserDetailActivity.class).setup().get();
        detail.findViewById(R.id.layout_my_nickname).performClick();
        Intent next = shadowOf(detail).getNextStartedActivity();
        ChangeNameActivity activity = Robolectric.buildActivity(ChangeNameActivity.class, next).setup().get();
        // maskWords is a private field, so it is read by reflection. Waiting for it keeps the
        // banned-name case from running before the list is loaded.
        StandIn.await(() -> ReflectionHelpers.getField(activity, "maskWords") != null);
        return activity;
    }

    private static void save(ChangeNameActivity activity, String name) {
        ((EditText) activity.findViewById(R.id.changename_et_name)).setText(name);
        activity.findViewById(R.id.changename_save_tv).performClick();
    }

    @Test
    public void newNameIsSavedAndCached() {
        User me = StandIn.login("旧名字");
        ChangeNameActivity activity = open();
        save(activity, "新名字_007");
        StandIn.await(activity::isFinishing);
        assertEquals("新名字_007", me.nickname);
        UserPersonalInfo cached = (UserPersonalInfo) ACache.get(App.getInstance()).getAsObject("user_info");
        assertEquals("新名字_007", cached.getNickname());
    }

    @Test
    public void emptyIllegalAndBannedNamesAreRefusedWithoutSending() {
        User me = StandIn.login("原名");
        ChangeNameActivity activity = open();
        // Refusals in order: empty, a single character, a # sign, and a word from maskWords. None
        // reaches the server, so the nickname stays 原名.
        save(activity, "");
        assertEquals("用户名不能为空", ShadowToast.getTextOfLatestToast());
        save(activity, "a");
        assertEquals("用户名不合法", ShadowToast.getTextOfLatestToast());
        save(activity, "我是#号");
        assertEquals("用户名不合法", ShadowToast.getTextOfLatestToast());
        save(activity, "官方小号");
        assertEquals("用户名含有非法字符", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        assertEquals("原名", me.nickname);
        // at most 10 characters can be typed
        ((EditText) activity.findViewById(R.id.changename_et_name)).setText("12345678901234");
        // Fourteen typed characters are cut to 10 by the field.
        assertEquals(10, ((TextView) activity.findViewById(R.id.changename_et_name)).getText().length());
    }

    /** A name another player has is refused by the server: the screen says so and save can be tapped again. */
    @Test
    public void takenNameIsReportedAndSaveWorksAgain() {
        // This first login makes a user who holds the wanted nickname. The second login then
        // becomes the current user.
        StandIn.login("有人用了");
        User me = StandIn.login("想改名");
        ChangeNameActivity activity = open();
        ((EditText) activity.findViewById(R.id.changename_et_name)).setText("有人用了");
        Touch.tap(activity.findViewById(R.id.changename_save_tv));
        StandIn.await(() -> "修改失败".equals(ShadowToast.getTextOfLatestToast()));
        // After the server refuses, save must be clickable again so the user can retry.
        assertTrue(activity.findViewById(R.id.changename_save_tv).isClickable());
        assertFalse(activity.isFinishing());
        assertEquals("想改名", me.nickname);
    }
}
