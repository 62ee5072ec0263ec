/*
 * Connects PaySuccessActivity's views and clicks for ButterKnife. The constructor looks up each id
 * in the source view, assigns it to the activity's fields, and attaches debouncing click listeners
 * that call the activity's handlers. Both R.id.back and R.id.tv_check_order route to onBackClick.
 * unbind reverses this, nulling every bound field and detaching each stored listener; a second
 * call throws because target has already been cleared.
 */
package com.valmezo.nncc.activitys.pay;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valmezo.nncc.R;

public class PaySuccessActivity_ViewBinding<T extends PaySuccessActivity> implements Unbinder {
  /**
   * Becomes null after unbind, which is how a repeated unbind is detected.
   */
  protected T target;

  /**
   * The clickable views are kept only so unbind can detach their listeners later.
   */
  private View viewTvBackHome;

  private View viewTvCheckCoupon;

  private View viewTakeMembershipTv;

  private View viewBack;

  private View viewTvCheckOrder;

  @UiThread
  public PaySuccessActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or has another type, naming the quoted
    // field in the message.
    target.dataSV = Utils.findRequiredViewAsType(source, R.id.sv_pay_success, "field 'dataSV'", ScrollView.class);
    target.coverLay = Utils.findRequiredViewAsType(source, R.id.ll_cover, "field 'coverLay'", LinearLayout.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.phoneEndForOrderTxt = Utils.findRequiredViewAsType(source, R.id.tv_phone_end, "field 'phoneEndForOrderTxt'", TextView.class);
    target.deskInfoTxt = Utils.findRequiredViewAsType(source, R.id.tv_desk, "field 'deskInfoTxt'", TextView.class);
    target.alreadyOrderDishTxt = Utils.findRequiredViewAsType(source, R.id.tv_order_dish, "field 'alreadyOrderDishTxt'", TextView.class);
    target.totalPayTxt = Utils.findRequiredViewAsType(source, R.id.tv_total_pay, "field 'totalPayTxt'", TextView.class);
    target.realPayTxt = Utils.findRequiredViewAsType(source, R.id.tv_real_pay, "field 'realPayTxt'", TextView.class);
    target.phoneNumTxt = Utils.findRequiredViewAsType(source, R.id.tv_phone_num, "field 'phoneNumTxt'", TextView.class);
    target.timePayTxt = Utils.findRequiredViewAsType(source, R.id.tv_pay_time, "field 'timePayTxt'", TextView.class);
    // The view is looked up once and then used both for the field (after castView) and for the
    // click listener.
    view = Utils.findRequiredView(source, R.id.tv_back_home, "field 'backHomeTxt' and method 'onBackToHomeClicked'");
    target.backHomeTxt = Utils.castView(view, R.id.tv_back_home, "field 'backHomeTxt'", TextView.class);
    viewTvBackHome = view;
    // DebouncingOnClickListener drops quick repeat taps, so one tap cannot start a handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onBackToHomeClicked();
      }
    });
    target.couponOutsideLay = Utils.findRequiredViewAsType(source, R.id.ll_coupon_outside, "field 'couponOutsideLay'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_check_coupon, "field 'checkCouponTv' and method 'onCheckCouponClicked'");
    target.checkCouponTv = Utils.castView(view, R.id.tv_check_coupon, "field 'checkCouponTv'", TextView.class);
    viewTvCheckCoupon = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onCheckCouponClicked();
      }
    });
    target.takeMemberLay = Utils.findRequiredViewAsType(source, R.id.take_member_lay, "field 'takeMemberLay'", LinearLayout.class);
    target.membershipDesTv = Utils.findRequiredViewAsType(source, R.id.membership_des_tv, "field 'membershipDesTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.take_membership_tv, "field 'takeMembershipTv' and method 'onTakeMemberClick'");
    target.takeMembershipTv = Utils.castView(view, R.id.take_membership_tv, "field 'takeMembershipTv'", TextView.class);
    viewTakeMembershipTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onTakeMemberClick();
      }
    });
    // The title back button has no field, only a click handler.
    view = Utils.findRequiredView(source, R.id.back, "method 'onBackClick'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onBackClick();
      }
    });
    // The check-order link shares onBackClick with the back button.
    view = Utils.findRequiredView(source, R.id.tv_check_order, "method 'onBackClick'");
    viewTvCheckOrder = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onBackClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.dataSV = null;
    target.coverLay = null;
    target.tv_title = null;
    target.phoneEndForOrderTxt = null;
    target.deskInfoTxt = null;
    target.alreadyOrderDishTxt = null;
    target.totalPayTxt = null;
    target.realPayTxt = null;
    target.phoneNumTxt = null;
    target.timePayTxt = null;
    target.backHomeTxt = null;
    target.couponOutsideLay = null;
    target.checkCouponTv = null;
    target.takeMemberLay = null;
    target.membershipDesTv = null;
    target.takeMembershipTv = null;

    // Each listener captures target, so detaching it stops the views from keeping the activity
    // reachable.
    viewTvBackHome.setOnClickListener(null);
    viewTvBackHome = null;
    viewTvCheckCoupon.setOnClickListener(null);
    viewTvCheckCoupon = null;
    viewTakeMembershipTv.setOnClickListener(null);
    viewTakeMembershipTv = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewTvCheckOrder.setOnClickListener(null);
    viewTvCheckOrder = null;

    // Marks the binding as cleared for the guard above.
    this.target = null;
  }
}
