/*
 * Shows comments as single text rows in a ListView. Each row's text is built as a coloured span
 * string of the commenter's name, an optional reply target and the content. getView reuses rows
 * through a tag-stored holder and rebinds the click and long-click listeners on every call.
 * Because of this, the listener passed to the constructor always receives the row's current
 * position.
 */
package com.obsalor.app.views.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obsalor.app.R;
import com.obsalor.app.bean.OtherBean.CommentListBean;

import java.util.List;

public class CommentListAdapter extends BaseAdapter{
	private List<CommentListBean.Data> mList;
	private Context mContext;
	private OnCommentListListener mListener;
	
	public CommentListAdapter(Context con,List<CommentListBean.Data> list,OnCommentListListener listener){
		mContext = con;
		this.mList = list;
		mListener = listener;
	}

	/**
	 * The list must be non-null, because it is read directly with no null check.
	 */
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		final CommentListBean.Data data = mList.get(position);
		if(convertView == null){
			holder = new ViewHolder();
			convertView = View.inflate(mContext, R.layout.item_comment_list_tv, null);
			holder.mTextView = (TextView) convertView.findViewById(R.id.comment_list_tv);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		holder.mTextView.setText(holder.getCommentText(data.nickname, data.content, data));
		// Rows are recycled, so the listeners are replaced on each bind. The listener is called
		// without a null check, so a null listener passed to the constructor fails on the first
		// tap.
		holder.mTextView.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				mListener.callback(position);
			}
		});
		holder.mTextView.setOnLongClickListener(new View.OnLongClickListener() {
			
			@Override
			public boolean onLongClick(View v) {
				mListener.longCallBack(holder.mTextView,position);
				// Returning true consumes the long press, so no click callback follows it.
				return true;
			}
		});
		return convertView;
	}
	
	class ViewHolder {
		TextView mTextView;
		private SpannableStringBuilder getCommentText(String name, String content,CommentListBean.Data comments){
            SpannableStringBuilder builder ;
            // Without a target the text is "name: content". For example, name "Ann" and content
            // "hi" give "Ann: hi", with the name colour over 0 to 3 and the body colour over 3 to
            // 7.
            if (TextUtils.isEmpty(comments.targetNickname)){
                String str = name+": "+content;
                builder = new SpannableStringBuilder(str);
                ForegroundColorSpan redSpan1 = new ForegroundColorSpan(mContext.getResources().getColor(R.color.color_047cfb));
                builder.setSpan(redSpan1,0,name.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                ForegroundColorSpan blueSpan1 = new ForegroundColorSpan(mContext.getResources().getColor(R.color.color_323232));
                builder.setSpan(blueSpan1, name.length(), name.length() + content.length() + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }else{
            	String targetName = comments.targetNickname;
            	// Inside this branch targetNickname is non-empty, so only the literal text "null"
            	// is blanked here.
            	if(TextUtils.isEmpty(targetName) || TextUtils.equals("null", targetName)){
            		targetName = "";
            	}
                // "回复" is two characters, so the spans below add 2 for it and 2 more for ": ". For
                // example, name "Ann", target "Bo" and content "hi" give an 11-character string
                // with spans 0 to 3, 3 to 5, 5 to 7 and 7 to 11.
                String str = name+"回复"+targetName+": "+content;
                builder = new SpannableStringBuilder(str);
                ForegroundColorSpan redSpan = new ForegroundColorSpan(mContext.getResources().getColor(R.color.color_047cfb));
                builder.setSpan(redSpan, 0, name.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                ForegroundColorSpan blueSpan = new ForegroundColorSpan(mContext.getResources().getColor(R.color.color_323232));
                builder.setSpan(blueSpan, name.length(), name.length() + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                ForegroundColorSpan redSpan2 = new ForegroundColorSpan(mContext.getResources().getColor(R.color.color_047cfb));
                builder.setSpan(redSpan2, name.length()+2, name.length()+2+targetName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                ForegroundColorSpan blueSpan2 = new ForegroundColorSpan(mContext.getResources().getColor(R.color.color_323232));
                builder.setSpan(blueSpan2, name.length()+2+targetName.length(), name.length() + content.length() + targetName.length() + 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            return builder;
        }
	}
	
	public interface OnCommentListListener{
		void callback(int position);
		//长按评论
		void longCallBack(View view,int position);
	}
}
