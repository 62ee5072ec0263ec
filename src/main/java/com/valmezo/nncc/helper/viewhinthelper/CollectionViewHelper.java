/*
 * Adds an empty-collection view to the base helper's container and forwards taps on its browse
 * text to an OnForLookClickListener.
 */
package com.valmezo.nncc.helper.viewhinthelper;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valmezo.nncc.R;

public class CollectionViewHelper extends AbsViewHelper{
    private LinearLayout mEmptyView;
    /**
     * Separate from the inherited reload listener; it is read at tap time, so it may be set after
     * construction.
     */
    private OnForLookClickListener listener;

    public CollectionViewHelper(Context context, LinearLayout ll) {
        super(context, ll);
        mEmptyView = (LinearLayout) inflater.inflate(R.layout.view_empty_collection, null);
        TextView textView = (TextView) mEmptyView.findViewById(R.id.text_view_go_for_a_look);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null){
                    listener.onForLookListener();
                }
            }
        });
    }

    public void setEmptyView() {
        // Like the base show methods, this makes root_lay visible, so the container is shown
        // even after clearViewAndGone.
        if (root_lay != null) {
            // Replaces whatever state view is shown with the empty view and stops a running
            // loading animation.
            root_lay.removeAllViews();
            root_lay.addView(mEmptyView);
            root_lay.setVisibility(View.VISIBLE);
            cancelAnimation();
        }
    }

    public void setListener(OnForLookClickListener listener) {
        this.listener = listener;
    }

    public interface OnForLookClickListener{
        void onForLookListener();
    }
}
