// Stand-in for the project's RecyclerView adapter (not in the served pulltorefresh library): one row per item
// of the caller's list, from one item layout, with an optional header at position 0.
package com.handmark.pulltorefresh.library.extras;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public abstract class RecyclerViewAdapter<T> extends RecyclerView.Adapter<RecyclerViewViewHolder> {

    private static final int TYPE_ITEM = 0;
    private static final int TYPE_HEADER = 1;

    private final Context context;
    private final List<T> data;
    private final int itemLayoutId;
    private View headerView;

    public RecyclerViewAdapter(Context context, List<T> data, int itemLayoutId) {
        this.context = context;
        this.data = data;
        this.itemLayoutId = itemLayoutId;
    }

    public abstract void convert(RecyclerViewViewHolder holder, T item);

    public void addHeaderView(View header) {
        headerView = header;
        notifyDataSetChanged();
    }

    public void removeHeaderView() {
        headerView = null;
        notifyDataSetChanged();
    }

    public int getHeaderViewsCount() {
        return headerView == null ? 0 : 1;
    }

    @Override
    public int getItemViewType(int position) {
        return position < getHeaderViewsCount() ? TYPE_HEADER : TYPE_ITEM;
    }

    @Override
    public RecyclerViewViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADER) {
            if (headerView.getLayoutParams() == null) {
                headerView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            return new RecyclerViewViewHolder(headerView);
        }
        return new RecyclerViewViewHolder(LayoutInflater.from(context).inflate(itemLayoutId, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerViewViewHolder holder, int position) {
        if (getItemViewType(position) == TYPE_ITEM) {
            convert(holder, data.get(position - getHeaderViewsCount()));
        }
    }

    @Override
    public int getItemCount() {
        return (data == null ? 0 : data.size()) + getHeaderViewsCount();
    }
}
