/*
 * Binds each post of a feed list to a reusable row view and sends the row's taps back to the
 * caller through OnQuanAdapterListener. getView inflates item_quan once per recycled view and
 * caches its children in a ViewHolder. On every call it rebuilds a click handler tied to the
 * current row, resets every optional block (vote options, tag, pictures, comment lines), and then
 * shows only what the row's DynamicListBean.Data supplies. Voting and praising change the row's
 * views right away, and voting also changes the row's data. Taps on the avatar and the content
 * area open other activities directly instead of going through the listener.
 */
package com.obsalor.app.UI.Quan.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obsalor.app.Activitys.message.UserHomePageActivity;
import com.obsalor.app.R;
import com.obsalor.app.UI.Quan.StateDetailActivity;
import com.obsalor.app.UI.Quan.Views.MyNinePicShow;
import com.obsalor.app.bean.OtherBean.DynamicListBean;
import com.obsalor.app.util.Util;
import com.facebook.drawee.view.SimpleDraweeView;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

public class QuanAdapter extends BaseAdapter {
    private final String TAG = "quanAdapter";
    private Context mContext;
    /**
     * The constructor stores the caller's list reference, so items the caller adds or removes
     * there are what getCount, getItem and the click handlers see.
     */
    private List<DynamicListBean.Data> mList;
    /**
     * Called from the row click handler on menu, praise, comment, share and vote taps, so it must
     * be non-null by the time the user taps.
     */
    private OnQuanAdapterListener mListener;
    /**
     * Optional map from String.valueOf(data.title) to a tag label; while it is null, every row
     * hides its tag.
     */
    private HashMap<String, String> mMap;

    public QuanAdapter(Context context, List<DynamicListBean.Data> list, OnQuanAdapterListener listener) {
        mContext = context;
        mList = list;
        mListener = listener;
    }

    /**
     * Only stores the map and does not refresh the list, so rows already on screen change only
     * when getView runs for them again.
     */
    public void setMap(HashMap<String, String> map) {
        mMap = map;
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
        // Ids are positions, so an id says nothing about which post sits at that position after
        // the list changes.
        return position;
    }

