/*
 * Binds a list of PayInfoBean.Data entries to grid cells that each show one image loaded from the
 * entry's imgUrl, reusing recycled cells through a holder stored in the view tag.
 */
package com.obsalor.app.views.adapter;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.obsalor.app.R;
import com.obsalor.app.bean.OtherBean.PayInfoBean;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class PayInfoGvAdapter extends BaseAdapter {

    private Context mContext;
    private List<PayInfoBean.Data> mList;
    private int tempPosition;

    public PayInfoGvAdapter(Context con, List<PayInfoBean.Data> lis) {
        this.mContext = con;
        this.mList = lis;
    }

    @Override
    public int getCount() {
        // The caller's list is held by reference, so the count follows later changes made to that
        // list.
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
    public View getView(int position, View convertView, ViewGroup parent) {

        final PayInfoBean.Data data = mList.get(position);

        // Every bind logs the whole entry under the tag PayAdapter.
        Log.i("PayAdapter", data.toString());
        PayInfoViewHolder holder;
        // A cell is inflated only when none is recycled; its holder goes into the tag so later
        // binds skip findViewById.
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_pay_gv, null);
            holder = new PayInfoViewHolder();
            holder.mImage = (SimpleDraweeView) convertView.findViewById(R.id.pay_gvitem_img);
            convertView.setTag(holder);
        } else {
            holder = (PayInfoViewHolder) convertView.getTag();
        }

        holder.mImage.setImageURI(data.imgUrl);

        return convertView;
    }


    public class PayInfoViewHolder {
        SimpleDraweeView mImage;
    }


}
