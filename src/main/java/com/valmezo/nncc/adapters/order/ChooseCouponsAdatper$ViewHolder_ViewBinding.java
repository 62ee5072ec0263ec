/*
 * Looks up the fourteen coupon-row views by resource id in a row's root view and stores them in
 * the matching fields of a ChooseCouponsAdatper.ViewHolder, then clears the same fields again on
 * unbind. The constructor must run first, because unbind reads the target it saved. After one
 * unbind the binding holds no target, so each instance can be unbound only once.
 */
package com.valmezo.nncc.adapters.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valmezo.nncc.R;

public class ChooseCouponsAdatper$ViewHolder_ViewBinding<T extends ChooseCouponsAdatper.ViewHolder> implements Unbinder {
  /**
   * Holder whose fields are filled. The constructor sets it and unbind resets it to null, and
   * unbind uses that null to detect a second call.
   */
  protected T target;

  /**
   * Every lookup is required: Utils.findRequiredViewAsType throws if the id is absent from source
   * or the view has another type, and names the field in the message. A layout that lacks any of
   * these ids therefore fails here, not later when the field is used.
   */
  @UiThread
  public ChooseCouponsAdatper$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.textCouponsTypeTip = Utils.findRequiredViewAsType(source, R.id.coupons_type_tip_txt, "field 'textCouponsTypeTip'", TextView.class);
    target.imgCouponsType = Utils.findRequiredViewAsType(source, R.id.coupons_type_img, "field 'imgCouponsType'", ImageView.class);
    target.relativeCash = Utils.findRequiredViewAsType(source, R.id.cash_relative, "field 'relativeCash'", RelativeLayout.class);
    target.textSignRMB = Utils.findRequiredViewAsType(source, R.id.coupons_rmb_sign_text, "field 'textSignRMB'", TextView.class);
    target.textCouponsDetail = Utils.findRequiredViewAsType(source, R.id.coupons_coupons_detail_txt, "field 'textCouponsDetail'", TextView.class);
    target.realtiveDiscount = Utils.findRequiredViewAsType(source, R.id.discount_relative, "field 'realtiveDiscount'", RelativeLayout.class);
    target.textDiscountDetail = Utils.findRequiredViewAsType(source, R.id.discount_coupons_detail_txt, "field 'textDiscountDetail'", TextView.class);
    target.textDiscountSign = Utils.findRequiredViewAsType(source, R.id.discount_coupons_detail_sign_txt, "field 'textDiscountSign'", TextView.class);
    target.textCouponsType = Utils.findRequiredViewAsType(source, R.id.coupons_tye_txt, "field 'textCouponsType'", TextView.class);
    target.textCouponsContent = Utils.findRequiredViewAsType(source, R.id.coupons_content_txt, "field 'textCouponsContent'", TextView.class);
    target.textCouponsEndTime = Utils.findRequiredViewAsType(source, R.id.coupons_end_time_txt, "field 'textCouponsEndTime'", TextView.class);
    target.linearChoose = Utils.findRequiredViewAsType(source, R.id.choose_linear, "field 'linearChoose'", LinearLayout.class);
    target.imgChooseTip = Utils.findRequiredViewAsType(source, R.id.choose_tip_img, "field 'imgChooseTip'", ImageView.class);
    target.tv_coupons_use_limit = Utils.findRequiredViewAsType(source, R.id.coupons_use_limit, "field 'tv_coupons_use_limit'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling each field drops the holder's references to the row's views.
    target.textCouponsTypeTip = null;
    target.imgCouponsType = null;
    target.relativeCash = null;
    target.textSignRMB = null;
    target.textCouponsDetail = null;
    target.realtiveDiscount = null;
    target.textDiscountDetail = null;
    target.textDiscountSign = null;
    target.textCouponsType = null;
    target.textCouponsContent = null;
    target.textCouponsEndTime = null;
    target.linearChoose = null;
    target.imgChooseTip = null;
    target.tv_coupons_use_limit = null;

    // Clearing target last marks the binding as used, so the check above catches a repeat call.
    this.target = null;
  }
}
