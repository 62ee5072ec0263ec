/*
 * Binds the coupon-success screen's views into GetCouponSuccessActivity fields through
 * ButterKnife's Utils helpers and routes four clickable views to the activity's single onClick.
 * The constructor does all lookups against the given source view and fails at bind time if any
 * required id or type is wrong. The four clickable views are also kept in private fields so that
 * unbind can detach their listeners. Calling unbind clears every field it set and then nulls
 * target, which is the only bound/unbound marker. After that the binding cannot be used again.
 */
package com.valmezo.nncc.activitys.discover;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valmezo.nncc.R;

/**
 * The type is generic so a subclass of the activity can use the same binding, and target stays
 * non-null exactly while bindings are live.
 */
public class GetCouponSuccessActivity_ViewBinding<T extends GetCouponSuccessActivity> implements Unbinder {
  protected T target;

  /**
   * These view fields are kept only so unbind can remove the click listeners. The target's own
   * fields are nulled separately.
   */
  private View viewLinearlayoutBack;

  private View viewTextviewLookMyCoupons;

  private View viewButtonCheckMyCoupons;

  private View viewButtonShareToFriends;

  @UiThread
  public GetCouponSuccessActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from source, and castView throws if the view
    // found is not of the requested class. The description string appears in those error messages.
    view = Utils.findRequiredView(source, R.id.linearlayout_back, "field 'linearlayoutBack' and method 'onClick'");
    target.linearlayoutBack = Utils.castView(view, R.id.linearlayout_back, "field 'linearlayoutBack'", LinearLayout.class);
    viewLinearlayoutBack = view;
    // The debouncing listener ignores further clicks on any debounced view until a runnable posted
    // after the first click re-enables them, so a fast double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All four clickable views share target.onClick, which has to tell them apart by the view
        // passed in.
        target.onClick(p0);
      }
    });
    // These are display-only views, bound as fields with no listener.
    target.successTitle = Utils.findRequiredViewAsType(source, R.id.success_title, "field 'successTitle'", TextView.class);
    target.textviewMarchantName = Utils.findRequiredViewAsType(source, R.id.textview_marchant_name, "field 'textviewMarchantName'", TextView.class);
    target.textviewCouponType = Utils.findRequiredViewAsType(source, R.id.textview_coupon_type, "field 'textviewCouponType'", TextView.class);
    target.imageviewCouponType = Utils.findRequiredViewAsType(source, R.id.imageview_coupon_type, "field 'imageviewCouponType'", ImageView.class);
    target.textviewCouponDetail = Utils.findRequiredViewAsType(source, R.id.textview_coupon_detail, "field 'textviewCouponDetail'", TextView.class);
    target.textviewCouponEndDate = Utils.findRequiredViewAsType(source, R.id.textview_coupon_end_date, "field 'textviewCouponEndDate'", TextView.class);
    target.textviewPhoneNumber = Utils.findRequiredViewAsType(source, R.id.textview_phone_number, "field 'textviewPhoneNumber'", TextView.class);
    target.textviewChakan = Utils.findRequiredViewAsType(source, R.id.textview_chakan, "field 'textviewChakan'", TextView.class);
    view = Utils.findRequiredView(source, R.id.textview_look_my_coupons, "field 'textviewLookMyCoupons' and method 'onClick'");
    target.textviewLookMyCoupons = Utils.castView(view, R.id.textview_look_my_coupons, "field 'textviewLookMyCoupons'", TextView.class);
    viewTextviewLookMyCoupons = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.button_check_my_coupons, "field 'buttonCheckMyCoupons' and method 'onClick'");
    target.buttonCheckMyCoupons = Utils.castView(view, R.id.button_check_my_coupons, "field 'buttonCheckMyCoupons'", Button.class);
    viewButtonCheckMyCoupons = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.button_share_to_friends, "field 'buttonShareToFriends' and method 'onClick'");
    target.buttonShareToFriends = Utils.castView(view, R.id.button_share_to_friends, "field 'buttonShareToFriends'", Button.class);
    viewButtonShareToFriends = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind fails here, because this.target was nulled at the end of the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.linearlayoutBack = null;
    target.successTitle = null;
    target.textviewMarchantName = null;
    target.textviewCouponType = null;
    target.imageviewCouponType = null;
    target.textviewCouponDetail = null;
    target.textviewCouponEndDate = null;
    target.textviewPhoneNumber = null;
    target.textviewChakan = null;
    target.textviewLookMyCoupons = null;
    target.buttonCheckMyCoupons = null;
    target.buttonShareToFriends = null;

    // The anonymous listeners capture the final target, so removing them keeps the detached views
    // from holding on to the activity.
    viewLinearlayoutBack.setOnClickListener(null);
    viewLinearlayoutBack = null;
    viewTextviewLookMyCoupons.setOnClickListener(null);
    viewTextviewLookMyCoupons = null;
    viewButtonCheckMyCoupons.setOnClickListener(null);
    viewButtonCheckMyCoupons = null;
    viewButtonShareToFriends.setOnClickListener(null);
    viewButtonShareToFriends = null;

    this.target = null;
  }
}
