package com.obsalor.app.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

/**
 * 图片缩放工具。
 */
public class BitmapUtils {

    /**
     * Decodes the file at pathName with a power-of-two sample size so that the result is not
     * much larger than targetWidth x targetHeight (either orientation). Returns null if the file
     * cannot be decoded.
     */
    public static Bitmap compressBySize(String pathName, int targetWidth, int targetHeight) {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(pathName, opts);
        int longTarget = Math.max(targetWidth, targetHeight);
        int shortTarget = Math.min(targetWidth, targetHeight);
        int longSide = Math.max(opts.outWidth, opts.outHeight);
        int shortSide = Math.min(opts.outWidth, opts.outHeight);
        int sample = 1;
        while (longSide / (sample * 2) >= longTarget && shortSide / (sample * 2) >= shortTarget) {
            sample *= 2;
        }
        opts.inJustDecodeBounds = false;
        opts.inSampleSize = sample;
        return BitmapFactory.decodeFile(pathName, opts);
    }

    /** 用 Fresco 加载图片，解码时缩到 width x height，省内存 */
    public static void showPic(SimpleDraweeView view, String url, int width, int height) {
        if (url == null) {
            return;
        }
        ImageRequest request = ImageRequestBuilder.newBuilderWithSource(Uri.parse(url))
                .setResizeOptions(new ResizeOptions(width, height))
                .build();
        view.setController(Fresco.newDraweeControllerBuilder()
                .setImageRequest(request)
                .setOldController(view.getController())
                .build());
    }
}
