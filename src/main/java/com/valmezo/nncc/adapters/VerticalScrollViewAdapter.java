/*
 * Supplies rows for the auto-scrolling banner of offer lines on the ordering page. getView
 * inflates a blank item_ent_dish_privilege row, and setItem fills a row with one ItemData's text
 * and icon. The data list is handed to the base VerticalScrollAdapter.
 */
package com.valmezo.nncc.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.valmezo.nncc.R;
import com.xyzlf.vertical.autoscroll.VerticalScrollAdapter;
import com.xyzlf.vertical.autoscroll.VerticalScrollView;

import java.util.List;

/**
 * 点菜页顶部滚动的优惠信息，每条是一段文字和它的图标。
 */
public class VerticalScrollViewAdapter extends VerticalScrollAdapter<VerticalScrollViewAdapter.ItemData> {

    public VerticalScrollViewAdapter(List<ItemData> datas) {
        super(datas);
    }

    @Override
    public View getView(VerticalScrollView parent) {
        // With a null parent, the root layout params in the XML are not applied to the inflated
        // row.
        return LayoutInflater.from(parent.getContext()).inflate(R.layout.item_ent_dish_privilege, null);
    }

    @Override
    public void setItem(View view, ItemData data) {
        ((TextView) view.findViewById(R.id.tv_dish_privilege)).setText(data.text);
        ((ImageView) view.findViewById(R.id.iv_privilege_type)).setImageResource(data.resource);
    }

    /**
     * Pairs a display text with a drawable resource id. setItem reads the private fields directly,
     * since the outer class can access a nested class's private members.
     */
    public static class ItemData {
        private String text;
        private int resource;

        public ItemData(String text, int resource) {
            this.text = text;
            this.resource = resource;
        }
    }
}
