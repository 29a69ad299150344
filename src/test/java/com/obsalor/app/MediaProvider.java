/*
 * A content provider that stands in for the system's media store during tests. A test sets the
 * static `file` and can call `writePicture` to put a JPEG there. Any query then returns one row
 * whose DATA column names that file, and every `getType` reports a JPEG. A `call` leaves its
 * argument in the static `scanned` and always answers with the same image URI under
 * `EXTRA_STREAM`. Inserts, deletes and updates change nothing.
 */
package com.obsalor.app;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import java.io.FileOutputStream;
import java.io.IOException;

/** The system's media provider: a picked picture's file, and the scan a capture intent asks of it. */
public class MediaProvider extends ContentProvider {
    /**
     * Path put in the single row of every query; if a test has not set it, the row's cell is null.
     */
    public static String file;
    /**
     * Holds the argument of the latest call; each call overwrites it, whatever the method name.
     */
    public static String scanned;

    @Override
    public boolean onCreate() {
        // Nothing to set up; returning true marks the provider as loaded.
        return true;
    }

    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        // The method name and extras are not looked at, so any call is recorded the same way.
        scanned = arg;
        Bundle out = new Bundle();
        // The returned URI is fixed and does not depend on the argument.
        out.putParcelable(Intent.EXTRA_STREAM, Uri.parse("content://media/external/images/media/1"));
        return out;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
        // Projection, selection, arguments and order are ignored: every answer has just the DATA
        // column.
        MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.MediaColumns.DATA});
        // Exactly one row, so a caller that moves to the first row finds the file path there.
        cursor.addRow(new Object[]{file});
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        // Every URI reports JPEG, matching what writePicture writes.
        return "image/jpeg";
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // Stores nothing and returns no URI.
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        // No rows are ever removed.
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        // No rows are ever changed.
        return 0;
    }

    /** A small picture written to that file. */
    public static void writePicture(String path) throws IOException {
        try (FileOutputStream out = new FileOutputStream(path)) {
            // A blank 64x48 bitmap compressed as JPEG at quality 90; try-with-resources closes the
            // stream even when compress throws.
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
    }
}
