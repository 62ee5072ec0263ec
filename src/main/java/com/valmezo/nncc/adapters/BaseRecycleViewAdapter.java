/*
 * Supplies a generic RecyclerView adapter. Subclasses build their holders in onCreateItem and fill
 * them in bindItem. The base class looks up each row's item by position, counts the rows and wires
 * an optional whole-row click to the shared listener. The list passed in is held by reference, so
 * the rows show whatever that list contains when RecyclerView next asks, and callers must still
 * send change notifications themselves.
 */
package com.valmezo.nncc.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.valmezo.nncc.listener.CommonItemClickListener;

import java.util.List;

/**
 * 简易封装的RecycleViewAdapter
 */
public abstract class BaseRecycleViewAdapter<T> extends RecyclerView.Adapter<BaseRecycleViewAdapter.BaseViewHolder> {
    protected Context mCtx;
    /**
     * Held as given; a null list yields zero rows through getItemCount.
     */
    protected List<T> mDates;
    protected CommonItemClickListener mItemClickListener;

    public BaseRecycleViewAdapter(Context context, List<T> dates, CommonItemClickListener listener) {
        mCtx = context;
        mDates = dates;
        mItemClickListener = listener;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return onCreateItem(parent, viewType);
    }

    @Override
    public void onBindViewHolder(final BaseViewHolder holder, final int position) {
        // The item and position are captured on each bind, so a click reports the values from this
        // holder's most recent bind.
        final T data = mDates.get(position);
        // The listener is fixed at construction, so either every row gets a click handler or none
        // does.
        if (mItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mItemClickListener.onItemClick(data, position, holder.itemView);
                }
            });
        }
        bindItem(holder, data, position);
    }

    public abstract BaseViewHolder onCreateItem(ViewGroup parent, int viewType);

    public abstract void bindItem(BaseViewHolder holder, T data, int position);

    /**
     * Only a layout id; subclasses use it in their own onCreateItem, and the base class never
     * calls it.
     */
    public abstract int provideItemLayoutId();

    @Override
    public int getItemCount() {
        return mDates == null ? 0 : mDates.size();
    }

    /**
     * 基础ViewHolder
     */
    public static class BaseViewHolder extends RecyclerView.ViewHolder {
        public BaseViewHolder(View itemView) {
            super(itemView);
            // Binds the subclass holder's annotated view fields to views inside itemView, so they
            // can be used as soon as the constructor returns.
            ButterKnife.bind(this, itemView);
        }

    }

}
