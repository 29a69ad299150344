// Stand-in for BaseRecyclerViewAdapterHelper 2.x (com.chad.library.adapter.base): a RecyclerView adapter over a list, with page-wise load-more.
package com.chad.library.adapter.base;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {
    protected Context mContext;
    private final int mLayoutResId;
    private List<T> mData;

    private RequestLoadMoreListener mLoadMoreListener;
    private int mPageSize;
    private boolean mLoadMoreOpen;
    private boolean mLoading;      // 已请求下一页，等待 dataAdded
    private boolean mNoMore;       // 上一页不足 pageSize，没有更多数据
    private int mSizeAtRequest;

    public BaseQuickAdapter(int layoutResId, List<T> data) {
        mLayoutResId = layoutResId;
        mData = data == null ? new ArrayList<T>() : data;
    }

    @Override
    public K onCreateViewHolder(ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        return onCreateDefViewHolder(parent, viewType);
    }

    /** Default: inflates the layout given to the constructor into a plain BaseViewHolder. */
    @SuppressWarnings("unchecked")
    protected K onCreateDefViewHolder(ViewGroup parent, int viewType) {
        return (K) new BaseViewHolder(LayoutInflater.from(parent.getContext()).inflate(mLayoutResId, parent, false));
    }

    protected abstract void convert(K helper, T item);

    @Override
    public void onBindViewHolder(K holder, int position) {
        // Load-more is requested when the last data item is bound, since this stub has no
        // load-more footer view; the library requests it when its own loading footer is bound.
        convert(holder, mData.get(position));
        // 绑定到最后一项时请求下一页
        if (position == mData.size() - 1 && mLoadMoreOpen && mLoadMoreListener != null
                && !mLoading && !mNoMore && mData.size() >= mPageSize) {
            mLoading = true;
            mSizeAtRequest = mData.size();
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    mLoadMoreListener.onLoadMoreRequested();
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // Counts only the data items, unlike the library, whose count also includes header, footer
        // and load-more views.
        return mData.size();
    }

    public void setNewData(List<T> data) {
        mData = data == null ? new ArrayList<T>() : data;
        mLoading = false;
        mNoMore = false;
        notifyDataSetChanged();
    }

    public void openLoadMore(int pageSize) {
        mPageSize = pageSize;
        mLoadMoreOpen = true;
    }

    public void setOnLoadMoreListener(RequestLoadMoreListener listener) {
        mLoadMoreListener = listener;
    }

    /** Called after the caller has appended a page to the list it passed in. */
    public void dataAdded() {
        if (mLoading && mData.size() - mSizeAtRequest < mPageSize) mNoMore = true;
        mLoading = false;
        notifyDataSetChanged();
    }

    public void remove(int position) {
        mData.remove(position);
        notifyItemRemoved(position);
    }

    public interface RequestLoadMoreListener {
        void onLoadMoreRequested();
    }
}
