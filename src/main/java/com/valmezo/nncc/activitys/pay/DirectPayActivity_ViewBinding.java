/*
 * Binds the direct pay screen into the activity's fields: header, custom keyboard, two amount
 * input areas, and privilege, coupon and return rows. Fourteen keyboard controls send clicks to
 * onKeyBoardClicked: digits one to nine and zero, point, delete, retract and pay. Seven other
 * controls, back and the input areas among them, go to onButtonClick. Each handler receives the
 * clicked view. The constructor must finish before unbind, which clears the fields and all
 * twenty-one listeners and can run only once.
 */
package com.valmezo.nncc.activitys.pay;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valmezo.nncc.R;

public class DirectPayActivity_ViewBinding<T extends DirectPayActivity> implements Unbinder {
  /**
   * Set in the constructor and cleared last in unbind; a null value marks the bindings as
   * released.
   */
  protected T target;

  /**
   * Each of the twenty-one private View fields below holds one clicked view, so unbind can detach
   * its listener even where the activity has no field for it. ll_input_lay, fl_input_price and
   * back are such cases.
   */
  private View llDataView;

  private View rlKeyboardDeleteView;

  private View tvKeyboardOneView;

  private View tvKeyboardTwoView;

  private View tvKeyboardThreeView;

  private View tvKeyboardFourView;

  private View tvKeyboardFiveView;

  private View tvKeyboardSixView;

  private View tvKeyboardSevenView;

  private View tvKeyboardEightView;

  private View tvKeyboardNineView;

  private View tvKeyboardZeroView;

  private View rlKeyboardPointView;

  private View rlKeyboardRetractView;

  /**
   * Refers to the same view as target.inputCashTv; unbind uses this copy after that field has been
   * cleared.
   */
  private View tvInputCashView;

  private View rlKeyboardPayView;

  private View rlChooseCouponView;

  private View llInputNoPrivilegeView;

  private View llInputLayView;

  private View flInputPriceView;

  private View backView;