    @SuppressLint("WrongConstant")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // The cast matches getItem, which returns the element of mList at this position.
        final DynamicListBean.Data data = (DynamicListBean.Data) getItem(position);
        Log.i(TAG, data.toString());
        final ViewHolder holder;
        // A view is inflated and its children are looked up only when the list has no view to
        // recycle; recycled views get the cached ViewHolder back from the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(mContext, R.layout.item_quan, null);
            holder.userHeader = (SimpleDraweeView) convertView.findViewById(R.id.quaner_item_headimg);
            holder.userName = (TextView) convertView.findViewById(R.id.quaner_item_username);
            holder.time = (TextView) convertView.findViewById(R.id.quaner_item_time);
            holder.munuRl = (RelativeLayout) convertView.findViewById(R.id.quaner_item_menurl);
            holder.contentTv = (TextView) convertView.findViewById(R.id.item_quaner_content_tv);
            holder.tagTv = (TextView) convertView.findViewById(R.id.item_quaner_tag_tv);
            holder.contentPics = (MyNinePicShow) convertView.findViewById(R.id.item_quaner_content_pics);
            holder.contentLL = (LinearLayout) convertView.findViewById(R.id.content_ll);
            holder.rootLL = (LinearLayout) convertView.findViewById(R.id.item_vote_rootll);
            holder.vote1 = (LinearLayout) convertView.findViewById(R.id.vote_item_ll1);
            holder.vote2 = (LinearLayout) convertView.findViewById(R.id.vote_item_ll2);
            holder.vote3 = (LinearLayout) convertView.findViewById(R.id.vote_item_ll3);
            holder.vote4 = (LinearLayout) convertView.findViewById(R.id.vote_item_ll4);
            holder.vote5 = (LinearLayout) convertView.findViewById(R.id.vote_item_ll5);
            holder.content1 = (TextView) convertView.findViewById(R.id.vote_item_ll1_content);
            holder.content2 = (TextView) convertView.findViewById(R.id.vote_item_ll2_content);
            holder.content3 = (TextView) convertView.findViewById(R.id.vote_item_ll3_content);
            holder.content4 = (TextView) convertView.findViewById(R.id.vote_item_ll4_content);
            holder.content5 = (TextView) convertView.findViewById(R.id.vote_item_ll5_content);
            holder.result1 = (TextView) convertView.findViewById(R.id.vote_item_ll1_result);
            holder.result2 = (TextView) convertView.findViewById(R.id.vote_item_ll2_result);
            holder.result3 = (TextView) convertView.findViewById(R.id.vote_item_ll3_result);
            holder.result4 = (TextView) convertView.findViewById(R.id.vote_item_ll4_result);
            holder.result5 = (TextView) convertView.findViewById(R.id.vote_item_ll5_result);
            holder.btn1 = (ImageView) convertView.findViewById(R.id.vote_item_ll1_btn);
            holder.btn2 = (ImageView) convertView.findViewById(R.id.vote_item_ll2_btn);
            holder.btn3 = (ImageView) convertView.findViewById(R.id.vote_item_ll3_btn);
            holder.btn4 = (ImageView) convertView.findViewById(R.id.vote_item_ll4_btn);
            holder.btn5 = (ImageView) convertView.findViewById(R.id.vote_item_ll5_btn);
            holder.feedlikeLL = (LinearLayout) convertView.findViewById(R.id.item_quaner_feedlike_ll);
            holder.commentLL = (LinearLayout) convertView.findViewById(R.id.item_quaner_comment_ll);
            holder.shareLL = (LinearLayout) convertView.findViewById(R.id.item_quaner_share_ll);
            holder.feedlikeImg = (ImageView) convertView.findViewById(R.id.item_quaner_feedlike_img);
            holder.feedlikeTv = (TextView) convertView.findViewById(R.id.item_quaner_feedlike_tv);
            holder.commentTv = (TextView) convertView.findViewById(R.id.item_quaner_comment_tv);
            holder.comment1 = (TextView) convertView.findViewById(R.id.comment_list_tv1);
            holder.comment2 = (TextView) convertView.findViewById(R.id.comment_list_tv2);
            holder.comment3 = (TextView) convertView.findViewById(R.id.comment_list_tv3);
            holder.comment4 = (TextView) convertView.findViewById(R.id.comment_list_tv4);
            holder.comment5 = (TextView) convertView.findViewById(R.id.comment_list_tv5);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // A new handler is made on every bind so that it captures this row's data, position and
        // holder; the views below are given this handler, which replaces any handler left on a
        // recycled view from an earlier row.
        holder.click = new OnClick() {
            @Override
            public void onClick(View view) {
                switch (view.getId()) {
                    case R.id.quaner_item_menurl:
                        mListener.startMenu(data.uid, data.index);
                        break;
                    case R.id.item_quaner_feedlike_ll:
                        // The heart is shown as liked and the view is made unclickable at once,
                        // without waiting for the listener's request to finish.
                        mListener.startPraise(data.index, position);
                        holder.feedlikeImg.setBackgroundResource(R.drawable.feedlike_like);
                        holder.feedlikeLL.setClickable(false);
                        break;
                    case R.id.item_quaner_comment_ll:
                        mListener.startComment(data.index, position);
                        break;
                    case R.id.item_quaner_share_ll:
                        mListener.startShare(data);
                        break;
                    // Each vote case sends the option number as a string, marks the row as voted
                    // and adds one to that option's count. It then hides all five buttons.
                    // Percentages are not recomputed here; they change when getView next binds
                    // this row from the updated data.
                    case R.id.vote_item_ll1_btn:
                        mListener.startVote(data.index, "1");
                        data.optionByte = 1;
                        data.option1Number = data.option1Number + 1;
                        holder.btn1.setVisibility(View.GONE);
                        holder.btn2.setVisibility(View.GONE);
                        holder.btn3.setVisibility(View.GONE);
                        holder.btn4.setVisibility(View.GONE);
                        holder.btn5.setVisibility(View.GONE);
                        break;
                    case R.id.vote_item_ll2_btn:
                        mListener.startVote(data.index, "2");
                        data.optionByte = 1;
                        data.option2Number = data.option2Number + 1;
                        holder.btn1.setVisibility(View.GONE);
                        holder.btn2.setVisibility(View.GONE);
                        holder.btn3.setVisibility(View.GONE);
                        holder.btn4.setVisibility(View.GONE);
                        holder.btn5.setVisibility(View.GONE);
                        break;
                    case R.id.vote_item_ll3_btn:
                        mListener.startVote(data.index, "3");
                        data.optionByte = 1;
                        data.option3Number = data.option3Number + 1;
                        holder.btn1.setVisibility(View.GONE);
                        holder.btn2.setVisibility(View.GONE);
                        holder.btn3.setVisibility(View.GONE);
                        holder.btn4.setVisibility(View.GONE);
                        holder.btn5.setVisibility(View.GONE);
                        break;
                    case R.id.vote_item_ll4_btn:
                        mListener.startVote(data.index, "4");
                        data.optionByte = 1;
                        data.option4Number = data.option4Number + 1;
                        holder.btn1.setVisibility(View.GONE);
                        holder.btn2.setVisibility(View.GONE);
                        holder.btn3.setVisibility(View.GONE);
                        holder.btn4.setVisibility(View.GONE);
                        holder.btn5.setVisibility(View.GONE);
                        break;
                    case R.id.vote_item_ll5_btn:
                        mListener.startVote(data.index, "5");
                        data.optionByte = 1;
                        data.option5Number = data.option5Number + 1;
                        holder.btn1.setVisibility(View.GONE);
                        holder.btn2.setVisibility(View.GONE);
                        holder.btn3.setVisibility(View.GONE);
                        holder.btn4.setVisibility(View.GONE);
                        holder.btn5.setVisibility(View.GONE);
                        break;
                }
            }
        };

