/*
 * Shows store items from PropertyStoreBean.Data with image, price, name and a marquee description,
 * and passes clicks on an item's button to the OnPropertyClickListener given at construction, as
 * the row position. Rows reuse their views through a ViewHolder kept in the view tag.
 */
package com.obsalor.app.views.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.obsalor.app.App;
import com.obsalor.app.R;
import com.obsalor.app.UI.Quan.Views.MarqueeTextView;
import com.obsalor.app.bean.OtherBean.PropertyStoreBean;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.HashMap;
import java.util.List;

public class PropertyStoreAdapter extends BaseAdapter {

    private Context mContext;
    private List<PropertyStoreBean.Data> mList;
    private HashMap<String, String> mMap;
    private OnPropertyClickListener mListener;


    public PropertyStoreAdapter(Context con, List<PropertyStoreBean.Data> lis,
                                OnPropertyClickListener listener) {
        this.mContext = con;
        this.mList = lis;
        this.mListener = listener;

        // The dictionary map is fetched from App once per adapter; the cast requires the stored
        // object to be a HashMap.
        this.mMap = (HashMap<String, String>) App.getMapObj("dictionaryKey");

    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {

        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        final PropertyStoreBean.Data data = mList.get(position);
        // A holder is built only with a freshly inflated row; recycled rows reuse the one stored
        // in their tag.
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(mContext, R.layout.item_property_store, null);
            holder.mImg = (SimpleDraweeView) convertView.findViewById(R.id.property_item_img);
            holder.mPrice = (TextView) convertView.findViewById(R.id.property_item_price_tv);
            holder.mName = (TextView) convertView.findViewById(R.id.property_item_name_tv);
            holder.mDes = (MarqueeTextView) convertView.findViewById(R.id.property_item_des_tv);

            holder.useBtn = (Button) convertView.findViewById(R.id.property_item_use_btn);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.mImg.setImageURI(data.propUrl);
        holder.mPrice.setText(data.diamond);
        holder.mName.setText(data.propName);

        // The description is cleared when null or empty so a recycled row does not keep the
        // previous item's text.
        if (!TextUtils.isEmpty(data.describe)
                && !TextUtils.equals("", data.describe)) {

            holder.mDes.setText(data.describe);
        } else {
            holder.mDes.setText("");
        }

        // propID "1" gets the alternate background and is made non-clickable; every other item
        // re-enables the button and installs a fresh listener.
        if (TextUtils.equals("1", data.propID)) {

            holder.useBtn.setBackgroundResource(R.mipmap.use_property_bg1);
            holder.useBtn.setClickable(false);
        } else {

            holder.useBtn.setClickable(true);
            holder.useBtn.setBackgroundResource(R.mipmap.use_property_bg);
            // A new listener is set on each bind so the reported position matches the row now
            // shown in this recycled view.
            holder.useBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mListener.buyProperty(position);
                }
            });
        }
        return convertView;
    }


    /**
     * Implemented by the owner of the list; buyProperty receives the adapter position, which can
     * be resolved to its entry with getItem.
     */
    public interface OnPropertyClickListener {
        public void buyProperty(int position);
    }

    public class ViewHolder {
        SimpleDraweeView mImg;
        TextView mPrice;
        TextView mName;
        MarqueeTextView mDes;
        Button useBtn;
    }
}
