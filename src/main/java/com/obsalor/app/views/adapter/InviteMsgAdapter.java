/*
 * Lists room invitations as one sentence each, naming the inviter's nickname and the room id. Each
 * row has an enter button whose taps go to an optional listener, along with the invitation and the
 * row's position.
 */
package com.obsalor.app.views.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obsalor.app.R;
import com.obsalor.app.bean.Message.InviteMsg;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

public class InviteMsgAdapter extends BaseQuickAdapter<InviteMsg, InviteMsgAdapter.ViewHolder> {

    /**
     * Optional. When it is null, taps on the enter button do nothing.
     */
    private OnInviteClickListener mOnInviteClickListener;

    public InviteMsgAdapter(List<InviteMsg> data, Context context) {
        super(R.layout.item_invite_msg, data);
    }

    public void setOnInviteClickListener(OnInviteClickListener onInviteClickListener) {
        this.mOnInviteClickListener = onInviteClickListener;
    }

    @Override
    protected ViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_invite_msg, parent, false);
        return new ViewHolder(view);
    }

    @Override
    protected void convert(ViewHolder viewHolder, InviteMsg inviteMsg) {
        // The text is built by plain concatenation, so nickname "abc" and room 1203 give
        // "abc邀请您到1203房间玩狼人杀游戏". getInvitation() must return a non-null value here.
        viewHolder.tvInviteMsg.setText(inviteMsg.getNickname() + "邀请您到" + inviteMsg.getInvitation().getRoomId() + "房间玩狼人杀游戏");
        viewHolder.btnEnterRoom.setOnClickListener((v) -> {
            if (mOnInviteClickListener != null) {
                // getPosition is read when the button is tapped, so it reports the holder's
                // position at that moment rather than at bind time.
                mOnInviteClickListener.onInviteClick(inviteMsg, viewHolder.getPosition());
            }
        });
    }

    public interface OnInviteClickListener {
        void onInviteClick(InviteMsg inviteMsg, int position);
    }

    class ViewHolder extends BaseViewHolder {

        @InjectView(R.id.tv_invite_msg)
        TextView tvInviteMsg;
        @InjectView(R.id.btn_enter_room)
        TextView btnEnterRoom;

        ViewHolder(View view) {
            super(view);
            AutoUtils.autoSize(view);
            ButterKnife.inject(this, view);
        }
    }
}
