/*
 * Binds a list of chat messages to rows for a discussion screen, choosing a right-hand layout when
 * a message's subject id equals the current user id and a left-hand layout otherwise. getView
 * inflates or reuses a row, caches its child views in a holder, and shows exactly one of the
 * flower, text, image or audio widgets based on the message's content type. Audio playback state
 * is shared across all rows through the mLeftAnimView and mRightAnimView fields, so tapping any
 * voice bubble or image first resets whichever bubble was animating. The host can receive avatar
 * taps through OnAvatarListener and swap the whole data set with updateAdapter.
 */
package com.obsalor.app.views.adapter;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obsalor.app.R;
import com.obsalor.app.UI.Quan.DisplayPicsActivity;
import com.obsalor.app.modelbean.ChatMessageBean;
import com.obsalor.lib.utils.DateUtil;
import com.obsalor.app.util.MediaManager;
import com.obsalor.app.util.ShowToast;
import com.obsalor.app.util.TIMUtil;
import com.facebook.drawee.view.SimpleDraweeView;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 讨论Adapter
 */
public class DiscussAdapter extends BaseAdapterHelp {
    private static final boolean debug = true;
    private Context context;
    /**
     * Backing list, held by reference; getView reads it at bind time and every click listener
     * reads it again at click time, so after updateAdapter a stale listener resolves its position
     * against the new list.
     */
    private List<ChatMessageBean> contentEntityList;
    /**
     * Used by the text long-click handlers to put a message body on the system clipboard.
     */
    private ClipboardManager clipboardManager;
    /**
     * One list shared by every image click: it is cleared and refilled with a single large-image
     * URL before each launch of the picture viewer.
     */
    private ArrayList<String> urls = new ArrayList<String>();
    /**
     * The animation view of the left or right voice bubble that is currently playing, or null.
     * Each click handler in getView leaves at most one of these two fields non-null.
     */
    private View mLeftAnimView;
    private View mRightAnimView;
    /**
     * Snapshot of the playing view taken at the start of an audio click, compared afterwards to
     * detect a second tap on the same bubble.
     */
    private View mLeftAnimViewSecond;
    private View mRightAnimViewSecond;
    private String ownerId;
    /**
     * Optional callback for avatar taps; checked for null at click time, so it may be set before
     * or after rows are bound.
     */
    private OnAvatarListener mOnAvatarListener;
    /**
     * Compared with each message's subject id to decide whether the row uses the right-hand (own
     * message) layout.
     */
    private String userId;

    /**
     * 构造方法
     *
     * @param context            context
     * @param contentEntityLists 创建的聊天列表对象
     * @param myUserId           当前用户id
     */
    @SuppressLint("WrongConstant")
    public DiscussAdapter(final Context context, List<ChatMessageBean> contentEntityLists, String myUserId) {
        this.context = context;
        this.contentEntityList = contentEntityLists;
        // The literal "clipboard" is the value of Context.CLIPBOARD_SERVICE; passing the literal
        // instead of the constant is what the WrongConstant suppression covers.
        clipboardManager = (ClipboardManager) context.getSystemService("clipboard");
        userId = myUserId;
    }

    /**
     * Stores the listener; the avatar click lambdas in getView read this field each time they fire
     * rather than capturing it at bind time.
     */
    public void setOnAvatarlistener(OnAvatarListener onAvatarlistener) {
        this.mOnAvatarListener = onAvatarlistener;
    }

    /**
     * Returning false here and from isEnabled makes the list treat no row as selectable or
     * clickable; interaction happens only through the listeners attached to child views in
     * getView.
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
     * A null or empty list both yield zero rows, so the list view never calls getView while no
     * data has been supplied.
     */
    @Override
    public int getCount() {
        return (null == contentEntityList || contentEntityList.size() == 0) ? 0 : contentEntityList.size();
    }

    /**
     * No bounds check; callers are expected to pass a position below getCount().
     */
    @Override
    public Object getItem(int position) {
        return contentEntityList.get(position);
    }

