/*
 * Adds pull-to-refresh and load-more to a RecyclerView by wrapping the caller's adapter in
 * WrapAdapter, which places fixed views around the caller's items. onTouchEvent turns vertical
 * drags into header movement and fires onRefresh on release. onScrolled fires onLoadMore when the
 * last caller item comes into view. isLoadingData blocks repeat load-more calls until
 * loadMoreComplete is called, and the caller ends a refresh with refreshComplete. Fixed views get
 * negative view types recorded in mTypeViews, so onCreateViewHolder hands back those exact View
 * instances.
 */
package com.valmezo.nncc.xrecyclerview;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valmezo.nncc.R;

import java.util.ArrayList;

/**
 * 带下拉刷新和上拉加载更多的 RecyclerView。
 * 条目顺序：刷新头部(可下拉时) + addHeaderView 的头部 + 适配器条目 + addFootView 的底部 + 加载更多底部。
 * 列表滚到最后一条时回调 LoadingListener.onLoadMore()，直到 loadMoreComplete() 之前不再回调。
 */
public class XRecyclerView extends RecyclerView {

    /**
     * Fixed views take types -1000, -1001 and so on. onCreateViewHolder sends any type greater
     * than -1000 to the wrapped adapter, so caller view types must stay above it.
     */
    private static final int TYPE_FIXED_VIEW = -1000;
    /**
     * Finger travel is divided by this before it grows the header; for example, a 90 px drag opens
     * 30 px.
     */
    private static final float DRAG_RATE = 3;

    private final ArrayList<View> mHeaderViews = new ArrayList<>();
    // 固定视图（头部、底部）的 viewType 由它在此列表中的下标得出
    private final ArrayList<View> mTypeViews = new ArrayList<>();
    private final ArrowRefreshHeader mRefreshHeader;
    /**
     * Load-more footer. Its single TextView is toggled between GONE and VISIBLE, so the footer
     * takes no height while idle.
     */
    private final LinearLayout mLoadingView;
    private View mFootView;
    private WrapAdapter mWrapAdapter;
    private LoadingListener mLoadingListener;
    private boolean pullRefreshEnabled = true;
    private boolean loadingMoreEnabled = true;
    private boolean isLoadingData = false;
    /**
     * Last raw Y of the current gesture. -1 means none, and the first event seen fills it in.
     */
    private float mLastY = -1;

    public XRecyclerView(Context context) {
        this(context, null);
    }

