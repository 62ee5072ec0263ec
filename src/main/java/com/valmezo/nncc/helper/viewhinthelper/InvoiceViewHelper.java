/*
 * Shows an empty-invoice view in the base helper's container, sized to fill it.
 */
package com.valmezo.nncc.helper.viewhinthelper;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.valmezo.nncc.R;

public class InvoiceViewHelper extends AbsViewHelper{
    private LinearLayout mEmptyView = (LinearLayout) inflater.inflate(R.layout.view_empty_invoice, null);
    public InvoiceViewHelper(Context context, LinearLayout ll) {
        super(context, ll);
    }

    public void setEmptyView() {
        if (root_lay != null) {
            root_lay.removeAllViews();
            // Explicit MATCH_PARENT params stand in for the layout's root size, which a
            // null-parent inflate does not apply; the loading animation is stopped after the swap.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            mEmptyView.setLayoutParams(lp);
            root_lay.addView(mEmptyView);
            cancelAnimation();
        }
    }
}
