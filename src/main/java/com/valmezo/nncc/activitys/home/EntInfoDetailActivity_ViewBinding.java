/*
 * Connects EntInfoDetailActivity to its inflated layout. The constructor finds each view by id,
 * checks its type, stores it in the activity's fields and attaches click listeners that forward to
 * the activity's single onClick. unbind undoes all of this. The constructor must run before any
 * bound field is used, and unbind may be called only once.
 */
package com.valmezo.nncc.activitys.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valmezo.nncc.R;

public class EntInfoDetailActivity_ViewBinding<T extends EntInfoDetailActivity> implements Unbinder {
  /**
   * unbind sets this to null to mark the bindings as released, and a second unbind call then
   * throws.
   */
  protected T target;

  /**
   * The three clickable views are kept so that unbind can detach their listeners.
   */
  private View viewBack;

  private View viewRlEntPhone;

  private View viewLlEntLocation;

  @UiThread
  public EntInfoDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException when the id is missing or the view has
    // another type; the quoted string names the field in that message.
    target.discoverLay = Utils.findRequiredViewAsType(source, R.id.ll_discover, "field 'discoverLay'", LinearLayout.class);
    target.dataScroll = Utils.findRequiredViewAsType(source, R.id.sv_data, "field 'dataScroll'", ScrollView.class);
    target.titleTxt = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'titleTxt'", TextView.class);
    target.headImg = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'headImg'", ImageView.class);
    target.entNameTxt = Utils.findRequiredViewAsType(source, R.id.tv_ent_name, "field 'entNameTxt'", TextView.class);
    target.entTimeTxt = Utils.findRequiredViewAsType(source, R.id.tv_ent_time, "field 'entTimeTxt'", TextView.class);
    target.entLogoImg = Utils.findRequiredViewAsType(source, R.id.iv_ent_logo, "field 'entLogoImg'", ImageView.class);
    target.entPhoneTxt = Utils.findRequiredViewAsType(source, R.id.tv_ent_phone, "field 'entPhoneTxt'", TextView.class);
    target.entAddressTxt = Utils.findRequiredViewAsType(source, R.id.tv_ent_address, "field 'entAddressTxt'", TextView.class);
    target.entInfoLay = Utils.findRequiredViewAsType(source, R.id.ll_ent_info, "field 'entInfoLay'", LinearLayout.class);
    target.entInfoTxt = Utils.findRequiredViewAsType(source, R.id.tv_ent_info, "field 'entInfoTxt'", TextView.class);
    target.pathLay = Utils.findRequiredViewAsType(source, R.id.ll_path, "field 'pathLay'", LinearLayout.class);
    // pathLine is only used as a View, so no type check is needed.
    target.pathLine = Utils.findRequiredView(source, R.id.line_path, "field 'pathLine'");
    target.pathTxt = Utils.findRequiredViewAsType(source, R.id.tv_path, "field 'pathTxt'", TextView.class);
    view = Utils.findRequiredView(source, R.id.back, "method 'onClick'");
    viewBack = view;
    // The debouncing listener ignores a click that arrives before the previous one has been
    // handled, so a quick double tap cannot start two calls or two map screens. All three
    // listeners call the same onClick, which switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_ent_phone, "method 'onClick'");
    viewRlEntPhone = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_ent_location, "method 'onClick'");
    viewLlEntLocation = view;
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // After this, activity code that touches these fields gets a NullPointerException, and the
    // views can be collected.
    target.discoverLay = null;
    target.dataScroll = null;
    target.titleTxt = null;
    target.headImg = null;
    target.entNameTxt = null;
    target.entTimeTxt = null;
    target.entLogoImg = null;
    target.entPhoneTxt = null;
    target.entAddressTxt = null;
    target.entInfoLay = null;
    target.entInfoTxt = null;
    target.pathLay = null;
    target.pathLine = null;
    target.pathTxt = null;

    // Removing the listeners stops the views from referencing the anonymous listeners that capture
    // target.
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewRlEntPhone.setOnClickListener(null);
    viewRlEntPhone = null;
    viewLlEntLocation.setOnClickListener(null);
    viewLlEntLocation = null;

    this.target = null;
  }
}
