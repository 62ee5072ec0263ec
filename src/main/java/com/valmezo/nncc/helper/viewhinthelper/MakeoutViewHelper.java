/*
 * Switches the base helper's container among four invoice-making states: in progress, success,
 * failure with a message, and network error. Each view is inflated once in a field initializer,
 * given MATCH_PARENT params and swapped in after the current child is removed. Each show method
 * also stops the loading animation. The retry image calls OnTOMakeInvoiceListener and the success
 * button calls SeeDetialListener.
 */
package com.valmezo.nncc.helper.viewhinthelper;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valmezo.nncc.R;

public class MakeoutViewHelper extends AbsViewHelper {
    /**
     * Hides the inherited listener field; set through setOnTOGetCouponsListener and read when the
     * retry image is tapped.
     */
    private OnTOMakeInvoiceListener listener = null;
    private SeeDetialListener seeDetiallistener = null;
    private LinearLayout mIngView = (LinearLayout) inflater.inflate(R.layout.view_makeinvoice_ing, null);
    private LinearLayout msuccessView = (LinearLayout) inflater.inflate(R.layout.view_makeinvoice_sucess, null);
    private LinearLayout mFailureView = (LinearLayout) inflater.inflate(R.layout.view_makeinvoice_failure, null);
    private LinearLayout mNetErrorView = (LinearLayout) inflater.inflate(R.layout.view_makeinvoice_error, null);

    public MakeoutViewHelper(Context context, LinearLayout ll) {
        super(context, ll);
    }

    public void setmakeNetErrorView() {
        if (root_lay != null){
            // The retry image's click listener is set anew on each call and checks listener at tap
            // time, so a listener set after showing still receives taps.
            ImageView tryAgainImage = (ImageView)mNetErrorView.findViewById(R.id.iv_error_remake);
            tryAgainImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null){
                        listener.toMakeInvoice();
                    }
                }
            });
            root_lay.removeAllViews();
            // Unlike the base show methods, these leave root_lay's visibility as it is; a
            // container hidden by clearViewAndGone must be made visible elsewhere.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            mNetErrorView.setLayoutParams(lp);
            root_lay.addView(mNetErrorView);
            cancelAnimation();
        }
    }
    public void setmakeFailurerView(String message) {
        if (root_lay != null) {
            root_lay.removeAllViews();
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            mFailureView.setLayoutParams(lp);
            root_lay.addView(mFailureView);
            // The message goes to the text with id button_add_collection inside the failure view;
            // a null message shows an empty text.
            TextView vi = (TextView)mFailureView.findViewById(R.id.button_add_collection);
            vi.setText(message);
            cancelAnimation();
        }
    }
    public void setmakeSuccessView() {
        if (root_lay != null) {
            // Set on each call like the retry handler; taps do nothing while seeDetiallistener is
            // null.
            Button seeDetailButton = (Button)msuccessView.findViewById(R.id.bt_see_invoice_detial);
            seeDetailButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (seeDetiallistener != null){
                        seeDetiallistener.toSeeDetial();
                    }
                }
            });
            root_lay.removeAllViews();
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            msuccessView.setLayoutParams(lp);
            root_lay.addView(msuccessView);
            cancelAnimation();
        }
    }
    public void setmakeingView() {
        if (root_lay != null) {
            root_lay.removeAllViews();
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            mIngView.setLayoutParams(lp);
            // The in-progress view has no click handlers; it replaces the shown child and stops
            // the loading animation.
            root_lay.addView(mIngView);
            cancelAnimation();
        }
    }

    public void setOnTOGetCouponsListener(OnTOMakeInvoiceListener listener){
        this.listener = listener;
    }
        public void setSeeDetialListener(SeeDetialListener seeDetiallistener){
        this.seeDetiallistener = seeDetiallistener;
    }

    public interface OnTOMakeInvoiceListener{
        void toMakeInvoice();
    }

        public interface SeeDetialListener{
        void toSeeDetial();
    }
}
