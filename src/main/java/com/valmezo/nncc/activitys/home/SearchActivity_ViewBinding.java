/*
 * Binds SearchActivity's edit text, results list, status panel and history list, and sends clicks
 * on the edit text, back layout and search icon to the activity's onClick. The back layout and the
 * search icon are bound only as click sources, so the activity has no fields for them. Each
 * clickable view is also kept here, so unbind can remove its listener after clearing the
 * activity's fields. A second unbind throws.
 */
package com.valmezo.nncc.activitys.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valmezo.nncc.R;
import com.valmezo.nncc.xrecyclerview.XRecyclerView;

public class SearchActivity_ViewBinding<T extends SearchActivity> implements Unbinder {
  /**
   * Null after unbind; the check in unbind relies on this.
   */
  protected T target;

  /**
   * References kept only so unbind can detach the click listeners.
   */
  private View viewEdittextSearch;

  private View viewLinearlayoutBack;

  private View viewImageviewSearch;

  @UiThread
  public SearchActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.edittext_search, "field 'edittextSearch' and method 'onClick'");
    target.edittextSearch = Utils.castView(view, R.id.edittext_search, "field 'edittextSearch'", EditText.class);
    viewEdittextSearch = view;
    // Tapping the edit text reaches onClick, which shows the search history.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.xrecyclerviewSearch = Utils.findRequiredViewAsType(source, R.id.xrecyclerview_search, "field 'xrecyclerviewSearch'", XRecyclerView.class);
    target.linearlayoutSomeCase = Utils.findRequiredViewAsType(source, R.id.linearlayout_somecase, "field 'linearlayoutSomeCase'", LinearLayout.class);
    target.recyclerviewSearchHistory = Utils.findRequiredViewAsType(source, R.id.recyclerview_search_history, "field 'recyclerviewSearchHistory'", XRecyclerView.class);
    // The description names only the method because no field receives this view.
    view = Utils.findRequiredView(source, R.id.linearlayout_back, "method 'onClick'");
    viewLinearlayoutBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.imageview_search, "method 'onClick'");
    viewImageviewSearch = view;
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
    // Prevents a second unbind from running against the cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.edittextSearch = null;
    target.xrecyclerviewSearch = null;
    target.linearlayoutSomeCase = null;
    target.recyclerviewSearchHistory = null;

    // Removing the listeners stops the views from holding anonymous objects that capture target.
    viewEdittextSearch.setOnClickListener(null);
    viewEdittextSearch = null;
    viewLinearlayoutBack.setOnClickListener(null);
    viewLinearlayoutBack = null;
    viewImageviewSearch.setOnClickListener(null);
    viewImageviewSearch = null;

    this.target = null;
  }
}
