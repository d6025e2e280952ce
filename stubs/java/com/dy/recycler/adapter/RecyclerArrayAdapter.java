// Stand-in for the com.dy recycler library (not available from any registry), written from the app's calls.
package com.dy.recycler.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * A list adapter with header views and a load-more footer: the "more" layout asks for the next
 * page when it is bound, and an empty page turns it into the "no more" layout until clear().
 */
public abstract class RecyclerArrayAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {
    private static final int TYPE_ITEM = 0;
    private static final int TYPE_MORE = -1;
    private static final int TYPE_NO_MORE = -2;
    /** Header i has view type TYPE_HEADER - i. */
    private static final int TYPE_HEADER = -100;

    public interface ItemView {
        View onCreateView(ViewGroup parent);

        void onBindView(View headerView);
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    public interface OnErrorListener {
        void onErrorShow();

        void onErrorClick();
    }

    private final List<T> data = new ArrayList<>();
    private final List<ItemView> headers = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnItemClickListener itemClickListener;
    private OnLoadMoreListener moreListener;
    private int moreLayout;
    private int noMoreLayout;
    private boolean noMore;
    /** True from a load-more call until the next addAll. */
    private boolean loading;

    /** The context is not kept: views are inflated from their parents. */
    public RecyclerArrayAdapter(Context context) {
    }

    public abstract BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType);

    public void addAll(Collection<? extends T> items) {
        if (loading && (items == null || items.isEmpty())) {
            noMore = true;
        }
        loading = false;
        if (items != null) {
            data.addAll(items);
        }
        notifyDataSetChanged();
    }

    public void clear() {
        data.clear();
        noMore = false;
        loading = false;
        notifyDataSetChanged();
    }

    public T getItem(int position) {
        return data.get(position);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }

    public void addHeader(ItemView header) {
        headers.add(header);
        notifyDataSetChanged();
    }

    public void setMore(int layoutRes, OnLoadMoreListener listener) {
        moreLayout = layoutRes;
        moreListener = listener;
        notifyDataSetChanged();
    }

    public void setNoMore(int layoutRes) {
        noMoreLayout = layoutRes;
        notifyDataSetChanged();
    }

    /** Nothing in the app puts the list into an error state, so the error view never shows. */
    public void setError(int layoutRes, OnErrorListener listener) {
    }

    public void resumeMore() {
        noMore = false;
        loading = false;
        notifyDataSetChanged();
    }

    private int footerLayout() {
        return noMore ? noMoreLayout : moreLayout;
    }

    @Override
    public int getItemCount() {
        return headers.size() + data.size() + (footerLayout() != 0 ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        if (position < headers.size()) {
            return TYPE_HEADER - position;
        }
        if (position < headers.size() + data.size()) {
            return TYPE_ITEM;
        }
        return noMore ? TYPE_NO_MORE : TYPE_MORE;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_MORE || viewType == TYPE_NO_MORE) {
            return new BaseViewHolder<Object>(parent, viewType == TYPE_MORE ? moreLayout : noMoreLayout);
        }
        if (viewType <= TYPE_HEADER) {
            return new BaseViewHolder<Object>(headers.get(TYPE_HEADER - viewType).onCreateView(parent));
        }
        final BaseViewHolder holder = OnCreateViewHolder(parent, viewType);
        holder.itemView.setOnClickListener(v -> {
            int position = holder.getAdapterPosition() - headers.size();
            if (itemClickListener != null && position >= 0 && position < data.size()) {
                itemClickListener.onItemClick(position);
            }
        });
        return holder;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        int viewType = getItemViewType(position);
        if (viewType <= TYPE_HEADER) {
            headers.get(position).onBindView(holder.itemView);
        } else if (viewType == TYPE_MORE) {
            if (!loading && moreListener != null) {
                loading = true;
                // Posted, so the new page never arrives during a RecyclerView layout pass.
                handler.post(moreListener::onLoadMore);
            }
        } else if (viewType != TYPE_NO_MORE) {
            holder.setData(getItem(position - headers.size()));
        }
    }
}
