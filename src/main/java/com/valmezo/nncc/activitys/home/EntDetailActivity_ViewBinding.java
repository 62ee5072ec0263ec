/*
 * Binds the views of an EntDetailActivity layout to the activity's fields and wires their clicks
 * to its handler methods, using Butter Knife's helpers. The constructor looks up each id under the
 * given root view, stores the result in a target field, and gives clickable views a debouncing
 * listener that calls back into the target. Each clickable view is also kept in a private field of
 * this class, so unbind can remove its listener later. The required order is to construct once,
 * then call unbind at most once; a second unbind throws.
 */
package com.valmezo.nncc.activitys.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valmezo.nncc.R;
import com.valmezo.nncc.view.NoScrollGridView;
import com.valmezo.nncc.view.NoScrollListView;
import com.valmezo.nncc.view.VerticalLineScrollTextView;
import com.valmezo.nncc.view.VerticalScrollTextView;

/**
 * The type parameter lets the same binding serve EntDetailActivity or a subclass; it assigns
 * target fields directly, so those fields must be visible from this package.
 */
public class EntDetailActivity_ViewBinding<T extends EntDetailActivity> implements Unbinder {
  /**
   * Stays set from construction until unbind; a null value is how unbind detects that the bindings
   * were already cleared.
   */
  protected T target;

  /**
   * Views that received a click listener are kept in fields like this one so unbind can detach the
   * listener; the views bound only for clicks have no target field, so these fields are their only
   * reference here.
   */
  private View viewCollectLay;

  private View viewTvToOrderWait;

  private View viewTvAd;

  private View viewTvTakeOrder;

  private View viewTvTakeOrderTop;

  private View viewTvDirectPay;

  private View viewTvBtn;

  private View viewRlItem;

  private View viewIvDish;

  private View viewTvTakeMembershipCard;

  private View viewRlOrder;

  private View viewDishListBackBtn;

  private View viewLlEntAddress;

  private View viewRlEntPhone;

  private View viewRlEntInfo;

  private View viewTvToScanWait;

  private View viewLlWaitOrder;

