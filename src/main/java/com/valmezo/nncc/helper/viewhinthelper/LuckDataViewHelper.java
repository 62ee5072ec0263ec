/*
 * Shows the view_empty_luck_data layout in the base helper's container.
 */
package com.valmezo.nncc.helper.viewhinthelper;

import android.content.Context;
import android.widget.LinearLayout;

import com.valmezo.nncc.R;

public class LuckDataViewHelper extends AbsViewHelper{
    private LinearLayout mEmptyView = (LinearLayout) inflater.inflate(R.layout.view_empty_luck_data, null);

    public LuckDataViewHelper(Context context, LinearLayout ll) {
        super(context, ll);
    }

    public void setEmptyView() {
        if (root_lay != null) {
            // Replaces any shown child and stops the loading animation; the container's visibility
            // is left unchanged.
            root_lay.removeAllViews();
            root_lay.addView(mEmptyView);
            cancelAnimation();
        }
    }
}
