/*
 * Builds a bottom-anchored, full-screen chooser that shows only the payment rows listed in
 * payWays, preselects one of them, and reports a single int code to PayWaySelectedListener when
 * the pay button is tapped. The constructor reads whether the client app for PAY_WAY_WX is
 * installed, picks a default code, and sets which rows and check marks are visible. Taps on the
 * rows update mSelectedPayWay and keep exactly one mark visible. Confirming calls the listener and
 * then dismisses the popup.
 */
package com.valmezo.nncc.popupwindow;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valmezo.nncc.R;
import com.valmezo.nncc.app.App;
import com.valmezo.nncc.bean.pay.PayWayInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 底部弹出选择支付方式弹框
 */

public class ChoicePayWayPopupWindow extends PopupWindow implements View.OnTouchListener, View.OnKeyListener{
  /**
   * The values 0 to 3 are compared with PayWayInfo.getIndex(). When the popup is built with isUn
   * true, UNION_WX_PAY and UNION_AL_PAY are reported instead of PAY_WAY_WX and PAY_WAY_ALI.
   * PAY_WAY_UNION is reported after the POS row is tapped.
   */
  public static final int PAY_WAY_ALI = 0;//支付宝
  public static final int PAY_WAY_WX = 1;//微信
  public static final int PAY_WAY_BEST = 2;//翼管家支付
  public static final int POSIN = 3;
  public static final int PAY_WAY_UNION = 1007;//银联

  public static final int UNION_WX_PAY = 10071;
  public static final int UNION_AL_PAY = 10072;

  private Context mContext = null;
  private View rootView = null;
  private String mPayAmount = null;
  /**
   * -1 means nothing is selected. If no default applies and no row is tapped, the pay button
   * passes -1 to the listener.
   */
  private int mSelectedPayWay = -1;
  /**
   * This is read once in the constructor, so later taps use the install state from construction
   * time.
   */
  private boolean wxInstalled = false;

  @BindView(R.id.best_pay_selected_img) ImageView bestPaySelectedImg;
  @BindView(R.id.wx_pay_lay) LinearLayout wxPayLay;
  @BindView(R.id.wx_pay_img) ImageView wxPayImg;
  @BindView(R.id.wx_pay_txt) TextView wxPayTxt;
  @BindView(R.id.wx_none_txt) TextView wxNoneTxt;
  @BindView(R.id.wx_pay_selected_img) ImageView wxPaySelectedImg;
  @BindView(R.id.union_pos_pay_selected_img) ImageView unionPosPaySelectedImg;
  @BindView(R.id.al_pay_selected_img) ImageView alPaySelectedImg;
  @BindView(R.id.al_pay_lay) LinearLayout alPayLay;
  @BindView(R.id.pay_btn) Button payBtn;
  @BindView(R.id.best_pay_lay) LinearLayout bestPayLay;



  private PayWaySelectedListener mPayWaySelectedListener;
  private List<PayWayInfo> payWays;

  boolean isUnion;

  /**
   * @param context
   * @param payAmount 需要支付的金额
   */
  public ChoicePayWayPopupWindow(Context context, String payAmount, List<PayWayInfo> payWays,boolean isUn, PayWaySelectedListener listener) {
    this.mContext = context;
    this.mPayAmount = payAmount;
    this.mPayWaySelectedListener = listener;
    this.payWays = payWays;
    isUnion = isUn;
    setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
    setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
    setFocusable(true);
    setOutsideTouchable(true);
    // 实例化一个ColorDrawable颜色为透明
    ColorDrawable dw = new ColorDrawable(Color.parseColor("#00000000"));
    // 设置弹出窗体的背景
    setBackgroundDrawable(dw);

    this.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    LayoutInflater inflater = LayoutInflater.from(context);
    rootView = inflater.inflate(R.layout.choice_pay_way_popup, null);
    setContentView(rootView);
    ButterKnife.bind(this,rootView);
    rootView.setOnKeyListener(this);
    wxInstalled = App.getInstance().getWxClient().checkWX();
    if(!TextUtils.isEmpty(payAmount)){
      // The amount is shown exactly as passed in, prefixed with the currency sign. An empty or
      // null amount keeps the layout's button text.
      payBtn.setText("¥" + mPayAmount + " 确认支付");
    }

    // Default example: indexes [0,1] with the client installed and isUn false give PAY_WAY_WX. The
    // same list without the client gives PAY_WAY_ALI. Index 2 anywhere in the list wins over both.
    // [3] on its own leaves -1.
    List<Integer> payWayIndexs = new ArrayList<>();
    for(PayWayInfo info:payWays){
      payWayIndexs.add(info.getIndex());
    }

    /**默认优先选择顺序 翼管家支付 -- 微信 -- 支付宝**/
    if(payWayIndexs.contains(PAY_WAY_BEST)){
      mSelectedPayWay = PAY_WAY_BEST;
    }else if(payWayIndexs.contains(PAY_WAY_WX) && App.getInstance().getWxClient().checkWX()){
      if(isUn) {
        mSelectedPayWay = UNION_WX_PAY;
      }else{
        mSelectedPayWay = PAY_WAY_WX;
      }
    }else if(payWayIndexs.contains(PAY_WAY_ALI)){
      if(isUn) {
        mSelectedPayWay = UNION_AL_PAY;
      }else{
        mSelectedPayWay = PAY_WAY_ALI;
      }
    }

    // Each listed index reveals its row and marks it if it matches the default. The PAY_WAY_WX row
    // is shown even when its client is missing, but it is greyed out with a notice and never
    // marked. The POSIN branch only sets the mark and leaves the row's visibility to the layout.
    for(int index : payWayIndexs){
      if(index == PAY_WAY_ALI){
        alPayLay.setVisibility(View.VISIBLE);
        if(mSelectedPayWay == PAY_WAY_ALI||mSelectedPayWay == UNION_AL_PAY){
          alPaySelectedImg.setVisibility(View.VISIBLE);
        }
      }else if(index == POSIN){
        if(mSelectedPayWay == PAY_WAY_UNION) {
          unionPosPaySelectedImg.setVisibility(View.VISIBLE);
        }
      }else if(index == PAY_WAY_WX){
        if(!wxInstalled) {
          wxPayImg.setImageResource(R.mipmap.wx_pay_none);
          wxPayTxt.setTextColor(mContext.getResources().getColor(R.color.color_black_56));
          wxNoneTxt.setVisibility(View.VISIBLE);
        }else{
          if(mSelectedPayWay == PAY_WAY_WX||mSelectedPayWay == UNION_WX_PAY) {
            wxPaySelectedImg.setVisibility(View.VISIBLE);
          }
        }
        wxPayLay.setVisibility(View.VISIBLE);
      }else if(index == PAY_WAY_BEST){
        bestPayLay.setVisibility(View.VISIBLE);
        if(mSelectedPayWay == PAY_WAY_BEST){
          bestPaySelectedImg.setVisibility(View.VISIBLE);
        }
      }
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
      showAtLocation(view, Gravity.BOTTOM, 0, 0);
    }
  }

