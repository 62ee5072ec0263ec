/*
 * Attaches nine views of the leave-message layout to LeaveMessageActivity's fields by id, without
 * adding any listeners, since the activity sets its own in initView. unbind nulls those fields and
 * the target, so a second call throws IllegalStateException.
 */
package com.valmezo.nncc.activitys.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valmezo.nncc.R;

public class LeaveMessageActivity_ViewBinding<T extends LeaveMessageActivity> implements Unbinder {
  protected T target;

  /**
   * Each lookup throws with the quoted field name if the id is missing under data or the view has
   * a different class.
   */
  @UiThread
  public LeaveMessageActivity_ViewBinding(T target, View data) {
    this.target = target;

    target.rl_text_right = Utils.findRequiredViewAsType(data, R.id.rl_text_right, "field 'rl_text_right'", RelativeLayout.class);
    target.tv_right_text = Utils.findRequiredViewAsType(data, R.id.tv_right_text, "field 'tv_right_text'", TextView.class);
    target.back = Utils.findRequiredViewAsType(data, R.id.back, "field 'back'", RelativeLayout.class);
    target.tv_title = Utils.findRequiredViewAsType(data, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.et_remind = Utils.findRequiredViewAsType(data, R.id.et_remind, "field 'et_remind'", EditText.class);
    target.defaultMessageGV = Utils.findRequiredViewAsType(data, R.id.gv_default_message, "field 'defaultMessageGV'", GridView.class);
    target.countLimitTV = Utils.findRequiredViewAsType(data, R.id.tv_count_limit, "field 'countLimitTV'", TextView.class);
    target.lastLeaveMessageLay = Utils.findRequiredViewAsType(data, R.id.ll_last_leave_message, "field 'lastLeaveMessageLay'", LinearLayout.class);
    target.lastMessageContentTV = Utils.findRequiredViewAsType(data, R.id.tv_last_message_content, "field 'lastMessageContentTV'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second call, which would otherwise null the fields again silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rl_text_right = null;
    target.tv_right_text = null;
    target.back = null;
    target.tv_title = null;
    target.et_remind = null;
    target.defaultMessageGV = null;
    target.countLimitTV = null;
    target.lastLeaveMessageLay = null;
    target.lastMessageContentTV = null;

    // Clearing the target last is what arms the guard above.
    this.target = null;
  }
}
