/*
 * Prepares picked images for upload. compressImageToFile writes a downscaled JPEG copy of a source
 * image, filesStillPicked matches such copies back to source paths by file name, and clearPicCache
 * deletes the files in a list.
 */
package com.obsalor.lib.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 上传前的图片压缩和临时文件清理。
 */
public class BitmapUtils {

    /** 长边不超过这个像素数 */
    private static final int MAX_SIDE = 1280;
    /**
     * Quality on the 0 to 100 scale passed to Bitmap.compress.
     */
    private static final int JPEG_QUALITY = 80;

    /**
     * Decodes srcPath scaled down (power of two) until its long side is at most 1280 px and
     * writes it as JPEG to outFile. Nothing is written if srcPath cannot be decoded.
     */
    public static void compressImageToFile(String srcPath, File outFile) {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        // A bounds-only decode fills outWidth and outHeight without allocating pixels.
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(srcPath, opts);
        int sample = 1;
        // Example: for a 4000x3000 image, 4000/1 and 4000/2 exceed 1280 but 4000/4 = 1000 does
        // not, so sample is 4 and the result is about 1000x750.
        while (Math.max(opts.outWidth, opts.outHeight) / sample > MAX_SIDE) {
            sample *= 2;
        }
        opts.inJustDecodeBounds = false;
        opts.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(srcPath, opts);
        // An unreadable source gives no usable size in the first pass, so the loop stops at 1 and
        // this decode returns null.
        if (bitmap == null) {
            return;
        }
        try (FileOutputStream out = new FileOutputStream(outFile)) {
            // compress returns false on failure; throwing turns that case into the same cleanup as
            // a stream error.
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, out)) {
                throw new IOException("JPEG compress failed: " + outFile);
            }
        } catch (IOException e) {
            e.printStackTrace();
            // Removes the partial output, so a failed compress leaves no file behind.
            outFile.delete();
        } finally {
            // Frees the pixel memory on every path once a bitmap has been decoded.
            bitmap.recycle();
        }
    }

    /** 删除压缩出来的临时图片 */
    public static void clearPicCache(List<File> files) {
        if (files == null) {
            return;
        }
        for (File f : files) {
            // Null entries and files that no longer exist are skipped.
            if (f != null && f.exists()) {
                f.delete();
            }
        }
    }

    /** 压缩出来的图片中，原图仍在 paths 里（按文件名对应）的那些 */
    public static List<File> filesStillPicked(List<File> files, List<String> paths) {
        List<File> picked = new ArrayList<>();
        for (File f : files) {
            for (String path : paths) {
                // Only the last path segment is compared, and empty paths are skipped.
                if (!TextUtils.isEmpty(path) && TextUtils.equals(new File(path).getName(), f.getName())) {
                    picked.add(f);
                    // The break adds each file at most once, even if several paths share its name.
                    break;
                }
            }
        }
        return picked;
    }
}
