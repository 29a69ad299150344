/*
 * Binds a list of posts (DynamicListBean.Data) into rows built from item_shout, reusing row views
 * through a ViewHolder kept as each row's tag. On every getView call the holder's shared OnClick
 * is rebuilt around that row's data and position, and it forwards like, comment, share and more
 * taps to the OnQuanAdapterListener; a tap on the content area opens the poster's page instead.
 * The like state, the counts and up to five comment lines are rewritten from the data on each
 * bind, so a recycled row does not keep the previous post's values. The holder turns each comment
 * into colored text spans.
 */
package com.obsalor.app.UI.Quan.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.Uri;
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

import com.obsalor.app.R;
import com.obsalor.app.bean.OtherBean.DynamicListBean;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.HashMap;
import java.util.List;

public class ShoutAdapter extends BaseAdapter {

    private final String TAG = "quanAdapter";
    private Context mContext;
    private List<DynamicListBean.Data> mList;
    private HashMap<String, String> mMap;
    private OnQuanAdapterListener mListener;
    public void setMap(HashMap<String, String> map) {
        mMap = map;
    }
    /**
     * The list is kept by reference and not copied, so later changes to it show up on the next
     * bind, provided the owner then calls notifyDataSetChanged.
     */
    public ShoutAdapter(Context context, List<DynamicListBean.Data> dynamicList, OnQuanAdapterListener listener) {
        this.mContext = context;
        mList = dynamicList;
        mListener = listener;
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

    @SuppressLint("WrongConstant")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final DynamicListBean.Data data = (DynamicListBean.Data) getItem(position);
        Log.i(TAG, data.toString());
        // A null convertView means a new row, so it is inflated and its child views are looked up
        // once and cached in a new holder. Otherwise the holder cached in the recycled view's tag
        // is reused.
        final ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(mContext, R.layout.item_shout, null);
            holder.ivShoutBg = (SimpleDraweeView) convertView.findViewById(R.id.iv_shout_bg);
            holder.ivShoutAvatar = (SimpleDraweeView) convertView.findViewById(R.id.iv_shout_avatar);
            holder.rlHanhuaContent = (RelativeLayout) convertView.findViewById(R.id.rl_shout_view);
            holder.rlShoutMore = (RelativeLayout) convertView.findViewById(R.id.rl_shout_more);
            holder.tvShoutContent = (TextView) convertView.findViewById(R.id.tv_shout_content);
            holder.tvShoutMaster = (TextView) convertView.findViewById(R.id.tv_shout_master);
            holder.tvShoutNickname = (TextView) convertView.findViewById(R.id.tv_shout_nickname);
            holder.tvShoutTime = (TextView) convertView.findViewById(R.id.tv_shout_time);

            // 区评论点赞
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
        // The handler refers to this final copy of the holder. It is rebuilt on every bind, so its
        // data and position always match the row being shown.
        final ViewHolder holderCopy = holder;
        holder.click = new OnClick() {
            @Override
            public void onClick(View view) {
                switch (view.getId()) {
                    case R.id.item_quaner_feedlike_ll://赞
                        mListener.startPraise(data.index, position);
                        // Only the icon and clickability change here. praiseByte and praiseNumber
                        // are read from the data again on the next bind.
                        holderCopy.feedlikeImg.setBackgroundResource(R.drawable.feedlike_like);
                        holderCopy.feedlikeLL.setClickable(false);
                        break;
                    case R.id.item_quaner_comment_ll://评论
                        mListener.startComment(data.index, position);
                        break;
                    case R.id.item_quaner_share_ll://分享
                        mListener.startShare(data);
                        break;
                    case R.id.rl_shout_more://更多
                        mListener.startMenu(data.uid, data.index);
                        break;
                    default:
                        break;
                }
            }
        };
        // A fresh listener is set on every bind so that a recycled row opens the page for its
        // current post.
        holder.rlHanhuaContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (null != mListener)
                    mListener.goHomePage(data);
            }
        });

        // With no image URL, the background uses a res: URI built from the default head mipmap's
        // resource id, so the drawee view loads a local resource. The avatar below is given
        // data.image as it stands, even when it is empty.
        if (TextUtils.isEmpty(data.image)) {
            holder.ivShoutBg.setImageURI(new Uri.Builder().scheme("res")
                    .path(String.valueOf(R.mipmap.img_default_head)).build().toString());
        } else {
            holder.ivShoutBg.setImageURI(data.image);
        }
        holder.ivShoutAvatar.setImageURI(data.image);
        holder.tvShoutContent.setText(data.content);
        holder.tvShoutMaster.setText(data.nickname);
        holder.tvShoutNickname.setText(data.nickname);
        holder.tvShoutTime.setText(data.sendTime);

        holder.rlShoutMore.setOnClickListener(holder.click);//更多点击

        // 判断点赞按钮的显示
        if (data.praiseByte == 1) {
            holder.feedlikeImg.setBackgroundResource(R.drawable.feedlike_like);
            holder.feedlikeLL.setClickable(false);
        } else {
            holder.feedlikeImg.setBackgroundResource(R.drawable.feedlike_unlike);
            holder.feedlikeLL.setOnClickListener(holder.click);
        }
        // Appending "" turns the numeric counts into strings. Passing a bare int to setText would
        // be read as a resource id instead.
        holder.feedlikeTv.setText(mList.get(position).praiseNumber + "");
        holder.commentTv.setText(mList.get(position).commentNumber + "");
        holder.commentLL.setOnClickListener(holder.click);
        holder.shareLL.setOnClickListener(holder.click);

        // 先隐藏全部评论行
        holder.comment1.setVisibility(View.GONE);
        holder.comment2.setVisibility(View.GONE);
        holder.comment3.setVisibility(View.GONE);
        holder.comment4.setVisibility(View.GONE);
        holder.comment5.setVisibility(View.GONE);

        // Every row is hidden first, so a post with fewer comments than the row it reuses shows
        // only its own. writeComment fills only indexes 0 to 4, so comments after the fifth are
        // dropped.
        if (data.comments != null) {
            for (int i = 0; i < data.comments.size(); i++) {
                holder.writeComment(i, data.comments.get(i));
            }
        }

        return convertView;
    }

    /**
     * Holds the views looked up from one inflated row, the click handler for its current bind, and
     * the logic that formats comments into those views.
     */
    public class ViewHolder {
        private float count;
        private LinearLayout llBg;
        private RelativeLayout rlHanhuaContent;
        private RelativeLayout rlShoutMore;
        private TextView tvShoutContent;
        private TextView tvShoutMaster;
        private TextView tvShoutNickname;
        private TextView tvShoutTime;
        private SimpleDraweeView ivShoutBg;
        private SimpleDraweeView ivShoutAvatar;

        OnClick click;
        private LinearLayout feedlikeLL;
        private LinearLayout commentLL;
        private LinearLayout shareLL;
        private ImageView feedlikeImg;
        private TextView feedlikeTv;
        private TextView commentTv;

        private TextView comment1;
        private TextView comment2;
        private TextView comment3;
        private TextView comment4;
        private TextView comment5;


        @SuppressLint("WrongConstant")
        private void writeComment(int pos, DynamicListBean.Data.Comments comment) {
            String name = comment.nickname;

            String content = comment.content;

            switch (pos) {
                case 0:
                    comment1.setVisibility(View.VISIBLE);
                    comment1.setText(getCommentText(name, content, comment));
                    break;
                case 1:
                    comment2.setVisibility(View.VISIBLE);
                    comment2.setText(getCommentText(name, content, comment));
                    break;
                case 2:
                    comment3.setVisibility(View.VISIBLE);
                    comment3.setText(getCommentText(name, content, comment));
                    break;
                case 3:
                    comment4.setVisibility(View.VISIBLE);
                    comment4.setText(getCommentText(name, content, comment));
                    break;
                case 4:
                    comment5.setVisibility(View.VISIBLE);
                    comment5.setText(getCommentText(name, content, comment));
                    break;
            }
        }


        /**
         * Builds either "name: content" or, when targetNickname is set, "name回复target: content".
         * Names are colored with color_047cfb and the rest with color_323232. Example: name "Ann"
         * with content "hi" gives "Ann: hi" (length 7), blue over 0 to 3 and dark over 3 to 7. A
         * reply to "Bo" gives "Ann回复Bo: hi" (length 11): blue 0 to 3, dark 3 to 5, blue 5 to 7,
         * and dark 7 to 11.
         */
        private SpannableStringBuilder getCommentText(String name, String content, DynamicListBean.Data.Comments comment) {
            SpannableStringBuilder ss;
            if (TextUtils.isEmpty(comment.targetNickname)) {
                ss = new SpannableStringBuilder(name + ": " + content);
                ss.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.color_047cfb)),
                        0, name.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                ss.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.color_323232)),
                        name.length(),
                        name.length() + content.length() + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                String targetName = comment.targetNickname;
                // A target name that is literally "null" is shown as an empty name.
                if (TextUtils.isEmpty(targetName) || TextUtils.equals("null", targetName)) {
                    targetName = "";
                }
                ss = new SpannableStringBuilder(name + "回复" + targetName + ": " + content);
                ss.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.color_047cfb)),
                        0, name.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                ss.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.color_323232)),
                        name.length(),
                        name.length() + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                ss.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.color_047cfb)),
                        name.length() + 2,
                        name.length() + 2 + targetName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                // The final span starts at name + 2 + target and runs to name + 4 + target +
                // content. This covers ": " and the content, and it ends exactly at the text's
                // length.
                ss.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.color_323232)),
                        name.length() + 2 + targetName.length(),
                        name.length() + 4 + targetName.length() + content.length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            return ss;
        }
    }

    /**
     * Receives the user actions from the rows. Ids are the post's index field, and position is the
     * row's index in the list.
     */
    public interface OnQuanAdapterListener {
        void goHomePage(DynamicListBean.Data data);

        void startVote(long id, String count);

        void startComment(int id, int position);

        void startShare(DynamicListBean.Data data);

        void startPraise(long id, int position);

        void startMenu(long shoutUid, long index);
    }

    /**
     * An empty base type for the per-row handler. The anonymous subclass in getView supplies
     * onClick.
     */
    abstract class OnClick implements View.OnClickListener {

    }
}