        // All five option rows start hidden because a recycled view may still show options from an
        // earlier post; only options with non-empty text are shown again below.
        holder.vote1.setVisibility(View.GONE);
        holder.vote2.setVisibility(View.GONE);
        holder.vote3.setVisibility(View.GONE);
        holder.vote4.setVisibility(View.GONE);
        holder.vote5.setVisibility(View.GONE);
        // Only type 3 posts show the voting block; for every other type the whole block is hidden.
        if (data.type == 3) {
            holder.rootLL.setVisibility(View.VISIBLE);

            // The total is reset before each bind because the holder, and this field with it, is
            // reused across rows.
            holder.count = 0;
            if (data.option1Number != 0) {
                holder.count += data.option1Number;
            }
            if (data.option2Number != 0) {
                holder.count += data.option2Number;
            }
            if (data.option3Number != 0) {
                holder.count += data.option3Number;
            }
            if (data.option4Number != 0) {
                holder.count += data.option4Number;
            }
            if (data.option5Number != 0) {
                holder.count += data.option5Number;
            }
            // The ratio in this log line is computed even when count is 0; since count is a float,
            // that division gives NaN or Infinity instead of throwing.
            Log.i(TAG, data.index + "\r\n--- option1num---" + data.option1Number + "\r\n--- option2num---" + data.option2Number + "\r\n--- option3num---" + data.option3Number + "\r\n--- option4num---" + data.option4Number + "\r\n--- option5num---" + data.option5Number + "\r\n---count" + holder.count + "\r\n---比例" + (data.option1Number / holder.count));
            if (!TextUtils.isEmpty(data.option1)) {
                holder.vote1.setVisibility(View.VISIBLE);
                holder.content1.setText(data.option1);
                // Because count is a float, the division is floating point. For example, option
                // counts 3 and 1 give count 4, and 3 / 4 * 100 = 75.0, which is passed to
                // Util.keepPrecision with 0. A zero total shows "0%" without dividing.
                holder.result1.setText(holder.count == 0 ? "0%" : (Util.keepPrecision(data.option1Number / holder.count * 100, 0) + " %"));
                holder.btn1.setOnClickListener(holder.click);
            }
            if (!TextUtils.isEmpty(data.option2)) {
                holder.vote2.setVisibility(View.VISIBLE);
                holder.content2.setText(data.option2);
                holder.result2.setText(holder.count == 0 ? "0%" : (Util.keepPrecision(data.option2Number / holder.count * 100, 0) + " %"));
                holder.btn2.setOnClickListener(holder.click);
            }
            if (!TextUtils.isEmpty(data.option3)) {
                holder.vote3.setVisibility(View.VISIBLE);
                holder.content3.setText(data.option3);
                holder.result3.setText(holder.count == 0 ? "0%" : (Util.keepPrecision(data.option3Number / holder.count * 100, 0) + " %"));
                holder.btn3.setOnClickListener(holder.click);
            }
            if (!TextUtils.isEmpty(data.option4)) {
                holder.vote4.setVisibility(View.VISIBLE);
                holder.content4.setText(data.option4);
                holder.result4.setText(holder.count == 0 ? "0%" : (Util.keepPrecision(data.option4Number / holder.count * 100, 0) + " %"));
                holder.btn4.setOnClickListener(holder.click);
            }
            if (!TextUtils.isEmpty(data.option5)) {
                holder.vote5.setVisibility(View.VISIBLE);
                holder.content5.setText(data.option5);
                holder.result5.setText(holder.count == 0 ? "0%" : (Util.keepPrecision(data.option5Number / holder.count * 100, 0) + " %"));
                holder.btn5.setOnClickListener(holder.click);

            }
        } else {
            holder.rootLL.setVisibility(View.GONE);
        }

