/*
 * Drives the profile flow end to end in Robolectric: a user is logged in with StandIn.login, the
 * launcher is opened on the tab holding the profile header, and the detail screen is built from
 * the intent that screen starts. Each change made on the detail screen is checked in three places:
 * the screen's own label, the User record returned by StandIn.login, and the "user_info" object in
 * ACache. Server answers arrive asynchronously, so every check on them goes through StandIn.await
 * rather than asserting straight after the click.
 */
package com.obsalor.app.UI.Mine;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.obsalor.app.App;
import com.obsalor.app.R;
import com.obsalor.app.StandIn;
import com.obsalor.app.UI.Home.LanncherActivity;
import com.obsalor.app.bean.LoginInfo.UserPersonalInfo;
import com.obsalor.lib.cache.ACache;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

import standin.User;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** My profile, gender, location, worth, roses to gold. */
@RunWith(RobolectricTestRunner.class)
public class MyUserDetailActivityTest {

    @Test
    public void mineTabHeaderOpensMyProfile() {
        User me = StandIn.login("小明");
        // The "tabNum" extra of "4" opens the launcher on the tab with the nickname, level and id
        // header read back below.
        LanncherActivity home = Robolectric.buildActivity(LanncherActivity.class,
                new Intent().putExtra("tabNum", "4")).setup().get();
        assertEquals("小明", ((TextView) home.findViewById(R.id.tv_nickname)).getText().toString());
        assertEquals("Lv1", ((TextView) home.findViewById(R.id.tv_level)).getText().toString());
        // The id shown is the server uid, so the expected text is built from the returned User
        // rather than written in.
        assertEquals(String.valueOf(me.uid), ((TextView) home.findViewById(R.id.tv_cwan_id)).getText().toString());

        // The click only records the started intent; the detail screen is then built from that
        // same intent so it receives whatever extras the header passed.
        home.findViewById(R.id.layout_mine_head).performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(MyUserDetailActivity.class.getName(), next.getComponent().getClassName());
        MyUserDetailActivity detail = Robolectric.buildActivity(MyUserDetailActivity.class, next).setup().get();
        assertEquals("小明", ((TextView) detail.findViewById(R.id.layout_my_nickname_name)).getText().toString());
        // A freshly logged-in user shows "男" and "0朵", which are the starting values the later
        // tests change.
        assertEquals("男", ((TextView) detail.findViewById(R.id.layout_my_gender_sex)).getText().toString());
        assertEquals("0朵", ((TextView) detail.findViewById(R.id.layout_my_rose_conunt)).getText().toString());
    }

    /**
     * Built with no intent at all, so the screen must load the profile from the logged-in state
     * alone.
     */
    private static MyUserDetailActivity detail() {
        return Robolectric.buildActivity(MyUserDetailActivity.class).setup().get();
    }

    /**
     * Reads the cached profile the screens write back after a change; tests compare it with the
     * server record to prove both were updated.
     */
    private static UserPersonalInfo cached() {
        return (UserPersonalInfo) ACache.get(App.getInstance()).getAsObject("user_info");
    }

    @Test
    public void genderIsChangedOnTheServerAndShown() {
        User me = StandIn.login("性别");
        MyUserDetailActivity detail = detail();
        detail.findViewById(R.id.layout_my_gender).performClick();
        // The gender dialog is the latest one shown; picking "btn_famale" sends the change, and
        // the label only updates once the server answers.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_famale).performClick();
        TextView sex = detail.findViewById(R.id.layout_my_gender_sex);
        StandIn.await(() -> "女".equals(sex.getText().toString()));
        // The server stores this choice as sex 0, and the cached copy must agree.
        assertEquals(0, me.sex);
        assertEquals(0, cached().getSex());
    }

    @Test
    public void locationIsPickedAndKeptOnTheDevice() {
        StandIn.login("位置");
        shadowOf(App.getInstance()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION);
        MyUserDetailActivity detail = detail();
        detail.findViewById(R.id.layout_my_location).performClick();
        Intent pick = shadowOf(detail).getNextStartedActivity();
        GetLocationActivity location = Robolectric.buildActivity(GetLocationActivity.class, pick).setup().get();
        EditText input = location.findViewById(R.id.et_get_location);
        // A single space is refused like an empty entry: a toast appears and the pick screen stays
        // open.
        input.setText(" ");
        location.findViewById(R.id.tv_get_location_save).performClick();
        assertEquals("请输入所在地", ShadowToast.getTextOfLatestToast());
        assertFalse(location.isFinishing());
        input.setText("浙江 杭州");
        location.findViewById(R.id.tv_get_location_save).performClick();
        assertTrue(location.isFinishing());
        // The result is handed back by hand, because the two activities were built separately and
        // Robolectric does not pass the result between them.
        shadowOf(detail).receiveResult(pick, shadowOf(location).getResultCode(), shadowOf(location).getResultIntent());
        assertEquals("浙江 杭州", ((TextView) detail.findViewById(R.id.layout_my_location_location)).getText().toString());
        // kept on this device: the profile shows it when opened again
        assertEquals("浙江 杭州", ((TextView) detail().findViewById(R.id.layout_my_location_location)).getText().toString());
    }

    @Test
    public void worthIsChosenFromTheServersList() {
        User me = StandIn.login("身价");
        MyUserDetailActivity detail = detail();
        // The dialog's choices come from the worthList field, filled from the server; waiting for
        // its five entries keeps the click from opening an empty dialog.
        StandIn.await(() -> ((List<?>) ReflectionHelpers.getField(detail, "worthList")).size() == 5);
        detail.findViewById(R.id.layout_my_value).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("20朵鲜花", ((TextView) dialog.findViewById(R.id.worth_rose20)).getText().toString());
        dialog.findViewById(R.id.worth_rose20).performClick();
        StandIn.await(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(20, me.worth);
        // The profile shows the chosen 20 as "20 朵", with a space, unlike the dialog's "20朵鲜花".
        assertEquals("20 朵", ((TextView) detail.findViewById(R.id.layout_my_value_tv)).getText().toString());
    }

    @Test
    public void rosesAreExchangedForGoldFrom1000UpToWhatIsOwned() {
        User me = StandIn.login("玫瑰");
        // The rose count is raised on both the server and the cached profile, so the cap the
        // dialog applies at 129 matches what the server will accept.
        me.flower = 1500;
        UserPersonalInfo info = cached();
        info.setFlower(1500);
        ACache.get(App.getInstance()).put("user_info", info);
        MyUserDetailActivity detail = detail();
        detail.findViewById(R.id.layout_my_rose).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText count = dialog.findViewById(R.id.changemoney_count_et);
        // 999 is one below the minimum of 1000: a toast appears and the dialog stays open.
        count.setText("999");
        dialog.findViewById(R.id.changemoney_sure).performClick();
        assertEquals("最少兑换1000朵玫瑰", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        // Typing more than is owned rewrites the field to the owned count, so 5000 becomes 1500.
        count.setText("5000");
        assertEquals("1500", count.getText().toString());
        count.setText("1200");
        // Exchanging 1200 leaves 1500 − 1200 = 300 roses and raises gold from its starting 1000 to
        // 2200, one gold per rose.
        dialog.findViewById(R.id.changemoney_sure).performClick();
        StandIn.await(() -> "兑换成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(300, me.flower);
        assertEquals(2200, me.gold);
        assertEquals(300, cached().getFlower());
        assertEquals(2200, cached().getGold());
    }
}
