/*
 * Shows a full-screen, focusable popup that displays up to three optional strings over a blurred,
 * downscaled copy of a supplied bitmap. The constructor inflates the layout, binds views through
 * ButterKnife, sets the window flags and then calls configViews. configViews fills the texts and
 * posts the blur to run later on the image view. Closing through the close button, the back key or
 * dismissPopupWindow always ends in dismiss, which recycles the supplied bitmap, so the caller
 * must not use that bitmap after the popup closes.
 */
package com.valmezo.nncc.popupwindow;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valmezo.nncc.R;
import com.valmezo.nncc.utils.FastBlur;
import com.valmezo.nncc.utils.LogUtils;

/**
 * 通告详情的弹出框
 */
public class AdDetailPopupWindow extends PopupWindow implements View.OnTouchListener,
    View.OnKeyListener {
  private String TAG = getClass().getSimpleName();
  private Context mContext = null;
  private View rootView = null;
  private LayoutInflater inflater = null;
  
  @BindView(R.id.tv_ent_name)
  TextView entNameTxt;
  
  @BindView(R.id.tv_ad_detail)
  TextView adDetailTxt;
  
  @BindView(R.id.iv_bg)
  ImageView bgImg;
  
  @BindView(R.id.tv_time)
  TextView timeTxt;
  
  @BindView(R.id.ll_time)
  LinearLayout timeLay;
  
  
  private Bitmap  bitmap;
  private String entName;     //推广企业
  private String adDetail;   //推广内容
  private String time;  //发送时间
  
  public AdDetailPopupWindow(Context context, Bitmap bg, String ent, String ad, String t) {
    this.mContext = context;
    this.entName = ent;
    this.adDetail = ad;
    this.time = t;
    bitmap = bg;
    inflater = LayoutInflater.from(context);
    rootView = inflater.inflate(R.layout.popup_ad_detail, null);
    setContentView(rootView);
    // Binding must come after the inflate and before configViews, because configViews reads the
    // bound fields and they would still be null otherwise.
    ButterKnife.bind(this,rootView);
    setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
    setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
    setFocusable(true);
    setOutsideTouchable(true);
    // Color 0 is fully transparent, so only the layout's own views are drawn over the screen
    // behind the popup.
    ColorDrawable dw = new ColorDrawable(0);
    setBackgroundDrawable(dw);
    // Making the root view focusable, including in touch mode, lets it receive key events, which
    // is how onKey sees the back key.
    rootView.setOnTouchListener(this);
    rootView.setOnKeyListener(this);
    rootView.setFocusable(true);
    rootView.setFocusableInTouchMode(true);
    configViews();
  }

  @OnClick(R.id.ib_close)
  void onCloseClick(){
    dismissPopupWindow();
  }

  private void configViews(){
    if(bitmap != null){
      // Posting with zero delay defers the blur until the view has been laid out. A freshly
      // inflated view reports 0 for width and height, and creating a 0-sized bitmap throws.
      bgImg.postDelayed(new Runnable() {
        @Override
        public void run() {
          blur(bitmap,bgImg);
        }
      },0);
    }
    // Each text is set only when it is non-empty, so a null or "" value keeps the layout's
    // default. The time row is made visible only when a time is given.
    if(!TextUtils.isEmpty(entName)){
      entNameTxt.setText(entName);
    }
    if(!TextUtils.isEmpty(adDetail)){
      adDetailTxt.setText(adDetail);
    }
    if(!TextUtils.isEmpty(time)){
      timeLay.setVisibility(View.VISIBLE);
      timeTxt.setText(time);
    }

  }

  @Override
  public boolean onTouch(View v, MotionEvent event){
    return false;
  }

  @Override
  public boolean onKey(View v, int keyCode, KeyEvent event){
    // Back is consumed only while the popup is showing; otherwise returning false lets the key
    // continue to other handlers.
    if(keyCode == KeyEvent.KEYCODE_BACK && isShowing()){
      dismiss();
      return true;
    }
    return false;
  }

  public void showPopupWindow(View view){
    if(!isShowing()){
      // Width and height are MATCH_PARENT, so showing at the bottom with zero offsets covers the
      // window. The isShowing guard turns repeated calls into no-ops.
      showAtLocation(view, Gravity.BOTTOM, 0, 0);
    }
  }

  public void dismissPopupWindow(){
    dismiss();
  }

  @Override
  public void dismiss(){
    super.dismiss();
    // The source bitmap can be recycled because bgImg shows the separate overlay bitmap built in
    // blur. Clearing the field also makes a blur that is still queued skip its work.
    if(bitmap != null){
      bitmap.recycle();
      bitmap = null;
    }
  }

  @SuppressLint("NewApi")
  private void blur(Bitmap bkg, View view) {
    if(bitmap != null){
      long startMs = System.currentTimeMillis();
      // For example, a 1080x1920 view gives a 135x240 overlay. The canvas is shifted by the view's
      // offset and scaled by 1/8, so the source is drawn shrunk into the overlay. Blurring with
      // radius 20 at that small size costs far less than blurring at full size.
      float scaleFactor = 8;
      float radius = 20;
      int measuredWidth = (int) (view.getMeasuredWidth() / scaleFactor);
      int measuredHeight = (int) (view.getMeasuredHeight() / scaleFactor);
      int width = (int) (view.getWidth() / scaleFactor);
      int height = (int) (view.getHeight() / scaleFactor);
      Bitmap overlay = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);

      Canvas canvas = new Canvas(overlay);

      canvas.translate(-view.getLeft() / scaleFactor, -view.getTop() / scaleFactor);
      canvas.scale(1 / scaleFactor, 1 / scaleFactor);
      Paint paint = new Paint();
      // Bitmap filtering smooths the 8x downscale instead of picking the nearest pixels.
      paint.setFlags(Paint.FILTER_BITMAP_FLAG);
      canvas.drawBitmap(bkg, 0, 0, paint);

      overlay = FastBlur.doBlur(overlay, (int) radius, true);
      // setBackground needs API 16, which is why the NewApi lint warning is suppressed on this
      // method.
      view.setBackground(new BitmapDrawable(mContext.getResources(), overlay));
      LogUtils.i("jerome", "blur time:" + (System.currentTimeMillis() - startMs));
    }
  }
}
