/*
 * Binds a caller-owned list of Conversation objects to rows, with an optional header at position 0
 * that shifts every item by one. Each bind shows the summary, time and unread badge, then the name
 * and avatar already stored on the Conversation. It also asks IM for the profile again. When the
 * profile changed, it stores the new values on the Conversation and redraws only if the row still
 * shows that peer. Clicks and long clicks go to one listener.
 */
package com.obsalor.app.UI.Message.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.obsalor.app.R;
import com.obsalor.app.UI.Message.Entity.Conversation;
import com.obsalor.app.util.TIMUtil;
import com.squareup.picasso.Picasso;
import com.tencent.imsdk.TIMUserProfile;
import com.tencent.imsdk.TIMValueCallBack;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 消息页的会话列表，可加一个头部（法官、附近的人、邀请三行）。
 * 对方的昵称（有备注时为备注）和头像每次显示时从 IM 资料里查，查到后记在 Conversation 上。
 */
public class ConversationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_ITEM = 1;

    /**
     * Kept by reference, so the caller's changes to the list show only after it calls a notify
     * method.
     */
    private final ArrayList<Conversation> mList;
    private final Activity mContext;
    private View mHeaderView;
    private OnItemClickListener mOnItemClickListener;

    public ConversationAdapter(ArrayList<Conversation> list, Activity context) {
        mList = list;
        mContext = context;
    }

    public void addHeaderView(View headerView) {
        mHeaderView = headerView;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    /**
     * At most one header, always at position 0, so this is 0 or 1 and every item position is
     * offset by it.
     */
    private int headerCount() {
        return mHeaderView == null ? 0 : 1;
    }

    @Override
    public int getItemViewType(int position) {
        return position < headerCount() ? TYPE_HEADER : TYPE_ITEM;
    }

    @Override
    public int getItemCount() {
        return mList.size() + headerCount();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADER) {
            // An anonymous holder is enough for the header, because onBindViewHolder returns early
            // for anything that is not a ViewHolder.
            return new RecyclerView.ViewHolder(mHeaderView) {
            };
        }
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_friends_msg, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        if (!(viewHolder instanceof ViewHolder)) return;
        final ViewHolder holder = (ViewHolder) viewHolder;
        // With a header, position 1 maps to index 0 of mList; the long click reports this list
        // index, not the adapter position.
        final int index = position - headerCount();
        final Conversation conversation = mList.get(index);

        // Listeners are set again on every bind, so a recycled row reports the conversation it now
        // shows.
        holder.rootView.setOnClickListener(v -> {
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemCick(conversation);
            }
        });
        holder.rootView.setOnLongClickListener(v -> {
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemLongCick(conversation, index);
                return true;
            }
            return false;
        });

        holder.tvMsg.setText(conversation.getLastMessageSummary());
        long time = conversation.getLastMessageTime();
        holder.tvTime.setText(time == 0 ? "" : formatTime(time));
        long unread = conversation.getUnreadNum();
        holder.tvRedPoint.setVisibility(unread > 0 ? View.VISIBLE : View.GONE);
        // The count text is capped: 5 shows "5", 150 shows "99+", and 0 hides the badge.
        holder.tvRedPoint.setText(unread > 99 ? "99+" : String.valueOf(unread));

        // The tag records which peer this possibly recycled row shows, and the profile callback
        // checks it before drawing.
        holder.itemView.setTag(conversation.getIdentify());
        // 先显示上次查到的资料，再重新查一次（备注可能改过）
        showProfile(holder, conversation);
        TIMUtil.getNickNameCallBack(conversation.getIdentify(), new TIMValueCallBack<List<TIMUserProfile>>() {
            @Override
            public void onError(int code, String desc) {
            }

            @Override
            public void onSuccess(List<TIMUserProfile> profiles) {
                if (profiles.isEmpty()) return;
                TIMUserProfile profile = profiles.get(0);
                // A non-empty remark takes the place of the nickname.
                String name = TextUtils.isEmpty(profile.getRemark()) ? profile.getNickName() : profile.getRemark();
                // Nothing is stored or redrawn when both the name and the avatar URL match what
                // the Conversation already holds.
                if (TextUtils.equals(name, conversation.getName()) && TextUtils.equals(profile.getFaceUrl(), conversation.getAvatar())) {
                    return;
                }
                conversation.setName(name);
                conversation.setAvatar(profile.getFaceUrl());
                // 行可能已被复用给别的会话
                if (TextUtils.equals((String) holder.itemView.getTag(), conversation.getIdentify())) {
                    showProfile(holder, conversation);
                }
            }
        });
    }

    private void showProfile(ViewHolder holder, Conversation conversation) {
        holder.tvNickname.setText(conversation.getName());
        showAvatar(holder.ivAvatar, conversation.getAvatar());
    }

    private void showAvatar(ImageView imageView, String url) {
        // A remote avatar is resized to 100x100 with the default head as placeholder; an empty or
        // null URL loads the default head directly.
        if (!TextUtils.isEmpty(url)) {
            Picasso.with(mContext).load(url).resize(100, 100).placeholder(R.mipmap.img_default_head).into(imageView);
        } else {
            Picasso.with(mContext).load(R.mipmap.img_default_head).into(imageView);
        }
    }

    /**
     * 今天的显示时分，其余显示月日，例如 "09:05"、"03-18"
     *
     * @param seconds 秒
     */
    private static String formatTime(long seconds) {
        // IM times are in seconds, and Date takes milliseconds.
        Date date = new Date(seconds * 1000);
        Calendar now = Calendar.getInstance();
        Calendar then = Calendar.getInstance();
        then.setTime(date);
        // "Today" means the same year and day of year, so a message from late yesterday shows as
        // month-day.
        boolean today = now.get(Calendar.YEAR) == then.get(Calendar.YEAR)
                && now.get(Calendar.DAY_OF_YEAR) == then.get(Calendar.DAY_OF_YEAR);
        return new SimpleDateFormat(today ? "HH:mm" : "MM-dd", Locale.getDefault()).format(date);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final View rootView;
        final ImageView ivAvatar;
        final TextView tvNickname;
        final TextView tvMsg;
        final TextView tvTime;
        final TextView tvRedPoint;

        ViewHolder(View view) {
            super(view);
            rootView = view.findViewById(R.id.root_view);
            ivAvatar = (ImageView) view.findViewById(R.id.iv_friends_msg_avatar);
            tvNickname = (TextView) view.findViewById(R.id.tv_friend_msg_nickname);
            tvMsg = (TextView) view.findViewById(R.id.tv_friend_msg);
            tvTime = (TextView) view.findViewById(R.id.tv_friends_msg_time);
            tvRedPoint = (TextView) view.findViewById(R.id.tv_red_point_friends_msg);
        }
    }

    public interface OnItemClickListener {
        void onItemCick(Conversation conversation);

        /**
         * position is the index in the list, taken after the header offset is removed.
         */
        void onItemLongCick(Conversation conversation, int position);
    }
}
