package com.obsalor.app.UI.Mine;

import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.GridView;

import com.obsalor.app.App;
import com.obsalor.app.R;
import com.obsalor.app.StandIn;
import com.obsalor.app.bean.LoginInfo.UserPersonalInfo;
import com.obsalor.lib.cache.ACache;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;

import standin.User;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** U2: avatar → gallery → crop → upload; the new picture is cached as mine. */
@RunWith(RobolectricTestRunner.class)
public class ChangeFaceImgActivityTest {

    /** The device's media store, holding one photo. */
    public static class Gallery extends ContentProvider {
        static String photo;

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            cursor.addRow(new Object[]{photo});
            return cursor;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void pickFromGalleryCropAndUpload() throws Exception {
        User me = StandIn.login("头像");
        shadowOf(App.getInstance()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File photo = new File(Environment.getExternalStorageDirectory(), "DCIM/me.png");
        photo.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Gallery.photo = photo.getAbsolutePath();
        Robolectric.buildContentProvider(Gallery.class).create(MediaStore.AUTHORITY);

        MyUserDetailActivity detail = Robolectric.buildActivity(MyUserDetailActivity.class).setup().get();
        detail.findViewById(R.id.iv_my_user_detail_header).performClick();
        Intent pick = shadowOf(detail).getNextStartedActivity();
        assertEquals("ChangeMyInfoActivity", pick.getStringExtra("openActivity"));
        ChangeFaceImgActivity picker = Robolectric.buildActivity(ChangeFaceImgActivity.class, pick).setup().get();
        GridView grid = picker.findViewById(R.id.grid_view_photos);
        StandIn.await(() -> grid.getAdapter() != null);
        assertEquals(2, grid.getAdapter().getCount()); // the camera tile, then the photo
        grid.performItemClick(grid.getAdapter().getView(1, null, grid), 1, 1);

        Intent crop = shadowOf(picker).getNextStartedActivity();
        assertEquals(photo.getAbsolutePath(), crop.getStringExtra("selected_photo_dir"));
        CutPhotoActivity cut = Robolectric.buildActivity(CutPhotoActivity.class, crop).setup().get();
        cut.findViewById(R.id.tv_use_img).performClick();
        StandIn.await(cut::isFinishing);
        assertTrue(picker.isFinishing());
        assertTrue(me.image.contains("/upload/avatar/" + me.uid + "_"));
        UserPersonalInfo cached = (UserPersonalInfo) ACache.get(App.getInstance()).getAsObject("user_info");
        assertEquals(me.image, cached.getImage());
    }
}
