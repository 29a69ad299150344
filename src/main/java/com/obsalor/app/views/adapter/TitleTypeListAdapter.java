/*
 * List adapter that shows each item's title field in the one text view of its row.
 */
package com.obsalor.app.views.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obsalor.app.R;
import com.obsalor.app.bean.OtherBean.DynamicListBean;

import java.util.ArrayList;

/**
 * 动态标题类型列表，每行显示一个标题。列表按引用保存。
 */
public class TitleTypeListAdapter extends BaseAdapter {

    private Context mContext;
    private ArrayList<DynamicListBean.Titleitem> mList;

    public TitleTypeListAdapter(Context context, ArrayList<DynamicListBean.Titleitem> list) {
        mContext = context;
        mList = list;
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
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses the recycled row when one is given; there is no holder, so findViewById runs on
        // every bind.
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_title_type, null);
        }
        TextView title = (TextView) convertView.findViewById(R.id.title_type_item_tv);
        // The title is set on every bind, so a reused row always shows the current item.
        title.setText(mList.get(position).title);
        return convertView;
    }
}
