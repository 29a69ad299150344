/*
 * Opens the feedback screen the way a user does, from the Mine tab of LanncherActivity, and
 * submits content and a contact through commit. One test checks that a valid submission closes the
 * screen and shows up as the last entry in MineRoutes.feedback under the logged-in uid. The other
 * checks that overlong text or an unusable contact is refused on the device, and that leaving with
 * unsent text goes through a confirm dialog.
 */
package com.obsalor.app.UI.Mine;

import android.app.Dialog;
import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.obsalor.app.R;
import com.obsalor.app.StandIn;
import com.obsalor.app.Touch;
import com.obsalor.app.UI.Home.LanncherActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import standin.MineRoutes;
import standin.User;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Feedback from the Mine tab. */
@RunWith(RobolectricTestRunner.class)
public class AdvanceBackActivityTest {

    /**
     * tabNum "4" opens the home screen on the Mine tab, where the feedback row lives. The intent
     * its click starts is used to build the feedback activity.
     */
    private static AdvanceBackActivity open() {
        LanncherActivity home = Robolectric.buildActivity(LanncherActivity.class,
                new Intent().putExtra("tabNum", "4")).setup().get();
        home.findViewById(R.id.layout_mine_feedback).performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        return Robolectric.buildActivity(AdvanceBackActivity.class, next).setup().get();
    }

    private static void commit(AdvanceBackActivity activity, String content, String contact) {
        ((EditText) activity.findViewById(R.id.opinion_et_opinion)).setText(content);
        ((EditText) activity.findViewById(R.id.opinion_et_phone)).setText(contact);
        activity.findViewById(R.id.opinion_commit_btn).performClick();
    }

    @Test
    public void feedbackIsSent() {
        User me = StandIn.login("反馈");
        AdvanceBackActivity activity = open();
        // The uid in the content makes the entry unique, so the last feedback entry can be matched
        // to this test.
        commit(activity, "房间里语音有杂音 #" + me.uid, "me" + me.uid + "@mail.example.com");
        StandIn.await(activity::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        // The list is walked to its end because the newest entry is the last one.
        Map<String, Object> last = null;
        for (Map<String, Object> entry : MineRoutes.feedback(StandIn.server())) {
            last = entry;
        }
        assertEquals("房间里语音有杂音 #" + me.uid, last.get("content"));
        assertEquals(me.uid, last.get("uid"));
    }

    @Test
    public void tooLongOrNoWayToReplyIsRefusedAndUnsentTextIsKept() {
        User me = StandIn.login("超长");
        AdvanceBackActivity activity = open();
        // 201 characters of content is refused as too long even with a valid phone contact.
        StringBuilder long201 = new StringBuilder();
        for (int i = 0; i < 201; i++) {
            long201.append('字');
        }
        commit(activity, long201.toString(), "13912345678");
        assertEquals("提交内容不符合规定", ShadowToast.getTextOfLatestToast());
        for (String contact : new String[]{"", "12345678901", "1391234567", "me@mail", "not an email"}) {
            // Every refusal toasts the same text, so the shadow is reset first. Otherwise a stale
            // toast from the previous pass would satisfy the assertion.
            ShadowToast.reset();
            commit(activity, "好玩", contact);
            assertEquals(contact, "提交内容不符合规定", ShadowToast.getTextOfLatestToast());
        }
        assertFalse(activity.isFinishing());
        // leaving with unsent text asks first; "继续编辑" stays
        activity.findViewById(R.id.rl_cancel).performClick();
        // The dialog's sure button is the one that keeps editing, so the activity must stay open.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("您还有未提交的建议,是否继续编辑?", ((TextView) dialog.findViewById(R.id.simple_dialog_msg)).getText().toString());
        dialog.findViewById(R.id.simple_dialog_sure).performClick();
        assertFalse(activity.isFinishing());
        // its other button says 取消 and leaves
        activity.findViewById(R.id.rl_cancel).performClick();
        // The other button reads 取消 and closes the screen.
        Button cancel = ShadowDialog.getLatestDialog().findViewById(R.id.simple_dialog_cancel);
        assertEquals("取消", cancel.getText().toString());
        Touch.tap(cancel);
        assertTrue(activity.isFinishing());
        // No entry may carry this uid, which proves none of the refused commits reached the
        // server.
        for (Map<String, Object> entry : MineRoutes.feedback(StandIn.server())) {
            assertFalse(me.uid == (long) entry.get("uid"));
        }
    }
}
