/*
 * Shows an invoice picture full screen over a dimmed background. The constructor inflates the
 * layout, sets window options and starts loading the image into a zoomable PhotoView;
 * showPupopWindow then displays the popup below a given view.
 */
package com.valmezo.nncc.popupwindow;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.valmezo.nncc.R;
import com.valmezo.nncc.app.App;

import uk.co.senab.photoview.PhotoView;

public class InvoicePicPopupWindow extends PopupWindow {

    private Context mContext;
    private View rootView;

    public InvoicePicPopupWindow(Context context, String picUrl) {
        mContext = context;
        rootView = LayoutInflater.from(context).inflate(R.layout.activity_lookover_invoice, null);
        setContentView(rootView);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setAnimationStyle(R.style.mypopwindow_anim_style);
        rootView.setFocusable(true);
        rootView.setFocusableInTouchMode(true);
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        setBackgroundDrawable(dw);
        final PhotoView ph = (PhotoView) rootView.findViewById(R.id.iv_invoice);

        // Loads through the application instance, so the request is not tied to an activity. A
        // thumbnail at one tenth size appears first, and each ready bitmap is set on the view.
        // picUrl is appended to a fixed base address.
        Glide.with(App.getInstance()).load("http://img.example/" + picUrl).asBitmap().thumbnail(0.1f).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                ph.setImageBitmap(resource);
            }
        });


    }

    /**
     * Does nothing if the popup is already showing. y is the vertical offset below root.
     */
    public void showPupopWindow(View root, int y) {
        if (!isShowing()) {
            showAsDropDown(root, 0, y);
        }
    }
}
