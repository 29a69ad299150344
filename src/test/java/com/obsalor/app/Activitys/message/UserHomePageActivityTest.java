/*
 * Tests UserHomePageActivity as seen by a visitor who is not yet a friend of the page's owner,
 * after the owner has saved one picture post on the feed server. Once the profile loads, only the
 * add-friend action shows. Adding the owner makes chat and friend settings appear, and each action
 * button and the first status row must then start its own screen. Sending 20 flowers through
 * SendFlowersActivity must credit the owner, charge the visitor's gold and update the wealth text
 * on the page.
 */
package com.obsalor.app.Activitys.message;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.obsalor.app.App;
import com.obsalor.app.R;
import com.obsalor.app.StandIn;
import com.obsalor.app.UI.Message.SendFlowersActivity;
import com.obsalor.app.UI.Quan.MyDynamicListActivity;
import com.obsalor.app.UI.SpecialRoom.UserPrivateRoomsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import standin.FriendRoutes;
import standin.User;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Another user's page and its actions. */
@RunWith(RobolectricTestRunner.class)
public class UserHomePageActivityTest {

    /**
     * Takes the next started activity off the shadow's queue, so each call consumes one intent and
     * returns its class name.
     */
    private static String next(android.app.Activity a) {
        return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
    }

    private static void tapFirst(RecyclerView list) {
        // The status list is laid out by hand at 1080 by 400 px, so its first row exists for
        // findViewByPosition.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 400);
        list.getLayoutManager().findViewByPosition(0).findViewById(R.id.root_view).performClick();
    }

    @Test
    public void othersPageOffersItsActions() throws Exception {
        User me = StandIn.login("visitor");
        User other = StandIn.server().newUser("visited");
        // one post with a picture (made on the feed's server)
        new OkHttpClient().newCall(new Request.Builder().url("http://203.0.113.10:88/Circle/dynamic/save")
                .post(new FormBody.Builder().add("uid", "" + other.uid).add("type", "2").add("title", "1")
                        .add("content", "看图").add("pic", "http://pics.example/a.jpg").build()).build()).execute().close();

        UserHomePageActivity page = Robolectric.buildActivity(UserHomePageActivity.class,
                new Intent(App.getInstance(), UserHomePageActivity.class).putExtra("fuid", "" + other.uid)).setup().get();
        TextView name = page.findViewById(R.id.tv_user_home_nickname);
        // The nickname alone is not enough: the action row must be shown too before the test
        // checks which buttons are in it.
        StandIn.await(() -> "visited".equals(name.getText().toString())
                && page.findViewById(R.id.ll_user_home_actions).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, page.findViewById(R.id.btn_user_home_add_friend).getVisibility());
        // no picture of his own: the default head
        assertEquals(R.mipmap.img_default_head, shadowOf(page.findViewById(R.id.iv_user_home_avatar).getBackground()).getCreatedFromResId());
        assertEquals(View.GONE, page.findViewById(R.id.btn_user_home_chat).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.tv_toolbar_right).getVisibility());

        // add friend: chat and friend settings appear
        page.findViewById(R.id.btn_user_home_add_friend).performClick();
        StandIn.await(() -> page.findViewById(R.id.btn_user_home_chat).getVisibility() == View.VISIBLE);
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
        assertTrue(FriendRoutes.isFriend(StandIn.server(), me.uid, other.uid));
        page.findViewById(R.id.btn_user_home_chat).performClick();
        // Each tap is checked right after it, since next() consumes the queued intents in order.
        assertEquals(ChatActivity.class.getName(), next(page));
        page.findViewById(R.id.tv_toolbar_right).performClick();
        assertEquals(FriendsDateSetActivity.class.getName(), next(page));
        page.findViewById(R.id.tv_user_home_rooms).performClick();
        assertEquals(UserPrivateRoomsActivity.class.getName(), next(page));
        tapFirst(page.findViewById(R.id.rv_user_home_status));
        assertEquals(MyDynamicListActivity.class.getName(), next(page));

        // flowers from the page go straight to the server
        page.findViewById(R.id.btn_user_home_flower).performClick();
        Intent flowersIntent = shadowOf(page).getNextStartedActivity();
        SendFlowersActivity flowers = Robolectric.buildActivity(SendFlowersActivity.class, flowersIntent).setup().get();
        ((EditText) flowers.findViewById(R.id.et_send_flowers_num)).setText("20");
        flowers.findViewById(R.id.btn_send_flowers).performClick();
        StandIn.await(flowers::isFinishing);
        assertEquals("赠送成功", ShadowToast.getTextOfLatestToast());
        // The gift is checked on the two User objects themselves, not only through the screen: the
        // owner gains 20 flowers and the visitor is left with 980 gold.
        assertEquals(20, other.flower);
        assertEquals(980, me.gold);
        // The wealth text changes after the flowers screen has closed, so it is awaited rather
        // than asserted once.
        StandIn.await(() -> ((TextView) page.findViewById(R.id.tv_user_home_wealth)).getText().toString().contains("鲜花 20"));
    }
}
