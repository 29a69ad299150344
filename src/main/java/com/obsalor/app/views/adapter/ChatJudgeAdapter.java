/*
 * Chat-style ListView adapter that shows system messages as two kinds of rows. Messages flagged as
 * the user's own use the right-hand layout with the user's avatar; all others use the left-hand
 * layout with a fixed avatar image. getItemViewType picks the layout for each position, and
 * getView inflates a row of that type or reuses one through a tag-stored view holder. It then
 * fills only the timestamp, avatar and text content and hides the image and audio parts.
 * updateAdapter swaps the backing list and redraws, and every row reports itself disabled.
 */
package com.obsalor.app.views.adapter;

import android.annotation.SuppressLint;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obsalor.app.R;
import com.obsalor.app.bean.LoginInfo.UserPersonalInfo;
import com.obsalor.app.bean.Message.SystemMsgs;
import com.obsalor.lib.utils.DateUtil;
import com.facebook.drawee.view.SimpleDraweeView;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;

/**
 * 可以双方都显示的对话adapter
 */
public class ChatJudgeAdapter extends BaseAdapterHelp{
	private ClipboardManager  clipboardManager;
	
	/**
	 * getItemViewType writes this on every call. When the list is empty the previous value is
	 * kept, so the type returned then depends on the last call.
	 */
	private boolean isMe;
	private static final boolean debug = true;
	private Context context;
	
	private String ownerId;
	private ArrayList<SystemMsgs> contentEntityList;
	private ArrayList<String>urls = new ArrayList<>();
	
	private OnAvatarListener mOnAvatarListener;
	
	private View mRightAnimView ;
    private View mLeftAnimView;
    private View mRightAnimViewSecond,mLeftAnimViewSecond;
    private UserPersonalInfo mUserInfo;
	
	@SuppressWarnings("deprecation")
	@SuppressLint("WrongConstant")
	public ChatJudgeAdapter(Context context, ArrayList<SystemMsgs> contentEntityList, UserPersonalInfo userinfo) {
		// context must be non-null: it supplies the clipboard service here and the inflater in
		// getView. userinfo supplies the right-side avatar.
		super();
		this.context = context;
		this.contentEntityList = contentEntityList;
		clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
		mUserInfo = userinfo;
	}

	public void setOnAvatarlistener(OnAvatarListener onAvatarlistener){
		mOnAvatarListener = onAvatarlistener;
	}



    public interface OnAvatarListener {
		/**
		 * 点击头像监听
		 * 
		 * @param ownerId
		 *            头像用户ID
		 */
		void onAvatarClick(String ownerId);
	}



	/**
	 * Returning false here and from isEnabled marks every row disabled, so ListView gives the rows
	 * no selection or item-click handling.
	 */
	@Override
	public boolean areAllItemsEnabled() {
		return false;
	}

	@Override
	public boolean isEnabled(int position) {
		return false;
	}

	/**
	 * The right and left holders mirror the two row layouts; a recycled row's tag holds the holder
	 * that matches its view type.
	 */
	class RightViewHolder {
		TextView dateTextView, nameTextView, contentTextView,audiotimeTextView,messageTextView;
		SimpleDraweeView headerCircleImageView,contentImageView;
		ImageView playaudioFrameLayout,animView;
		RelativeLayout showAudioLayout;
	}

	class LeftViewHolder {
		TextView dateTextView, nameTextView, contentTextView,audiotimeTextView,messageTextView;
		SimpleDraweeView headerCircleImageView,contentImageView;
		ImageView playaudioFrameLayout,animView;
		RelativeLayout showAudioLayout;
	}

