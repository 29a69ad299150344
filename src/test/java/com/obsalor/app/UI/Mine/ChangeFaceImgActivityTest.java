/*
 * Follows the avatar change from the profile. The header opens ChangeFaceImgActivity, whose photo
 * grid lists one prepared picture. Tapping it opens CutPhotoActivity, and using the crop uploads
 * and closes both screens. The picture is written to external storage and offered through
 * MediaProvider, registered under MediaStore's authority, so the grid has something to list.
 * Afterwards the cached user_info must carry the server's new image, and the profile must load it
 * after a pause and resume. A second test measures the crop masks on screen.
 */
package com.obsalor.app.UI.Mine;

import android.Manifest;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.GridView;

import com.obsalor.app.App;
import com.obsalor.app.MediaProvider;
import com.obsalor.app.R;
import com.obsalor.app.StandIn;
import com.obsalor.app.Touch;
import com.obsalor.app.bean.LoginInfo.UserPersonalInfo;
import com.obsalor.lib.cache.ACache;
import com.facebook.drawee.view.SimpleDraweeView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;

import standin.User;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Avatar → gallery → crop → upload; the new picture is cached as mine and shown. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // native graphics: the windows are visible, so Fresco's views load their pictures
public class ChangeFaceImgActivityTest {

    @Test
    public void pickFromGalleryCropAndUpload() throws Exception {
        User me = StandIn.login("头像");
        // The storage permission and a mounted storage state are set before the picker is built,
        // because the picture lives on external storage.
        shadowOf(App.getInstance()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File photo = new File(Environment.getExternalStorageDirectory(), "DCIM/me.jpg");
        photo.getParentFile().mkdirs();
        MediaProvider.writePicture(photo.getPath());
        // MediaProvider gets the file's absolute path before it is created. The crop intent is
        // later checked against the same path.
        MediaProvider.file = photo.getAbsolutePath();
        Robolectric.buildContentProvider(MediaProvider.class).create(MediaStore.AUTHORITY);

        // The controller is kept so the profile can be paused and resumed after the upload.
        ActivityController<MyUserDetailActivity> mine = Robolectric.buildActivity(MyUserDetailActivity.class).setup();
        MyUserDetailActivity detail = mine.get();
        detail.findViewById(R.id.iv_my_user_detail_header).performClick();
        Intent pick = shadowOf(detail).getNextStartedActivity();
        assertEquals("ChangeMyInfoActivity", pick.getStringExtra("openActivity"));
        ChangeFaceImgActivity picker = Robolectric.buildActivity(ChangeFaceImgActivity.class, pick).setup().get();
        GridView grid = picker.findViewById(R.id.grid_view_photos);
        StandIn.await(() -> grid.getAdapter() != null);
        assertEquals(2, grid.getAdapter().getCount()); // the camera tile, then the photo
        // Clicks position 1, the photo, skipping the camera tile at 0. The row view comes from the
        // adapter so the click has a real child.
        grid.performItemClick(grid.getAdapter().getView(1, null, grid), 1, 1);

        Intent crop = shadowOf(picker).getNextStartedActivity();
        assertEquals(photo.getAbsolutePath(), crop.getStringExtra("selected_photo_dir"));
        CutPhotoActivity cut = Robolectric.buildActivity(CutPhotoActivity.class, crop).setup().get();
        cut.findViewById(R.id.tv_use_img).performClick();
        // Using the crop finishes the picker as well, so one upload closes both screens.
        StandIn.await(cut::isFinishing);
        assertTrue(picker.isFinishing());
        UserPersonalInfo cached = (UserPersonalInfo) ACache.get(App.getInstance()).getAsObject("user_info");
        // The cached image must equal the image the server now stores for this user.
        assertEquals(me.image, cached.getImage());
        // back on the profile the new avatar is fetched from the server and shown
        mine.pause().resume();
        // hasImage turns true only once the drawee has a picture set, so the wait covers the fetch
        // after resume.
        StandIn.await(() -> ((SimpleDraweeView) detail.findViewById(R.id.iv_my_user_detail_header)).getHierarchy().hasImage());
    }

    @Test
    public void cropScreenMasksThePhotoAndCancelLeaves() throws Exception {
        StandIn.login("裁剪");
        // The photo is kept in the app's own files here, so no storage permission or provider
        // setup is needed.
        File photo = new File(App.getInstance().getFilesDir(), "crop.jpg");
        MediaProvider.writePicture(photo.getPath());
        CutPhotoActivity cut = Robolectric.buildActivity(CutPhotoActivity.class,
                new Intent().putExtra("selected_photo_dir", photo.getPath())).setup().get();
        // All rects are in screen coordinates, so containment and edges can be compared across
        // views.
        Rect shown = onScreen(cut.findViewById(R.id.photo_view_photo));
        Rect up = onScreen(cut.findViewById(R.id.cut_photo_up));
        Rect down = onScreen(cut.findViewById(R.id.cut_photo_down));
        // the masks lie over the photo's top and bottom, a square the screen's width open between them
        assertTrue(up.height() > 0 && shown.contains(up) && shown.contains(down));
        assertEquals(shown.top, up.top);
        assertEquals(shown.bottom, down.bottom);
        assertEquals(up.height(), down.height());
        assertTrue(down.top - up.bottom >= shown.width());
        Touch.tap(cut.findViewById(R.id.rl_cancel));
        assertTrue(cut.isFinishing());
    }

    /**
     * Asserts the view is shown, then turns its screen position and size into a rect: a view at
     * (0, 200) sized 1080×300 gives (0, 200, 1080, 500).
     */
    private static Rect onScreen(View view) {
        assertTrue(view.isShown());
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        return new Rect(at[0], at[1], at[0] + view.getWidth(), at[1] + view.getHeight());
    }
}
