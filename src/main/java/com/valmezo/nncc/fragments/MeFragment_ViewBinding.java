/*
 * Binds the MeFragment profile screen: seven view fields on the target and ten clickable views.
 * The user icon and the switch-user view serve as both a field and a click source. The switch-user
 * view calls switchUser(); the other nine call onClick with the clicked view. unbind first nulls
 * the target's fields, then detaches every listener and drops the private view references, and
 * last clears target, so it works only once.
 */
package com.valmezo.nncc.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valmezo.nncc.R;
import de.hdodenhof.circleimageview.CircleImageView;

public class MeFragment_ViewBinding<T extends MeFragment> implements Unbinder {
  protected T target;

  /**
   * Private copies of each clickable view, held so unbind can detach listeners; only the icon and
   * the switch-user view also have fields on the target.
   */
  private View imageviewUserIconView;

  private View buttonSwitchUserView;

  private View linearlayoutMyCollectionsView;

  private View linearlayoutMyCouponsView;

  private View linearlayoutMyMenbersView;

  private View linearlayoutMyInvoiceView;

  private View relativelayoutCheckupdateView;

  private View relativelayoutSuggestView;

  private View relativelayoutAboutusView;

  private View relativelayoutClearcacheView;

  @UiThread
  public MeFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The icon is found once as a plain View, cast for the field and given the listener through
    // the same reference, so field and click source are one object.
    view = Utils.findRequiredView(source, R.id.imageview_user_icon, "field 'mCircleImageView' and method 'onClick'");
    // castView throws if the view with this id is not a CircleImageView.
    target.mCircleImageView = Utils.castView(view, R.id.imageview_user_icon, "field 'mCircleImageView'", CircleImageView.class);
    imageviewUserIconView = view;
    // DebouncingOnClickListener drops a click that comes before the previous click's re-enable
    // post has run, so two rapid taps produce one call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTextViewUserName = Utils.findRequiredViewAsType(source, R.id.textview_username, "field 'mTextViewUserName'", TextView.class);
    // The field is typed TextView, so the layout view with this id must be a TextView or a
    // subclass, or the cast throws.
    view = Utils.findRequiredView(source, R.id.button_switch_user, "field 'mButtonSwitchUser' and method 'switchUser'");
    target.mButtonSwitchUser = Utils.castView(view, R.id.button_switch_user, "field 'mButtonSwitchUser'", TextView.class);
    buttonSwitchUserView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Unlike the other nine click sources, this listener ignores the clicked view and calls
        // switchUser with no argument.
        target.switchUser();
      }
    });
    // These four views are field-only and get no listener; each lookup still throws if the view is
    // missing or has the wrong type.
    target.mTextViewNoUpdate = Utils.findRequiredViewAsType(source, R.id.textview_noupdate, "field 'mTextViewNoUpdate'", TextView.class);
    target.mTextViewHaveUpdate = Utils.findRequiredViewAsType(source, R.id.textview_haveupdate, "field 'mTextViewHaveUpdate'", TextView.class);
    target.mTextViewCache = Utils.findRequiredViewAsType(source, R.id.textview_cache, "field 'mTextViewCache'", TextView.class);
    target.mProgressBarClearCache = Utils.findRequiredViewAsType(source, R.id.progressbar_clear_cache, "field 'mProgressBarClearCache'", ProgressBar.class);
    // From here on, eight views have no target field and only forward clicks to onClick, which
    // must tell them apart by the view it receives.
    view = Utils.findRequiredView(source, R.id.linearlayout_my_collections, "method 'onClick'");
    linearlayoutMyCollectionsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.linearlayout_my_coupons, "method 'onClick'");
    linearlayoutMyCouponsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.linearlayout_my_menbers, "method 'onClick'");
    linearlayoutMyMenbersView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.linearlayout_my_invoice, "method 'onClick'");
    linearlayoutMyInvoiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.relativelayout_checkupdate, "method 'onClick'");
    relativelayoutCheckupdateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.relativelayout_suggest, "method 'onClick'");
    relativelayoutSuggestView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.relativelayout_aboutus, "method 'onClick'");
    relativelayoutAboutusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.relativelayout_clearcache, "method 'onClick'");
    relativelayoutClearcacheView = view;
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
    // Throws on a second call, because target is nulled at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing the fields first means the fragment stops referring to the views even though the
    // listeners are removed after.
    target.mCircleImageView = null;
    target.mTextViewUserName = null;
    target.mButtonSwitchUser = null;
    target.mTextViewNoUpdate = null;
    target.mTextViewHaveUpdate = null;
    target.mTextViewCache = null;
    target.mProgressBarClearCache = null;

    // Each listener is set to null before its reference is dropped, so the views no longer call
    // into the fragment after unbind.
    imageviewUserIconView.setOnClickListener(null);
    imageviewUserIconView = null;
    buttonSwitchUserView.setOnClickListener(null);
    buttonSwitchUserView = null;
    linearlayoutMyCollectionsView.setOnClickListener(null);
    linearlayoutMyCollectionsView = null;
    linearlayoutMyCouponsView.setOnClickListener(null);
    linearlayoutMyCouponsView = null;
    linearlayoutMyMenbersView.setOnClickListener(null);
    linearlayoutMyMenbersView = null;
    linearlayoutMyInvoiceView.setOnClickListener(null);
    linearlayoutMyInvoiceView = null;
    relativelayoutCheckupdateView.setOnClickListener(null);
    relativelayoutCheckupdateView = null;
    relativelayoutSuggestView.setOnClickListener(null);
    relativelayoutSuggestView = null;
    relativelayoutAboutusView.setOnClickListener(null);
    relativelayoutAboutusView = null;
    relativelayoutClearcacheView.setOnClickListener(null);
    relativelayoutClearcacheView = null;

    // Nulled last, after all uses of the fields; this is what makes a repeated unbind throw.
    this.target = null;
  }
}
