/*
 * Grid adapter that shows one exchange item per cell. A cell is inflated from item_gold_store_gv
 * only when no recycled view is given, and its three child views are cached in a holder kept as
 * the view's tag. Each bind loads the item's image URL into the drawee and writes the gold and
 * diamond counts with unit suffixes.
 */
package com.obsalor.app.views.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obsalor.app.R;
import com.obsalor.app.bean.OtherBean.GoldStoreBean;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

/**
 * 钻石兑换金币的商品格子：图片、金币数、所需钻石数。
 * 列表按引用保存，调用方改动后需调用 notifyDataSetChanged。
 */
public class GoldStoreGvAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * getCount and getView read this list on every call, so it must not be null.
     */
    private List<GoldStoreBean.Data> mList;

    public GoldStoreGvAdapter(Context con, List<GoldStoreBean.Data> lis) {
        this.mContext = con;
        this.mList = lis;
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
        // The position doubles as the id, so ids change when items move.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final GoldStoreBean.Data data = mList.get(position);
        GoldStoreViewHolder holder;
        // A null convertView means there is no recycled cell; otherwise its tag holds the holder
        // set below.
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_gold_store_gv, null);
            holder = new GoldStoreViewHolder();
            holder.mImage = (SimpleDraweeView) convertView.findViewById(R.id.gold_gvitem_img);
            holder.mGolds = (TextView) convertView.findViewById(R.id.gold_gvitem_golds_tv);
            holder.mDiamonds = (TextView) convertView.findViewById(R.id.gold_gvitem_diamonds_tv);
            convertView.setTag(holder);
        } else {
            holder = (GoldStoreViewHolder) convertView.getTag();
        }

        // All three fields are set on every bind, so a recycled cell never keeps the previous
        // item's values.
        holder.mImage.setImageURI(data.imageUrl);
        // The count is joined to the unit text; for example 500 golds shows as 500 followed by the
        // gold unit.
        holder.mGolds.setText(data.golds + "金币");
        holder.mDiamonds.setText(data.diamonds + "钻石");
        return convertView;
    }

    public class GoldStoreViewHolder {
        SimpleDraweeView mImage;
        TextView mGolds;
        TextView mDiamonds;
    }
}
