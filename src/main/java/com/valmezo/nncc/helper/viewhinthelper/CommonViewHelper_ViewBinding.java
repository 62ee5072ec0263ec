/*
 * Fills CommonViewHelper's three bound view fields from a source view by id and clears them again
 * on unbind; ButterKnife.bind(this, mEmptyView) in CommonViewHelper uses this class.
 */
package com.valmezo.nncc.helper.viewhinthelper;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valmezo.nncc.R;

public class CommonViewHelper_ViewBinding<T extends CommonViewHelper> implements Unbinder {
  protected T target;

  @UiThread
  public CommonViewHelper_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the source view or the view found has a
    // different type.
    target.noDataHintImg = Utils.findRequiredViewAsType(source, R.id.no_data_hint_img, "field 'noDataHintImg'", ImageView.class);
    target.noDataHintTxt = Utils.findRequiredViewAsType(source, R.id.no_data_hint_txt, "field 'noDataHintTxt'", TextView.class);
    target.textViewGoForALook = Utils.findRequiredViewAsType(source, R.id.text_view_go_for_a_look, "field 'textViewGoForALook'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, since target is cleared at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.noDataHintImg = null;
    target.noDataHintTxt = null;
    target.textViewGoForALook = null;

    this.target = null;
  }
}
