/*
 * Binds the views of AbnormalConditionViewHelper's inflated layout to its fields and routes clicks
 * on the reload and no-data buttons to its onClick, using ButterKnife's lookup and click helpers.
 * The constructor fills every field, and unbind clears those fields and both click listeners
 * again.
 */
package com.valmezo.nncc.helper;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valmezo.nncc.R;

public class AbnormalConditionViewHelper_ViewBinding<T extends AbnormalConditionViewHelper> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can remove the click listeners; the no-data button has no field in the
   * helper.
   */
  private View tvNetReloadView;
  private View noDataBtnView;

  @UiThread
  public AbnormalConditionViewHelper_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent from the layout, and the quoted text names the
    // field or method that needed it.
    view = Utils.findRequiredView(source, R.id.tv_net_reload, "field 'tvNetReload' and method 'onClick'");
    target.tvNetReload = Utils.castView(view, R.id.tv_net_reload, "field 'tvNetReload'", TextView.class);
    tvNetReloadView = view;
    // DebouncingOnClickListener ignores further clicks until the current one's reset is posted, so
    // a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.llNetWrong = Utils.findRequiredViewAsType(source, R.id.ll_net_wrong, "field 'llNetWrong'", LinearLayout.class);
    target.noDataHintImg = Utils.findRequiredViewAsType(source, R.id.no_data_hint_img, "field 'noDataHintImg'", ImageView.class);
    target.noDataHintTxt = Utils.findRequiredViewAsType(source, R.id.no_data_hint_txt, "field 'noDataHintTxt'", TextView.class);
    target.noDataLay = Utils.findRequiredViewAsType(source, R.id.no_data_lay, "field 'noDataLay'", LinearLayout.class);
    target.abnormalConditionLay = Utils.findRequiredViewAsType(source, R.id.abnormal_condition_lay, "field 'abnormalConditionLay'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.no_data_btn, "method 'onClick'");
    noDataBtnView = view;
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
    // A second unbind fails here because target is set to null at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvNetReload = null;
    target.llNetWrong = null;
    target.noDataHintImg = null;
    target.noDataHintTxt = null;
    target.noDataLay = null;
    target.abnormalConditionLay = null;

    tvNetReloadView.setOnClickListener(null);
    tvNetReloadView = null;
    noDataBtnView.setOnClickListener(null);
    noDataBtnView = null;

    this.target = null;
  }
}
