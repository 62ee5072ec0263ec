package com.valmezo.nncc.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.valmezo.nncc.adapter.SectionedBaseAdapter;

/**
 * 分组列表：当前组的组头固定在顶部，下一组的组头到来时把它顶上去。
 * 适配器为 SectionedBaseAdapter；调用者的 OnScrollListener 照常收到滚动回调。
 */
public class PinnedHeaderListView extends ListView implements AbsListView.OnScrollListener {

	private OnScrollListener scrollListener;
	private SectionedBaseAdapter sectionedAdapter;
	private View pinnedHeader;
	private int pinnedSection = -1;
	private float headerOffset;

	public PinnedHeaderListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// This goes to super because the override below only stores the caller's listener.
		super.setOnScrollListener(this);
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		sectionedAdapter = adapter instanceof SectionedBaseAdapter ? (SectionedBaseAdapter) adapter : null;
		// Clears the cached header so that the new adapter's header view is built on the next
		// scroll.
		pinnedHeader = null;
		pinnedSection = -1;
		super.setAdapter(adapter);
	}

	@Override
	public void setOnScrollListener(OnScrollListener listener) {
		scrollListener = listener;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollListener != null) {
			scrollListener.onScrollStateChanged(view, scrollState);
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		if (scrollListener != null) {
			scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
		}
		// Pins the header of the first visible row's section over the top of the list. A caller's
		// listener gets each scroll callback first.
		if (sectionedAdapter == null || sectionedAdapter.getCount() == 0 || visibleItemCount == 0) {
			pinnedHeader = null;
			return;
		}
		int section = sectionedAdapter.getSectionForPosition(firstVisibleItem);
		// The header view is reused while the section stays the same and rebuilt only when it
		// changes.
		if (pinnedHeader == null || section != pinnedSection) {
			pinnedHeader = sectionedAdapter.getSectionHeaderView(section, null, this);
			pinnedSection = section;
		}
		// Measured to the list's exact width with unbounded height, then laid out at the origin,
		// because the list does not lay it out itself.
		pinnedHeader.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		pinnedHeader.layout(0, 0, pinnedHeader.getMeasuredWidth(), pinnedHeader.getMeasuredHeight());
		headerOffset = 0;
		if (visibleItemCount > 1 && sectionedAdapter.isSectionHeader(firstVisibleItem + 1)) {
			// getChildAt(1) is the row after the first visible one. Example: a 40 px header with
			// the next section header's top at 25 gives an offset of -15, pushing the pinned
			// header up. A top at 40 or more gives 0.
			headerOffset = Math.min(0, getChildAt(1).getTop() - pinnedHeader.getMeasuredHeight());
		}
		invalidate();
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		if (pinnedHeader != null) {
			canvas.save();
			canvas.translate(0, headerOffset);
			pinnedHeader.draw(canvas);
			canvas.restore();
		}
	}
}
