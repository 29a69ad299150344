/*
 * Shows a fixed list of two ranking cards: row 0 is filled from flower and row 1 from plute, and
 * each card's background, title and title colour come from three parallel arrays indexed by row
 * position. getView inflates a row layout only when no recycled view is passed in, caches its
 * views in a ViewHolder stored as the view's tag, then styles the card and fills up to five avatar
 * and name slots through setDataContent. Callers fill flower and plute directly, since both are
 * public fields, and nothing in this class calls notifyDataSetChanged. Creating a ViewHolder also
 * sets the card's inner height from the screen width.
 */
package com.obsalor.app.UI.RankingList.adapter;

import android.annotation.SuppressLint;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obsalor.app.App;
import com.obsalor.app.R;
import com.obsalor.app.UI.RankingList.Entity.OtherRankingUnit;
import com.obsalor.app.util.UiUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;

@SuppressLint("WrongConstant")
public class RankingAdapter extends BaseAdapter {
    /**
     * backgroundList, itemTitle and temTitleintTextColor are read with the row position as index,
     * so each needs at least as many entries as getCount returns, which is 2 here. Adding a row
     * means adding an entry to all three arrays.
     */
    private int[] backgroundList = {R.drawable.item_total_ranking_first_bg,R.drawable.item_total_ranking_four_bg};
    private String[] itemTitle = {"鲜花榜","土豪榜"};
    /**
     * The colours are ARGB ints with a full 0xFF alpha byte, so setTextColor draws them fully
     * opaque.
     */
    private int[] temTitleintTextColor = {0xFFFF2574,0xFFBC2BDF};

    /**
     * Row 0 binds this list. It is a public field that callers replace or fill before the list is
     * redrawn.
     */
    public ArrayList<OtherRankingUnit> flower =new ArrayList<>();
    /**
     * Row 1 binds this list, in the same way as flower.
     */
    public ArrayList<OtherRankingUnit> plute =new ArrayList<>();

    @Override
    public int getCount() {
        // The row count is fixed and does not depend on how long the lists are. Any value above 2
        // would make getView index past the end of the style arrays.
        return 2;
    }

