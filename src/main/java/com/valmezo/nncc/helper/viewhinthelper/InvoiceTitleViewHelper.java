/*
 * Shows an empty invoice-title view that fills the base helper's container.
 */
package com.valmezo.nncc.helper.viewhinthelper;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.valmezo.nncc.R;

public class InvoiceTitleViewHelper extends AbsViewHelper{
    private LinearLayout mEmptyView = (LinearLayout) inflater.inflate(R.layout.view_empty_title, null);
    public InvoiceTitleViewHelper(Context context, LinearLayout ll) {
        super(context, ll);
    }

    public void setmEmptyView() {
        if (root_lay != null) {
            root_lay.removeAllViews();
            // MATCH_PARENT params are set in code because the view was inflated without a parent;
            // cancelAnimation is not called here, and the container's visibility is left as it is.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            mEmptyView.setLayoutParams(lp);
            root_lay.addView(mEmptyView);
        }
    }
}