        // Buttons are set visible or hidden here, after the option rows have been built, so a row
        // already voted in never shows a button, even one on a recycled view.
        if (data.optionByte == 1) {
            holder.btn1.setVisibility(View.GONE);
            holder.btn2.setVisibility(View.GONE);
            holder.btn3.setVisibility(View.GONE);
            holder.btn4.setVisibility(View.GONE);
            holder.btn5.setVisibility(View.GONE);
        } else {
            holder.btn1.setVisibility(View.VISIBLE);
            holder.btn2.setVisibility(View.VISIBLE);
            holder.btn3.setVisibility(View.VISIBLE);
            holder.btn4.setVisibility(View.VISIBLE);
            holder.btn5.setVisibility(View.VISIBLE);
        }

        // The avatar is cleared first so that a recycled view does not keep the previous row's
        // picture when this post has no image.
        holder.userHeader.setImageURI("");
        if (!TextUtils.isEmpty(data.image)) {
            holder.userHeader.setImageURI(data.image);
        }
        holder.userHeader.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, UserHomePageActivity.class);
                // The uid is read from mList when the tap happens, not from data captured at bind
                // time, so it follows the list's contents at that moment.
                intent.putExtra("fuid", String.valueOf(mList.get(position).uid));
                mContext.startActivity(intent);
            }
        });
        holder.userName.setText(!TextUtils.isEmpty(data.nickname) ? data.nickname : "");
        holder.time.setText(!TextUtils.isEmpty(data.sendTime) ? data.sendTime : "");
        holder.contentTv.setText(!TextUtils.isEmpty(data.content) ? data.content : "");
        // The tag shows only when mMap is set and holds a non-empty label for this post's title.
        if (mMap != null) {
            if (TextUtils.isEmpty(mMap.get(String.valueOf(data.title))) || TextUtils.equals(mMap.get(String.valueOf(data.title)), "")) {
                holder.tagTv.setVisibility(View.GONE);
            } else {
                holder.tagTv.setVisibility(View.VISIBLE);
                holder.tagTv.setText(mMap.get(String.valueOf(data.title)));
            }
        } else {
            holder.tagTv.setVisibility(View.GONE);
        }

        // Picture views from a previously bound row are removed before the grid is filled again.
        // Only the first URL is tested for emptiness before the whole list is handed to
        // setUrlList.
        holder.contentPics.removeAllViews();
        if (data.picture == null || data.picture.size() <= 0) {
            holder.contentPics.setVisibility(View.GONE);
        } else {
            if (TextUtils.isEmpty(data.picture.get(0))) {
                holder.contentPics.setVisibility(View.GONE);
            } else {
                holder.contentPics.setVisibility(View.VISIBLE);
                holder.contentPics.setUrlList(data.picture);
            }
        }


        // setOnClickListener also makes a view clickable again, so the unliked branch undoes the
        // setClickable(false) that a recycled view may carry from a liked row.
        if (data.praiseByte == 1) {
            holder.feedlikeImg.setBackgroundResource(R.drawable.feedlike_like);
            holder.feedlikeLL.setClickable(false);
        } else {
            holder.feedlikeImg.setBackgroundResource(R.drawable.feedlike_unlike);
            holder.feedlikeLL.setOnClickListener(holder.click);
        }
        holder.feedlikeTv.setText("" + mList.get(position).praiseNumber);
        holder.commentTv.setText("" + mList.get(position).commentNumber);
        holder.commentLL.setOnClickListener(holder.click);
        holder.shareLL.setOnClickListener(holder.click);


        // At most five comment lines exist; all start hidden, and writeComment shows one per
        // comment, ignoring any index beyond 4.
        holder.comment1.setVisibility(View.GONE);
        holder.comment2.setVisibility(View.GONE);
        holder.comment3.setVisibility(View.GONE);
        holder.comment4.setVisibility(View.GONE);
        holder.comment5.setVisibility(View.GONE);
        if (data.comments != null) {
            for (int i = 0; i < data.comments.size(); i++) {
                holder.writeComment(i, data.comments.get(i));
            }
        }

        holder.munuRl.setOnClickListener(holder.click);
        // Opens the detail screen with this row's item and the tag map. The item is cast to
        // Serializable, so DynamicListBean.Data must implement it or the cast throws on tap.
        holder.contentLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, StateDetailActivity.class);
                intent.putExtra("itemData", (Serializable) mList.get(position));
                intent.putExtra("tagMap", mMap);
                mContext.startActivity(intent);
            }
        });
        return convertView;
    }

    /**
     * Empty abstract type used only as the declared type of ViewHolder.click.
     */
    abstract class OnClick implements View.OnClickListener {

    }

    /**
     * Cached child views of one row, together with the per-bind vote total and click handler. One
     * instance lives in each inflated view's tag and is rebound whenever the view is reused.
     */
    public class ViewHolder {
        /**
         * Sum of the five option counts for the row bound last. It is a float so that the
         * percentage divisions in getView are not integer divisions.
         */
        float count;
        SimpleDraweeView userHeader;
        TextView userName;
        TextView time;
        RelativeLayout munuRl;

        TextView contentTv;
        TextView tagTv;
        MyNinePicShow contentPics;
        LinearLayout contentLL;

        LinearLayout rootLL;
        LinearLayout vote1, vote2, vote3, vote4, vote5;
        TextView content1, content2, content3, content4, content5;
        TextView result1, result2, result3, result4, result5;
        ImageView btn1, btn2, btn3, btn4, btn5;

        LinearLayout feedlikeLL;
        LinearLayout commentLL;
        LinearLayout shareLL;
        ImageView feedlikeImg;
        TextView feedlikeTv;
        TextView commentTv;
        TextView comment1, comment2, comment3, comment4, comment5;


        OnClick click;

        @SuppressLint("WrongConstant")
        private void writeComment(int i, DynamicListBean.Data.Comments comments) {
            String name = comments.nickname;
            String content = comments.content;
            switch (i) {
                case 0:
                    comment1.setVisibility(View.VISIBLE);
                    comment1.setText(getCommentText(name, content, comments));
                    break;
                case 1:
                    comment2.setVisibility(View.VISIBLE);
                    comment2.setText(getCommentText(name, content, comments));
                    break;
                case 2:
                    comment3.setVisibility(View.VISIBLE);
                    comment3.setText(getCommentText(name, content, comments));
                    break;
                case 3:
                    comment4.setVisibility(View.VISIBLE);
                    comment4.setText(getCommentText(name, content, comments));
                    break;
                case 4:
                    comment5.setVisibility(View.VISIBLE);
                    comment5.setText(getCommentText(name, content, comments));
                    break;
            }
        }

        /**
         * Builds "name: content", or "name回复target: content" when a reply target is set. Names are
         * drawn in the color_047cfb resource and the rest in color_323232. The span ends assume
         * that both the separator ": " and the reply word are two characters long.
         */
        private SpannableStringBuilder getCommentText(String name, String content, DynamicListBean.Data.Comments comments) {
            SpannableStringBuilder builder = null;
            if (TextUtils.isEmpty(comments.targetNickname)) {
                builder = new SpannableStringBuilder(name + ": " + content);
                builder.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.color_047cfb)), 0, name.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                builder.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.color_323232)), name.length(), name.length() + content.length() + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                String targetName = comments.targetNickname;
                // A target nickname equal to the literal text "null" is shown as an empty name.
                if (TextUtils.isEmpty(targetName) || TextUtils.equals("null", targetName)) {
                    targetName = "";
                }
                // For example, with name "Ann", target "Bo" and content "hi", the text is
                // "Ann回复Bo: hi" (11 chars). The spans are [0,3) name colour, [3,5) text colour,
                // [5,7) name colour and [7,11) text colour.
                builder = new SpannableStringBuilder(name + "回复" + targetName + ": " + content);
                builder.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.color_047cfb)), 0, name.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                builder.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.color_323232)), name.length(), name.length() + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                builder.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.color_047cfb)), name.length() + 2, name.length() + 2 + targetName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                builder.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.color_323232)), name.length() + 2 + targetName.length(), name.length() + 4 + targetName.length() + content.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            return builder;
        }
    }

    /**
     * Callbacks for row taps. Callers receive the post's index and, for praise and comment, the
     * adapter position, so they can update the list entry.
     */
    public interface OnQuanAdapterListener {
        void startMenu(long userId, long index);

        void startPraise(long index, int position);

        void startComment(int index, int position);

        void startShare(DynamicListBean.Data data);

        /**
         * The option is passed as the text "1" to "5", matching the button that was tapped.
         */
        void startVote(long index , String optionByte);
    }

}
