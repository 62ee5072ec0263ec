// Stand-in for the xyzlf vertical auto-scroll library's adapter (not served): the items a VerticalScrollView
// shows and how one item view is made and filled.
package com.xyzlf.vertical.autoscroll;

import android.view.View;

import java.util.List;

public abstract class VerticalScrollAdapter<T> {

    private final List<T> data;

    public VerticalScrollAdapter(List<T> data) {
        this.data = data;
    }

    public int getCount() {
        return data == null ? 0 : data.size();
    }

    public T getItem(int position) {
        return data.get(position);
    }

    public abstract View getView(VerticalScrollView parent);

    public abstract void setItem(View view, T data);
}
