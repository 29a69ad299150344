package com.obsalor.app.UI.Quan;

import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.obsalor.app.MediaProvider;
import com.obsalor.app.R;

import org.json.JSONObject;

import java.io.File;

import okhttp3.FormBody;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import standin.User;

import static android.view.View.MeasureSpec.EXACTLY;
import static android.view.View.MeasureSpec.makeMeasureSpec;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Posts made by other users on the feed's server, and the rows of a feed list. */
final class Feed {
    private Feed() {
    }

    /** Saves a post (type 2), poll (3, options given) or shout (1) of user, "pic:a\nb" uploading pictures; answers the server's data. */
    static String post(User user, int type, String title, String content, String... options) throws Exception {
        MultipartBody.Builder form = new MultipartBody.Builder().setType(MultipartBody.FORM).addFormDataPart("uid", "" + user.uid)
                .addFormDataPart("type", "" + type).addFormDataPart("title", title).addFormDataPart("content", content);
        for (int i = 0; i < options.length; i++) {
            if (options[i].startsWith("pic:")) {
                for (String name : options[i].substring(4).split("\n")) { // picture files, uploaded as the post screens upload them
                    File picture = File.createTempFile("pic", name);
                    MediaProvider.writePicture(picture.getPath());
                    form.addFormDataPart("pic", name, RequestBody.create(null, picture));
                }
            } else {
                form.addFormDataPart("option" + (i + 1), options[i]);
            }
        }
        try (Response response = new OkHttpClient().newCall(new Request.Builder()
                .url("http://203.0.113.10:88/Circle/dynamic/save").post(form.build()).build()).execute()) {
            return new JSONObject(response.body().string()).get("data").toString();
        }
    }

    /** A comment of user on post index, as the feed's comment dialog sends it. */
    static void comment(User user, String index, String content) throws Exception {
        new OkHttpClient().newCall(new Request.Builder().url("http://203.0.113.10:88/Circle/comment/save")
                .post(new FormBody.Builder().add("dynamic", index).add("uid", "" + user.uid)
                        .add("nickname", user.nickname).add("content", content).build()).build()).execute().close();
    }

    /** A user's newest post as the server lists it (selfList), or null. */
    static JSONObject newest(User user) throws Exception {
        try (Response response = new OkHttpClient().newCall(new Request.Builder().url("http://203.0.113.10:88/Circle/dynamic/selfList")
                .post(new FormBody.Builder().add("uid", "" + user.uid).add("target", "" + user.uid).add("page", "1").build()).build()).execute()) {
            org.json.JSONArray data = new JSONObject(response.body().string()).optJSONArray("data");
            return data == null || data.length() == 0 ? null : data.getJSONObject(0);
        }
    }

    /** The view of data row i (headers skipped), with the list laid out tall enough to show it. */
    static View row(ListView list, int i) {
        list.setSelection(0); // from the top, wherever a finger scrolled it
        list.measure(makeMeasureSpec(1080, EXACTLY), makeMeasureSpec(40000, EXACTLY));
        list.layout(0, 0, 1080, 40000);
        return list.getChildAt(list.getHeaderViewsCount() + i - list.getFirstVisiblePosition());
    }

    /** Data row i scrolled to the top of the list as the screen lays it out, so a finger can reach it. */
    static View onScreen(ListView list, int i) {
        list.setSelection(list.getHeaderViewsCount() + i);
        shadowOf(Looper.getMainLooper()).idle();
        return list.getChildAt(list.getHeaderViewsCount() + i - list.getFirstVisiblePosition());
    }

    private static final int[][] POLL = {
            {R.id.vote_item_ll1, R.id.vote_item_ll1_content, R.id.vote_item_ll1_result, R.id.vote_item_ll1_btn},
            {R.id.vote_item_ll2, R.id.vote_item_ll2_content, R.id.vote_item_ll2_result, R.id.vote_item_ll2_btn},
            {R.id.vote_item_ll3, R.id.vote_item_ll3_content, R.id.vote_item_ll3_result, R.id.vote_item_ll3_btn},
            {R.id.vote_item_ll4, R.id.vote_item_ll4_content, R.id.vote_item_ll4_result, R.id.vote_item_ll4_btn},
            {R.id.vote_item_ll5, R.id.vote_item_ll5_content, R.id.vote_item_ll5_result, R.id.vote_item_ll5_btn}};

    /** A post's poll as shown: one row per option, each holding its text, its share and (while open) its 投票; nothing else, and no 投票 elsewhere. */
    static void assertPoll(View post, boolean open, String... options) {
        for (int i = 0; i < POLL.length; i++) {
            View row = post.findViewById(POLL[i][0]);
            View vote = post.findViewById(POLL[i][3]);
            if (i < options.length) {
                assertTrue("option row " + (i + 1), row.isShown());
                TextView text = row.findViewById(POLL[i][1]);
                TextView share = row.findViewById(POLL[i][2]);
                assertTrue("text and share in option row " + (i + 1), text != null && share != null && share.isShown());
                assertEquals(options[i], text.getText().toString());
                assertEquals("投票 " + (i + 1), open, row.findViewById(POLL[i][3]) != null && vote.isShown());
            } else {
                assertFalse("option row " + (i + 1), row.isShown());
                assertFalse("投票 " + (i + 1), vote.isShown());
            }
        }
    }

    /** Whether a picture's view holds the loaded picture (a Fresco drawee, or a plain image view). */
    static boolean shown(View view) {
        return view instanceof SimpleDraweeView ? ((SimpleDraweeView) view).getHierarchy().hasImage() : ((ImageView) view).getDrawable() != null;
    }

    /** Rows of data (headers and footers left out). */
    static int rows(ListView list) {
        return list.getAdapter() == null ? 0 : list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }
}