	@Override
	public int getCount() {
		// A null list and an empty list both give 0 rows.
		return contentEntityList != null && contentEntityList.size() != 0 ? contentEntityList.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return contentEntityList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Type 0 selects the right-hand layout for the user's own messages; type 1 selects the
	 * left-hand layout.
	 */
	@Override
	public int getItemViewType(int position) {
		if(contentEntityList.size() != 0){
            isMe = contentEntityList.get(position).isMe();
        }
		return isMe ? 0 : 1;
	}

	@Override
	public int getViewTypeCount() {
		// With two types, ListView hands getView only a convertView inflated for the same type, so
		// the holder casts below match the row.
		return 2;
	}
	@SuppressWarnings("deprecation")
	@SuppressLint("WrongConstant")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// This placeholder row is inflated on every call but returned only for position -1 or a
		// position past the end of the list.
		View convertViewFinal = LayoutInflater.from(context).inflate(R.layout.null_item_zrclistview_chat, null);
		if (position==-1) {
			return convertViewFinal;
		}else{
			// Guards against a position beyond the current list, for example after updateAdapter
			// installed a shorter list.
			if (contentEntityList.size()>position) {
                if(getItemViewType(position)==0){
                    RightViewHolder mRightViewHolder = null;//聊天信息

                    // On a row's first use, inflate the layout, look up its views once, store the
                    // holder as the tag and scale the row with AutoUtils. Later calls reuse the
                    // tagged holder.
                    if (convertView == null) {
                        mRightViewHolder = new RightViewHolder();
                        convertView = LayoutInflater.from(context).inflate(R.layout.item_right_chat_discuss_adapter, null);
                        mRightViewHolder.dateTextView = (TextView) convertView.findViewById(R.id.item_right_addtopics_adapter_time_textview);
                        mRightViewHolder.headerCircleImageView = (SimpleDraweeView) convertView.findViewById(R.id.item_right_addtopics_adapter_circleimageview);
                        mRightViewHolder.nameTextView = (TextView) convertView.findViewById(R.id.item_right_addtopics_adapter_name_textview);
                        mRightViewHolder.contentTextView = (TextView) convertView.findViewById(R.id.item_right_addtopics_adapter_contenttextview);
                        mRightViewHolder.contentImageView = (SimpleDraweeView) convertView.findViewById(R.id.item_right_addtopics_adapter_contentimageview);
                        mRightViewHolder.animView = (ImageView) convertView.findViewById(R.id.item_right_voice_comment_anim_view);
                        mRightViewHolder.audiotimeTextView = (TextView) convertView.findViewById(R.id.item_right_audio_addtopics_adapter_time_textview);
                        mRightViewHolder.playaudioFrameLayout = (ImageView) convertView.findViewById(R.id.item_right_voice_comment_backgroud_framelayout);
                        mRightViewHolder.showAudioLayout = (RelativeLayout) convertView.findViewById(R.id.item_right_addtopics_adapter_contentaudio);
                        mRightViewHolder.messageTextView = (TextView) convertView.findViewById(R.id.item_right_addtopics_adapter_message_textview);
                        convertView.setTag(mRightViewHolder);
						AutoUtils.autoSize(convertView);


                    } else {
                        try {
                            mRightViewHolder = (RightViewHolder) convertView.getTag();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    // For the user's own messages, messageTextView is hidden and only the time,
                    // the avatar from the user info image URI and the text are set. The image and
                    // audio areas stay hidden and nameTextView is left as it was.
                    mRightViewHolder.messageTextView.setVisibility(View.GONE);
                    // The message's getTime() value goes through DateUtil.friendlyFormat to make
                    // the displayed time label.
                    mRightViewHolder.dateTextView.setText(DateUtil.friendlyFormat(contentEntityList.get(position).getTime()));
					mRightViewHolder.headerCircleImageView.setImageURI(mUserInfo.getImage());
                    mRightViewHolder.contentTextView.setVisibility(View.VISIBLE);
                    mRightViewHolder.contentImageView.setVisibility(View.GONE);
                    mRightViewHolder.showAudioLayout.setVisibility(View.GONE);
                    mRightViewHolder.contentTextView.setText(contentEntityList.get(position).getContents());

                }else if(getItemViewType(position) == 1){

                    LeftViewHolder mLeftViewHolder = null;
                    if (convertView == null) {
                        mLeftViewHolder = new LeftViewHolder();
                        convertView = LayoutInflater.from(context).inflate(R.layout.item_left_chat_discuss_adapter, null);
                        mLeftViewHolder.dateTextView = (TextView) convertView.findViewById(R.id.item_left_addtopics_adapter_time_textview);
                        mLeftViewHolder.headerCircleImageView = (SimpleDraweeView) convertView.findViewById(R.id.item_left_addtopics_adapter_circleimageview);
                        mLeftViewHolder.nameTextView = (TextView) convertView.findViewById(R.id.item_left_addtopics_adapter_name_textview);
                        mLeftViewHolder.contentTextView = (TextView) convertView.findViewById(R.id.item_left_addtopics_adapter_contenttextview);
                        mLeftViewHolder.contentImageView = (SimpleDraweeView) convertView.findViewById(R.id.item_left_addtopics_adapter_contentimageview);
                        mLeftViewHolder.animView =(ImageView) convertView.findViewById(R.id.item_left_voice_comment_anim_view);
                        mLeftViewHolder.audiotimeTextView = (TextView) convertView.findViewById(R.id.item_left_audio_addtopics_adapter_time_textview);
                        mLeftViewHolder.playaudioFrameLayout = (ImageView) convertView.findViewById(R.id.item_left_voice_comment_backgroud_framelayout);
                        mLeftViewHolder.showAudioLayout = (RelativeLayout) convertView.findViewById(R.id.item_left_addtopics_adapter_contentaudio);
                        // The left holder never assigns messageTextView, so only the right layout
                        // hides that view.
                        convertView.setTag(mLeftViewHolder);
						AutoUtils.autoSize(convertView);

                    } else {
                        try {
                            mLeftViewHolder = (LeftViewHolder) convertView.getTag();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    mLeftViewHolder.dateTextView.setText(DateUtil.friendlyFormat(contentEntityList.get(position).getTime()));
                    // Messages from the other side always show the same avatar drawable, set as
                    // the view's background rather than loaded as an image.
                    mLeftViewHolder.headerCircleImageView.setBackgroundResource(R.mipmap.judge_face_img);
                    mLeftViewHolder.contentTextView.setVisibility(View.VISIBLE);
                    mLeftViewHolder.contentImageView.setVisibility(View.GONE);
                    mLeftViewHolder.showAudioLayout.setVisibility(View.GONE);
                    mLeftViewHolder.contentTextView.setText(contentEntityList.get(position).getContents());
                }
				return convertView;
			}else{
				return convertViewFinal;
			}
		}
	}
	/**
	 * Keeps the caller's list reference instead of copying it, so later changes the caller makes
	 * to mList appear after the next notifyDataSetChanged.
	 */
	public void updateAdapter(ArrayList<SystemMsgs> mList){
		this.contentEntityList = mList;
		notifyDataSetChanged();
	}
	
}
