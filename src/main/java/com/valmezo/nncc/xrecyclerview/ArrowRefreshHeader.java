/*
 * Pull-to-refresh header whose only child is a status TextView. That child's layout height is the
 * header's visible height. XRecyclerView feeds finger movement into onMove, calls releaseAction
 * when the finger lifts and refreshComplate when loading ends. The header keeps a state from the
 * BaseRefreshHeader constants, and the state picks the label text.
 */
package com.valmezo.nncc.xrecyclerview;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valmezo.nncc.R;

/**
 * 下拉刷新的头部：高度随手指拉动变化，超过 mMeasuredHeight 后松开即刷新。
 */
class ArrowRefreshHeader extends LinearLayout implements BaseRefreshHeader {

    private final TextView mStatusTextView;
    /**
     * 50dp in pixels: both the pull distance needed to trigger a refresh and the height held while
     * refreshing.
     */
    private final int mMeasuredHeight;
    private int mState = STATE_NORMAL;

    ArrowRefreshHeader(Context context) {
        super(context);
        mMeasuredHeight = (int) (50 * getResources().getDisplayMetrics().density);
        mStatusTextView = new TextView(context);
        mStatusTextView.setGravity(Gravity.CENTER);
        mStatusTextView.setText(R.string.xlistview_header_hint_normal);
        // The text starts at height 0, so the header takes no space until it is pulled.
        addView(mStatusTextView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    int getState() {
        return mState;
    }

    void setState(int state) {
        mState = state;
        mStatusTextView.setText(state == STATE_RELEASE_TO_REFRESH ? R.string.xlistview_header_hint_ready
                : state == STATE_REFRESHING ? R.string.xlistview_header_hint_loading : R.string.xlistview_header_hint_normal);
    }

    int getVisibleHeight() {
        return mStatusTextView.getLayoutParams().height;
    }

    void setVisibleHeight(int height) {
        ViewGroup.LayoutParams lp = mStatusTextView.getLayoutParams();
        // Negative heights are clamped to 0, so a long upward drag fully collapses the header.
        lp.height = Math.max(0, height);
        mStatusTextView.setLayoutParams(lp);
    }

    /**
     * 正在刷新时显示头部
     */
    void startRefresh() {
        setState(STATE_REFRESHING);
        setVisibleHeight(mMeasuredHeight);
    }

    @Override
    public void onMove(float offSet) {
        // Upward moves are ignored while the header is hidden, so ordinary scrolling leaves it
        // untouched.
        if (getVisibleHeight() > 0 || offSet > 0) {
            setVisibleHeight(getVisibleHeight() + (int) offSet);
            // Only states up to release-to-refresh are switched by height, so a running refresh is
            // left alone. At density 2 the threshold is 100 px: a height of 101 px shows the ready
            // text, and 100 px shows the normal text.
            if (mState <= STATE_RELEASE_TO_REFRESH) {
                setState(getVisibleHeight() > mMeasuredHeight ? STATE_RELEASE_TO_REFRESH : STATE_NORMAL);
            }
        }
    }

    /**
     * 松手：超过高度则进入刷新状态并返回 true，否则收起
     */
    @Override
    public boolean releaseAction() {
        boolean isOnRefresh = false;
        if (mState == STATE_RELEASE_TO_REFRESH) {
            setState(STATE_REFRESHING);
            isOnRefresh = true;
        }
        // A refreshing header stays at its full 50dp; any other state collapses it to 0.
        setVisibleHeight(mState == STATE_REFRESHING ? mMeasuredHeight : 0);
        return isOnRefresh;
    }

    @Override
    public void refreshComplate() {
        setVisibleHeight(0);
        setState(STATE_NORMAL);
    }
}
