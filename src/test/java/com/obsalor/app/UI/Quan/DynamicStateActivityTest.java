/*
 * Publishes posts from the feed's send button and checks the rules the post screen enforces before
 * it sends. pickTopic and addPictures answer the screens the post screen starts for a result, by
 * building the topic list or writing real JPEG files and delivering the result by hand; both are
 * shared with other tests. Pictures must finish preparing, seen through uploadFiles, before the
 * post is committed. After publishing, the feed is refreshed by pausing and resuming the launcher.
 * The second test makes the server refuse the first commit and checks that the picture still goes
 * up on the retry.
 */
package com.obsalor.app.UI.Quan;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.obsalor.app.App;
import com.obsalor.app.R;
import com.obsalor.app.StandIn;
import com.obsalor.app.Touch;
import com.obsalor.app.UI.Home.LanncherActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import standin.User;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Publishing a post from the feed: topic and 1-30 characters required, pictures uploaded, the feed refreshed. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // native graphics: pictures are really decoded for the upload, and Fresco's views load
public class DynamicStateActivityTest {

    /** Picks topic `position` of the list the screen opens (as TitleTypeListActivity answers). */
    static void pickTopic(Activity screen, int clickId, int position) {
        screen.findViewById(clickId).performClick();
        // The topic screen is built from the recorded intent, and its answer is fed back with
        // receiveResult, since the two activities are not linked.
        ShadowActivity.IntentForResult pick = shadowOf(screen).getNextStartedActivityForResult();
        TitleTypeListActivity topics = Robolectric.buildActivity(TitleTypeListActivity.class, pick.intent).setup().get();
        ((ListView) topics.findViewById(R.id.title_type_lv)).performItemClick(null, position, position);
        shadowOf(screen).receiveResult(pick.intent, Activity.RESULT_OK, shadowOf(topics).getResultIntent());
    }

    /** Taps the add-picture cell and answers n pictures as the photo picker's caller reads them: paths under "SELECTED_PHOTOS". */
    static void addPictures(Activity screen, int n) throws Exception {
        GridView grid = screen.findViewById(R.id.vote_pics_grid);
        grid.getAdapter().getView(0, null, grid).findViewById(R.id.item_select_adapter_img).performClick();
        ShadowActivity.IntentForResult picker = shadowOf(screen).getNextStartedActivityForResult();
        ArrayList<String> paths = new ArrayList<>();
        for (int i = 0; i < n; i++) {
            // nanoTime in the name keeps files from separate calls, or separate tests, from
            // overwriting one another.
            File file = new File(screen.getCacheDir(), "shot" + i + "-" + System.nanoTime() + ".jpg");
            try (FileOutputStream out = new FileOutputStream(file)) {
                // A 40 by 30 bitmap is compressed at quality 90, so each file is a real JPEG the
                // screen can decode.
                Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            paths.add(file.getPath());
        }
        shadowOf(screen).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().putStringArrayListExtra("SELECTED_PHOTOS", paths));
    }

    @Test
    public void postWithPicturesNeedsTopicAndTextAndShowsInTheFeed() throws Exception {
        StandIn.login("poster");
        ActivityController<LanncherActivity> controller = Robolectric.buildActivity(LanncherActivity.class,
                new Intent().putExtra("tabNum", "3")).setup();
        LanncherActivity main = controller.get();
        // The feed fragment is looked up through App's registry by class name rather than through
        // the fragment manager.
        QuanFragment feedTab = (QuanFragment) App.getActivityOrFragmentByClassName(QuanFragment.class.getName());
        ListView feed = feedTab.getView().findViewById(R.id.find_quan_listview);
        // More than one header view means the topic headers from the server have been added.
        StandIn.await(() -> feed.getHeaderViewsCount() > 1); // topics arrived

        main.findViewById(R.id.find_sendstate_img).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.send_state_dongtai).performClick();
        ShadowActivity.IntentForResult open = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(DynamicStateActivity.class.getName(), open.intent.getComponent().getClassName());
        DynamicStateActivity post = Robolectric.buildActivity(DynamicStateActivity.class, open.intent).setup().get();
        EditText text = post.findViewById(R.id.dynamic_et_state);

