/*
 * Connects the fields of OrderDetailOfPayInEntActivity to views found under a root view, and
 * routes clicks on six of them to the activity's onClick. The constructor looks up each view by id
 * through ButterKnife's Utils, which throws when a required view is missing or has the wrong type.
 * For each clickable view it also keeps a reference. unbind undoes the work: it nulls each bound
 * field on the target, removes the six click listeners through the kept references, and clears the
 * target, so a second call throws IllegalStateException. The class implements ButterKnife's
 * Unbinder, so callers release it through that interface.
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
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valmezo.nncc.R;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

/**
 * The type parameter lets the same binding serve the activity or any subclass of it, because only
 * the shared fields are touched.
 */
public class OrderDetailOfPayInEntActivity_ViewBinding<T extends OrderDetailOfPayInEntActivity> implements Unbinder {
  /**
   * The activity whose fields are filled. It is set by the constructor, and unbind clears it to
   * mark the bindings as released.
   */
  protected T target;

  /**
   * The clickable views are kept here so unbind can still detach their listeners after the
   * matching target fields have been nulled.
   */
  private View backView;
  private View makeInvoiceView;
  private View seeInvoiceView;
  private View merchantView;
  private View contactQnView;
  private View contactEntView;

  /**
   * Must run on the main thread, because it reads views and attaches listeners to them.
   */
  @UiThread
  public OrderDetailOfPayInEntActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // A scratch reference reused for each clickable lookup before the view is cast and stored.
    View view;
    // The description string only feeds the exception message when the lookup fails. It names both
    // the field and the click method that need this id.
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", RelativeLayout.class);
    backView = view;
    // DebouncingOnClickListener suppresses rapid repeated clicks shared across all such listeners,
    // so a double tap does not open two screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // Passes the clicked view itself, so the switch in onClick can choose the action by view
        // id.
        target.onClick(clickedView);
      }
    });
    // findRequiredViewAsType combines the lookup with a type check, for fields that need no click
    // listener.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivRightIcon = Utils.findRequiredViewAsType(source, R.id.iv_right_icon, "field 'ivRightIcon'", ImageView.class);
    target.rlRight = Utils.findRequiredViewAsType(source, R.id.rl_right, "field 'rlRight'", RelativeLayout.class);
    target.tvRightText = Utils.findRequiredViewAsType(source, R.id.tv_right_text, "field 'tvRightText'", TextView.class);
    target.rlTextRight = Utils.findRequiredViewAsType(source, R.id.rl_text_right, "field 'rlTextRight'", RelativeLayout.class);
    target.actionBarLay = Utils.findRequiredViewAsType(source, R.id.action_bar_lay, "field 'actionBarLay'", RelativeLayout.class);
    target.countTimeTxt = Utils.findRequiredViewAsType(source, R.id.count_time_txt, "field 'countTimeTxt'", TextView.class);
    target.countTimeLay = Utils.findRequiredViewAsType(source, R.id.count_time_lay, "field 'countTimeLay'", LinearLayout.class);
    target.textWirtePayMoney = Utils.findRequiredViewAsType(source, R.id.text_wirte_pay_Money, "field 'textWirtePayMoney'", TextView.class);
    target.frameNoteOrderDetail = Utils.findRequiredViewAsType(source, R.id.frame_note_order_detail, "field 'frameNoteOrderDetail'", FrameLayout.class);
    target.textPayState = Utils.findRequiredViewAsType(source, R.id.text_pay_state, "field 'textPayState'", TextView.class);
    // Same find, cast, keep and listen sequence as for back. The kept reference is needed later by
    // unbind.
    view = Utils.findRequiredView(source, R.id.button_makeinvoice, "field 'buttonMakeinvoice' and method 'onClick'");
    target.buttonMakeinvoice = Utils.castView(view, R.id.button_makeinvoice, "field 'buttonMakeinvoice'", Button.class);
    makeInvoiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // The see-invoice button is wired the same way, even though ShowView may hide it.
    view = Utils.findRequiredView(source, R.id.button_see_invoice, "field 'buttonSeeInvoice' and method 'onClick'");
    target.buttonSeeInvoice = Utils.castView(view, R.id.button_see_invoice, "field 'buttonSeeInvoice'", Button.class);
    seeInvoiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.imgMerchantLogoOrderDetail = Utils.findRequiredViewAsType(source, R.id.img_merchant_logo_order_detail, "field 'imgMerchantLogoOrderDetail'", ImageView.class);
    target.textviewEntNamde = Utils.findRequiredViewAsType(source, R.id.textview_ent_namde, "field 'textviewEntNamde'", TextView.class);
    // The merchant row gets a listener that leads to the merchant detail screen through onClick.
    view = Utils.findRequiredView(source, R.id.ralative_go_to_merchant_order_detail, "field 'ralativeGoToMerchantOrderDetail' and method 'onClick'");
    target.ralativeGoToMerchantOrderDetail = Utils.castView(view, R.id.ralative_go_to_merchant_order_detail, "field 'ralativeGoToMerchantOrderDetail'", RelativeLayout.class);
    merchantView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // The bindings below are plain field assignments and need no cleanup in unbind beyond nulling
    // them.
    target.textTotalMoney = Utils.findRequiredViewAsType(source, R.id.text_total_money, "field 'textTotalMoney'", TextView.class);
    target.relativeMainDishTitleOrderDetail = Utils.findRequiredViewAsType(source, R.id.relative_main_dish_title_order_detail, "field 'relativeMainDishTitleOrderDetail'", RelativeLayout.class);
    target.textCouponsMoney = Utils.findRequiredViewAsType(source, R.id.text_coupons_money, "field 'textCouponsMoney'", TextView.class);
    target.relativeReduceDishTitleOrderDetail = Utils.findRequiredViewAsType(source, R.id.relative_reduce_dish_title_order_detail, "field 'relativeReduceDishTitleOrderDetail'", RelativeLayout.class);
    target.textCoupons = Utils.findRequiredViewAsType(source, R.id.text_coupons, "field 'textCoupons'", TextView.class);
    target.tvRedPaymoney = Utils.findRequiredViewAsType(source, R.id.tv_red_paymoney, "field 'tvRedPaymoney'", TextView.class);
    target.textPriceNum = Utils.findRequiredViewAsType(source, R.id.text_price_num, "field 'textPriceNum'", TextView.class);
    target.relativeSummaryPriceOrderDetail = Utils.findRequiredViewAsType(source, R.id.relative_summary_price_order_detail, "field 'relativeSummaryPriceOrderDetail'", LinearLayout.class);
    target.textPayTime = Utils.findRequiredViewAsType(source, R.id.text_pay_time, "field 'textPayTime'", TextView.class);
    target.realtivePrivilegePriceOrderDetail = Utils.findRequiredViewAsType(source, R.id.realtive_privilege_price_order_detail, "field 'realtivePrivilegePriceOrderDetail'", LinearLayout.class);
    target.textPayWay = Utils.findRequiredViewAsType(source, R.id.text_payWay, "field 'textPayWay'", TextView.class);
    target.relativeCouponOrderDetail = Utils.findRequiredViewAsType(source, R.id.relative_coupon_order_detail, "field 'relativeCouponOrderDetail'", LinearLayout.class);
    target.textPhone = Utils.findRequiredViewAsType(source, R.id.text_phone, "field 'textPhone'", TextView.class);
    target.phone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phone'", LinearLayout.class);
    target.textContactQnOrderDetail = Utils.findRequiredViewAsType(source, R.id.text_contact_qn_order_detail, "field 'textContactQnOrderDetail'", TextView.class);
    // Customer-service contact row. Its click dials a number taken from login info.
    view = Utils.findRequiredView(source, R.id.linear_contact_qn_order_detail, "field 'linearContactQnOrderDetail' and method 'onClick'");
    target.linearContactQnOrderDetail = Utils.castView(view, R.id.linear_contact_qn_order_detail, "field 'linearContactQnOrderDetail'", LinearLayout.class);
    contactQnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.textContactEntOrderDetail = Utils.findRequiredViewAsType(source, R.id.text_contact_ent_order_detail, "field 'textContactEntOrderDetail'", TextView.class);
    // Merchant contact row. Its click dials the phone number stored in the activity's mData.
    view = Utils.findRequiredView(source, R.id.linear_contact_ent_order_detail, "field 'linearContactEntOrderDetail' and method 'onClick'");
    target.linearContactEntOrderDetail = Utils.castView(view, R.id.linear_contact_ent_order_detail, "field 'linearContactEntOrderDetail'", LinearLayout.class);
    contactEntView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.pullToRefreshLayout = Utils.findRequiredViewAsType(source, R.id.pull_to_refresh_layout, "field 'pullToRefreshLayout'", PullToRefreshScrollView.class);
    target.linearOrderDetail = Utils.findRequiredViewAsType(source, R.id.linear_order_detail, "field 'linearOrderDetail'", LinearLayout.class);
    // The spaces inside the id expression have no effect on the id that is looked up.
    target.linearHintOrderDetail = Utils.findRequiredViewAsType(source, R.id.linear_hint_order_detail   , "field 'linearHintOrderDetail'", LinearLayout.class);
    target.rlCou = Utils.findRequiredViewAsType(source, R.id.rl_cou, "field 'rlCou'", RelativeLayout.class);
    // The field is a plain View, so the lookup returns it without a cast or type check.
    target.viewshow = Utils.findRequiredView(source, R.id.view_show, "field 'viewshow'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Because target is nulled at the end, calling unbind twice fails here with a clear message
    // rather than with a null dereference further down.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling every bound field lets the activity drop its references to the view hierarchy once
    // the bindings are released.
    target.back = null;
    target.tvTitle = null;
    target.ivRightIcon = null;
    target.rlRight = null;
    target.tvRightText = null;
    target.rlTextRight = null;
    target.actionBarLay = null;
    target.countTimeTxt = null;
    target.countTimeLay = null;
    target.textWirtePayMoney = null;
    target.frameNoteOrderDetail = null;
    target.textPayState = null;
    target.buttonMakeinvoice = null;
    target.buttonSeeInvoice = null;
    target.imgMerchantLogoOrderDetail = null;
    target.textviewEntNamde = null;
    target.ralativeGoToMerchantOrderDetail = null;
    target.textTotalMoney = null;
    target.relativeMainDishTitleOrderDetail = null;
    target.textCouponsMoney = null;
    target.relativeReduceDishTitleOrderDetail = null;
    target.textCoupons = null;
    target.tvRedPaymoney = null;
    target.textPriceNum = null;
    target.relativeSummaryPriceOrderDetail = null;
    target.textPayTime = null;
    target.realtivePrivilegePriceOrderDetail = null;
    target.textPayWay = null;
    target.relativeCouponOrderDetail = null;
    target.textPhone = null;
    target.phone = null;
    target.textContactQnOrderDetail = null;
    target.linearContactQnOrderDetail = null;
    target.textContactEntOrderDetail = null;
    target.linearContactEntOrderDetail = null;
    target.pullToRefreshLayout = null;
    target.linearOrderDetail = null;
    target.linearHintOrderDetail = null;
    target.rlCou = null;
    target.viewshow = null;

    // Each listener captures target, so removing it breaks the link from the views back to the
    // activity. Clearing the kept reference then drops the view.
    backView.setOnClickListener(null);
    backView = null;
    makeInvoiceView.setOnClickListener(null);
    makeInvoiceView = null;
    seeInvoiceView.setOnClickListener(null);
    seeInvoiceView = null;
    merchantView.setOnClickListener(null);
    merchantView = null;
    contactQnView.setOnClickListener(null);
    contactQnView = null;
    contactEntView.setOnClickListener(null);
    contactEntView = null;

    // Cleared last, so the guard at the top of unbind detects any later call.
    this.target = null;
  }
}
