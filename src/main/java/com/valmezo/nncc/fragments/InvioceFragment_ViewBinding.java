/*
 * ButterKnife binding for InvioceFragment. The constructor looks up the recycler view and helper
 * layout in the inflated view and assigns them to the fragment's fields, failing if either id is
 * missing or has the wrong type. unbind nulls both fields and the target, so a second call throws
 * IllegalStateException.
 */
package com.valmezo.nncc.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valmezo.nncc.R;
import com.valmezo.nncc.xrecyclerview.XRecyclerView;

public class InvioceFragment_ViewBinding<T extends InvioceFragment> implements Unbinder {
  protected T target;

  @UiThread
  public InvioceFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.mXRecyclerviewinvoice = Utils.findRequiredViewAsType(source, R.id.xrecyclerview_invoice, "field 'mXRecyclerviewinvoice'", XRecyclerView.class);
    target.minvoiceLinearlayoutHelper = Utils.findRequiredViewAsType(source, R.id.ll_invoice_helper, "field 'minvoiceLinearlayoutHelper'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mXRecyclerviewinvoice = null;
    target.minvoiceLinearlayoutHelper = null;

    this.target = null;
  }
}
