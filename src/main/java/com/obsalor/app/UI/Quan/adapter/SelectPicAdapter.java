/*
 * Shows a list of local file paths as image thumbnails in a grid-style adapter and reports taps on
 * an image to an optional listener. getView reuses a ViewHolder stored in each view's tag. It
 * loads each path through Fresco as a file URI, decoded at 270×270, and fixes the image view to
 * 270×270 once loading succeeds. When the first entry's path is the empty string, that entry is
 * shown without the xImg overlay.
 */
package com.obsalor.app.UI.Quan.adapter;

import android.content.Context;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.obsalor.app.R;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import java.util.List;

public class SelectPicAdapter extends BaseAdapter {
    private Context mContext;
    private List<String> mList;
    /**
     * May be null; in that case the images get no click handler.
     */
    private onSelectAdaterClick mListener;

    public SelectPicAdapter(Context context, List<String> list, onSelectAdaterClick listener) {
        mContext = context;
        mList = list;
        mListener = listener;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int i) {
        return mList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        final String path = mList.get(position);
        ViewHolder mHolder;
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_select_adapter, null);
            mHolder = new ViewHolder();
            mHolder.mImg = (SimpleDraweeView) convertView.findViewById(R.id.item_select_adapter_img);
            mHolder.xImg = (ImageView) convertView.findViewById(R.id.x_img);
            convertView.setTag(mHolder);
        } else {
            mHolder = (ViewHolder) convertView.getTag();
        }
        // Every other entry gets xImg shown explicitly, because a recycled view may have had it
        // hidden.
        if (position == 0 && TextUtils.equals("", path)) {
            mHolder.xImg.setVisibility(View.GONE);
        } else {
            mHolder.xImg.setVisibility(View.VISIBLE);
        }
        // Paths are treated as local files; an empty path gives a file URI with no path.
        Uri uri = new Uri.Builder().scheme("file").path(path).build();
        // Decoding is capped at 270×270 to limit memory use. Local thumbnail previews may appear
        // before the full decode.
        ImageRequest request = ImageRequestBuilder.newBuilderWithSource(uri)
                .setLocalThumbnailPreviewsEnabled(true)
                .setResizeOptions(new ResizeOptions(270, 270))
                .build();
        final ViewHolder finalHolder = mHolder;
        // Passing the recycled view's current controller lets Fresco reuse it instead of building
        // a new one for every bind.
        DraweeController mDraweeController = Fresco.newDraweeControllerBuilder()
                .setImageRequest(request)
                .setOldController(mHolder.mImg.getController())
                .setControllerListener(new BaseControllerListener<ImageInfo>() {
                    @Override
                    public void onFinalImageSet(String s, @Nullable ImageInfo imageInfo, @Nullable Animatable animatable) {
                        // No image info means nothing was decoded, so the view's size is left
                        // alone.
                        if (imageInfo == null) {
                            return;
                        }
                        ViewGroup.LayoutParams layoutParams = finalHolder.mImg.getLayoutParams();
                        // The view is given the same 270×270 size used for decoding; requestLayout
                        // applies the new size.
                        layoutParams.width = 270;
                        layoutParams.height = 270;
                        finalHolder.mImg.requestLayout();
                    }
                })
                .build();
        mHolder.mImg.setController(mDraweeController);
        // The handler reports the position and path captured at bind time.
        if (mListener != null) {
            mHolder.mImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mListener.onSelectAdapterClick(position, path);
                }
            });
        }
        return convertView;
    }

    public class ViewHolder {
        SimpleDraweeView mImg;
        ImageView xImg;
    }

    public interface onSelectAdaterClick {
        void onSelectAdapterClick(int pos, String path);
    }
}
