/*
 * Runs the picture-picking flow end to end under Robolectric: a post screen or a poll screen opens
 * the photo picker from its grid's add cell, the picker lists images from an in-memory provider,
 * taps select some, and the result intent goes back to the screen. The shared helper pick seeds
 * the provider, checks the launch, clicks through the picker and delivers its result. It then
 * idles the main looper so the screen's grid holds the returned paths. The nested Images provider
 * is registered under MediaStore's authority and sorts newest first when asked, so each test can
 * predict the order of the paths.
 */
package com.obsalor.app.UI.Quan;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ListAdapter;

import com.obsalor.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

import me.iwf.photopicker.PhotoPicker;
import me.iwf.photopicker.PhotoPickerActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Pictures for a post or a poll come from the picker screen, which lists MediaStore's images and hands back their paths. */
@RunWith(RobolectricTestRunner.class)
public class DynamicStatePickerTest {

    @Test
    public void postGetsThePicturesChosenInThePicker() {
        DynamicStateActivity post = Robolectric.buildActivity(DynamicStateActivity.class).setup().get();
        // Two images are seeded: img0 with DATE_ADDED 1000 and img1 with 1001. Newest first puts
        // img1 at position 0 and img0 at position 1, and tapping both selects them in that order.
        Intent picked = pick(post, 2, 2);
        // newest first: the picker's list, and so the chosen order, starts at the last image added
        assertEquals(Arrays.asList("/sdcard/DCIM/img1.jpg", "/sdcard/DCIM/img0.jpg"),
                picked.getStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS));

        GridView grid = post.findViewById(R.id.vote_pics_grid);
        ListAdapter pics = grid.getAdapter();
        // Two pictures plus the add cell make three items; the add cell comes first as an
        // empty-string item, followed by the paths in picked order.
        assertEquals(3, pics.getCount());
        assertEquals("", pics.getItem(0));
        assertEquals("/sdcard/DCIM/img1.jpg", pics.getItem(1));
        assertEquals("/sdcard/DCIM/img0.jpg", pics.getItem(2));
    }

    @Test
    public void pollPickerTakesAtMostNinePicturesAndAtLeastOne() {
        SendVoteActivity poll = Robolectric.buildActivity(SendVoteActivity.class).setup().get();
        // Ten images and ten taps; only nine are accepted, and the tenth tap shows the limit toast
        // that pick checks.
        Intent picked = pick(poll, 10, 10);
        assertEquals(9, picked.getStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS).size());
        // nine pictures fill the grid: no add cell
        ListAdapter pics = ((GridView) poll.findViewById(R.id.vote_pics_grid)).getAdapter();
        assertEquals(9, pics.getCount());
        // img9 has the largest DATE_ADDED (1009), so it is listed and picked first.
        assertEquals("/sdcard/DCIM/img9.jpg", pics.getItem(0));
    }

    /** Taps the screen's add-picture cell, runs the picker over {@code images} MediaStore images, taps the first {@code taps}, then "完成", and hands the result back. */
    private static Intent pick(Activity screen, int images, int taps) {
        // Registers a new Images provider for this call. The screen's resolver inserts into it,
        // and the picker's query reads from it.
        Images store = Robolectric.setupContentProvider(Images.class, MediaStore.AUTHORITY);
        for (int i = 0; i < images; i++) {
            ContentValues row = new ContentValues();
            row.put(MediaStore.Images.Media.DATA, "/sdcard/DCIM/img" + i + ".jpg");
            // DATE_ADDED is 1000 + i, so each later row is newer and sorts earlier under the
            // picker's newest-first order.
            row.put(MediaStore.Images.Media.DATE_ADDED, 1000 + i);
            screen.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row);
        }
        GridView grid = screen.findViewById(R.id.vote_pics_grid);
        // With no pictures yet, position 0 is the add cell. Clicking its image starts the picker
        // for a result.
        cell(grid, 0).findViewById(R.id.item_select_adapter_img).performClick();
        // Robolectric records startActivityForResult instead of launching anything, so the intent
        // and request code can be read back here.
        ShadowActivity.IntentForResult started = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(PhotoPickerActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(PhotoPicker.REQUEST_CODE, started.requestCode);

        // The picker is built from the launching intent, so it receives whatever extras the screen
        // put there.
        PhotoPickerActivity picker = Robolectric.buildActivity(PhotoPickerActivity.class, started.intent).setup().get();
        // Relies on the picker's layout: the content view's first child holds the done button at
        // index 0 and the photo grid at index 1.
        ViewGroup root = (ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
        Button done = (Button) root.getChildAt(0);
        GridView photos = (GridView) root.getChildAt(1);
        assertEquals(images, photos.getAdapter().getCount());
        // Done stays disabled until at least one photo is selected.
        assertFalse(done.isEnabled());
        for (int i = 0; i < taps; i++) {
            // Position and id are both i, and the clicked view is a freshly built cell for that
            // position.
            photos.performItemClick(cell(photos, i), i, i);
        }
        if (taps > 9) {
            assertEquals("最多只能选择9张图片", ShadowToast.getTextOfLatestToast());
        }
        // A newly built view of cell 0 shows its check mark. This proves the selection lives in
        // the adapter's data, not in the view that was clicked.
        View check = ((ViewGroup) cell(photos, 0)).getChildAt(1);
        assertEquals(View.VISIBLE, check.getVisibility());
        assertTrue(done.isEnabled());
        done.performClick();

        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        Intent result = shadowOf(picker).getResultIntent();
        // Hands the picker's result to the screen. Robolectric matches started.intent to its
        // recorded request code.
        shadowOf(screen).receiveResult(started.intent, Activity.RESULT_OK, result);
        // Runs work the screen posted while handling the result, before the caller reads its grid.
        shadowOf(Looper.getMainLooper()).idle();
        return result;
    }

    private static View cell(GridView grid, int position) {
        // Passing a null convertView makes the adapter build a new view each call, separate from
        // any view on screen.
        return grid.getAdapter().getView(position, null, grid);
    }

    /** MediaStore's images table, kept in memory: rows inserted, query honours the projection and a newest-first order. */
    public static class Images extends ContentProvider {
        /**
         * Holds the inserted rows in insertion order for the lifetime of this provider instance.
         */
        private final List<ContentValues> rows = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // Sorts a copy so that stored rows keep their insertion order for later queries.
            List<ContentValues> list = new ArrayList<>(rows);
            // Only this exact order string triggers sorting. Any other sort order, including null,
            // returns rows in insertion order.
            if ((MediaStore.Images.Media.DATE_ADDED + " DESC").equals(sortOrder)) {
                // Orders rows by DATE_ADDED descending. For example, rows with 1000 and 1001 come
                // out 1001 first.
                list.sort(Comparator.comparing((ContentValues v) -> v.getAsLong(MediaStore.Images.Media.DATE_ADDED)).reversed());
            }
            // The cursor's columns are exactly the requested projection, in the requested order.
            MatrixCursor c = new MatrixCursor(projection);
            for (ContentValues v : list) {
                Object[] row = new Object[projection.length];
                for (int i = 0; i < projection.length; i++) {
                    // A column absent from a row gives a null cell.
                    row[i] = v.get(projection[i]);
                }
                c.addRow(row);
            }
            return c;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            rows.add(new ContentValues(values));
            // The returned id is the row count after insertion, so the first row gets id 1.
            return ContentUris.withAppendedId(uri, rows.size());
        }

        @Override
        public String getType(Uri uri) {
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
}
