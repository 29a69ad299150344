/*
 * Shows a list of image URLs as status pictures, each loaded through Fresco at a reduced size, and
 * reports a tap on any row to a single listener. BaseQuickAdapter calls onCreateDefViewHolder to
 * build a holder from the item layout. The holder's constructor scales the view and binds its
 * fields. convert is then called for each URL to start the image load and attach the click
 * handler.
 */
package com.obsalor.app.views.adapter;

import android.content.Context;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obsalor.app.R;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

public class HomePageStatusAdapter extends BaseQuickAdapter<String, HomePageStatusAdapter.ViewHolder> {

    /**
     * Optional, and read at tap time, so it can be set or replaced after rows are bound.
     */
    private OnItemClickListener mOnItemClickListener;

    public HomePageStatusAdapter(List<String> data, Context context) {
        super(R.layout.item_home_page_status, data);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    @Override
    protected ViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_page_status, parent, false);
        return new ViewHolder(view);
    }

    @Override
    protected void convert(ViewHolder viewHolder, String url) {
        showPic(viewHolder.ivStatus, url);
        // Reattached on every bind because holders are reused. The callback carries no position or
        // URL.
        viewHolder.rootView.setOnClickListener((v) -> {
            if (mOnItemClickListener != null)
                mOnItemClickListener.onItemCick();
        });
    }

    private void showPic(SimpleDraweeView imgview, String url) {
        // Uri.parse does not validate its input, so a malformed URL shows up as a failed load
        // rather than an exception here.
        Uri uri = Uri.parse(url);
        // ResizeOptions asks Fresco to decode the image down to about 100 by 100 pixels, which
        // keeps memory use low for small tiles.
        ImageRequest request = ImageRequestBuilder
                .newBuilderWithSource(uri)
                .setLocalThumbnailPreviewsEnabled(true)
                .setResizeOptions(new ResizeOptions(100, 100))
                .build();
        // Passing the view's current controller lets Fresco reuse it when a recycled view gets a
        // new URL.
        DraweeController controller = Fresco.newDraweeControllerBuilder()
                .setImageRequest(request)
                .setOldController(imgview.getController())
                .setControllerListener(new BaseControllerListener<ImageInfo>() {
                    @Override
                    public void onFinalImageSet(
                            String id,
                            @Nullable ImageInfo imageInfo,
                            @Nullable Animatable anim) {
                        // With no image info, the view keeps its current size.
                        if (imageInfo == null) {
                            return;
                        } else {
                            ViewGroup.LayoutParams vp = imgview.getLayoutParams();
                            // Width and height are raw pixel values of 100, not dp, so the
                            // on-screen size varies with screen density. requestLayout applies
                            // them.
                            vp.width = 100;
                            vp.height = 100;
                            imgview.requestLayout();
                        }
                    }
                })
                .build();
        imgview.setController(controller);
    }

    public interface OnItemClickListener {
        void onItemCick();
    }

    class ViewHolder extends BaseViewHolder {

        @InjectView(R.id.iv_status)
        SimpleDraweeView ivStatus;
        @InjectView(R.id.root_view)
        RelativeLayout rootView;

        ViewHolder(View view) {
            super(view);
            AutoUtils.autoSize(view);
            ButterKnife.inject(this, view);
        }
    }

}