  /**
   * Must be called on the UI thread once the layout is under source, because findRequiredView
   * searches source's hierarchy by id. The first missing or mistyped id throws
   * IllegalStateException, and fields bound before it stay set.
   */
  @UiThread
  public DirectPayActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Header views are resolved first. Lookups run in the same order as the null assignments in
    // unbind, which makes a missing pair easy to spot.
    target.titleTxt = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'titleTxt'", TextView.class);
    target.entLogoImg = Utils.findRequiredViewAsType(source, R.id.iv_ent_logo, "field 'entLogoImg'", ImageView.class);
    target.entNameTxt = Utils.findRequiredViewAsType(source, R.id.tv_ent_name, "field 'entNameTxt'", TextView.class);
    target.llAll = Utils.findRequiredViewAsType(source, R.id.ll_all, "field 'llAll'", LinearLayout.class);
    target.coverLay = Utils.findRequiredViewAsType(source, R.id.ll_cover, "field 'coverLay'", LinearLayout.class);
    View view;
    // ll_data is stored as dataLay and also made clickable. The description names both roles, so a
    // failed lookup reports the field and the method.
    view = Utils.findRequiredView(source, R.id.ll_data, "field 'dataLay' and method 'onButtonClick'");
    target.dataLay = Utils.castView(view, R.id.ll_data, "field 'dataLay'", LinearLayout.class);
    llDataView = view;
    // The listener captures target, which is why unbind must replace it with null before this view
    // stops referencing the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passing p0, the clicked view, lets onButtonClick act differently for each of its seven
        // sources.
        target.onButtonClick(p0);
      }
    });
    // The keyboard container, price row and TableLayout are bound as plain fields; only the
    // individual key views get listeners.
    target.llKeyboard = Utils.findRequiredViewAsType(source, R.id.ll_keyboard, "field 'llKeyboard'", LinearLayout.class);
    target.keyboardPriceLay = Utils.findRequiredViewAsType(source, R.id.ll_keyboard_price, "field 'keyboardPriceLay'", LinearLayout.class);
    target.keyboardTabLay = Utils.findRequiredViewAsType(source, R.id.tl_keyboard, "field 'keyboardTabLay'", TableLayout.class);
    // Delete shares onKeyBoardClicked with the digit keys. Since the handler gets the pressed view
    // p0, any key-specific behaviour there depends on that view's identity.
    view = Utils.findRequiredView(source, R.id.rl_keyboard_delete, "field 'rlKeyboardDelete' and method 'onKeyBoardClicked'");
    target.rlKeyboardDelete = Utils.castView(view, R.id.rl_keyboard_delete, "field 'rlKeyboardDelete'", RelativeLayout.class);
    rlKeyboardDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onKeyBoardClicked(p0);
      }
    });
    // The bottom price row and its text are display fields with no listener.
    target.keyboardPriceBottomLay = Utils.findRequiredViewAsType(source, R.id.ll_keyboard_price_bottom, "field 'keyboardPriceBottomLay'", LinearLayout.class);
    target.priceKeyboardBottomTxt = Utils.findRequiredViewAsType(source, R.id.tv_keyboard_price_bottom, "field 'priceKeyboardBottomTxt'", TextView.class);
    // Digit keys one to nine and zero each follow the same four steps: find, cast, remember,
    // listen. Adding a key means repeating all four and adding the matching two lines in unbind.
    view = Utils.findRequiredView(source, R.id.tv_keyboard_one, "field 'tvKeyboardOne' and method 'onKeyBoardClicked'");
    target.tvKeyboardOne = Utils.castView(view, R.id.tv_keyboard_one, "field 'tvKeyboardOne'", TextView.class);
    tvKeyboardOneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onKeyBoardClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_keyboard_two, "field 'tvKeyboardTwo' and method 'onKeyBoardClicked'");
    target.tvKeyboardTwo = Utils.castView(view, R.id.tv_keyboard_two, "field 'tvKeyboardTwo'", TextView.class);
    tvKeyboardTwoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onKeyBoardClicked(p0);
      }
    });
    // tv_keyboard_price sits between the digit bindings but only fills a field. It gets no
    // listener, so it has no private view field.
    target.tvKeyboardPrice = Utils.findRequiredViewAsType(source, R.id.tv_keyboard_price, "field 'tvKeyboardPrice'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_keyboard_three, "field 'tvKeyboardThree' and method 'onKeyBoardClicked'");
    target.tvKeyboardThree = Utils.castView(view, R.id.tv_keyboard_three, "field 'tvKeyboardThree'", TextView.class);
    tvKeyboardThreeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onKeyBoardClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_keyboard_four, "field 'tvKeyboardFour' and method 'onKeyBoardClicked'");
    target.tvKeyboardFour = Utils.castView(view, R.id.tv_keyboard_four, "field 'tvKeyboardFour'", TextView.class);
    tvKeyboardFourView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onKeyBoardClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_keyboard_five, "field 'tvKeyboardFive' and method 'onKeyBoardClicked'");
    target.tvKeyboardFive = Utils.castView(view, R.id.tv_keyboard_five, "field 'tvKeyboardFive'", TextView.class);
    tvKeyboardFiveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onKeyBoardClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_keyboard_six, "field 'tvKeyboardSix' and method 'onKeyBoardClicked'");
    target.tvKeyboardSix = Utils.castView(view, R.id.tv_keyboard_six, "field 'tvKeyboardSix'", TextView.class);
    tvKeyboardSixView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onKeyBoardClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_keyboard_seven, "field 'tvKeyboardSeven' and method 'onKeyBoardClicked'");
    target.tvKeyboardSeven = Utils.castView(view, R.id.tv_keyboard_seven, "field 'tvKeyboardSeven'", TextView.class);
    tvKeyboardSevenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onKeyBoardClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_keyboard_eight, "field 'tvKeyboardEight' and method 'onKeyBoardClicked'");
    target.tvKeyboardEight = Utils.castView(view, R.id.tv_keyboard_eight, "field 'tvKeyboardEight'", TextView.class);
    tvKeyboardEightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onKeyBoardClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_keyboard_nine, "field 'tvKeyboardNine' and method 'onKeyBoardClicked'");
    target.tvKeyboardNine = Utils.castView(view, R.id.tv_keyboard_nine, "field 'tvKeyboardNine'", TextView.class);
    tvKeyboardNineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onKeyBoardClicked(p0);
      }
    });
    // Zero is bound after nine, and its listener is detached after nine's in unbind, which keeps
    // both lists in the same order.
    view = Utils.findRequiredView(source, R.id.tv_keyboard_zero, "field 'tvKeyboardZero' and method 'onKeyBoardClicked'");
    target.tvKeyboardZero = Utils.castView(view, R.id.tv_keyboard_zero, "field 'tvKeyboardZero'", TextView.class);
    tvKeyboardZeroView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onKeyBoardClicked(p0);
      }
    });
    // Point and retract are RelativeLayout containers rather than text views, yet they reach the
    // same onKeyBoardClicked handler as the digits.
    view = Utils.findRequiredView(source, R.id.rl_keyboard_point, "field 'rlKeyboardPoint' and method 'onKeyBoardClicked'");
    target.rlKeyboardPoint = Utils.castView(view, R.id.rl_keyboard_point, "field 'rlKeyboardPoint'", RelativeLayout.class);
    rlKeyboardPointView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onKeyBoardClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_keyboard_retract, "field 'rlKeyboardRetract' and method 'onKeyBoardClicked'");
    target.rlKeyboardRetract = Utils.castView(view, R.id.rl_keyboard_retract, "field 'rlKeyboardRetract'", RelativeLayout.class);
    rlKeyboardRetractView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onKeyBoardClicked(p0);
      }
    });
    // hintInputTxt and inputPriceLLay get no listener here. Input clicks are taken by
    // tv_input_cash, ll_input_lay and fl_input_price, which are bound elsewhere in this
    // constructor.
    target.hintInputTxt = Utils.findRequiredViewAsType(source, R.id.tv_hint_input, "field 'hintInputTxt'", TextView.class);
    target.inputPriceLLay = Utils.findRequiredViewAsType(source, R.id.ll_input_price, "field 'inputPriceLLay'", LinearLayout.class);
    // inputCashTv is cast as an EditText, and its click goes to onButtonClick rather than the
    // keyboard handler.
    view = Utils.findRequiredView(source, R.id.tv_input_cash, "field 'inputCashTv' and method 'onButtonClick'");
    target.inputCashTv = Utils.castView(view, R.id.tv_input_cash, "field 'inputCashTv'", EditText.class);
    tvInputCashView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onButtonClick(p0);
      }
    });
    // tv_ren_min_bi and tv_ren_min_bi_no_pri are plain text fields with no listener.
    target.tv_renminbi = Utils.findRequiredViewAsType(source, R.id.tv_ren_min_bi, "field 'tv_renminbi'", TextView.class);
    target.tv_ren_min_bi_no_pri = Utils.findRequiredViewAsType(source, R.id.tv_ren_min_bi_no_pri, "field 'tv_ren_min_bi_no_pri'", TextView.class);
    // castView checks the pay control as a TextView. Changing it in the layout without changing
    // the activity's field type makes binding throw here.
    view = Utils.findRequiredView(source, R.id.rl_keyboard_pay, "field 'rlKeyboardPay' and method 'onKeyBoardClicked'");
    target.rlKeyboardPay = Utils.castView(view, R.id.rl_keyboard_pay, "field 'rlKeyboardPay'", TextView.class);
    rlKeyboardPayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onKeyBoardClicked(p0);
      }
    });
    // These privilege views are looked up for their fields only. No listener is attached, so taps
    // on them reach no handler from this binding.
    target.privilegeCkb = Utils.findRequiredViewAsType(source, R.id.cb_privilege, "field 'privilegeCkb'", CheckBox.class);
    target.privilegeLay = Utils.findRequiredViewAsType(source, R.id.ll_privilege, "field 'privilegeLay'", LinearLayout.class);
    target.rlPrivilege = Utils.findRequiredViewAsType(source, R.id.rl_privilege, "field 'rlPrivilege'", RelativeLayout.class);
    target.iv_vip = Utils.findRequiredViewAsType(source, R.id.iv_vip, "field 'iv_vip'", ImageView.class);
    target.privilegeDiscountTxt = Utils.findRequiredViewAsType(source, R.id.tv_privilege_discount, "field 'privilegeDiscountTxt'", TextView.class);
    target.privilegeTxt = Utils.findRequiredViewAsType(source, R.id.tv_privilege, "field 'privilegeTxt'", TextView.class);
    target.tvCoupon = Utils.findRequiredViewAsType(source, R.id.tv_coupon, "field 'tvCoupon'", TextView.class);
    target.llCoupon = Utils.findRequiredViewAsType(source, R.id.ll_coupon, "field 'llCoupon'", LinearLayout.class);
    // rl_choose_coupon is checked as a LinearLayout and forwards its clicks to onButtonClick.
    view = Utils.findRequiredView(source, R.id.rl_choose_coupon, "field 'rlChooseCoupon' and method 'onButtonClick'");
    target.rlChooseCoupon = Utils.castView(view, R.id.rl_choose_coupon, "field 'rlChooseCoupon'", LinearLayout.class);
    rlChooseCouponView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onButtonClick(p0);
      }
    });
    // The coupon discount text, checkbox and image are fields only. The checkbox keeps its default
    // toggle behaviour, since no listener is set on it here.
    target.tvCouponDiscount = Utils.findRequiredViewAsType(source, R.id.tv_coupon_discount, "field 'tvCouponDiscount'", TextView.class);
    target.cbCoupon = Utils.findRequiredViewAsType(source, R.id.cb_coupon, "field 'cbCoupon'", CheckBox.class);
    target.imgCoupon = Utils.findRequiredViewAsType(source, R.id.iv_coupon, "field 'imgCoupon'", ImageView.class);
    // The no-privilege group binds a layout, checkbox, hint layout, hint text and input layout,
    // all without listeners.
    target.noJoinPrivilegeLay = Utils.findRequiredViewAsType(source, R.id.ll_no_privilege, "field 'noJoinPrivilegeLay'", LinearLayout.class);
    target.noJoinPrivilegeChb = Utils.findRequiredViewAsType(source, R.id.cb_no_privilege, "field 'noJoinPrivilegeChb'", CheckBox.class);
    target.noJoinLay = Utils.findRequiredViewAsType(source, R.id.ll_no_privilege_hint, "field 'noJoinLay'", LinearLayout.class);
    target.noJoinPrivilegeHint = Utils.findRequiredViewAsType(source, R.id.tv_hint_input_no, "field 'noJoinPrivilegeHint'", TextView.class);
    target.noJoinInputLay = Utils.findRequiredViewAsType(source, R.id.ll_input_price_no, "field 'noJoinInputLay'", LinearLayout.class);
    // The no-privilege input layout is clickable, while the EditText bound next gets no listener
    // here.
    view = Utils.findRequiredView(source, R.id.ll_input_no_privilege, "field 'noJoinPrivilegeInputLay' and method 'onButtonClick'");
    target.noJoinPrivilegeInputLay = Utils.castView(view, R.id.ll_input_no_privilege, "field 'noJoinPrivilegeInputLay'", LinearLayout.class);
    llInputNoPrivilegeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onButtonClick(p0);
      }
    });
    target.noJoinInputPrivilegeEdt = Utils.findRequiredViewAsType(source, R.id.et_input_no_privilege, "field 'noJoinInputPrivilegeEdt'", EditText.class);
    // The return views at the end of the field list are display-only and are the last activity
    // fields nulled in unbind.
    target.returnCouponsBottomLay = Utils.findRequiredViewAsType(source, R.id.ll_return_coupons_bottom, "field 'returnCouponsBottomLay'", LinearLayout.class);
    target.returnCouponsLay = Utils.findRequiredViewAsType(source, R.id.ll_return_coupons, "field 'returnCouponsLay'", LinearLayout.class);
    target.returnCouponsTv = Utils.findRequiredViewAsType(source, R.id.tv_return_coupons, "field 'returnCouponsTv'", TextView.class);
    target.returnPoint = Utils.findRequiredViewAsType(source, R.id.tv_return_pay_poiont, "field 'returnPoint'", TextView.class);
    target.returnPointTop = Utils.findRequiredViewAsType(source, R.id.tv_return_pay_toppoiont, "field 'returnPointTop'", TextView.class);
    target.returnCouponTV = Utils.findRequiredViewAsType(source, R.id.tv_return_coupon, "field 'returnCouponTV'", TextView.class);
    // ll_input_lay and fl_input_price are bound only for clicks. Both go to onButtonClick, which
    // receives seven different views in all, back included.
    view = Utils.findRequiredView(source, R.id.ll_input_lay, "method 'onButtonClick'");
    llInputLayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onButtonClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_input_price, "method 'onButtonClick'");
    flInputPriceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onButtonClick(p0);
      }
    });
    // Back is wired last and also goes through onButtonClick with its own view.
    view = Utils.findRequiredView(source, R.id.back, "method 'onButtonClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onButtonClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call finds target null and throws IllegalStateException instead of reaching the
    // view fields, which are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // After this block every view field on the activity reads null, so activity code that runs
    // after unbind gets null instead of a view from the old layout.
    target.titleTxt = null;
    target.entLogoImg = null;
    target.entNameTxt = null;
    target.llAll = null;
    target.coverLay = null;
    target.dataLay = null;
    target.llKeyboard = null;
    target.keyboardPriceLay = null;
    target.keyboardTabLay = null;
    target.rlKeyboardDelete = null;
    target.keyboardPriceBottomLay = null;
    target.priceKeyboardBottomTxt = null;
    target.tvKeyboardOne = null;
    target.tvKeyboardTwo = null;
    target.tvKeyboardPrice = null;
    target.tvKeyboardThree = null;
    target.tvKeyboardFour = null;
    target.tvKeyboardFive = null;
    target.tvKeyboardSix = null;
    target.tvKeyboardSeven = null;
    target.tvKeyboardEight = null;
    target.tvKeyboardNine = null;
    target.tvKeyboardZero = null;
    target.rlKeyboardPoint = null;
    target.rlKeyboardRetract = null;
    target.hintInputTxt = null;
    target.inputPriceLLay = null;
    target.inputCashTv = null;
    target.tv_renminbi = null;
    target.tv_ren_min_bi_no_pri = null;
    target.rlKeyboardPay = null;
    target.privilegeCkb = null;
    target.privilegeLay = null;
    target.rlPrivilege = null;
    target.iv_vip = null;
    target.privilegeDiscountTxt = null;
    target.privilegeTxt = null;
    target.tvCoupon = null;
    target.llCoupon = null;
    target.rlChooseCoupon = null;
    target.tvCouponDiscount = null;
    target.cbCoupon = null;
    target.imgCoupon = null;
    target.noJoinPrivilegeLay = null;
    target.noJoinPrivilegeChb = null;
    target.noJoinLay = null;
    target.noJoinPrivilegeHint = null;
    target.noJoinInputLay = null;
    target.noJoinPrivilegeInputLay = null;
    target.noJoinInputPrivilegeEdt = null;
    target.returnCouponsBottomLay = null;
    target.returnCouponsLay = null;
    target.returnCouponsTv = null;
    target.returnPoint = null;
    target.returnPointTop = null;
    target.returnCouponTV = null;

    // Each listener is removed from its view before the private reference is dropped, so the views
    // stop holding listeners that capture target.
    llDataView.setOnClickListener(null);
    llDataView = null;
    rlKeyboardDeleteView.setOnClickListener(null);
    rlKeyboardDeleteView = null;
    tvKeyboardOneView.setOnClickListener(null);
    tvKeyboardOneView = null;
    tvKeyboardTwoView.setOnClickListener(null);
    tvKeyboardTwoView = null;
    tvKeyboardThreeView.setOnClickListener(null);
    tvKeyboardThreeView = null;
    tvKeyboardFourView.setOnClickListener(null);
    tvKeyboardFourView = null;
    tvKeyboardFiveView.setOnClickListener(null);
    tvKeyboardFiveView = null;
    tvKeyboardSixView.setOnClickListener(null);
    tvKeyboardSixView = null;
    tvKeyboardSevenView.setOnClickListener(null);
    tvKeyboardSevenView = null;
    tvKeyboardEightView.setOnClickListener(null);
    tvKeyboardEightView = null;
    tvKeyboardNineView.setOnClickListener(null);
    tvKeyboardNineView = null;
    tvKeyboardZeroView.setOnClickListener(null);
    tvKeyboardZeroView = null;
    rlKeyboardPointView.setOnClickListener(null);
    rlKeyboardPointView = null;
    rlKeyboardRetractView.setOnClickListener(null);
    rlKeyboardRetractView = null;
    tvInputCashView.setOnClickListener(null);
    tvInputCashView = null;
    rlKeyboardPayView.setOnClickListener(null);
    rlKeyboardPayView = null;
    rlChooseCouponView.setOnClickListener(null);
    rlChooseCouponView = null;
    llInputNoPrivilegeView.setOnClickListener(null);
    llInputNoPrivilegeView = null;
    llInputLayView.setOnClickListener(null);
    llInputLayView = null;
    flInputPriceView.setOnClickListener(null);
    flInputPriceView = null;
    backView.setOnClickListener(null);
    backView = null;

    // Clearing target last arms the guard above for any later unbind call.
    this.target = null;
  }
}
