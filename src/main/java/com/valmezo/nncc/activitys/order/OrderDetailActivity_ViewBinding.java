/*
 * Connects OrderDetailActivity's view fields to the views in its layout and later disconnects
 * them. The constructor looks up each view by resource id under the given source view and stores
 * it, cast to the field's type, in the matching field of the target. unbind sets every one of
 * those fields back to null and then drops the target. The two run in that order, and unbind runs
 * at most once, because a second call throws. The field list in unbind mirrors the constructor, so
 * a field added to one must be added to the other.
 */
package com.valmezo.nncc.activitys.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valmezo.nncc.R;
import com.valmezo.nncc.view.NoScrollListView;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

/**
 * The type parameter lets a subclass of OrderDetailActivity be bound with these same lookups; the
 * target fields must be visible from this package for the direct assignments to compile.
 */
public class OrderDetailActivity_ViewBinding<T extends OrderDetailActivity> implements Unbinder {
  /**
   * Holds the bound activity until unbind and is null afterwards, which is how unbind detects a
   * repeated call.
   */
  protected T target;

  /**
   * Must run on the UI thread once the target's layout exists under source. Each lookup throws if
   * its id is absent or its view has another type, and the quoted string names the field in that
   * message, so one missing view stops the whole binding.
   */
  @UiThread
  public OrderDetailActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each line pairs a resource id with a field and an expected class, which must match what the
    // layout declares for that id. For example, if button_pay_order_detail became a TextView in
    // the layout, this line would throw.
    target.buttonAddDish = Utils.findRequiredViewAsType(source, R.id.button_add_dish_order_detail, "field 'buttonAddDish'", Button.class);
    target.buttonMakeInvoice = Utils.findRequiredViewAsType(source, R.id.button_makeinvoice, "field 'buttonMakeInvoice'", Button.class);
    target.buttonPay = Utils.findRequiredViewAsType(source, R.id.button_pay_order_detail, "field 'buttonPay'", Button.class);
    target.ll_bottom_button = Utils.findRequiredViewAsType(source, R.id.ll_bottom_button, "field 'll_bottom_button'", LinearLayout.class);
    target.linearOrderDetail = Utils.findRequiredViewAsType(source, R.id.linear_order_detail, "field 'linearOrderDetail'", LinearLayout.class);
    target.linearOrderDetailHint = Utils.findRequiredViewAsType(source, R.id.linear_hint_order_detail, "field 'linearOrderDetailHint'", LinearLayout.class);
    // These ids carry no order-detail suffix, unlike most in this list. The lookup searches the
    // whole tree under source, so a view from an included layout is found the same way.
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", RelativeLayout.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.rl_text_right = Utils.findRequiredViewAsType(source, R.id.rl_text_right, "field 'rl_text_right'", RelativeLayout.class);
    target.tv_right_text = Utils.findRequiredViewAsType(source, R.id.tv_right_text, "field 'tv_right_text'", TextView.class);
    target.buttonStatus = Utils.findRequiredViewAsType(source, R.id.button_status_order_detail, "field 'buttonStatus'", Button.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.text_seating_status_order_detail, "field 'tvStatus'", TextView.class);
    target.linearCountTime = Utils.findRequiredViewAsType(source, R.id.count_time_lay, "field 'linearCountTime'", LinearLayout.class);
    target.tvCountTime = Utils.findRequiredViewAsType(source, R.id.count_time_txt, "field 'tvCountTime'", TextView.class);
    // The dish lists use the app's NoScrollListView, and the view found must be that class or a
    // subclass of it for the cast to succeed.
    target.addDish = Utils.findRequiredViewAsType(source, R.id.add_dish_list, "field 'addDish'", NoScrollListView.class);
    target.relativeMainDishTitle = Utils.findRequiredViewAsType(source, R.id.relative_main_dish_title_order_detail, "field 'relativeMainDishTitle'", RelativeLayout.class);
    target.mainDish = Utils.findRequiredViewAsType(source, R.id.recyclerview_main_dish_title_order_detai, "field 'mainDish'", NoScrollListView.class);
    target.relativeReduceDishTitle = Utils.findRequiredViewAsType(source, R.id.relative_reduce_dish_title_order_detail, "field 'relativeReduceDishTitle'", RelativeLayout.class);
    target.reduceDish = Utils.findRequiredViewAsType(source, R.id.lv_reduce_dish, "field 'reduceDish'", NoScrollListView.class);
    target.linearLeaveMessage = Utils.findRequiredViewAsType(source, R.id.linear_leave_message_order_detail, "field 'linearLeaveMessage'", LinearLayout.class);
    target.tvLeaveMessage = Utils.findRequiredViewAsType(source, R.id.tv_leave_message_order_detail, "field 'tvLeaveMessage'", TextView.class);
    target.tvTailNumber = Utils.findRequiredViewAsType(source, R.id.text_tail_number_order_detail, "field 'tvTailNumber'", TextView.class);
    target.tvOrderId = Utils.findRequiredViewAsType(source, R.id.text_orderId_order_detail, "field 'tvOrderId'", TextView.class);
    target.tvRemind = Utils.findRequiredViewAsType(source, R.id.text_remind_order_detail, "field 'tvRemind'", TextView.class);
    target.tvRemindTail = Utils.findRequiredViewAsType(source, R.id.text_remind_tail_order_detail, "field 'tvRemindTail'", TextView.class);
    // linearRemind is bound as a RelativeLayout despite its name, so code using it must treat it
    // as one.
    target.linearRemind = Utils.findRequiredViewAsType(source, R.id.linear_remind_order_detail, "field 'linearRemind'", RelativeLayout.class);
    target.imgMerchantLogo = Utils.findRequiredViewAsType(source, R.id.img_merchant_logo_order_detail, "field 'imgMerchantLogo'", ImageView.class);
    target.tvMerchantName = Utils.findRequiredViewAsType(source, R.id.textview_merchant_name_order_detail, "field 'tvMerchantName'", TextView.class);
    // Ids are used exactly as written in the layout resources. Renaming one there means renaming
    // it here too, or the build fails because R has no such field.
    target.relativeMerchantInfo = Utils.findRequiredViewAsType(source, R.id.ralative_go_to_merchant_order_detail, "field 'relativeMerchantInfo'", RelativeLayout.class);
    target.tvOrderNum = Utils.findRequiredViewAsType(source, R.id.text_num_info_order_detail, "field 'tvOrderNum'", TextView.class);
    target.tvCreateOrderTime = Utils.findRequiredViewAsType(source, R.id.text_create_order_time_info_order_detail, "field 'tvCreateOrderTime'", TextView.class);
    target.tvFinishOrderTime = Utils.findRequiredViewAsType(source, R.id.text_finish_cancel_time_info_order_detail, "field 'tvFinishOrderTime'", TextView.class);
    target.tvFinishOrderTimeTitle = Utils.findRequiredViewAsType(source, R.id.text_finish_cancel_time_order_detail, "field 'tvFinishOrderTimeTitle'", TextView.class);
    target.linearFinshOrderTime = Utils.findRequiredViewAsType(source, R.id.linear_cancel_finish_time_info_order_detail, "field 'linearFinshOrderTime'", LinearLayout.class);
    target.tvUserTel = Utils.findRequiredViewAsType(source, R.id.text_tel_order_detail, "field 'tvUserTel'", TextView.class);
    target.linearPay = Utils.findRequiredViewAsType(source, R.id.linear_pay_lay_order_detail, "field 'linearPay'", LinearLayout.class);
    target.tvAlreadyPay = Utils.findRequiredViewAsType(source, R.id.text_already_pay_price_order_detail, "field 'tvAlreadyPay'", TextView.class);
    target.tvRefundAmount = Utils.findRequiredViewAsType(source, R.id.text_refund_price_order_detail, "field 'tvRefundAmount'", TextView.class);
    target.tvContactQn = Utils.findRequiredViewAsType(source, R.id.text_contact_qn_order_detail, "field 'tvContactQn'", TextView.class);
    target.linearContactQn = Utils.findRequiredViewAsType(source, R.id.linear_contact_qn_order_detail, "field 'linearContactQn'", LinearLayout.class);
    target.tvContactEnt = Utils.findRequiredViewAsType(source, R.id.text_contact_ent_order_detail, "field 'tvContactEnt'", TextView.class);
    target.linearContactEnt = Utils.findRequiredViewAsType(source, R.id.linear_contact_ent_order_detail, "field 'linearContactEnt'", LinearLayout.class);
    target.relativeCoupon = Utils.findRequiredViewAsType(source, R.id.relative_coupon_order_detail, "field 'relativeCoupon'", RelativeLayout.class);
    target.tvCoupons = Utils.findRequiredViewAsType(source, R.id.text_coupons_order_detail, "field 'tvCoupons'", TextView.class);
    target.relativePrivilegePrice = Utils.findRequiredViewAsType(source, R.id.realtive_privilege_price_order_detail, "field 'relativePrivilegePrice'", RelativeLayout.class);
    target.tvPrivilegePrice = Utils.findRequiredViewAsType(source, R.id.text_privilege_price_order_detail, "field 'tvPrivilegePrice'", TextView.class);
    target.tvPrivilegeType = Utils.findRequiredViewAsType(source, R.id.tv_pri_type, "field 'tvPrivilegeType'", TextView.class);
    target.relativeSummaryPrice = Utils.findRequiredViewAsType(source, R.id.relative_summary_price_order_detail, "field 'relativeSummaryPrice'", RelativeLayout.class);
    target.tvSummaryPirce = Utils.findRequiredViewAsType(source, R.id.text_summary_price_order_detail, "field 'tvSummaryPirce'", TextView.class);
    // The pull-to-refresh container is a view class from an external library and is found and cast
    // like any other view.
    target.pullToRefreshScrollView = Utils.findRequiredViewAsType(source, R.id.pull_to_refresh_layout, "field 'pullToRefreshScrollView'", PullToRefreshScrollView.class);
    target.ivRightIcon = Utils.findRequiredViewAsType(source, R.id.iv_right_icon, "field 'ivRightIcon'", ImageView.class);
    target.rlRight = Utils.findRequiredViewAsType(source, R.id.rl_right, "field 'rlRight'", RelativeLayout.class);
    target.actionBarLay = Utils.findRequiredViewAsType(source, R.id.action_bar_lay, "field 'actionBarLay'", RelativeLayout.class);
    target.frameNoteOrderDetail = Utils.findRequiredViewAsType(source, R.id.frame_note_order_detail, "field 'frameNoteOrderDetail'", FrameLayout.class);
    // If any lookup above throws, the fields before it stay assigned and the rest stay untouched,
    // and the caller never receives this object to clear them.
    target.buttonSeeInvoice = Utils.findRequiredViewAsType(source, R.id.button_see_invoice, "field 'buttonSeeInvoice'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local so the fields below can be cleared through it before the member itself is
    // nulled.
    T target = this.target;
    // A second unbind fails fast here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling each field drops the activity's references to its views, so they can be collected
    // even if the activity object lingers. Code that touches these fields after unbind will see
    // null.
    target.buttonAddDish = null;
    target.buttonMakeInvoice = null;
    target.buttonPay = null;
    target.ll_bottom_button = null;
    target.linearOrderDetail = null;
    target.linearOrderDetailHint = null;
    target.back = null;
    target.tv_title = null;
    target.rl_text_right = null;
    target.tv_right_text = null;
    target.buttonStatus = null;
    target.tvStatus = null;
    target.linearCountTime = null;
    target.tvCountTime = null;
    target.addDish = null;
    target.relativeMainDishTitle = null;
    target.mainDish = null;
    target.relativeReduceDishTitle = null;
    target.reduceDish = null;
    target.linearLeaveMessage = null;
    target.tvLeaveMessage = null;
    target.tvTailNumber = null;
    target.tvOrderId = null;
    target.tvRemind = null;
    target.tvRemindTail = null;
    target.linearRemind = null;
    target.imgMerchantLogo = null;
    target.tvMerchantName = null;
    target.relativeMerchantInfo = null;
    target.tvOrderNum = null;
    target.tvCreateOrderTime = null;
    target.tvFinishOrderTime = null;
    target.tvFinishOrderTimeTitle = null;
    target.linearFinshOrderTime = null;
    target.tvUserTel = null;
    target.linearPay = null;
    target.tvAlreadyPay = null;
    target.tvRefundAmount = null;
    target.tvContactQn = null;
    target.linearContactQn = null;
    target.tvContactEnt = null;
    target.linearContactEnt = null;
    target.relativeCoupon = null;
    target.tvCoupons = null;
    target.relativePrivilegePrice = null;
    target.tvPrivilegePrice = null;
    target.tvPrivilegeType = null;
    target.relativeSummaryPrice = null;
    target.tvSummaryPirce = null;
    target.pullToRefreshScrollView = null;
    target.ivRightIcon = null;
    target.rlRight = null;
    target.actionBarLay = null;
    target.frameNoteOrderDetail = null;
    target.buttonSeeInvoice = null;

    // Clearing the member last releases this binding's hold on the activity and makes the check
    // above reject any later call.
    this.target = null;
  }
}
