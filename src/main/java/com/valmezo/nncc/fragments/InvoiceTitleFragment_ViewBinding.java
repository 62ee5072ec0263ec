/*
 * ButterKnife binding for InvoiceTitleFragment. The constructor finds the recycler view, helper
 * layout and add button in the inflated view, failing if any id is missing or has the wrong type.
 * It routes button clicks to the fragment's onClick through a DebouncingOnClickListener, which
 * drops clicks that arrive right after an accepted one. The button is also kept in btAddTitleView,
 * so unbind can detach that listener as well as null the fields.
 */
package com.valmezo.nncc.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valmezo.nncc.R;
import com.valmezo.nncc.xrecyclerview.XRecyclerView;

public class InvoiceTitleFragment_ViewBinding<T extends InvoiceTitleFragment> implements Unbinder {
  protected T target;

  /**
   * Held apart from target.btAddTitle so the click listener can still be cleared after that field
   * is nulled.
   */
  private View btAddTitleView;

  @UiThread
  public InvoiceTitleFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mXRecyclerviewinvoicetitle = Utils.findRequiredViewAsType(source, R.id.xrecyclerview_invoice_title, "field 'mXRecyclerviewinvoicetitle'", XRecyclerView.class);
    target.minvoicetitleLinearlayoutHelper = Utils.findRequiredViewAsType(source, R.id.ll_invoice_title_helper, "field 'minvoicetitleLinearlayoutHelper'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.bt_invoice_title_add, "field 'btAddTitle' and method 'onClick'");
    target.btAddTitle = Utils.castView(view, R.id.bt_invoice_title_add, "field 'btAddTitle'", Button.class);
    btAddTitleView = view;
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
    // A second unbind throws, since the target is nulled at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mXRecyclerviewinvoicetitle = null;
    target.minvoicetitleLinearlayoutHelper = null;
    target.btAddTitle = null;

    btAddTitleView.setOnClickListener(null);
    btAddTitleView = null;

    this.target = null;
  }
}
