/*
 * setAdapter registers an observer that marks the data as changed and requests layout. onMeasure
 * then rebuilds up to four children from the adapter, and onLayout stacks them centred. Touches
 * act only on the top child. onInterceptTouchEvent takes over once a horizontal drag passes the
 * touch slop, and onTouchEvent moves and tilts the card. On release the card either animates away
 * and the listener is told to drop item 0, or it springs back. A new top card appears only after
 * the adapter reports a change, which makes the observer trigger a rebuild.
 */
package com.valmezo.nncc.view.swipcard;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Adapter;
import android.widget.AdapterView;

/**
 * 卡片堆叠的 AdapterView：适配器的第 0 条在最上面。最上面的卡片可以左右拖动，
 * 拖过宽度的 1/4 松手即飞出并回调 removeFirstObjectInAdapter()，否则回到原位；轻点回调 onItemClicked。
 */
public class SwipeFlingAdapterView extends AdapterView<Adapter> {

    /**
     * Cap on cards built at once; items beyond it get views only after earlier items are removed
     * and the stack is rebuilt.
     */
    private static final int MAX_VISIBLE = 4;

    private Adapter mAdapter;
    private onFlingListener mFlingListener;
    private OnItemClickListener mOnItemClickListener;
    /**
     * The child drawn last, holding adapter item 0. It is null when the stack is empty or while a
     * card is flying out, and a null value blocks all drag handling.
     */
    private View mTopCard;
    /**
     * Starts true so the first measure builds the stack. The observer sets it again, and onMeasure
     * clears it once the views are rebuilt.
     */
    private boolean mDataChanged = true;
    /**
     * True once the horizontal move since ACTION_DOWN exceeded mTouchSlop. On release it separates
     * a drag from a tap.
     */
    private boolean mDragging;
    private float mDownX, mDownY;
    private final int mTouchSlop;

    private final DataSetObserver mDataSetObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            mDataChanged = true;
            requestLayout();
        }

        @Override
        public void onInvalidated() {
            onChanged();
        }
    };

    public SwipeFlingAdapterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public Adapter getAdapter() {
        return mAdapter;
    }

    @Override
    public void setAdapter(Adapter adapter) {
        if (mAdapter != null) {
            mAdapter.unregisterDataSetObserver(mDataSetObserver);
        }
        mAdapter = adapter;
        adapter.registerDataSetObserver(mDataSetObserver);
        // Calls onChanged directly so a newly set adapter is built on the next measure even
        // without a data change.
        mDataSetObserver.onChanged();
    }

    @Override
    public View getSelectedView() {
        return mTopCard;
    }

    @Override
    public void setSelection(int position) {
    }

    public void setFlingListener(onFlingListener flingListener) {
        mFlingListener = flingListener;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (mDataChanged && mAdapter != null) {
            mDataChanged = false;
            removeAllViewsInLayout();
            // 从下往上添加，第 0 条最后添加、画在最上面
            for (int i = Math.min(mAdapter.getCount(), MAX_VISIBLE) - 1; i >= 0; i--) {
                // Views are requested with no convertView, so none are recycled. For example, 6
                // items give children for items 3, 2, 1, 0 in that order, with item 0 at the last
                // index.
                View child = mAdapter.getView(i, null, this);
                LayoutParams lp = child.getLayoutParams();
                // addViewInLayout adds the child without requesting another layout while measuring
                // is in progress.
                addViewInLayout(child, -1, lp == null ? generateDefaultLayoutParams() : lp, true);
            }
            // The last child added is drawn on top, so it becomes the draggable card.
            mTopCard = getChildCount() > 0 ? getChildAt(getChildCount() - 1) : null;
        }
        // Height is the tallest child, resolved against the parent's spec. Width takes the spec's
        // size, or the suggested minimum if unspecified.
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            height = Math.max(height, getChildAt(i).getMeasuredHeight());
        }
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Every card is centred in this view, so the top card covers the ones below wherever
            // it overlaps them.
            int childLeft = (getWidth() - child.getMeasuredWidth()) / 2;
            int childTop = (getHeight() - child.getMeasuredHeight()) / 2;
            child.layout(childLeft, childTop, childLeft + child.getMeasuredWidth(), childTop + child.getMeasuredHeight());
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // ACTION_DOWN is recorded here even if a child later consumes the gesture, so onTouchEvent
        // has a start point for dx and dy.
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownX = ev.getX();
            mDownY = ev.getY();
            mDragging = false;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && Math.abs(ev.getX() - mDownX) > mTouchSlop) {
            mDragging = true;
        }
        // Steals the gesture only after a horizontal move past the slop, and only when a card can
        // be dragged. Taps therefore still reach the children.
        return mDragging && mTopCard != null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // With no top card (an empty stack or mid-fling), touches are not consumed.
        if (mTopCard == null) {
            return false;
        }
        // Offsets are measured from the last ACTION_DOWN, not from the previous move.
        float dx = ev.getX() - mDownX;
        float dy = ev.getY() - mDownY;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                mDragging = mDragging || Math.abs(dx) > mTouchSlop;
                mTopCard.setTranslationX(dx);
                mTopCard.setTranslationY(dy);
                // Tilt scales with the drag: a full-width drag gives 15 degrees, and half the
                // width gives 7.5.
                mTopCard.setRotation(15 * dx / getWidth());
                if (mFlingListener != null) {
                    // Reports 2*dx/width clamped to -1..1, so the value saturates at half the
                    // width. For example, width 400 and dx 100 give 0.5.
                    mFlingListener.onScroll(Math.max(-1f, Math.min(1f, 2 * dx / getWidth())));
                }
                break;
            case MotionEvent.ACTION_UP:
                // The threshold uses integer division of the width; at width 400 the drag must
                // exceed 100 px in either direction.
                if (Math.abs(dx) > getWidth() / 4) {
                    flingTopCard(dx > 0);
                    break;
                }
                // A release that never passed the slop counts as a tap on item 0.
                if (!mDragging && mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClicked(0, mAdapter.getItem(0));
                }
                resetTopCard();
                break;
            default:
                // Cancel and any other action put the card back.
                resetTopCard();
                break;
        }
        return true;
    }

    private void resetTopCard() {
        // The card returns over 200 ms, but the listener is told progress 0 at once, not when the
        // animation ends.
        mTopCard.animate().translationX(0).translationY(0).rotation(0).setDuration(200);
        if (mFlingListener != null) {
            mFlingListener.onScroll(0);
        }
    }

    private void flingTopCard(boolean toRight) {
        View card = mTopCard;
        // 飞出过程中不再响应拖动
        mTopCard = null;
        // Slides the card 1.5 widths sideways, fully off screen. Only when the animation ends is
        // the listener asked to remove the item. Until the adapter then reports a change, the
        // stack is not rebuilt and no card can be dragged.
        card.animate().translationX(toRight ? getWidth() * 1.5f : -getWidth() * 1.5f).setDuration(200)
                .withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        if (mFlingListener != null) {
                            mFlingListener.removeFirstObjectInAdapter();
                        }
                    }
                });
    }

    public interface OnItemClickListener {
        void onItemClicked(int itemPosition, Object dataObject);
    }

    /**
     * onScroll receives -1..1, negative to the left and 0 when the card returns.
     * removeFirstObjectInAdapter runs after a fling animation ends.
     */
    public interface onFlingListener {
        void removeFirstObjectInAdapter();

        void onScroll(float scrollProgressPercent);
    }
}