    public XRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mRefreshHeader = new ArrowRefreshHeader(context);
        mLoadingView = new LinearLayout(context);
        mLoadingView.setGravity(Gravity.CENTER);
        TextView loading = new TextView(context);
        loading.setText(R.string.loading);
        int padding = (int) (10 * getResources().getDisplayMetrics().density);
        loading.setPadding(0, padding, 0, padding);
        loading.setVisibility(GONE);
        mLoadingView.addView(loading);
    }

    public void setLoadingListener(LoadingListener listener) {
        mLoadingListener = listener;
    }

    public void setPullRefreshEnabled(boolean enabled) {
        pullRefreshEnabled = enabled;
        // Notifying makes the wrapped list add or drop the refresh header at position 0.
        notifyWrapAdapter();
    }

    public void setLoadingMoreEnabled(boolean enabled) {
        loadingMoreEnabled = enabled;
        if (!enabled) {
            // Turning load-more off also hides any loading text and clears the in-progress flag.
            loadMoreComplete();
        }
    }

    public void addHeaderView(View view) {
        mHeaderViews.add(view);
        notifyWrapAdapter();
    }

    public void addFootView(View view) {
        // Only one foot view is kept, so a second call replaces the first.
        mFootView = view;
        notifyWrapAdapter();
    }

    /**
     * 显示刷新头部（不回调 onRefresh，由调用者自己加载）
     */
    public void startRefresh() {
        if (pullRefreshEnabled) {
            mRefreshHeader.startRefresh();
            // Scrolls to the top so the header at position 0 is on screen.
            scrollToPosition(0);
        }
    }

    public void refreshComplete() {
        mRefreshHeader.refreshComplate();
    }

    public void loadMoreComplete() {
        isLoadingData = false;
        mLoadingView.getChildAt(0).setVisibility(GONE);
    }

    @Override
    public void setAdapter(Adapter adapter) {
        // Each new WrapAdapter registers its own observer on the caller's adapter.
        mWrapAdapter = adapter == null ? null : new WrapAdapter(adapter);
        super.setAdapter(mWrapAdapter);
    }

    private void notifyWrapAdapter() {
        if (mWrapAdapter != null) {
            mWrapAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        LayoutManager layoutManager = getLayoutManager();
        // A load can start only on a downward scroll with a listener set, no load in progress,
        // load-more enabled, no refresh running and a LinearLayoutManager.
        if (dy <= 0 || mLoadingListener == null || isLoadingData || !loadingMoreEnabled
                || mRefreshHeader.getState() == BaseRefreshHeader.STATE_REFRESHING
                || !(layoutManager instanceof LinearLayoutManager)) {
            return;
        }
        // 适配器的最后一条出现时加载更多（加载中底部未显示时高度为 0）
        int lastVisible = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
        // Fires once the last visible position reaches the last caller item; with 2 headers and 10
        // items, that is position 11 or later. The item-count check skips lists whose items are
        // all laid out.
        if (mWrapAdapter != null && lastVisible >= mWrapAdapter.getHeadersCount() + mWrapAdapter.adapter.getItemCount() - 1
                && layoutManager.getItemCount() > layoutManager.getChildCount()) {
            // The flag is set before calling out, so scrolls during the callback do not fire
            // again.
            isLoadingData = true;
            mLoadingView.getChildAt(0).setVisibility(VISIBLE);
            mLoadingListener.onLoadMore();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Covers gestures whose ACTION_DOWN never arrived here, so the first move still has a
        // baseline.
        if (mLastY == -1) {
            mLastY = ev.getRawY();
        }
        // Pulling is possible only while the refresh header view is attached to the list, that is,
        // while the top of the list is laid out.
        boolean onTop = pullRefreshEnabled && mRefreshHeader.getParent() != null;
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                float deltaY = ev.getRawY() - mLastY;
                mLastY = ev.getRawY();
                if (onTop && mRefreshHeader.getState() != BaseRefreshHeader.STATE_REFRESHING) {
                    mRefreshHeader.onMove(deltaY / DRAG_RATE);
                    if (mRefreshHeader.getVisibleHeight() > 0) {
                        // While the header is open, the move is not passed on and the list itself
                        // does not scroll.
                        return false;
                    }
                }
                break;
            default:
                // Up, cancel and every other action end the gesture. If the header was past the
                // threshold, releaseAction starts refreshing and the listener is notified.
                mLastY = -1;
                if (onTop && mRefreshHeader.releaseAction() && mLoadingListener != null) {
                    mLoadingListener.onRefresh();
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    /**
     * 包装调用者的适配器，加上头部和底部
     */
    private class WrapAdapter extends Adapter<ViewHolder> {

        private final Adapter adapter;

        WrapAdapter(Adapter adapter) {
            this.adapter = adapter;
            adapter.registerAdapterDataObserver(new AdapterDataObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeChanged(int positionStart, int itemCount) {
                    // Positions from the caller's adapter are shifted by the header count to match
                    // the wrapped list.
                    notifyItemRangeChanged(positionStart + getHeadersCount(), itemCount);
                }

                @Override
                public void onItemRangeInserted(int positionStart, int itemCount) {
                    notifyItemRangeInserted(positionStart + getHeadersCount(), itemCount);
                }

                @Override
                public void onItemRangeRemoved(int positionStart, int itemCount) {
                    notifyItemRangeRemoved(positionStart + getHeadersCount(), itemCount);
                }

                @Override
                public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                    // Moves are not translated; they fall back to a full refresh.
                    notifyDataSetChanged();
                }
            });
        }

        /**
         * The refresh header counts as a header only while pull refresh is on.
         */
        private int getHeadersCount() {
            return mHeaderViews.size() + (pullRefreshEnabled ? 1 : 0);
        }

        /**
         * 该位置的头部或底部视图，适配器自己的条目返回 null
         */
        private View getFixedView(int position) {
            int headers = getHeadersCount();
            if (position < headers) {
                // With pull refresh on, position 0 is the refresh header and added headers shift
                // by one. For example, two headers give the refresh header at 0 and the added
                // headers at 1 and 2.
                return pullRefreshEnabled ? (position == 0 ? mRefreshHeader : mHeaderViews.get(position - 1)) : mHeaderViews.get(position);
            }
            int footPosition = position - headers - adapter.getItemCount();
            if (footPosition < 0) {
                return null;
            }
            // The first slot after the items holds the foot view if one is set, and the loading
            // view follows it. Without a foot view, the loading view comes right after the items.
            return footPosition == 0 && mFootView != null ? mFootView : mLoadingView;
        }

        @Override
        public int getItemCount() {
            // One slot is always kept for the loading view, plus one for a foot view if set.
            return getHeadersCount() + adapter.getItemCount() + (mFootView != null ? 2 : 1);
        }

        @Override
        public int getItemViewType(int position) {
            View view = getFixedView(position);
            if (view == null) {
                return adapter.getItemViewType(position - getHeadersCount());
            }
            // Each fixed view is registered once, and its index gives its type. The first view
            // seen gets -1000 and the third gets -1002.
            if (!mTypeViews.contains(view)) {
                mTypeViews.add(view);
            }
            return TYPE_FIXED_VIEW - mTypeViews.indexOf(view);
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType > TYPE_FIXED_VIEW) {
                return adapter.onCreateViewHolder(parent, viewType);
            }
            // Turns the type back into an index, so the holder wraps the very View object that was
            // registered.
            View view = mTypeViews.get(TYPE_FIXED_VIEW - viewType);
            // Fixed views built in code may lack LayoutParams, so they get full width and wrapped
            // height.
            if (view.getLayoutParams() == null) {
                view.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            }
            return new ViewHolder(view) {
            };
        }

        @Override
        @SuppressWarnings("unchecked")
        public void onBindViewHolder(ViewHolder holder, int position) {
            // Fixed views are used as they are and need no binding.
            if (getFixedView(position) == null) {
                adapter.onBindViewHolder(holder, position - getHeadersCount());
            }
        }
    }

    public interface LoadingListener {

        void onRefresh();

        void onLoadMore();
    }
}
