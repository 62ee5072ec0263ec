/*
 * Binds the collection list screen: the list view, the title and right-hand text, the right text
 * layout, the delete layout and button, and a helper layout go into activity fields. The right
 * text layout, the delete button and the back view all call the activity's onClick(View), which
 * must branch on the view given. Each of those three is also stored privately so unbind can detach
 * listeners after clearing the activity's seven fields.
 */
package com.valmezo.nncc.activitys.me;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valmezo.nncc.R;
import com.valmezo.nncc.xrecyclerview.XRecyclerView;

public class MyCollectActivity_ViewBinding<T extends MyCollectActivity> implements Unbinder {
  protected T target;

  private View rlTextRightView;

  private View buttonDeleteView;

  private View backView;

  @UiThread
  public MyCollectActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // XRecyclerView comes from this app's own package; the cast fails if the layout uses a plain
    // RecyclerView at this id.
    target.xRecyclerviewMycollection = Utils.findRequiredViewAsType(source, R.id.xrecyclerview_mycollection, "field 'xRecyclerviewMycollection'", XRecyclerView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_right_text = Utils.findRequiredViewAsType(source, R.id.tv_right_text, "field 'tv_right_text'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.rl_text_right, "field 'rl_text_right' and method 'onClick'");
    target.rl_text_right = Utils.castView(view, R.id.rl_text_right, "field 'rl_text_right'", RelativeLayout.class);
    rlTextRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.relativeLayoutDelete = Utils.findRequiredViewAsType(source, R.id.relativelayout_delete, "field 'relativeLayoutDelete'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.button_delete, "field 'buttonDelete' and method 'onClick'");
    // buttonDelete is typed as TextView, so the element at button_delete may be a TextView or any
    // subclass, such as a Button.
    target.buttonDelete = Utils.castView(view, R.id.button_delete, "field 'buttonDelete'", TextView.class);
    buttonDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mLinearlayoutHelper = Utils.findRequiredViewAsType(source, R.id.linearlayout_helper, "field 'mLinearlayoutHelper'", LinearLayout.class);
    // back has no activity field; backView is its only reference, used by unbind to clear the
    // listener.
    view = Utils.findRequiredView(source, R.id.back, "method 'onClick'");
    backView = view;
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

    target.xRecyclerviewMycollection = null;
    target.tv_title = null;
    target.tv_right_text = null;
    target.rl_text_right = null;
    target.relativeLayoutDelete = null;
    target.buttonDelete = null;
    target.mLinearlayoutHelper = null;

    // The three listeners are removed after the fields are cleared, which is why the views were
    // kept in private fields rather than read back from the activity.
    rlTextRightView.setOnClickListener(null);
    rlTextRightView = null;
    buttonDeleteView.setOnClickListener(null);
    buttonDeleteView = null;
    backView.setOnClickListener(null);
    backView = null;

    this.target = null;
  }
}
