/*
 * Binds the suggestion screen: the title, a word count text, the input box, the right-hand text
 * and its layout go into activity fields. The right text layout and the back view both call the
 * activity's onClick(View), so that method must branch on the view it gets. Both views are held
 * privately so unbind can strip their listeners after nulling the five fields, and then it nulls
 * target.
 */
package com.valmezo.nncc.activitys.me;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valmezo.nncc.R;

public class Suggestactivity_ViewBinding<T extends Suggestactivity> implements Unbinder {
  protected T target;

  private View rlTextRightView;

  private View backView;

  @UiThread
  public Suggestactivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    // The binding only fetches the count and input views; keeping the count in step with the text
    // is up to the activity.
    target.textviewSuggestWordCount = Utils.findRequiredViewAsType(source, R.id.textview_suggest_word_count, "field 'textviewSuggestWordCount'", TextView.class);
    target.edittextSuggest = Utils.findRequiredViewAsType(source, R.id.edittext_suggest, "field 'edittextSuggest'", EditText.class);
    target.tv_right_text = Utils.findRequiredViewAsType(source, R.id.tv_right_text, "field 'tv_right_text'", TextView.class);
    View view;
    // rl_text_right is fetched once, cast to RelativeLayout for the field and kept uncast in
    // rlTextRightView for unbind.
    view = Utils.findRequiredView(source, R.id.rl_text_right, "field 'rl_text_right' and method 'onClick'");
    target.rl_text_right = Utils.castView(view, R.id.rl_text_right, "field 'rl_text_right'", RelativeLayout.class);
    rlTextRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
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

    target.tv_title = null;
    target.textviewSuggestWordCount = null;
    target.edittextSuggest = null;
    target.tv_right_text = null;
    target.rl_text_right = null;

    rlTextRightView.setOnClickListener(null);
    rlTextRightView = null;
    backView.setOnClickListener(null);
    backView = null;

    this.target = null;
  }
}
