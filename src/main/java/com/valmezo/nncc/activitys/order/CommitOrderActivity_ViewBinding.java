/*
 * Attaches the views of the order-commit screen to fields of a CommitOrderActivity and routes taps
 * on its clickable views to the activity's onClick or onCkbChecked. The constructor finds each
 * view by resource id under the given root and casts it to the field's declared type. Each view
 * that gets a click listener is also stored in a private field of this object. unbind undoes all
 * of that: it nulls the target's view fields, removes every listener it set and drops the target.
 * It can therefore run only once; a second call throws IllegalStateException.
 */
package com.valmezo.nncc.activitys.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valmezo.nncc.R;

/**
 * T allows any subclass of CommitOrderActivity to be bound. target is held until unbind sets it to
 * null, and that null is how unbind recognises a repeated call.
 */
public class CommitOrderActivity_ViewBinding<T extends CommitOrderActivity> implements Unbinder {
  protected T target;

  /**
   * This field and the nine after it each keep one view that was given a click listener. unbind
   * needs them to remove the listeners after the target's own fields are already null. The view
   * with id back has no target field at all.
   */
  private View viewTvBack;

  private View viewTvLeaveMessage;

  private View viewTvIsMember;

  private View viewCbMember;

  private View viewCbPrivilege;

  private View viewCbCoupon;

  private View viewRlOtherPrivilege;

  private View viewBtCommitOrder;

  private View viewRlChooseCoupon;

  private View viewBack;

