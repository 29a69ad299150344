/*
 * Lists chat groups: the adapter's items are String keys, and each row looks up its ChatGroupBean
 * in a shared ConcurrentHashMap by that key. convert clears the row, then fills in the avatar,
 * name, last text, time and unread red point, and wires taps and long presses to the
 * OnItemClickListener. update swaps in a new key list and map together, so the two must agree; a
 * key with no entry gives a blank row.
 */
package com.obsalor.app.views.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obsalor.app.R;
import com.obsalor.app.modelbean.ChatGroupBean;
import com.obsalor.app.views.XCRoundImageView;
import com.squareup.picasso.Picasso;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class FriendsMsgAdapter extends BaseQuickAdapter<String, FriendsMsgAdapter.ViewHolder> {
    private OnItemClickListener mOnItemClickListener;
    private Context mContext;
    /**
     * The same list object as the adapter's data; update replaces both together.
     */
    private List<String> chatKeyList;
    private ConcurrentHashMap<String, ChatGroupBean> chatGroupBeanHashMap;
    private int lastMsg;

    /**
     * The key list goes to the base adapter and is also kept as chatKeyList. The map is kept by
     * reference, so later changes to it show on the next bind.
     */
    public FriendsMsgAdapter(List<String> data, ConcurrentHashMap<String, ChatGroupBean> group, Context context) {
        super(R.layout.item_friends_msg, data);
        this.mContext = context;
        this.chatGroupBeanHashMap = group;
        chatKeyList = data;

    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    @Override
    protected ViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_friends_msg, parent, false);
        return new ViewHolder(view);
    }


    @SuppressLint("WrongConstant")
    @Override
    protected void convert(final ViewHolder viewHolder, String item) {
        // The row's listeners, texts and avatar are cleared first. A null key, or a key with no map
        // entry, then returns with a row that shows and opens no chat; only the red point is left.
        viewHolder.rootView.setOnClickListener(null);
        viewHolder.rootView.setOnLongClickListener(null);
        viewHolder.tvFriendMsgNickname.setText("");
        viewHolder.tvFriendMsg.setText("");
        viewHolder.tvFriendsMsgTime.setText("");
        Picasso.with(mContext).load(R.mipmap.img_default_head).into(viewHolder.ivFriendsMsgAvatar);
        if (item == null || !chatGroupBeanHashMap.containsKey(item))
            return;
        // On a ConcurrentHashMap the entry can be removed between containsKey and get, so get may
        // still return null here.
        final ChatGroupBean group = chatGroupBeanHashMap.get(item);
        if (group == null) return;
        viewHolder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemCick(group);
                    // The red point is hidden at once only when a listener took the tap; the next
                    // bind sets it again from the group's unread count.
                    viewHolder.tvRedPointFriendsMsg.setVisibility(View.GONE);
                }

            }
        });
        viewHolder.rootView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (mOnItemClickListener != null) {
                    // The position passed is the holder's position less one, e.g. a holder at
                    // position 3 reports 2.
                    mOnItemClickListener.onItemLongCick(group, viewHolder.getPosition() - 1);
                }
                // Returning false leaves the long press unconsumed, so Android can still run the
                // click handler when the finger lifts.
                return false;
            }
        });
        // A non-empty avatar URL is loaded at 100x100 with the default head as placeholder;
        // otherwise the default head is shown.
        if (!TextUtils.isEmpty(group.getAvatar())) {
            Picasso.with(mContext).load(group.getAvatar()).resize(100, 100).placeholder(R.mipmap.img_default_head).into(viewHolder.ivFriendsMsgAvatar);
        } else {
            Picasso.with(mContext).load(R.mipmap.img_default_head).into(viewHolder.ivFriendsMsgAvatar);
        }
        viewHolder.tvFriendMsgNickname.setText(group.getName());
        viewHolder.tvFriendMsg.setText(group.getText());
        viewHolder.tvFriendsMsgTime.setText(group.getCreateTime());
        // Zero hides the red point and a positive count shows it, e.g. 5 shows "5". A negative
        // count keeps the visibility and text from the holder's previous bind.
        if (group.getUnreadCount() == 0) {
            viewHolder.tvRedPointFriendsMsg.setVisibility(View.GONE);
        } else if (group.getUnreadCount() > 0) {
            viewHolder.tvRedPointFriendsMsg.setVisibility(View.VISIBLE);
            viewHolder.tvRedPointFriendsMsg.setText(group.getUnreadCount() + "");
        }

    }

    public void update(List<String> data, ConcurrentHashMap<String, ChatGroupBean> group) {
        // The map is assigned before setNewData, so the rebinding that setNewData starts looks
        // keys up in the new map.
        this.chatGroupBeanHashMap = group;
        this.chatKeyList = data;
        setNewData(data);

    }


    class ViewHolder extends BaseViewHolder {
        @InjectView(R.id.iv_friends_msg_avatar)
        XCRoundImageView ivFriendsMsgAvatar;
        @InjectView(R.id.tv_friend_msg_nickname)
        TextView tvFriendMsgNickname;
        @InjectView(R.id.tv_friend_msg)
        TextView tvFriendMsg;
        @InjectView(R.id.tv_friends_msg_time)
        TextView tvFriendsMsgTime;
        @InjectView(R.id.tv_red_point_friends_msg)
        TextView tvRedPointFriendsMsg;

        @InjectView(R.id.root_view)
        RelativeLayout rootView;

        /**
         * No AutoUtils scaling here; the six annotated fields are bound straight from the inflated
         * row.
         */
        ViewHolder(View view) {
            super(view);
            ButterKnife.inject(this, view);
        }

    }

    public interface OnItemClickListener {
        void onItemCick(ChatGroupBean chatGroupBean);

        void onItemLongCick(ChatGroupBean chatGroupBean, int pos);

    }
}