    /**
     * Row ids are just positions, so they are not stable across updateAdapter calls.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * 获得Item的类型
     */
    @Override
    public int getItemViewType(int position) {
        // Type 0 marks the current user's own message and type 1 everyone else's; getView switches
        // on the same two values to pick the layout.
        String subjectId = "";
        if (contentEntityList.size() != 0) {
            subjectId = contentEntityList.get(position).getSubjectId();
        }
        // Example: with userId "u1", a message whose subject id is "u1" gets type 0 (right layout)
        // and one from "u2" gets type 1 (left layout).
        return subjectId.equals(userId) ? 0 : 1;
    }

    /**
     * Two types let the list view keep separate recycle pools, so a convertView handed to getView
     * always came from the same layout type as the position being bound.
     */
    @Override
    public int getViewTypeCount() {
        return 2;
    }

    /**
     * Same suppression as the constructor, covering the clipboard use inside the long-click
     * lambdas.
     */
    @SuppressLint("WrongConstant")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        LeftViewHolder mLeftViewHolder;
        RightViewHolder mRightViewHolder;
        // Placeholder row inflated on every call and returned only when the position is out of
        // range; otherwise it is replaced by the bound convertView.
        View backView = LayoutInflater.from(context).inflate(R.layout.null_item_zrclistview_chat, null);
        // Guards against a position outside the current list, for instance when the list shrank
        // before the view was rebuilt.
        if (position != -1 && contentEntityList.size() > position) {

            // 获得View的类型
            int type = getItemViewType(position);

            // Cases 0 and 1 mirror each other; a change to one side, such as a new content type,
            // usually needs the same change on the other.
            switch (type) {
                // 如果是自己发的消息
                case 0:
                    // First use of this row: inflate the right-hand layout, look up every child
                    // once, and store the holder as the view's tag for reuse.
                    if (convertView == null) {
                        mRightViewHolder = new RightViewHolder();
                        convertView = LayoutInflater.from(context).inflate(R.layout.item_right_chat_discuss_adapter, null);
                        mRightViewHolder.dateTextView = (TextView) convertView.findViewById(R.id.item_right_addtopics_adapter_time_textview);
                        mRightViewHolder.headerCircleImageView = (SimpleDraweeView) convertView.findViewById(R.id.item_right_addtopics_adapter_circleimageview);
                        mRightViewHolder.nameTextView = (TextView) convertView.findViewById(R.id.item_right_addtopics_adapter_name_textview);

                        mRightViewHolder.contentTextView = (TextView) convertView.findViewById(R.id.item_right_addtopics_adapter_contenttextview);
                        mRightViewHolder.contentImageView = (SimpleDraweeView) convertView.findViewById(R.id.item_right_addtopics_adapter_contentimageview);

                        // 播放控件
                        mRightViewHolder.animView = (ImageView) convertView.findViewById(R.id.item_right_voice_comment_anim_view);
                        mRightViewHolder.audiotimeTextView = (TextView) convertView.findViewById(R.id.item_right_audio_addtopics_adapter_time_textview);
                        mRightViewHolder.playaudioFrameLayout = (ImageView) convertView.findViewById(R.id.item_right_voice_comment_backgroud_framelayout);
                        mRightViewHolder.showAudioLayout = (RelativeLayout) convertView.findViewById(R.id.item_right_addtopics_adapter_contentaudio);

                        mRightViewHolder.messageTextView = (TextView) convertView.findViewById(R.id.item_right_addtopics_adapter_message_textview);
                        // The tag is what later calls read back on reuse, so it must be set before
                        // the row is returned.
                        convertView.setTag(mRightViewHolder);
                        //自适应宽高
                        AutoUtils.autoSize(convertView);

                    } else {
                        // A recycled view of type 0 carries a RightViewHolder tag from the branch
                        // above; the cast relies on the list view only recycling same-type views.
                        try {
                            mRightViewHolder = (RightViewHolder) convertView.getTag();
                        } catch (Exception e) {
                            e.printStackTrace();
                            mRightViewHolder = null;
                        }
                    }
                    // Text控件
                    mRightViewHolder.nameTextView.setText(contentEntityList.get(position).getSubjectName());
                    // The timestamp string is formatted for display here and parsed again below to
                    // decide whether the header shows.
                    mRightViewHolder.dateTextView.setText(DateUtil.friendlyFormat(contentEntityList.get(position).getTimestamp()) );
                    // The first row always shows its time; later rows compare with the previous
                    // message regardless of who sent it.
                    if (position>=1) {
                        Date nowDate = DateUtil.strToTime(contentEntityList.get(position).getTimestamp());
                        Date bfDate = DateUtil.strToTime(contentEntityList.get(position-1).getTimestamp());
                        long between = nowDate.getTime() - bfDate.getTime();
                        // 3,000,000 ms is 50 minutes. Example: messages at 10:00 and 10:30 are
                        // 1,800,000 ms apart, so the second hides its time; at 10:00 and 11:00 the
                        // gap is 3,600,000 ms and the time is shown.
                        if (between < 3000000L) {
                            mRightViewHolder.dateTextView.setVisibility(View.GONE);
                        } else {
                            mRightViewHolder.dateTextView.setVisibility(View.VISIBLE);
                        }
                    } else {
                        mRightViewHolder.dateTextView.setVisibility(View.VISIBLE);
                    }

                    // The holder's view is reused, so the avatar URI is set on every bind.
                    mRightViewHolder.headerCircleImageView.setImageURI(contentEntityList.get(position).getSubjectAvatar());
                    // The lambda captures this call's position, so a reused row gets a fresh
                    // listener that replaces the earlier one.
                    mRightViewHolder.headerCircleImageView.setOnClickListener(view->{
                        if (mOnAvatarListener!=null) {
                            mOnAvatarListener.onAvatarClick(contentEntityList.get(position).getSubjectId());
                        }
                    });
                    // A flower notice replaces the whole bubble: only the centered message text
                    // remains and even the avatar is hidden.
                    if ("flower".equals(contentEntityList.get(position).getContentType())) {
                        mRightViewHolder.messageTextView.setVisibility(View.VISIBLE);
                        mRightViewHolder.contentTextView.setVisibility(View.GONE);
                        mRightViewHolder.contentImageView.setVisibility(View.GONE);
                        mRightViewHolder.showAudioLayout.setVisibility(View.GONE);
                        // Because this hides the avatar, the text, image and audio branches below
                        // set it back to VISIBLE so a recycled row does not keep it hidden.
                        mRightViewHolder.headerCircleImageView.setVisibility(View.GONE);

                        // 礼包信息
                        mRightViewHolder.messageTextView.setText("对方收到了您送的"+contentEntityList.get(position).getBody()+"朵鲜花");
                    }

                    // Each content branch sets the visibility of all four content widgets so a
                    // recycled row never shows leftovers from a different message type.
                    if ("text".equals(contentEntityList.get(position).getContentType())) {
                        mRightViewHolder.contentTextView.setVisibility(View.VISIBLE);
                        mRightViewHolder.contentImageView.setVisibility(View.GONE);
                        mRightViewHolder.showAudioLayout.setVisibility(View.GONE);
                        mRightViewHolder.messageTextView.setVisibility(View.GONE);
                        mRightViewHolder.headerCircleImageView.setVisibility(View.VISIBLE);

                        mRightViewHolder.contentTextView.setText(contentEntityList.get(position).getBody());
                        // Long-press copies the raw message body as plain text, confirms with a
                        // short toast, and returns true so the event counts as handled.
                        mRightViewHolder.contentTextView.setOnLongClickListener(view -> {
                            ClipData clipData = ClipData.newPlainText("", contentEntityList.get(position).getBody());
                            clipboardManager.setPrimaryClip(clipData);
                            ShowToast.showShort(context, "复制成功");
                            return true;
                        });
                    }
                    // 图片
                    if ("image".equals(contentEntityList.get(position).getContentType())) {
                        // Image message: only the thumbnail widget is shown in the bubble area.
                        mRightViewHolder.contentTextView.setVisibility(View.GONE);
                        mRightViewHolder.contentImageView.setVisibility(View.VISIBLE);
                        mRightViewHolder.showAudioLayout.setVisibility(View.GONE);
                        mRightViewHolder.messageTextView.setVisibility(View.GONE);
                        mRightViewHolder.headerCircleImageView.setVisibility(View.VISIBLE);

                        // The small image is used in the list; the large one is only loaded in the
                        // full-screen viewer on tap.
                        String imageurl = contentEntityList.get(position).getImageSmall();
                        if (!TextUtils.isEmpty(imageurl)) {
                            mRightViewHolder.contentImageView.setImageURI(imageurl);
                        }
                        // Opening the viewer stops any voice playback and returns both speaker
                        // icons to their static frames before launching.
                        mRightViewHolder.contentImageView.setOnClickListener(view -> {

                            // Uses release rather than stop, unlike the audio handlers which call
                            // stop before starting a new clip.
                            MediaManager.release();
                            if(mLeftAnimView !=null){
                                mLeftAnimView.setBackgroundResource(R.mipmap.xiaolaba_3_hdpi);
                                mLeftAnimView =null;
                            }
                            if (mRightAnimView != null) {
                                mRightAnimView.setBackgroundResource(R.mipmap.xiaolaba_fan_3);
                                mRightAnimView = null;
                            }
                            // The viewer always receives a one-element list, so "selectPic" 0
                            // selects that single image.
                            urls.clear();
                            urls.add(contentEntityList.get(position).getImageLarge());
                            Intent showpics = new Intent(context, DisplayPicsActivity.class);
                            showpics.putExtra("urls", urls);
                            showpics.putExtra("selectPic", 0);
                            context.startActivity(showpics);
                        });
                    }
                    // Audio message: only the voice bubble is shown, with the duration followed by
                    // a double-quote mark as the seconds suffix.
                    if ("audio".equals(contentEntityList.get(position).getContentType())) {
                        mRightViewHolder.contentTextView.setVisibility(View.GONE);
                        mRightViewHolder.contentImageView.setVisibility(View.GONE);
                        mRightViewHolder.showAudioLayout.setVisibility(View.VISIBLE);
                        mRightViewHolder.messageTextView.setVisibility(View.GONE);
                        mRightViewHolder.headerCircleImageView.setVisibility(View.VISIBLE);

                        mRightViewHolder.audiotimeTextView.setText(contentEntityList.get(position).getDuration() + "\"");
                        // Effectively-final copy so the click lambda can reach this row's
                        // animation view.
                        RightViewHolder finalMRightViewHolder = mRightViewHolder;
                        // Tapping a voice bubble either starts it or, if it is the bubble already
                        // playing, stops it. Example: tap A with nothing playing gives
                        // second=null, current=A, so A plays; tap A again gives second=A,
                        // current=A, so it stops; tap B while A plays gives second=A, current=B,
                        // so A is reset and B plays.
                        mRightViewHolder.playaudioFrameLayout.setOnClickListener(view -> {
                            // Must be captured before the reset below clears mRightAnimView,
                            // otherwise the same-bubble check could never match.
                            mRightAnimViewSecond = mRightAnimView;
                            if (mRightAnimView != null) {
                                mRightAnimView.setBackgroundResource(R.mipmap.xiaolaba_fan_3);
                                mRightAnimView = null;
                            }
                            if (mLeftAnimView != null) {
                                mLeftAnimView.setBackgroundResource(R.mipmap.xiaolaba_3_hdpi);
                                mLeftAnimView = null;
                            }

                            // Stops any clip from either side before the new one is chosen or the
                            // toggle decides to stay silent.
                            MediaManager.stop();
                            // Set before the comparison below; on the toggle path it is cleared
                            // again right after.
                            mRightAnimView = finalMRightViewHolder.animView;
                            finalMRightViewHolder.animView.setBackgroundResource(R.drawable.play_fan);
                            // Setting the animated drawable as background and then reading it back
                            // gives the AnimationDrawable instance to start.
                            AnimationDrawable animationDrawable = (AnimationDrawable) finalMRightViewHolder.animView.getBackground();
                            // 再次点击正在播放的语音时停止播放
                            if (mRightAnimView == mRightAnimViewSecond) {
                                MediaManager.stop();
                                mRightAnimView.setBackgroundResource(R.mipmap.xiaolaba_fan_3);
                                mRightAnimView = null;

                            } else {
                                // The animation runs until the completion callback swaps the
                                // background back to the static frame.
                                animationDrawable.start();
                                String audiourl = contentEntityList.get(position).getFileUrl();
                                // On completion the callback resets whatever mRightAnimView points
                                // to at that moment, which is this bubble unless another tap
                                // changed it.
                                MediaManager.playSound(audiourl, mediaPlayer -> {
                                    mRightAnimView.setBackgroundResource(R.mipmap.xiaolaba_fan_3);
                                    mRightAnimView = null;
                                });
                            }
                        });
                    }
                    break;
                // 对方发的消息
                case 1:
                    // Mirror of the right-hand inflate path using the left layout and a
                    // LeftViewHolder tag.
                    if (convertView == null) {
                        mLeftViewHolder = new LeftViewHolder();
                        convertView = LayoutInflater.from(context).inflate(R.layout.item_left_chat_discuss_adapter, null);
                        mLeftViewHolder.dateTextView = (TextView) convertView.findViewById(R.id.item_left_addtopics_adapter_time_textview);
                        mLeftViewHolder.headerCircleImageView = (SimpleDraweeView) convertView.findViewById(R.id.item_left_addtopics_adapter_circleimageview);
                        mLeftViewHolder.nameTextView = (TextView) convertView.findViewById(R.id.item_left_addtopics_adapter_name_textview);

                        mLeftViewHolder.contentTextView = (TextView) convertView.findViewById(R.id.item_left_addtopics_adapter_contenttextview);
                        mLeftViewHolder.contentImageView = (SimpleDraweeView) convertView.findViewById(R.id.item_left_addtopics_adapter_contentimageview);

                        // 播放控件
                        mLeftViewHolder.animView = (ImageView) convertView.findViewById(R.id.item_left_voice_comment_anim_view);
                        mLeftViewHolder.audiotimeTextView = (TextView) convertView.findViewById(R.id.item_left_audio_addtopics_adapter_time_textview);
                        mLeftViewHolder.playaudioFrameLayout = (ImageView) convertView.findViewById(R.id.item_left_voice_comment_backgroud_framelayout);
                        mLeftViewHolder.showAudioLayout = (RelativeLayout) convertView.findViewById(R.id.item_left_addtopics_adapter_contentaudio);

                        mLeftViewHolder.messageTextView = (TextView) convertView.findViewById(R.id.item_left_addtopics_adapter_message_textview);
                        convertView.setTag(mLeftViewHolder);
                        //自适应宽高
                        AutoUtils.autoSize(convertView);

                    } else {
                        // A recycled type-1 view carries a LeftViewHolder tag set by the branch
                        // above.
                        try {
                            mLeftViewHolder = (LeftViewHolder) convertView.getTag();
                        } catch (Exception e) {
                            e.printStackTrace();
                            mLeftViewHolder = null;
                        }
                    }
                    // Text控件
                    mLeftViewHolder.nameTextView.setText(contentEntityList.get(position).getSubjectName());
                    mLeftViewHolder.dateTextView.setText(DateUtil.friendlyFormat(contentEntityList.get(position).getTimestamp()) );
                    // Same 50-minute rule as the right-hand rows, compared against the previous
                    // message in the list.
                    if (position>=1) {
                        Date nowDate = DateUtil.strToTime(contentEntityList.get(position).getTimestamp());
                        Date bfDate = DateUtil.strToTime(contentEntityList.get(position-1).getTimestamp());
                        long between = nowDate.getTime() - bfDate.getTime();
                        if (between < 3000000L) {
                            mLeftViewHolder.dateTextView.setVisibility(View.GONE);
                        } else {
                            mLeftViewHolder.dateTextView.setVisibility(View.VISIBLE);
                        }
                    } else {
                        mLeftViewHolder.dateTextView.setVisibility(View.VISIBLE);
                    }
                    // Avatar URI is rebound on every call because the view is reused.
                    mLeftViewHolder.headerCircleImageView.setImageURI(contentEntityList.get(position).getSubjectAvatar());
                    mLeftViewHolder.headerCircleImageView.setOnClickListener(view->{
                        // Left-side avatar clicks are only forwarded when a listener is set and
                        // the subject is not the account returned by TIMUtil.getUid("quan.obsalor").
                        if (mOnAvatarListener!=null &&  !contentEntityList.get(position).getSubjectId().equals(TIMUtil.getUid("quan.obsalor"))){
                            mOnAvatarListener.onAvatarClick(contentEntityList.get(position).getSubjectId());
                        }
                    });
                    // Incoming flower notice; the body is shown as the number of flowers received,
                    // and the avatar is hidden as on the right-hand side.
                    if ("flower".equals(contentEntityList.get(position).getContentType())) {
                        mLeftViewHolder.messageTextView.setVisibility(View.VISIBLE);
                        mLeftViewHolder.contentTextView.setVisibility(View.GONE);
                        mLeftViewHolder.contentImageView.setVisibility(View.GONE);
                        mLeftViewHolder.showAudioLayout.setVisibility(View.GONE);
                        // The text, image and audio branches below restore the avatar so a
                        // recycled row shows it again.
                        mLeftViewHolder.headerCircleImageView.setVisibility(View.GONE);
                        // 礼包信息
                        mLeftViewHolder.messageTextView.setText("您收到了对方送的"+contentEntityList.get(position).getBody()+"朵鲜花");
                    }

                    // Same full visibility reset as the right-hand text branch, with the same
                    // copy-on-long-press behavior.
                    if ("text".equals(contentEntityList.get(position).getContentType())) {
                        mLeftViewHolder.contentTextView.setVisibility(View.VISIBLE);
                        mLeftViewHolder.contentImageView.setVisibility(View.GONE);
                        mLeftViewHolder.showAudioLayout.setVisibility(View.GONE);
                        mLeftViewHolder.messageTextView.setVisibility(View.GONE);
                        mLeftViewHolder.headerCircleImageView.setVisibility(View.VISIBLE);

                        mLeftViewHolder.contentTextView.setText(contentEntityList.get(position).getBody());
                        mLeftViewHolder.contentTextView.setOnLongClickListener(view -> {
                            ClipData clipData = ClipData.newPlainText("", contentEntityList.get(position).getBody());
                            clipboardManager.setPrimaryClip(clipData);
                            ShowToast.showShort(context, "复制成功");
                            return true;
                        });
                    }
                    // 图片
                    if ("image".equals(contentEntityList.get(position).getContentType())) {
                        mLeftViewHolder.contentTextView.setVisibility(View.GONE);
                        mLeftViewHolder.contentImageView.setVisibility(View.VISIBLE);
                        mLeftViewHolder.showAudioLayout.setVisibility(View.GONE);
                        mLeftViewHolder.messageTextView.setVisibility(View.GONE);
                        mLeftViewHolder.headerCircleImageView.setVisibility(View.VISIBLE);

                        // Only a non-empty small-image URL is loaded; otherwise the image view
                        // keeps whatever it last displayed.
                        String imageurl = contentEntityList.get(position).getImageSmall();
                        if (!TextUtils.isEmpty(imageurl)) {
                            mLeftViewHolder.contentImageView.setImageURI(imageurl);
                        }
                        // Same behavior as the right-hand image tap: release playback, reset both
                        // speaker icons, open the viewer on the large image.
                        mLeftViewHolder.contentImageView.setOnClickListener(view -> {

                            MediaManager.release();
                            if(mLeftAnimView !=null){
                                mLeftAnimView.setBackgroundResource(R.mipmap.xiaolaba_3_hdpi);
                                mLeftAnimView =null;
                            }
                            if (mRightAnimView != null) {
                                mRightAnimView.setBackgroundResource(R.mipmap.xiaolaba_fan_3);
                                mRightAnimView = null;
                            }
                            urls.clear();
                            urls.add(contentEntityList.get(position).getImageLarge());
                            Intent showpics = new Intent(context, DisplayPicsActivity.class);
                            showpics.putExtra("urls", urls);
                            showpics.putExtra("selectPic", 0);
                            context.startActivity(showpics);
                        });
                    }
                    // Incoming voice message; uses the non-mirrored play drawable and static frame
                    // so the speaker faces the other way from the right-hand side.
                    if ("audio".equals(contentEntityList.get(position).getContentType())) {
                        mLeftViewHolder.contentTextView.setVisibility(View.GONE);
                        mLeftViewHolder.contentImageView.setVisibility(View.GONE);
                        mLeftViewHolder.showAudioLayout.setVisibility(View.VISIBLE);
                        mLeftViewHolder.messageTextView.setVisibility(View.GONE);
                        mLeftViewHolder.headerCircleImageView.setVisibility(View.VISIBLE);

                        mLeftViewHolder.audiotimeTextView.setText(contentEntityList.get(position).getDuration() + "\"");
                        // Effectively-final copy so the click lambda can use this row's views.
                        LeftViewHolder finalMLeftViewHolder = mLeftViewHolder;
                        // Same toggle as the right-hand bubble, tracked with the left fields;
                        // starting a left clip also resets any playing right-hand bubble.
                        mLeftViewHolder.playaudioFrameLayout.setOnClickListener(view -> {
                            // Captured before the reset so a second tap on the playing bubble can
                            // be recognised.
                            mLeftAnimViewSecond = mLeftAnimView;
                            if(mLeftAnimView !=null){
                                mLeftAnimView.setBackgroundResource(R.mipmap.xiaolaba_3_hdpi);
                                mLeftAnimView =null;
                            }
                            if (mRightAnimView != null) {
                                mRightAnimView.setBackgroundResource(R.mipmap.xiaolaba_fan_3);
                                mRightAnimView = null;
                            }
                            // Stopping before the comparison means the toggle path only has to
                            // reset the icon.
                            MediaManager.stop();
                            mLeftAnimView = finalMLeftViewHolder.animView;
                            // The animated background is installed before the toggle check; on the
                            // toggle path it is replaced straight away by the static frame.
                            finalMLeftViewHolder.animView.setBackgroundResource(R.drawable.play);
                            AnimationDrawable animationDrawable = (AnimationDrawable) finalMLeftViewHolder.animView.getBackground();
                            // 再次点击正在播放的语音时停止播放
                            if (mLeftAnimView == mLeftAnimViewSecond) {
                                MediaManager.stop();
                                mLeftAnimView.setBackgroundResource(R.mipmap.xiaolaba_3_hdpi);
                                mLeftAnimView = null;

                            } else {
                                // Plays the message's file URL and starts the frame animation
                                // together.
                                animationDrawable.start();
                                String audiourl = contentEntityList.get(position).getFileUrl();
                                // Written as an anonymous class, but it does the same as the
                                // right-hand lambda: restore the static icon and clear
                                // mLeftAnimView when the clip ends.
                                MediaManager.playSound(audiourl, new android.media.MediaPlayer.OnCompletionListener() {
                                    @Override
                                    public void onCompletion(android.media.MediaPlayer mp) {
                                        mLeftAnimView.setBackgroundResource(R.mipmap.xiaolaba_3_hdpi);
                                        mLeftAnimView = null;
                                    }
                                });
                            }
                        });
                    }
                    break;

                default:
                    break;
            }
            // Reached for both types; the default case leaves convertView as passed in, which may
            // be null.
            backView = convertView;
        }
        // Either the bound row or, for an out-of-range position, the empty placeholder.
        return backView;
    }

    /**
     * Replaces the list reference instead of copying it, so later changes made by the caller to
     * mList show up on the next redraw.
     */
    public void updateAdapter(List<ChatMessageBean> mList) {
        contentEntityList = mList;
        notifyDataSetChanged();
    }

    /**
     * Caches the left layout's child views so reuse avoids repeated lookups; fields mirror
     * RightViewHolder one for one.
     */
    class LeftViewHolder {
        TextView dateTextView;
        SimpleDraweeView headerCircleImageView;
        TextView nameTextView;
        TextView contentTextView;
        SimpleDraweeView contentImageView;

        ImageView animView;
        ImageView playaudioFrameLayout;
        TextView audiotimeTextView;
        RelativeLayout showAudioLayout;

        TextView messageTextView;
    }

    /**
     * Same fields as LeftViewHolder, pointing into the right-hand layout.
     */
    class RightViewHolder {
        TextView dateTextView;
        SimpleDraweeView headerCircleImageView;
        TextView nameTextView;
        TextView contentTextView;
        SimpleDraweeView contentImageView;

        ImageView animView;
        ImageView playaudioFrameLayout;
        TextView audiotimeTextView;
        RelativeLayout showAudioLayout;

        TextView messageTextView;
    }

    /**
     * Receives the subject id of the tapped avatar; left-hand taps are filtered as noted in
     * getView, right-hand taps are always forwarded when a listener is set.
     */
    public interface  OnAvatarListener{
        void onAvatarClick(String uid);
    }

}