  /**
   * Must run on the main thread and should receive the activity's content root as source.
   * findRequiredView fails with an exception naming the quoted field or method when an id is
   * absent, and castView fails when the view is not of the requested class.
   */
  @UiThread
  public EntDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Plain field bindings: each lookup is found, cast and assigned in one call, because no
    // listener needs the view afterwards.
    target.operation_relative = Utils.findRequiredViewAsType(source, R.id.operation_relative, "field 'operation_relative'", RelativeLayout.class);
    target.ll_cover = Utils.findRequiredViewAsType(source, R.id.ll_cover, "field 'll_cover'", LinearLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
    // Views that are both a field and a click target are found first as plain Views, then cast, so
    // the same reference can be stored and given a listener. The description names both the field
    // and the method so a lookup error mentions each.
    View view = Utils.findRequiredView(source, R.id.collect_lay, "field 'collect_lay' and method 'onBtnClick'");
    target.collect_lay = Utils.castView(view, R.id.collect_lay, "field 'collect_lay'", RelativeLayout.class);
    viewCollectLay = view;
    // The debouncing listener drops rapid repeated clicks before doClick runs, so the handler is
    // not called twice for one quick double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed on because many views share onBtnClick, and the handler can
        // only tell them apart by this view, for example by its id.
        target.onBtnClick(p0);
      }
    });
    target.collect_img = Utils.findRequiredViewAsType(source, R.id.collect_img, "field 'collect_img'", ImageView.class);
    target.titleEntNameTxt = Utils.findRequiredViewAsType(source, R.id.tv_title_ent_name, "field 'titleEntNameTxt'", TextView.class);
    target.normalOrderLay = Utils.findRequiredViewAsType(source, R.id.ll_normal_order_lay, "field 'normalOrderLay'", LinearLayout.class);
    target.waitOrderLay = Utils.findRequiredViewAsType(source, R.id.ll_wait_order_lay, "field 'waitOrderLay'", LinearLayout.class);
    target.waitOrderEntLogoImg = Utils.findRequiredViewAsType(source, R.id.iv_ent_logo_wait, "field 'waitOrderEntLogoImg'", ImageView.class);
    target.waitOrderEntNameTxt = Utils.findRequiredViewAsType(source, R.id.tv_ent_name_wait, "field 'waitOrderEntNameTxt'", TextView.class);
    target.waitOrderEntTimeTxt = Utils.findRequiredViewAsType(source, R.id.tv_ent_time_wait, "field 'waitOrderEntTimeTxt'", TextView.class);
    target.dishPrivilegeLay = Utils.findRequiredViewAsType(source, R.id.ll_dish_privilege, "field 'dishPrivilegeLay'", RelativeLayout.class);
    target.shadowLay = Utils.findRequiredViewAsType(source, R.id.ll_shadow, "field 'shadowLay'", LinearLayout.class);
    target.waitOrderPrivilegeContentTxt = Utils.findRequiredViewAsType(source, R.id.tv_privilege_content_wait, "field 'waitOrderPrivilegeContentTxt'", VerticalLineScrollTextView.class);
    target.waitOrderPrivilegeOnlyOne = Utils.findRequiredViewAsType(source, R.id.tv_privilege_only, "field 'waitOrderPrivilegeOnlyOne'", TextView.class);
    target.waitOrderDishNumTxt = Utils.findRequiredViewAsType(source, R.id.tv_dish_num_wait, "field 'waitOrderDishNumTxt'", TextView.class);
    target.waitOrderDishPriceTxt = Utils.findRequiredViewAsType(source, R.id.tv_dish_price_wait, "field 'waitOrderDishPriceTxt'", TextView.class);
    target.waitOrderDishContentTxt = Utils.findRequiredViewAsType(source, R.id.tv_dish_content_wait, "field 'waitOrderDishContentTxt'", TextView.class);
    // The field name and the id differ here and in several later lookups; the id is what must
    // match the layout.
    view = Utils.findRequiredView(source, R.id.tv_to_order_wait, "field 'waitOrderToOrderTxt' and method 'onWaitToOrderClick'");
    target.waitOrderToOrderTxt = Utils.castView(view, R.id.tv_to_order_wait, "field 'waitOrderToOrderTxt'", TextView.class);
    viewTvToOrderWait = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // onWaitToOrderClick takes no arguments, so the clicked view is dropped; this handler
        // serves only this one view.
        target.onWaitToOrderClick();
      }
    });
    target.waitOrderHasOrderLay = Utils.findRequiredViewAsType(source, R.id.ll_has_order_wait, "field 'waitOrderHasOrderLay'", LinearLayout.class);
    target.entHeadImg = Utils.findRequiredViewAsType(source, R.id.iv_ent_bg, "field 'entHeadImg'", ImageView.class);
    // The view with id tv_ad must be a VerticalScrollTextView in the layout, or the cast fails
    // when the activity binds its views.
    view = Utils.findRequiredView(source, R.id.tv_ad, "field 'entAdTxt' and method 'onBtnClick'");
    target.entAdTxt = Utils.castView(view, R.id.tv_ad, "field 'entAdTxt'", VerticalScrollTextView.class);
    viewTvAd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnClick(p0);
      }
    });
    target.entLogoImg = Utils.findRequiredViewAsType(source, R.id.iv_ent_logo, "field 'entLogoImg'", ImageView.class);
    target.entNameTxt = Utils.findRequiredViewAsType(source, R.id.tv_ent_name, "field 'entNameTxt'", TextView.class);
    target.entOpenTimeTxt = Utils.findRequiredViewAsType(source, R.id.tv_ent_time, "field 'entOpenTimeTxt'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_take_order, "field 'takeOrAddTxt' and method 'onBtnClick'");
    target.takeOrAddTxt = Utils.castView(view, R.id.tv_take_order, "field 'takeOrAddTxt'", TextView.class);
    viewTvTakeOrder = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnClick(p0);
      }
    });
    // The id tv_take_order_top fills watchDishMenuTxt, not a take-order field, so code inside
    // onBtnClick that checks ids must use R.id.tv_take_order_top for this button.
    view = Utils.findRequiredView(source, R.id.tv_take_order_top, "field 'watchDishMenuTxt' and method 'onBtnClick'");
    target.watchDishMenuTxt = Utils.castView(view, R.id.tv_take_order_top, "field 'watchDishMenuTxt'", TextView.class);
    viewTvTakeOrderTop = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_direct_pay, "field 'directPayTxt' and method 'onBtnClick'");
    target.directPayTxt = Utils.castView(view, R.id.tv_direct_pay, "field 'directPayTxt'", TextView.class);
    viewTvDirectPay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnClick(p0);
      }
    });
    target.buttonLay = Utils.findRequiredViewAsType(source, R.id.ll_button, "field 'buttonLay'", LinearLayout.class);
    target.orderLay = Utils.findRequiredViewAsType(source, R.id.ll_order_lay, "field 'orderLay'", LinearLayout.class);
    target.nowOrderTxt = Utils.findRequiredViewAsType(source, R.id.tv_now_order, "field 'nowOrderTxt'", TextView.class);
    target.nowOrderImg = Utils.findRequiredViewAsType(source, R.id.iv_now_order, "field 'nowOrderImg'", ImageView.class);
    target.addDishTotalTxt = Utils.findRequiredViewAsType(source, R.id.tv_add_dish_total, "field 'addDishTotalTxt'", TextView.class);
    // The id tv_btn fills the nowPayBtn field and, like the other onBtnClick views, routes its
    // clicks through the shared handler.
    view = Utils.findRequiredView(source, R.id.tv_btn, "field 'nowPayBtn' and method 'onBtnClick'");
    target.nowPayBtn = Utils.castView(view, R.id.tv_btn, "field 'nowPayBtn'", TextView.class);
    viewTvBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnClick(p0);
      }
    });
    target.orderDishNumTxt = Utils.findRequiredViewAsType(source, R.id.tv_dish_num, "field 'orderDishNumTxt'", TextView.class);
    target.orderPriceTxt = Utils.findRequiredViewAsType(source, R.id.tv_total_price, "field 'orderPriceTxt'", TextView.class);
    target.orderDishTxt = Utils.findRequiredViewAsType(source, R.id.tv_dish_list, "field 'orderDishTxt'", TextView.class);
    target.ll_coupons = Utils.findRequiredViewAsType(source, R.id.ll_coupons, "field 'll_coupons'", LinearLayout.class);
    // The coupon list and the dish grid are bound as NoScrollListView and NoScrollGridView, so the
    // layout must use these exact classes.
    target.coupons_list = Utils.findRequiredViewAsType(source, R.id.coupons_list, "field 'coupons_list'", NoScrollListView.class);
    view = Utils.findRequiredView(source, R.id.rl_item, "field 'returnItemLay' and method 'onBtnClick'");
    target.returnItemLay = Utils.castView(view, R.id.rl_item, "field 'returnItemLay'", RelativeLayout.class);
    viewRlItem = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnClick(p0);
      }
    });
    // Bound without a type, so the field is a plain View; any view class in the layout is accepted
    // for this id.
    target.rl_item_top_divider = Utils.findRequiredView(source, R.id.rl_item_top_divider, "field 'rl_item_top_divider'");
    target.returnCouponContent = Utils.findRequiredViewAsType(source, R.id.tv_coupons_content, "field 'returnCouponContent'", TextView.class);
    target.iv_special_dish = Utils.findRequiredViewAsType(source, R.id.iv_special_dish, "field 'iv_special_dish'", ImageView.class);
    target.iv_set_meal = Utils.findRequiredViewAsType(source, R.id.iv_set_meal, "field 'iv_set_meal'", ImageView.class);
    target.ll_special_meal = Utils.findRequiredViewAsType(source, R.id.ll_special_meal, "field 'll_special_meal'", LinearLayout.class);
    target.fl_set_meal = Utils.findRequiredViewAsType(source, R.id.fl_set_meal, "field 'fl_set_meal'", FrameLayout.class);
    target.fl_special_dish = Utils.findRequiredViewAsType(source, R.id.fl_special_dish, "field 'fl_special_dish'", FrameLayout.class);
    target.entRecommendDishLay = Utils.findRequiredViewAsType(source, R.id.ll_recommend_dish, "field 'entRecommendDishLay'", LinearLayout.class);
    target.isRecommendTxt = Utils.findRequiredViewAsType(source, R.id.tv_is_recommend, "field 'isRecommendTxt'", TextView.class);
    target.entDishGrid = Utils.findRequiredViewAsType(source, R.id.dish_grid, "field 'entDishGrid'", NoScrollGridView.class);
    view = Utils.findRequiredView(source, R.id.iv_dish, "field 'dishImg' and method 'onBtnClick'");
    target.dishImg = Utils.castView(view, R.id.iv_dish, "field 'dishImg'", ImageView.class);
    viewIvDish = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnClick(p0);
      }
    });
    target.entInfoTxt = Utils.findRequiredViewAsType(source, R.id.tv_ent_info, "field 'entInfoTxt'", TextView.class);
    target.tv_ent_address = Utils.findRequiredViewAsType(source, R.id.tv_ent_address, "field 'tv_ent_address'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_take_membership_card, "field 'takeMembershipcardTxt' and method 'onBtnClick'");
    target.takeMembershipcardTxt = Utils.castView(view, R.id.tv_take_membership_card, "field 'takeMembershipcardTxt'", TextView.class);
    viewTvTakeMembershipCard = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnClick(p0);
      }
    });
    target.action_bar_lay = Utils.findRequiredViewAsType(source, R.id.action_bar_lay, "field 'action_bar_lay'", RelativeLayout.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    // From here on, views are bound only for their clicks: the target gets no field for them, and
    // the description names only the method.
    view = Utils.findRequiredView(source, R.id.rl_order, "method 'onBtnClick'");
    viewRlOrder = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.dish_list_back_btn, "method 'onBtnClick'");
    viewDishListBackBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_ent_address, "method 'onBtnClick'");
    viewLlEntAddress = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_ent_phone, "method 'onBtnClick'");
    viewRlEntPhone = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_ent_info, "method 'onBtnClick'");
    viewRlEntInfo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnClick(p0);
      }
    });
    // onScanClicked and onWaitOrderClicked take no arguments, so each handler is tied to exactly
    // one view.
    view = Utils.findRequiredView(source, R.id.tv_to_scan_wait, "method 'onScanClicked'");
    viewTvToScanWait = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onScanClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_wait_order, "method 'onWaitOrderClicked'");
    viewLlWaitOrder = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onWaitOrderClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind ends here with an exception, before any field is touched, because the last
    // step of the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing the fields means the activity no longer holds its views after unbind; code that
    // reads them afterwards gets null.
    target.operation_relative = null;
    target.ll_cover = null;
    target.scrollView = null;
    target.collect_lay = null;
    target.collect_img = null;
    target.titleEntNameTxt = null;
    target.normalOrderLay = null;
    target.waitOrderLay = null;
    target.waitOrderEntLogoImg = null;
    target.waitOrderEntNameTxt = null;
    target.waitOrderEntTimeTxt = null;
    target.dishPrivilegeLay = null;
    target.shadowLay = null;
    target.waitOrderPrivilegeContentTxt = null;
    target.waitOrderPrivilegeOnlyOne = null;
    target.waitOrderDishNumTxt = null;
    target.waitOrderDishPriceTxt = null;
    target.waitOrderDishContentTxt = null;
    target.waitOrderToOrderTxt = null;
    target.waitOrderHasOrderLay = null;
    target.entHeadImg = null;
    target.entAdTxt = null;
    target.entLogoImg = null;
    target.entNameTxt = null;
    target.entOpenTimeTxt = null;
    target.takeOrAddTxt = null;
    target.watchDishMenuTxt = null;
    target.directPayTxt = null;
    target.buttonLay = null;
    target.orderLay = null;
    target.nowOrderTxt = null;
    target.nowOrderImg = null;
    target.addDishTotalTxt = null;
    target.nowPayBtn = null;
    target.orderDishNumTxt = null;
    target.orderPriceTxt = null;
    target.orderDishTxt = null;
    target.ll_coupons = null;
    target.coupons_list = null;
    target.returnItemLay = null;
    target.rl_item_top_divider = null;
    target.returnCouponContent = null;
    target.iv_special_dish = null;
    target.iv_set_meal = null;
    target.ll_special_meal = null;
    target.fl_set_meal = null;
    target.fl_special_dish = null;
    target.entRecommendDishLay = null;
    target.isRecommendTxt = null;
    target.entDishGrid = null;
    target.dishImg = null;
    target.entInfoTxt = null;
    target.tv_ent_address = null;
    target.takeMembershipcardTxt = null;
    target.action_bar_lay = null;
    target.tv_title = null;

    // Each listener captures the target, so detaching it stops a view that is still alive from
    // keeping the activity reachable or calling into it. These fields are all set whenever the
    // constructor has finished.
    viewCollectLay.setOnClickListener(null);
    viewCollectLay = null;
    viewTvToOrderWait.setOnClickListener(null);
    viewTvToOrderWait = null;
    viewTvAd.setOnClickListener(null);
    viewTvAd = null;
    viewTvTakeOrder.setOnClickListener(null);
    viewTvTakeOrder = null;
    viewTvTakeOrderTop.setOnClickListener(null);
    viewTvTakeOrderTop = null;
    viewTvDirectPay.setOnClickListener(null);
    viewTvDirectPay = null;
    viewTvBtn.setOnClickListener(null);
    viewTvBtn = null;
    viewRlItem.setOnClickListener(null);
    viewRlItem = null;
    viewIvDish.setOnClickListener(null);
    viewIvDish = null;
    viewTvTakeMembershipCard.setOnClickListener(null);
    viewTvTakeMembershipCard = null;
    viewRlOrder.setOnClickListener(null);
    viewRlOrder = null;
    viewDishListBackBtn.setOnClickListener(null);
    viewDishListBackBtn = null;
    viewLlEntAddress.setOnClickListener(null);
    viewLlEntAddress = null;
    viewRlEntPhone.setOnClickListener(null);
    viewRlEntPhone = null;
    viewRlEntInfo.setOnClickListener(null);
    viewRlEntInfo = null;
    viewTvToScanWait.setOnClickListener(null);
    viewTvToScanWait = null;
    viewLlWaitOrder.setOnClickListener(null);
    viewLlWaitOrder = null;

    // Cleared last, so the null check at the top of unbind rejects any later call.
    this.target = null;
  }
}