    @Override
    public Object getItem(int position) {
        // No row is backed by a single item object, so getItem returns null and getItemId returns
        // 0. The binding in getView uses neither value.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View  getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        RelativeLayout rl_item_layout;
        TextView tv_total_ranking_item_title;
        SimpleDraweeView iv_gold_cycle;
        TextView tv_gold_cycle;
        SimpleDraweeView iv_silver_cycle;
        TextView tv_silver_cycle;
        SimpleDraweeView iv_copper_cycle;
        TextView tv_copper_cycle;
        SimpleDraweeView iv_other_cycle_one;
        TextView tv_other_cycle_one;
        SimpleDraweeView iv_other_cycle_two;
        TextView tv_other_cycle_two;

        // Views are looked up with findViewById only when a row is first inflated. After that,
        // rebinding reads them from the tag.
        if (convertView == null) {
            convertView = View.inflate(App.getInstance().getApplicationContext(), R.layout.item_total_ranking_list, null);
            rl_item_layout= (RelativeLayout) convertView.findViewById(R.id.rl_item_layout);
            tv_total_ranking_item_title = (TextView) convertView.findViewById(R.id.tv_total_ranking_item_title);

            iv_gold_cycle = (SimpleDraweeView) convertView.findViewById(R.id.iv_gold_cycle);
            tv_gold_cycle = (TextView) convertView.findViewById(R.id.tv_gold_cycle);

            iv_silver_cycle = (SimpleDraweeView) convertView.findViewById(R.id.iv_silver_cycle);
            tv_silver_cycle = (TextView) convertView.findViewById(R.id.tv_silver_cycle);

            iv_copper_cycle = (SimpleDraweeView) convertView.findViewById(R.id.iv_copper_cycle);
            tv_copper_cycle = (TextView) convertView.findViewById(R.id.tv_copper_cycle);

            iv_other_cycle_one = (SimpleDraweeView) convertView.findViewById(R.id.iv_other_cycle_one);
            tv_other_cycle_one = (TextView) convertView.findViewById(R.id.tv_other_cycle_one);

            iv_other_cycle_two = (SimpleDraweeView) convertView.findViewById(R.id.iv_other_cycle_two);
            tv_other_cycle_two = (TextView) convertView.findViewById(R.id.tv_other_cycle_two);

            // The ViewHolder constructor runs fixConvertView before the fields are assigned, so
            // the inner height is set once per inflated view.
            viewHolder = new ViewHolder(convertView);
            viewHolder.rl_item_layout = rl_item_layout;
            viewHolder.tv_total_ranking_item_title = tv_total_ranking_item_title;
            viewHolder.iv_gold_cycle = iv_gold_cycle;
            viewHolder.tv_gold_cycle = tv_gold_cycle;

            viewHolder.iv_silver_cycle = iv_silver_cycle;
            viewHolder.tv_silver_cycle = tv_silver_cycle;

            viewHolder.iv_copper_cycle = iv_copper_cycle;
            viewHolder.tv_copper_cycle = tv_copper_cycle;

            viewHolder.iv_other_cycle_one = iv_other_cycle_one;
            viewHolder.tv_other_cycle_one = tv_other_cycle_one;

            viewHolder.iv_other_cycle_two = iv_other_cycle_two;
            viewHolder.tv_other_cycle_two = tv_other_cycle_two;

            convertView.setTag(viewHolder);
            // Scaling runs only on a fresh inflation. A recycled view has already been scaled, and
            // scaling it again would apply the factor twice.
            AutoUtils.autoSize(convertView);
        }else{
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Background, title and colour are set on every bind, not just on inflation, because a
        // recycled view may last have shown the other row.
        viewHolder.rl_item_layout.setBackgroundResource(backgroundList[position]);
        viewHolder.tv_total_ranking_item_title.setText(itemTitle[position]);
        viewHolder.tv_total_ranking_item_title.setTextColor(temTitleintTextColor[position]);

        // Positions outside 0 and 1 fill no slots. Only these two positions occur while getCount
        // returns 2.
        if (position == 0){
            setDataContent(flower,viewHolder);
        }else if (position == 1){
            setDataContent(plute,viewHolder);
        }

        return convertView ;
    }

    /**
     * Fills slots in rank order: gold, silver, copper, then two others. Entries past index 4 are
     * ignored. Slots past datas.size() are cleared, so they show no entry.
     */
    private void setDataContent(ArrayList<OtherRankingUnit> datas,ViewHolder viewHolder) {
        // Every slot is reset before the loop because the holder may still show the other row's
        // entries. For example, if flower had 5 entries and plute has 2, the copper slot and both
        // other slots would otherwise keep the flower names.
        viewHolder.iv_gold_cycle.setImageURI((Uri) null);
        viewHolder.tv_gold_cycle.setText("");
        viewHolder.iv_silver_cycle.setImageURI((Uri) null);
        viewHolder.tv_silver_cycle.setText("");
        viewHolder.iv_copper_cycle.setImageURI((Uri) null);
        viewHolder.tv_copper_cycle.setText("");
        viewHolder.iv_other_cycle_one.setImageURI((Uri) null);
        viewHolder.tv_other_cycle_one.setText("");
        viewHolder.iv_other_cycle_two.setImageURI((Uri) null);
        viewHolder.tv_other_cycle_two.setText("");
        // The loop index picks the slot. With 7 entries, indices 5 and 6 match no case and are
        // skipped.
        for (int i = 0;i<datas.size();i++){
            switch (i){
                case 0:
                    viewHolder.iv_gold_cycle.setImageURI(datas.get(i).image);
                    viewHolder.tv_gold_cycle.setText(datas.get(i).nickname);

                    break;
                case 1:
                    viewHolder.iv_silver_cycle.setImageURI(datas.get(i).image);
                    viewHolder.tv_silver_cycle.setText(datas.get(i).nickname);

                    break;
                case 2:
                    viewHolder.iv_copper_cycle.setImageURI(datas.get(i).image);
                    viewHolder.tv_copper_cycle.setText(datas.get(i).nickname);
                    break;
                case 3:
                    viewHolder.iv_other_cycle_one.setImageURI(datas.get(i).image);
                    viewHolder.tv_other_cycle_one.setText(datas.get(i).nickname);
                    break;
                case 4:
                    viewHolder.iv_other_cycle_two.setImageURI(datas.get(i).image);
                    viewHolder.tv_other_cycle_two.setText(datas.get(i).nickname);
                    break;
            }
        }
    }

    /**
     * Holds the views of one inflated row. It is stored as that row's tag so later binds can skip
     * findViewById.
     */
    public class ViewHolder {
        public RelativeLayout rl_item_layout;
        public TextView tv_total_ranking_item_title;
        public SimpleDraweeView iv_gold_cycle;
        public TextView tv_gold_cycle;
        public SimpleDraweeView iv_silver_cycle;
        public TextView tv_silver_cycle;
        public SimpleDraweeView iv_copper_cycle;
        public TextView tv_copper_cycle;
        public SimpleDraweeView iv_other_cycle_one;
        public TextView tv_other_cycle_one;
        public SimpleDraweeView iv_other_cycle_two;
        public TextView tv_other_cycle_two;
        public ViewHolder(View convertView) {
            fixConvertView(convertView);
        }
        public void fixConvertView(View convertView) {
            RelativeLayout rl_item_layout_wrap_content = (RelativeLayout) convertView.findViewById(R.id.rl_item_layout_wrap_content);
            RelativeLayout.LayoutParams ll_01_right_part_layoutParam = (RelativeLayout.LayoutParams) rl_item_layout_wrap_content.getLayoutParams();
            // The height is the screen width minus two 12 dp margins, divided by 2.7 and rounded
            // by adding 0.5 before truncation. For example, if the width is 1080 px and
            // dp2px(12.0) gives 36, the result is (1080 - 72) / 2.7 = 373.3, plus 0.5, truncated
            // to 373 px.
            ll_01_right_part_layoutParam.height = (int) ((UiUtils.getScreenWidth() - (UiUtils.dp2px(12.0) * 2)) / 2.7 + 0.5);
            rl_item_layout_wrap_content.setLayoutParams(ll_01_right_part_layoutParam);
        }
    }

}
