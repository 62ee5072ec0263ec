/*
 * A ListView with a text header for pull-to-refresh and a text footer for load-more, both at
 * height 0 until needed. Dragging down at the top grows the header, and releasing past one tip
 * height calls onRefresh. Stopping on the last row or tapping the footer calls onLoadMore through
 * one guarded method.
 */
package com.valmezo.nncc.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

/**
 * 下拉刷新、上拉加载更多的 ListView：头部和底部各是一行提示文字。
 * 下拉超过头部高度松手即 onRefresh；滑动停在底部或点击底部即 onLoadMore。
 */
public class XListView extends ListView implements AbsListView.OnScrollListener {

	public interface IXListViewListener {
		void onRefresh();

		void onLoadMore();
	}

	private final int tipHeight;
	private TextView header;
	private TextView footer;
	private IXListViewListener listener;
	private boolean pullRefreshEnable;
	private boolean pullLoadEnable;
	private boolean refreshing;
	private boolean loading;
	private String refreshTime = "";
	private float lastY = -1;

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// 48 dp in pixels: the height of a visible tip and the pull needed to trigger a refresh.
		tipHeight = (int) (48 * context.getResources().getDisplayMetrics().density);
		header = tip(context);
		footer = tip(context);
		footer.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startLoadMore();
			}
		});
		// Both are added as rows that cannot be selected, so the adapter's rows sit between them.
		addHeaderView(header, null, false);
		addFooterView(footer, null, false);
		super.setOnScrollListener(this);
	}

	private TextView tip(Context context) {
		TextView view = new TextView(context);
		view.setGravity(Gravity.CENTER);
		view.setHeight(0);
		return view;
	}

	public void setXListViewListener(IXListViewListener listener) {
		this.listener = listener;
	}

	public void setPullRefreshEnable(boolean enable) {
		pullRefreshEnable = enable;
	}

	public void setPullLoadEnable(boolean enable) {
		pullLoadEnable = enable;
		footer.setText(enable ? "查看更多" : "");
		footer.setHeight(enable ? tipHeight : 0);
	}

	public void setRefreshTime(String time) {
		refreshTime = time;
	}

	public void stopRefresh() {
		refreshing = false;
		header.setHeight(0);
	}

	/**
	 * @param result 1 表示没有更多数据
	 */
	public void stopLoadMore(int result) {
		loading = false;
		if (pullLoadEnable) {
			// Result 1 only changes the footer text; loading stays enabled.
			footer.setText(result == 1 ? "没有更多了" : "查看更多");
		}
	}

	private void startLoadMore() {
		// Needs load-more enabled, no load or refresh running, and a listener, so repeated
		// triggers call onLoadMore once until stopLoadMore.
		if (pullLoadEnable && !loading && !refreshing && listener != null) {
			loading = true;
			footer.setText("正在加载...");
			listener.onLoadMore();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (!pullRefreshEnable || refreshing) {
			return super.onTouchEvent(ev);
		}
		switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				lastY = ev.getRawY();
				break;
			case MotionEvent.ACTION_MOVE:
				float dy = ev.getRawY() - lastY;
				lastY = ev.getRawY();
				if (getFirstVisiblePosition() == 0 && (header.getHeight() > 0 || dy > 0)) {
					// Dividing by 1.8 resists the pull, so a 90 px drag grows the header by 50 px,
					// and the height never goes below 0.
					int height = Math.max(0, header.getHeight() + (int) (dy / 1.8f));
					header.setHeight(height);
					header.setText((height > tipHeight ? "松开刷新" : "下拉刷新")
							+ (refreshTime.length() > 0 ? "  最后更新：" + refreshTime : ""));
					if (height > 0) {
						// Consuming the move while the header is open stops the list from
						// scrolling underneath it.
						return true;
					}
				}
				break;
			default:
				lastY = -1;
				// Releasing with the header taller than tipHeight starts a refresh and holds the
				// header at tipHeight until stopRefresh; otherwise it collapses.
				if (header.getHeight() > tipHeight && listener != null) {
					refreshing = true;
					header.setHeight(tipHeight);
					header.setText("正在刷新...");
					listener.onRefresh();
				} else {
					header.setHeight(0);
				}
				break;
		}
		return super.onTouchEvent(ev);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// The last position is the footer, so this fires when scrolling stops with the footer
		// visible and at least one adapter row present.
		if (scrollState == SCROLL_STATE_IDLE && getLastVisiblePosition() == getCount() - 1
				&& getCount() > getHeaderViewsCount() + getFooterViewsCount()) {
			startLoadMore();
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}
}
