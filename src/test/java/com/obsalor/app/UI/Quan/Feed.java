package com.obsalor.app.UI.Quan;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.obsalor.app.MediaProvider;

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
        list.measure(makeMeasureSpec(1080, EXACTLY), makeMeasureSpec(40000, EXACTLY));
        list.layout(0, 0, 1080, 40000);
        return list.getChildAt(list.getHeaderViewsCount() + i - list.getFirstVisiblePosition());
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