  /**
   * Every findRequiredView / findRequiredViewAsType / castView call throws if the id is missing
   * under data or the view has the wrong class. The quoted field description in each call names
   * the binding that failed, which makes a layout mismatch show up at once rather than as a later
   * NullPointerException.
   */
  @UiThread
  public CommitOrderActivity_ViewBinding(final T target, View data) {
    this.target = target;

    target.dataScrollView = Utils.findRequiredViewAsType(data, R.id.sv_data, "field 'dataScrollView'", ScrollView.class);
    target.showDataLay = Utils.findRequiredViewAsType(data, R.id.ll_data, "field 'showDataLay'", LinearLayout.class);
    target.coverHintLay = Utils.findRequiredViewAsType(data, R.id.ll_cover, "field 'coverHintLay'", LinearLayout.class);
    // One view serves both as a field and as a click source, so its description names both the
    // field and the method.
    View view = Utils.findRequiredView(data, R.id.tv_back, "field 'backBtn' and method 'onClick'");
    target.backBtn = Utils.castView(view, R.id.tv_back, "field 'backBtn'", TextView.class);
    viewTvBack = view;
    // DebouncingOnClickListener passes a click to doClick and suppresses further clicks until its
    // reset runs on the main thread. A rapid double tap therefore reaches the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View data) {
        // The tapped view is passed on, so the activity's onClick has to switch on its id to tell
        // the sources apart.
        target.onClick(data);
      }
    });
    target.tv_title = Utils.findRequiredViewAsType(data, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_total_dish_num = Utils.findRequiredViewAsType(data, R.id.tv_total_dish_num, "field 'tv_total_dish_num'", TextView.class);
    target.tv_desk_num = Utils.findRequiredViewAsType(data, R.id.tv_desk_num, "field 'tv_desk_num'", TextView.class);
    target.tv_total_pay = Utils.findRequiredViewAsType(data, R.id.tv_total_pay, "field 'tv_total_pay'", TextView.class);
    view = Utils.findRequiredView(data, R.id.tv_leave_message, "field 'tv_leave_message' and method 'onClick'");
    target.tv_leave_message = Utils.castView(view, R.id.tv_leave_message, "field 'tv_leave_message'", TextView.class);
    viewTvLeaveMessage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View data) {
        target.onClick(data);
      }
    });
    target.allCouponsLay = Utils.findRequiredViewAsType(data, R.id.ll_coupons, "field 'allCouponsLay'", LinearLayout.class);
    target.noMemberTxt = Utils.findRequiredViewAsType(data, R.id.tv_no_member, "field 'noMemberTxt'", TextView.class);
    target.membersLay = Utils.findRequiredViewAsType(data, R.id.ll_members, "field 'membersLay'", LinearLayout.class);
    target.memberInfoTxt = Utils.findRequiredViewAsType(data, R.id.tv_member, "field 'memberInfoTxt'", TextView.class);
    view = Utils.findRequiredView(data, R.id.tv_is_member, "field 'imMemberTxt' and method 'onClick'");
    target.imMemberTxt = Utils.castView(view, R.id.tv_is_member, "field 'imMemberTxt'", TextView.class);
    viewTvIsMember = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View data) {
        target.onClick(data);
      }
    });
    target.waitTxt = Utils.findRequiredViewAsType(data, R.id.tv_wait, "field 'waitTxt'", TextView.class);
    target.memberDiscountTxt = Utils.findRequiredViewAsType(data, R.id.tv_member_discount, "field 'memberDiscountTxt'", TextView.class);
    // The checkboxes are wired with click listeners, not checked-change listeners. onCkbChecked
    // therefore runs on user taps, but not when code calls setChecked.
    view = Utils.findRequiredView(data, R.id.cb_member, "field 'memberCkb' and method 'onCkbChecked'");
    target.memberCkb = Utils.castView(view, R.id.cb_member, "field 'memberCkb'", CheckBox.class);
    viewCbMember = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View data) {
        target.onCkbChecked(data);
      }
    });
    // memberLine and privilegeLine are kept as plain View, with no cast, so any view type in the
    // layout satisfies them.
    target.memberLine = Utils.findRequiredView(data, R.id.line_member, "field 'memberLine'");
    target.iv_vip = Utils.findRequiredViewAsType(data, R.id.iv_vip, "field 'iv_vip'", ImageView.class);
    target.privilegeLay = Utils.findRequiredViewAsType(data, R.id.ll_privilege, "field 'privilegeLay'", RelativeLayout.class);
    target.privilegeImg = Utils.findRequiredViewAsType(data, R.id.iv_privilege, "field 'privilegeImg'", ImageView.class);
    target.privilegeInfoTxt = Utils.findRequiredViewAsType(data, R.id.tv_privilege, "field 'privilegeInfoTxt'", TextView.class);
    target.noPrivilegeTxt = Utils.findRequiredViewAsType(data, R.id.tv_no_privilege, "field 'noPrivilegeTxt'", TextView.class);
    target.privilegeDiscountTxt = Utils.findRequiredViewAsType(data, R.id.tv_privilege_discount, "field 'privilegeDiscountTxt'", TextView.class);
    view = Utils.findRequiredView(data, R.id.cb_privilege, "field 'privilegeCkb' and method 'onCkbChecked'");
    target.privilegeCkb = Utils.castView(view, R.id.cb_privilege, "field 'privilegeCkb'", CheckBox.class);
    viewCbPrivilege = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View data) {
        target.onCkbChecked(data);
      }
    });
    target.privilegeLine = Utils.findRequiredView(data, R.id.line_privilege, "field 'privilegeLine'");
    target.couponLay = Utils.findRequiredViewAsType(data, R.id.ll_coupon, "field 'couponLay'", LinearLayout.class);
    target.couponImg = Utils.findRequiredViewAsType(data, R.id.iv_coupon, "field 'couponImg'", ImageView.class);
    target.couponInfoTxt = Utils.findRequiredViewAsType(data, R.id.tv_coupon, "field 'couponInfoTxt'", TextView.class);
    target.couponDiscountTxt = Utils.findRequiredViewAsType(data, R.id.tv_coupon_discount, "field 'couponDiscountTxt'", TextView.class);
    view = Utils.findRequiredView(data, R.id.cb_coupon, "field 'couponCkb' and method 'onCkbChecked'");
    target.couponCkb = Utils.castView(view, R.id.cb_coupon, "field 'couponCkb'", CheckBox.class);
    viewCbCoupon = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View data) {
        target.onCkbChecked(data);
      }
    });
    view = Utils.findRequiredView(data, R.id.rl_other_privilege, "field 'useOtherPrivilegeLay' and method 'onClick'");
    target.useOtherPrivilegeLay = Utils.castView(view, R.id.rl_other_privilege, "field 'useOtherPrivilegeLay'", RelativeLayout.class);
    viewRlOtherPrivilege = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View data) {
        target.onClick(data);
      }
    });
    target.mergePayLay = Utils.findRequiredViewAsType(data, R.id.ll_merge_pay, "field 'mergePayLay'", LinearLayout.class);
    target.mergePayTxt = Utils.findRequiredViewAsType(data, R.id.tv_merge_pay, "field 'mergePayTxt'", TextView.class);
    view = Utils.findRequiredView(data, R.id.bt_commit_order, "field 'commitBtn' and method 'onClick'");
    target.commitBtn = Utils.castView(view, R.id.bt_commit_order, "field 'commitBtn'", Button.class);
    viewBtCommitOrder = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View data) {
        target.onClick(data);
      }
    });
    target.returnCouponsLay = Utils.findRequiredViewAsType(data, R.id.ll_return_coupons, "field 'returnCouponsLay'", LinearLayout.class);
    target.returnCouponsTv = Utils.findRequiredViewAsType(data, R.id.tv_return_coupons, "field 'returnCouponsTv'", TextView.class);
    target.tv_special_no_share = Utils.findRequiredViewAsType(data, R.id.tv_special_no_share, "field 'tv_special_no_share'", TextView.class);
    view = Utils.findRequiredView(data, R.id.rl_choose_coupon, "field 'rl_choose_coupon' and method 'onClick'");
    // The view is cast to LinearLayout whatever its id prefix suggests, so the layout must declare
    // rl_choose_coupon as a LinearLayout or a subclass of it.
    target.rl_choose_coupon = Utils.castView(view, R.id.rl_choose_coupon, "field 'rl_choose_coupon'", LinearLayout.class);
    viewRlChooseCoupon = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View data) {
        target.onClick(data);
      }
    });
    target.ll_return_point = Utils.findRequiredViewAsType(data, R.id.ll_return_point, "field 'll_return_point'", LinearLayout.class);
    target.tv_return_point = Utils.findRequiredViewAsType(data, R.id.tv_return_point, "field 'tv_return_point'", TextView.class);
    // This id binds only a listener and no field. viewBack is the one reference kept to it, which
    // unbind needs.
    view = Utils.findRequiredView(data, R.id.back, "method 'onClick'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View data) {
        target.onClick(data);
      }
    });
  }

  /**
   * Must be called at most once, after the constructor has run, and on the same object.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call finds target already null and fails here, before touching any of the now-null
    // view fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing these means the activity no longer holds the bound views after unbinding.
    target.dataScrollView = null;
    target.showDataLay = null;
    target.coverHintLay = null;
    target.backBtn = null;
    target.tv_title = null;
    target.tv_total_dish_num = null;
    target.tv_desk_num = null;
    target.tv_total_pay = null;
    target.tv_leave_message = null;
    target.allCouponsLay = null;
    target.noMemberTxt = null;
    target.membersLay = null;
    target.memberInfoTxt = null;
    target.imMemberTxt = null;
    target.waitTxt = null;
    target.memberDiscountTxt = null;
    target.memberCkb = null;
    target.memberLine = null;
    target.iv_vip = null;
    target.privilegeLay = null;
    target.privilegeImg = null;
    target.privilegeInfoTxt = null;
    target.noPrivilegeTxt = null;
    target.privilegeDiscountTxt = null;
    target.privilegeCkb = null;
    target.privilegeLine = null;
    target.couponLay = null;
    target.couponImg = null;
    target.couponInfoTxt = null;
    target.couponDiscountTxt = null;
    target.couponCkb = null;
    target.useOtherPrivilegeLay = null;
    target.mergePayLay = null;
    target.mergePayTxt = null;
    target.commitBtn = null;
    target.returnCouponsLay = null;
    target.returnCouponsTv = null;
    target.tv_special_no_share = null;
    target.rl_choose_coupon = null;
    target.ll_return_point = null;
    target.tv_return_point = null;

    // Listeners are removed through the private copies, because the target's fields were nulled
    // just above. Each copy is then nulled so this object releases the view too.
    viewTvBack.setOnClickListener(null);
    viewTvBack = null;
    viewTvLeaveMessage.setOnClickListener(null);
    viewTvLeaveMessage = null;
    viewTvIsMember.setOnClickListener(null);
    viewTvIsMember = null;
    viewCbMember.setOnClickListener(null);
    viewCbMember = null;
    viewCbPrivilege.setOnClickListener(null);
    viewCbPrivilege = null;
    viewCbCoupon.setOnClickListener(null);
    viewCbCoupon = null;
    viewRlOtherPrivilege.setOnClickListener(null);
    viewRlOtherPrivilege = null;
    viewBtCommitOrder.setOnClickListener(null);
    viewBtCommitOrder = null;
    viewRlChooseCoupon.setOnClickListener(null);
    viewRlChooseCoupon = null;
    viewBack.setOnClickListener(null);
    viewBack = null;

    // Cleared last, so that a later call to unbind hits the guard at the top.
    this.target = null;
  }
}
