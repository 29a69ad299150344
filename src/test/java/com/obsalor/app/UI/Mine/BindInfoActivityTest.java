package com.obsalor.app.UI.Mine;

import android.content.Intent;
import android.widget.Button;

import com.obsalor.app.App;
import com.obsalor.app.R;
import com.obsalor.app.StandIn;
import com.obsalor.app.UI.Home.LanncherActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.User;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Binding a QQ account through the sign-in stand-in; one QQ binds one user only. */
@RunWith(RobolectricTestRunner.class)
public class BindInfoActivityTest {

    /**
     * The Mine tab's "my bindings", once the server's answer is shown (each of the four buttons
     * reads 绑定 or 已绑定, as checkBindInfo sets them; the layout gives them no text) and the error
     * dictionary is in.
     */
    static BindInfoActivity open() {
        LanncherActivity home = Robolectric.buildActivity(LanncherActivity.class,
                new Intent().putExtra("tabNum", "4")).setup().get();
        home.findViewById(R.id.layout_mine_account).performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        BindInfoActivity activity = Robolectric.buildActivity(BindInfoActivity.class, next).setup().get();
        StandIn.await(() -> bindInfoShown(activity) && App.getMapObj("dictionaryKey") != null);
        return activity;
    }

    private static boolean bindInfoShown(BindInfoActivity activity) {
        for (int id : new int[]{R.id.bind_phone, R.id.bind_wx, R.id.bind_qq, R.id.bind_wb}) {
            String text = ((Button) activity.findViewById(id)).getText().toString();
            if (!text.equals("绑定") && !text.equals("已绑定")) {
                return false;
            }
        }
        return true;
    }

    @Test
    public void qqIsBoundOnceOnly() {
        StandIn.login("绑定QQ");
        BindInfoActivity activity = open();
        assertEquals("已绑定", ((Button) activity.findViewById(R.id.bind_phone)).getText().toString());
        Button qq = activity.findViewById(R.id.bind_qq);
        assertEquals("绑定", qq.getText().toString());
        qq.performClick();
        StandIn.await(() -> "已绑定".equals(qq.getText().toString()));
        assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());
        assertEquals("绑定", ((Button) activity.findViewById(R.id.bind_wx)).getText().toString());

        // the same QQ account cannot be bound to a second user
        StandIn.login("另一个");
        BindInfoActivity other = open();
        Button qq2 = other.findViewById(R.id.bind_qq);
        qq2.performClick();
        StandIn.await(() -> "该微信已绑定其他账号".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("绑定", qq2.getText().toString());
    }
}
