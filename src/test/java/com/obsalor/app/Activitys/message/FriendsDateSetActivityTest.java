/*
 * Exercises FriendsDateSetActivity for one befriended pair, with the owner also logged in to the
 * instant-messaging SDK so that remark changes can reach it. The remark test goes from the
 * settings row into SetRemarkActivity. A blank entry must be refused, and a padded one is trimmed
 * and then stored on the IM profile, on the server's friend record and in the settings label. The
 * second test checks that reporting leaves the friendship intact and that deleting removes it in
 * both directions.
 */
package com.obsalor.app.Activitys.message;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.obsalor.app.App;
import com.obsalor.app.R;
import com.obsalor.app.StandIn;
import com.obsalor.app.instantMessaging.business.LoginBusiness;
import com.obsalor.app.util.TIMUtil;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMUserProfile;
import com.tencent.imsdk.TIMValueCallBack;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import standin.FriendRoutes;
import standin.User;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A friend's settings: the remark (empty refused), report, delete. */
@RunWith(RobolectricTestRunner.class)
public class FriendsDateSetActivityTest {
    private User me;
    private User friend;
    private FriendsDateSetActivity settings;

    /**
     * Runs before each test. Any IM session left from an earlier test is logged out first, so the
     * wait on getLoginUser only passes once this owner is logged in. The screen is then opened
     * with the friend's uid as a string and the current remark pal.
     */
    @Before
    public void open() {
        TIMManager.getInstance().logout(null);
        me = StandIn.login("owner");
        friend = StandIn.server().newUser("pal");
        FriendRoutes.befriend(StandIn.server(), me.uid, friend.uid);
        TIMUtil.initIMSDK();
        LoginBusiness.loginIm(TIMUtil.getIdentity((int) me.uid), me.cloudSign, null);
        StandIn.await(() -> !TIMManager.getInstance().getLoginUser().isEmpty());
        settings = Robolectric.buildActivity(FriendsDateSetActivity.class, new Intent(App.getInstance(), FriendsDateSetActivity.class)
                .putExtra("fuid", "" + friend.uid).putExtra("note", "pal")).setup().get();
    }

    @Test
    public void remarkIsSetOnImAndServerAndEmptyIsRefused() {
        TextView note = settings.findViewById(R.id.tv_note);
        assertEquals("pal", note.getText().toString());
        settings.findViewById(R.id.rl_remarks).performClick();
        Intent next = shadowOf(settings).getNextStartedActivity();
        SetRemarkActivity remark = Robolectric.buildActivity(SetRemarkActivity.class, next).setup().get();
        EditText field = remark.findViewById(R.id.et_remark);
        // Whitespace alone counts as empty: the save is refused with a toast and the screen stays
        // open.
        field.setText("  ");
        remark.findViewById(R.id.tv_toolbar_right).performClick();
        assertEquals("请输入昵称", ShadowToast.getTextOfLatestToast());
        assertFalse(remark.isFinishing());

        // Leading and trailing spaces are dropped, so the label, the IM remark and the server all
        // hold the trimmed text.
        field.setText(" 老王 ");
        remark.findViewById(R.id.tv_toolbar_right).performClick();
        StandIn.await(remark::isFinishing);
        assertEquals("设置成功", ShadowToast.getTextOfLatestToast());
        assertEquals("老王", note.getText().toString());
        // A one-element array lets the anonymous callback store its result, since an inner class
        // can only capture effectively final locals; the wait below polls until it is set.
        final String[] imRemark = {null};
        TIMUtil.getNickNameCallBack(TIMUtil.getIdentity((int) friend.uid), new TIMValueCallBack<List<TIMUserProfile>>() {
            @Override
            public void onError(int code, String desc) {
            }

            @Override
            public void onSuccess(List<TIMUserProfile> profiles) {
                imRemark[0] = profiles.get(0).getRemark();
            }
        });
        StandIn.await(() -> imRemark[0] != null);
        assertEquals("老王", imRemark[0]);
        assertEquals("老王", FriendRoutes.remarkOf(StandIn.server(), me.uid, friend.uid));
    }

    @Test
    public void reportOnlyToastsAndDeleteRemovesTheFriend() {
        settings.findViewById(R.id.rl_report).performClick();
        assertEquals("举报成功", ShadowToast.getTextOfLatestToast());
        assertTrue(FriendRoutes.isFriend(StandIn.server(), me.uid, friend.uid));

        settings.findViewById(R.id.tv_black).performClick();
        // the first friend request of a cold test JVM may take long on a loaded machine
        for (int tries = 1; !settings.isFinishing(); tries++) {
            try {
                StandIn.await(settings::isFinishing);
            } catch (AssertionError e) {
                // The first two timeouts are swallowed so the loop waits again, and the third is
                // rethrown; the loop ends as soon as the screen finishes.
                if (tries == 3) {
                    throw e;
                }
            }
        }
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertFalse(FriendRoutes.isFriend(StandIn.server(), me.uid, friend.uid));
        // Deleting removes the friendship from the friend's side as well, not only from the
        // owner's.
        assertFalse(FriendRoutes.isFriend(StandIn.server(), friend.uid, me.uid));
    }
}
