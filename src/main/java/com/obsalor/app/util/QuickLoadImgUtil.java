/*
 * Loads a local image file into a Fresco SimpleDraweeView, decoded at a requested size, and fixes
 * the view's layout to that size once the image is shown. The lazily created shared instance holds
 * no state.
 */
package com.obsalor.app.util;

import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.support.annotation.Nullable;
import android.view.ViewGroup;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

public class QuickLoadImgUtil {

    private QuickLoadImgUtil(){}

    private static QuickLoadImgUtil mInstance = null;

    public static QuickLoadImgUtil getmInstance() {
        if (mInstance == null){
            mInstance = new QuickLoadImgUtil();
        }
        return mInstance;
    }

    /**
     * 快速加载一张在本地存储的图片
     * @param img
     * @param url
     * @param width
     * @param height
     */
    public void quickLoadImg(final SimpleDraweeView img, String url, final int width, final int height){
        // The path is wrapped in a file-scheme URI so the pipeline reads it from local storage,
        // not from the network.
        Uri uri = new Uri.Builder().scheme("file").path(url).build();
        // ResizeOptions lets the pipeline decode a bitmap scaled down to about width by height
        // instead of the full-size image.
        ImageRequest request = ImageRequestBuilder.newBuilderWithSource(uri)
                .setLocalThumbnailPreviewsEnabled(true)//加载本地小图，提升速度
                .setResizeOptions(new ResizeOptions(width, height))
                .build();
        // Passing the view's current controller lets Fresco reuse it instead of allocating a new
        // one.
        PipelineDraweeControllerBuilder builder = Fresco.newDraweeControllerBuilder().setImageRequest(request).setOldController(img.getController());
        DraweeController dc = builder.setControllerListener(new BaseControllerListener<ImageInfo>() {
            @Override
            public void onFinalImageSet(String id, @Nullable ImageInfo imageInfo, @Nullable Animatable anim) {
                // A null ImageInfo leaves the layout unchanged. Otherwise the view is sized to
                // exactly width by height and laid out again.
                if (imageInfo == null) {
                    return;
                }
                ViewGroup.LayoutParams vp = img.getLayoutParams();
                vp.width = width;
                vp.height = height;
                img.requestLayout();
            }
        }).build();
        img.setController(dc);
    }
}