        // The commit button is drawn differently once text is entered; the empty rendering is kept
        // to compare against.
        int empty = SendVoteActivityTest.commitDrawn(post, R.id.dynamic_tv_commit);
        text.setText("no topic yet");
        assertNotEquals(empty, SendVoteActivityTest.commitDrawn(post, R.id.dynamic_tv_commit));
        post.findViewById(R.id.dynamic_tv_commit).performClick();
        assertEquals("请选择同步类型", ShadowToast.getTextOfLatestToast());
        // Topic position 1 answers "交友", which the screen then shows as the chosen type.
        pickTopic(post, R.id.dynamic_ll_selecttype, 1);
        assertEquals("交友", ((TextView) post.findViewById(R.id.dynamic_tv_type)).getText().toString());
        text.setText("");
        post.findViewById(R.id.dynamic_tv_commit).performClick();
        assertEquals("您输入的字数不符合标准", ShadowToast.getTextOfLatestToast());
        // Forty characters are typed but only thirty are kept, so the field caps its input at 30.
        text.setText("0123456789012345678901234567890123456789");
        assertEquals(30, text.getText().length());

        // the back key asks first; going on editing keeps the screen
        post.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.simple_dialog_sure).performClick();
        assertFalse(post.isFinishing());

        addPictures(post, 2);
        // Both pictures must be prepared, with the second entry non-empty, before committing, or
        // the post would go out without them.
        StandIn.await(() -> post.uploadFiles.size() == 2 && post.uploadFiles.get(1).length() > 0);
        text.setText("两张图");
        post.findViewById(R.id.dynamic_tv_commit).performClick();
        StandIn.await(post::isFinishing);
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_OK, shadowOf(post).getResultCode());

        // back on the feed: it refreshes and shows the post with its two pictures
        shadowOf(main).receiveResult(open.intent, Activity.RESULT_OK, null);
        controller.pause().resume();
        StandIn.await(() -> Feed.rows(feed) > 0
                && "两张图".equals(((TextView) Feed.row(feed, 0).findViewById(R.id.item_quaner_content_tv)).getText().toString()));
        ViewGroup pics = Feed.row(feed, 0).findViewById(R.id.item_quaner_content_pics);
        assertEquals(2, pics.getChildCount());
        // The tag view on the new row is shown.
        assertTrue(Feed.row(feed, 0).findViewById(R.id.item_quaner_tag_tv).isShown());
        StandIn.await(() -> Feed.shown(pics.getChildAt(0)) && Feed.shown(pics.getChildAt(1))); // fetched from the server
    }

    @Test
    public void postRefusedKeepsItsPictureForTheRetry() throws Exception {
        User me = StandIn.login("retrier");
        LanncherActivity[] main = new LanncherActivity[1];
        ListView feed = QuanFragmentTest.openFeed(main);
        StandIn.await(() -> feed.getHeaderViewsCount() > 1);
        Touch.tap(main[0].findViewById(R.id.find_sendstate_img));
        Touch.tap(ShadowDialog.getLatestDialog().findViewById(R.id.send_state_dongtai));
        DynamicStateActivity post = Robolectric.buildActivity(DynamicStateActivity.class,
                shadowOf(main[0]).getNextStartedActivityForResult().intent).setup().get();
        Touch.tap(post.findViewById(R.id.dynamic_ll_selecttype));
        // The topic answer is built directly, with "typeNum" of "2" and "typeStr" of "交友", instead
        // of going through pickTopic.
        shadowOf(post).receiveResult(shadowOf(post).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra("typeNum", "2").putExtra("typeStr", "交友"));
        ((EditText) post.findViewById(R.id.dynamic_et_state)).setText("再发一次");
        addPictures(post, 1);
        StandIn.await(() -> post.uploadFiles.size() == 1 && post.uploadFiles.get(0).length() > 0);
        StandIn.server().users.remove(me.uid); // a poster the server doesn't know: the post is refused
        Touch.tap(post.findViewById(R.id.dynamic_tv_commit));
        // loadingDialog returns to null once the request ends, whether it succeeded or was
        // refused.
        StandIn.await(() -> post.loadingDialog == null);
        assertFalse(post.isFinishing());
        // Putting the user back lets the same screen retry with the picture it still holds.
        StandIn.server().users.put(me.uid, me);
        Touch.tap(post.findViewById(R.id.dynamic_tv_commit));
        StandIn.await(() -> post.loadingDialog == null);
        assertTrue(post.isFinishing());
        // The server's newest post for this user carries one picture, so the refused attempt did
        // not drop it.
        assertEquals(1, Feed.newest(me).getJSONArray("picture").length());
    }
}
