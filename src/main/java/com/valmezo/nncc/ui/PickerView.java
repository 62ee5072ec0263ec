/*
 * Shows the selected string in the middle row with its neighbours above and below. onTouchEvent
 * adds the drag to offset and moves selected by one whenever offset passes half a row. onDraw
 * draws the rows shifted by offset. On release, offset snaps back to 0.
 */
package com.valmezo.nncc.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 上下滑动选择的数字/文字选择器：中间一行是选中项，上下各显示一项。
 * 手指抬起时若选中项变了，回调 onSelect。
 */
public class PickerView extends View {

	public interface onSelectListener {
		void onSelect(String text);
	}

	private List<String> data = new ArrayList<>();
	private int selected;
	/**
	 * The selection at ACTION_DOWN, compared on release so onSelect fires only when the gesture
	 * changed it.
	 */
	private int selectedAtDown;
	private float offset;
	private float lastY;
	private onSelectListener listener;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public PickerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setTextAlign(Paint.Align.CENTER);
	}

	public void setData(List<String> data) {
		this.data = data;
		selected = 0;
		invalidate();
	}

	public void setOnSelectListener(onSelectListener listener) {
		this.listener = listener;
	}

	private float itemHeight() {
		// A third of the view height; the floor of 1 keeps it positive before layout, when the
		// height is 0.
		return Math.max(1, getHeight() / 3f);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float size = itemHeight() / 2;
		for (int i = -1; i <= 1; i++) {
			int index = selected + i;
			if (index < 0 || index >= data.size()) {
				continue;
			}
			paint.setTextSize(i == 0 ? size : size * 0.7f);
			paint.setColor(i == 0 ? Color.BLACK : Color.GRAY);
			// The baseline is the view's centre plus i rows plus the drag offset, plus a third of
			// the text size to move the text toward the row's middle.
			float y = getHeight() / 2f + i * itemHeight() + offset + size / 3;
			canvas.drawText(data.get(index), getWidth() / 2f, y, paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				lastY = event.getY();
				selectedAtDown = selected;
				break;
			case MotionEvent.ACTION_MOVE:
				offset += event.getY() - lastY;
				lastY = event.getY();
				// Example: a height of 300 gives rows of 100. Dragging down 60 makes offset 60 >
				// 50, so selected drops by one and offset becomes -40, leaving the text in place.
				// There is at most one step per move event.
				if (offset > itemHeight() / 2 && selected > 0) {
					selected--;
					offset -= itemHeight();
				} else if (offset < -itemHeight() / 2 && selected < data.size() - 1) {
					selected++;
					offset += itemHeight();
				}
				invalidate();
				break;
			default:
				offset = 0;
				invalidate();
				if (selected != selectedAtDown && listener != null) {
					listener.onSelect(data.get(selected));
				}
				break;
		}
		return true;
	}
}
