/*
 * ListView adapter that renders OtherRankingUnit rows for several ranking kinds, styled by the
 * public type string. Callers fill dataList and set activity and type. getView inflates a row or
 * reuses one, keeping its child views in a ViewHolder stored as the view's tag. It then sets the
 * avatar click, applies type-specific colours and icons, and writes rank, nickname and value.
 * Tapping an avatar starts UserHomePageActivity through activity, with the row's uid as the fuid
 * extra. getItem returns null and getItemId returns 0 for every position, so the rows are tracked
 * only by position.
 */
package com.obsalor.app.UI.RankingList.adapter;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obsalor.app.Activitys.message.UserHomePageActivity;
import com.obsalor.app.App;
import com.obsalor.app.R;
import com.obsalor.app.UI.RankingList.Entity.OtherRankingUnit;
import com.facebook.drawee.view.SimpleDraweeView;
import com.zhy.autolayout.AutoLayoutActivity;

import java.util.ArrayList;

/**
 * 描述：排行榜列表适配器
 */
@SuppressLint("WrongConstant")
public class FlowerRankingAdapter extends BaseAdapter
{
    public ArrayList<OtherRankingUnit> dataList = new ArrayList<>();
    /**
     * Must be assigned before any avatar is tapped, since the click handler starts the user page
     * through it.
     */
    public AutoLayoutActivity activity;
    /**
     * Starts empty, so the switch and equals calls below never see null. An unmatched value, such
     * as this empty default, applies no colour or icon, so a reused row keeps the styling it had.
     */
    public String type = "";

    @Override
    public int getCount()
    {
        return dataList.size();
    }

    @Override
    public Object getItem(int position)
    {
        return null;
    }

    @Override
    public long getItemId(int position)
    {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent)
    {
        ViewHolder viewHolder = null;
        // A null convertView means there is no row to reuse, so one is inflated and its views are
        // cached in the tag; otherwise the tag already holds them.
        if (convertView == null)
        {
            convertView = View.inflate(App.getInstance().getApplicationContext(), R.layout.item_unit_ranking_list, null);
            viewHolder = new ViewHolder();
            viewHolder.iv_ranking_item_title_at_4 = (ImageView) convertView.findViewById(R.id.iv_ranking_item_title_at_4);
            viewHolder.ll_ranking_item = (LinearLayout) convertView.findViewById(R.id.ll_ranking_item);
            viewHolder.tv_ranking_sort = (TextView) convertView.findViewById(R.id.tv_ranking_sort);  //排名
            viewHolder.iv_ranking_face_img = (SimpleDraweeView) convertView.findViewById(R.id.iv_ranking_face_img); //头像
            viewHolder.tv_ranking_list_item_nick_name = (TextView) convertView.findViewById(R.id.tv_ranking_list_item_nick_name);//昵称
            viewHolder.tv_ranking_list_item_receive_count = (TextView) convertView.findViewById(R.id.tv_ranking_list_item_receive_count);//数量
            viewHolder.iv_other_market = (ImageView) convertView.findViewById(R.id.iv_other_market);//钻石
            convertView.setTag(viewHolder);
        } else
        {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // 每次绑定时设置点击，保证复用的条目打开当前位置的用户
        viewHolder.iv_ranking_face_img.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Intent intent = new Intent(App.getInstance().getApplicationContext(), UserHomePageActivity.class);
                intent.putExtra("fuid", dataList.get(position).uid + "");
                activity.startActivity(intent);
            }
        });

        // Each case sets the row colour as an opaque ARGB value (the ff prefix) and whether the
        // coin or stone icon shows; gift and qualifying also set the title image that can appear
        // above the first row.
        switch (type)
        {
            // 花王
            case "flowerRanking":
                viewHolder.ll_ranking_item.setBackgroundColor(0xff482379);
                viewHolder.iv_other_market.setVisibility(View.INVISIBLE);
                break;

            // 土豪
            case "rich":
                viewHolder.ll_ranking_item.setBackgroundColor(0xff6f2c53);
                viewHolder.iv_other_market.setVisibility(View.VISIBLE);
                viewHolder.iv_other_market.setBackgroundResource(R.mipmap.gift_coin_icon);
                break;

            //礼物王
            case "gift":
                viewHolder.iv_ranking_item_title_at_4.setImageResource(R.mipmap.gift_at_4_item_title);
                viewHolder.ll_ranking_item.setBackgroundColor(0xff5a33c9);
                viewHolder.iv_other_market.setVisibility(View.VISIBLE);
                viewHolder.iv_other_market.setBackgroundResource(R.mipmap.gift_stone_icon);
                break;

            //排位
            case "qualifying":
                viewHolder.iv_ranking_item_title_at_4.setImageResource(R.mipmap.qualifying_at_4_item_title);
                viewHolder.ll_ranking_item.setBackgroundColor(0xff669cff);
                viewHolder.iv_other_market.setVisibility(View.INVISIBLE);
                break;
        }

        // The title image shows only at position 0, and only for gift and qualifying; every other
        // row sets it to GONE, which also hides it on a reused view that was once row 0.
        if (type.equals("gift") || type.equals("qualifying"))
        {
            if (position == 0)
            {
                viewHolder.iv_ranking_item_title_at_4.setVisibility(View.VISIBLE);
            } else
            {
                viewHolder.iv_ranking_item_title_at_4.setVisibility(View.GONE);
            }
        } else
        {
            viewHolder.iv_ranking_item_title_at_4.setVisibility(View.GONE);
        }

        viewHolder.iv_ranking_face_img.setImageURI(dataList.get(position).image);
        // Rank and value are turned into text by string concatenation, so rank 7 shows as "7".
        viewHolder.tv_ranking_sort.setText("" + dataList.get(position).rank);
        viewHolder.tv_ranking_list_item_nick_name.setText(dataList.get(position).nickname);
        viewHolder.tv_ranking_list_item_receive_count.setText("" + dataList.get(position).value);

        return convertView;
    }

    class ViewHolder
    {
        public ImageView iv_ranking_item_title_at_4; // 标题
        public LinearLayout ll_ranking_item;    // 条目的背景颜色
        public TextView tv_ranking_sort;    // 排名序号
        public SimpleDraweeView iv_ranking_face_img; // 头像
        public TextView tv_ranking_list_item_nick_name; //昵称
        public TextView tv_ranking_list_item_receive_count; //数值
        public ImageView iv_other_market;   //钻石
    }
}
