/*
 * Converts an image Uri from a picker or camera into a file system path. getImageAbsolutePath
 * handles file Uris directly, external-storage document Uris by building a path on the primary
 * volume, media document Uris and plain content Uris through queryData, which reads the first
 * row's DATA column. Every unsupported shape, empty result or query failure gives null.
 */
package com.obsalor.app.util;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

/**
 * 把相册/相机返回的 Uri 转成图片文件的绝对路径（file://、content://、文档 Uri）。转不出时返回 null。
 */
public class ImageUriToUrl {

    public static String getImageAbsolutePath(Context context, Uri uri) {
        if (context == null || uri == null) {
            return null;
        }
        // A file Uri already carries the path.
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        if (DocumentsContract.isDocumentUri(context, uri)) {
            String docId = DocumentsContract.getDocumentId(uri);
            String authority = uri.getAuthority();
            if ("com.android.externalstorage.documents".equals(authority)) {
                // For "primary:DCIM/a.jpg" this gives "primary" and "DCIM/a.jpg", so the result is
                // the external storage directory plus "/DCIM/a.jpg"; any other volume returns
                // null.
                String[] split = docId.split(":");
                if ("primary".equalsIgnoreCase(split[0]) && split.length > 1) {
                    return Environment.getExternalStorageDirectory() + "/" + split[1];
                }
                return null;
            }
            if ("com.android.providers.media.documents".equals(authority)) {
                // "image:42" yields "42", which is matched against _ID in the external images
                // table; with no colon, indexOf gives -1 and the whole docId is used.
                String id = docId.substring(docId.indexOf(':') + 1);
                return queryData(context, MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        MediaStore.MediaColumns._ID + "=?", new String[]{id});
            }
            return null;
        }
        if ("content".equalsIgnoreCase(uri.getScheme())) {
            // Other content Uris are queried as they are for their DATA column.
            return queryData(context, uri, null, null);
        }
        return null;
    }

    private static String queryData(Context context, Uri uri, String selection, String[] args) {
        String column = MediaStore.MediaColumns.DATA;
        Cursor cursor = null;
        try {
            // Only the DATA column is requested, and only the first row is read.
            cursor = context.getContentResolver().query(uri, new String[]{column}, selection, args, null);
            if (cursor != null && cursor.moveToFirst()) {
                // getColumnIndexOrThrow raises IllegalArgumentException when the provider has no
                // DATA column; that is caught below and becomes null.
                return cursor.getString(cursor.getColumnIndexOrThrow(column));
            }
        } catch (RuntimeException e) {
            return null;
        } finally {
            // The finally block closes the cursor on every path, including the early returns.
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }
}
