package com.obsalor.app.UI.Mine;

import android.content.Intent;
import android.widget.TextView;

import com.obsalor.app.R;
import com.obsalor.app.StandIn;
import com.obsalor.app.UI.Home.LanncherActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.User;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** U1: the Mine tab shows the cached login; its header opens my profile. */
@RunWith(RobolectricTestRunner.class)
public class MyUserDetailActivityTest {

    @Test
    public void mineTabHeaderOpensMyProfile() {
        User me = StandIn.login("小明");
        LanncherActivity home = Robolectric.buildActivity(LanncherActivity.class,
                new Intent().putExtra("tabNum", "4")).setup().get();
        assertEquals("小明", ((TextView) home.findViewById(R.id.tv_nickname)).getText().toString());
        assertEquals("Lv1", ((TextView) home.findViewById(R.id.tv_level)).getText().toString());
        assertEquals(String.valueOf(me.uid), ((TextView) home.findViewById(R.id.tv_cwan_id)).getText().toString());

        home.findViewById(R.id.layout_mine_head).performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(MyUserDetailActivity.class.getName(), next.getComponent().getClassName());
        MyUserDetailActivity detail = Robolectric.buildActivity(MyUserDetailActivity.class, next).setup().get();
        assertEquals("小明", ((TextView) detail.findViewById(R.id.layout_my_nickname_name)).getText().toString());
        assertEquals("男", ((TextView) detail.findViewById(R.id.layout_my_gender_sex)).getText().toString());
        assertEquals("0朵", ((TextView) detail.findViewById(R.id.layout_my_rose_conunt)).getText().toString());
    }
}
