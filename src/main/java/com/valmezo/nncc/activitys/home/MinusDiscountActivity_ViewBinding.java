/*
 * Binds a MinusDiscountActivity's layout views into the activity's fields and sends clicks on the
 * back image and the three tab layouts to the activity's single onClick. The constructor looks up
 * each view by resource id under source and casts it to the field's type. The description strings
 * appear in ButterKnife's error if an id is missing or of the wrong type. The four clickable views
 * are also kept in this object's own fields, so unbind can detach their listeners after it has
 * nulled the activity's fields. unbind may run once; a second call throws.
 */
package com.valmezo.nncc.activitys.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valmezo.nncc.R;
import com.valmezo.nncc.xrecyclerview.XRecyclerView;

public class MinusDiscountActivity_ViewBinding<T extends MinusDiscountActivity> implements Unbinder {
  /**
   * Activity receiving the bound views; set by the constructor and nulled at the end of unbind, so
   * null means the bindings are already cleared.
   */
  protected T target;

  /**
   * This and the next three fields are references to the clickable views, used only by unbind to
   * remove their listeners.
   */
  private View viewImageviewBack;

  private View viewLinearlayoutAll;

  private View viewLinearlayoutDistanceOrSale;

  private View viewLinearlayoutPrice;

  @UiThread
  public MinusDiscountActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The lookup and the cast are separate steps here because the same view is needed both as the
    // field value and as the click source.
    view = Utils.findRequiredView(source, R.id.imageview_back, "field 'imageviewBack' and method 'onClick'");
    target.imageviewBack = Utils.castView(view, R.id.imageview_back, "field 'imageviewBack'", ImageView.class);
    viewImageviewBack = view;
    // ButterKnife's debouncing listener drops a repeat click that arrives before the previous one
    // has been reset, so a fast double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All four clickable views call the same onClick, so the activity must tell them apart by
        // the view's id.
        target.onClick(p0);
      }
    });
    // Views with no click handler are looked up and cast in one call, and no extra reference is
    // kept for unbind.
    target.textviewAll = Utils.findRequiredViewAsType(source, R.id.textview_all, "field 'textviewAll'", TextView.class);
    target.imageviewAll = Utils.findRequiredViewAsType(source, R.id.imageview_all, "field 'imageviewAll'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.linearlayout_all, "field 'linearlayoutAll' and method 'onClick'");
    target.linearlayoutAll = Utils.castView(view, R.id.linearlayout_all, "field 'linearlayoutAll'", LinearLayout.class);
    viewLinearlayoutAll = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.linearlayout_distance_or_sale, "field 'linearlayoutDistanceOrSale' and method 'onClick'");
    target.linearlayoutDistanceOrSale = Utils.castView(view, R.id.linearlayout_distance_or_sale, "field 'linearlayoutDistanceOrSale'", LinearLayout.class);
    viewLinearlayoutDistanceOrSale = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // textviewPrice is bound from R.id.text_dish_price, so the layout must contain that id, not
    // one named after the field.
    target.textviewPrice = Utils.findRequiredViewAsType(source, R.id.text_dish_price, "field 'textviewPrice'", TextView.class);
    target.imageviewPrice = Utils.findRequiredViewAsType(source, R.id.imageview_price, "field 'imageviewPrice'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.linearlayout_price, "field 'linearlayoutPrice' and method 'onClick'");
    target.linearlayoutPrice = Utils.castView(view, R.id.linearlayout_price, "field 'linearlayoutPrice'", LinearLayout.class);
    viewLinearlayoutPrice = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.xrecyclerviewDiscount = Utils.findRequiredViewAsType(source, R.id.xrecyclerview_discount, "field 'xrecyclerviewDiscount'", XRecyclerView.class);
    target.linearLayoutTab = Utils.findRequiredViewAsType(source, R.id.linearLayout_tab, "field 'linearLayoutTab'", LinearLayout.class);
    target.textviewDistanceOrSale = Utils.findRequiredViewAsType(source, R.id.textview_distance_or_sale, "field 'textviewDistanceOrSale'", TextView.class);
    target.imageviewViewDistanceOrSale = Utils.findRequiredViewAsType(source, R.id.imageview_view_distance_or_sale, "field 'imageviewViewDistanceOrSale'", ImageView.class);
    target.linearLayoutSomeCase = Utils.findRequiredViewAsType(source, R.id.linearlayout_somecase, "field 'linearLayoutSomeCase'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a double unbind, because target is nulled below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling every bound field lets the activity drop its view references once the bindings are
    // released.
    target.imageviewBack = null;
    target.textviewAll = null;
    target.imageviewAll = null;
    target.linearlayoutAll = null;
    target.linearlayoutDistanceOrSale = null;
    target.textviewPrice = null;
    target.imageviewPrice = null;
    target.linearlayoutPrice = null;
    target.xrecyclerviewDiscount = null;
    target.linearLayoutTab = null;
    target.textviewDistanceOrSale = null;
    target.imageviewViewDistanceOrSale = null;
    target.linearLayoutSomeCase = null;

    // Each listener is removed before its reference is dropped, so the view no longer holds an
    // anonymous listener that captures target.
    viewImageviewBack.setOnClickListener(null);
    viewImageviewBack = null;
    viewLinearlayoutAll.setOnClickListener(null);
    viewLinearlayoutAll = null;
    viewLinearlayoutDistanceOrSale.setOnClickListener(null);
    viewLinearlayoutDistanceOrSale = null;
    viewLinearlayoutPrice.setOnClickListener(null);
    viewLinearlayoutPrice = null;

    // Marks the binding as released, which makes the check above throw on any later call.
    this.target = null;
  }
}
