/*
 * Binds the invoice download screen: ten views are found by id and written to activity fields, and
 * the back layout and the send button both route taps to the activity's onClick(View), which has
 * to distinguish them by the view passed in. Those two views are also held in private fields so
 * unbind can detach their listeners after it nulls the activity's fields.
 */
package com.valmezo.nncc.activitys.invoice;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valmezo.nncc.R;

public class DownloadInvoiceActivity_ViewBinding<T extends DownloadInvoiceActivity> implements Unbinder {
  protected T target;

  /**
   * Same object as target.back, kept here because unbind nulls target.back before removing the
   * listener.
   */
  private View backView;

  private View btSendView;

  @UiThread
  public DownloadInvoiceActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", RelativeLayout.class);
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The field title is bound from id tv_myinvioce_title; the id's spelling must match the layout
    // exactly or the lookup throws.
    target.title = Utils.findRequiredViewAsType(source, R.id.tv_myinvioce_title, "field 'title'", TextView.class);
    target.ivRightIcon = Utils.findRequiredViewAsType(source, R.id.iv_right_icon, "field 'ivRightIcon'", ImageView.class);
    target.etEmal = Utils.findRequiredViewAsType(source, R.id.et_emal, "field 'etEmal'", EditText.class);
    // findRequiredView gives a plain View; castView then checks that it is a Button and throws
    // with the 'btSend' description if not.
    view = Utils.findRequiredView(source, R.id.bt_send, "field 'btSend' and method 'onClick'");
    target.btSend = Utils.castView(view, R.id.bt_send, "field 'btSend'", Button.class);
    btSendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rlRight = Utils.findRequiredViewAsType(source, R.id.rl_right, "field 'rlRight'", RelativeLayout.class);
    target.tvRightText = Utils.findRequiredViewAsType(source, R.id.tv_right_text, "field 'tvRightText'", TextView.class);
    target.rlTextRight = Utils.findRequiredViewAsType(source, R.id.rl_text_right, "field 'rlTextRight'", RelativeLayout.class);
    target.actionBarLay = Utils.findRequiredViewAsType(source, R.id.action_bar_lay, "field 'actionBarLay'", RelativeLayout.class);
    target.ttyy = Utils.findRequiredViewAsType(source, R.id.ttyy, "field 'ttyy'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.back = null;
    target.title = null;
    target.ivRightIcon = null;
    target.etEmal = null;
    target.btSend = null;
    target.rlRight = null;
    target.tvRightText = null;
    target.rlTextRight = null;
    target.actionBarLay = null;
    target.ttyy = null;

    // Listeners are removed after the fields are cleared; each anonymous listener holds the final
    // target, so leaving it on the view would keep the activity reachable from the layout.
    backView.setOnClickListener(null);
    backView = null;
    btSendView.setOnClickListener(null);
    btSendView = null;

    this.target = null;
  }
}