  public void dismissPopupWindow(){
    dismiss();
  }

  @Override
  public void dismiss(){
    super.dismiss();
  }

  /**
   * Tapping the area outside the content closes the popup without reporting a selection.
   */
  @OnClick(R.id.out_lay)
  void onCloseClick(){
    dismissPopupWindow();
  }

  /**
   * 支付回调接口
   */
  public interface PayWaySelectedListener {
    /**
     * 支付方式确认
     * 
     * @param payWay 支付方式 如:微信 支付宝 银联
     */
    void onPayWaySelected(int payWay);
  }

  /**
   * Each row tap shows its own mark and hides the other three, so at most one mark is visible at a
   * time.
   */
  @OnClick({R.id.best_pay_lay,R.id.wx_pay_lay,R.id.al_pay_lay,R.id.pay_btn,R.id.union_pos_pay_lay})
  public void onClick(View v){
    switch (v.getId()){
      case R.id.best_pay_lay:
        if(mSelectedPayWay != PAY_WAY_BEST){
          bestPaySelectedImg.setVisibility(View.VISIBLE);
          wxPaySelectedImg.setVisibility(View.INVISIBLE);
          alPaySelectedImg.setVisibility(View.INVISIBLE);
          unionPosPaySelectedImg.setVisibility(View.INVISIBLE);
          mSelectedPayWay = PAY_WAY_BEST;
        }
        break;
      case R.id.wx_pay_lay:
        // When the client is missing, a tap on this row is ignored and the previous selection
        // stays.
        if(wxInstalled){
          wxPaySelectedImg.setVisibility(View.VISIBLE);
          bestPaySelectedImg.setVisibility(View.INVISIBLE);
          alPaySelectedImg.setVisibility(View.INVISIBLE);
          unionPosPaySelectedImg.setVisibility(View.INVISIBLE);
          if(isUnion){
            mSelectedPayWay = UNION_WX_PAY;
          }else{
            mSelectedPayWay = PAY_WAY_WX;
          }
        }

        break;
      case R.id.al_pay_lay:
          alPaySelectedImg.setVisibility(View.VISIBLE);
          wxPaySelectedImg.setVisibility(View.INVISIBLE);
          bestPaySelectedImg.setVisibility(View.INVISIBLE);
          unionPosPaySelectedImg.setVisibility(View.INVISIBLE);
          if(isUnion){
            mSelectedPayWay = UNION_AL_PAY;
          }else{
            mSelectedPayWay = PAY_WAY_ALI;
          }
          break;
      case R.id.pay_btn:
        // With no listener set, the tap does nothing and the popup stays open. Otherwise the
        // current code, possibly -1, is delivered before the popup is dismissed.
        if(null != mPayWaySelectedListener){
          mPayWaySelectedListener.onPayWaySelected(mSelectedPayWay);
          dismissPopupWindow();
        }
        break;
      case R.id.union_pos_pay_lay:
        bestPaySelectedImg.setVisibility(View.INVISIBLE);
        wxPaySelectedImg.setVisibility(View.INVISIBLE);
        alPaySelectedImg.setVisibility(View.INVISIBLE);
        unionPosPaySelectedImg.setVisibility(View.VISIBLE);
        mSelectedPayWay = PAY_WAY_UNION;
        break;
      default:
        break;
    }
  }

}
