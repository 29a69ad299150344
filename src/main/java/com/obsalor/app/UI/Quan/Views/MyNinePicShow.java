/*
 * Shows picture URLs in the nine-grid layout through Fresco and opens DisplayPicsActivity when a
 * picture is tapped. For grid cells, displayImage asks for a downsampled decode and, once the
 * image arrives, fixes the cell at 270 by 270. A single picture is handed to the view at its own
 * size. A tap copies the whole URL list into the intent together with the tapped index.
 */
package com.obsalor.app.UI.Quan.Views;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.obsalor.app.UI.Quan.DisplayPicsActivity;
import com.obsalor.app.views.NineGridLayout;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * 择影圈显示图片
 */

public class MyNinePicShow extends NineGridLayout {
    protected static final int MAX_W_H_RATIO = 3;

    /**
     * 此处最好用 AttributeSet 属性集，可以在布局文件中设置属性。
     */
    public MyNinePicShow(Context context) {
        super(context);
    }

    public MyNinePicShow(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    //单张图的情况要自己处理
    @Override
    protected boolean displayOneImage(final SimpleDraweeView imageView, final String url, final int parentWidth) {
        // A single image is loaded straight from its URL with no resize options, unlike the
        // 270x270 request used for grid cells.
        imageView.setImageURI(url);
        return false;
    }


    @Override
    protected void displayImage(final SimpleDraweeView imageView, String url) {
        Uri uri = Uri.parse(url);
        // ResizeOptions asks the pipeline to downsample toward 270x270 before decoding, so a large
        // photo does not reach memory at full size. Local file sources may show a thumbnail
        // preview first.
        ImageRequest request = ImageRequestBuilder
                .newBuilderWithSource(uri)
                .setLocalThumbnailPreviewsEnabled(true)
                .setResizeOptions(new ResizeOptions(270,270))
                .build();
        // Passing the view's current controller lets Fresco reuse it when the same view is bound
        // to a new URL.
        DraweeController controller = Fresco.newDraweeControllerBuilder()
                .setImageRequest(request)
                .setControllerListener(new BaseControllerListener<ImageInfo>() {
                    @Override
                    public void onFinalImageSet(String id, @Nullable ImageInfo imageInfo, @Nullable Animatable anim) {
                        // With no image info, the layout is left as it was.
                        if (imageInfo == null) {
                            return;
                        }
                            ViewGroup.LayoutParams vp = imageView.getLayoutParams();
                            // LayoutParams sizes are in pixels, so the cell ends up 270 by 270,
                            // the same as the decode target. requestLayout makes the new size take
                            // effect.
                            vp.width = 270;
                            vp.height = 270;
                            imageView.requestLayout();

                    }
                })
                .setOldController(imageView.getController())
                .build();
        imageView.setController(controller);
    }

    @Override
    protected void onClickImage(int i, String url, List<String> urlList) {
        // putStringArrayListExtra accepts only an ArrayList, so an arbitrary List is copied into
        // one first.
        ArrayList<String> urls = new ArrayList<>();
        urls.addAll(urlList);
        Intent intent = new Intent(mContext, DisplayPicsActivity.class);
        intent.putStringArrayListExtra("urls", urls);
        // The receiving activity gets the tapped position under "selectPic".
        intent.putExtra("selectPic", i);
        mContext.startActivity(intent);
    }
}
