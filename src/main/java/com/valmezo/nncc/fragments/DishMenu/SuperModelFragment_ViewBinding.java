/*
 * Fills a SuperModelFragment's tab strip, pager and remark text fields from the layout, using the
 * same three ids as LargeModelFragment. Each lookup throws when its view is missing or has the
 * wrong type. unbind nulls the three fields and then the target, so a second unbind call throws.
 */
package com.valmezo.nncc.fragments.DishMenu;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valmezo.nncc.R;

public class SuperModelFragment_ViewBinding<T extends SuperModelFragment> implements Unbinder {
  protected T target;

  @UiThread
  public SuperModelFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'mTabLayout'", TabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", ViewPager.class);
    // The id is remarkTxt while the field here is mRemarkTxt; only the error text shows the field
    // name.
    target.mRemarkTxt = Utils.findRequiredViewAsType(source, R.id.remarkTxt, "field 'mRemarkTxt'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTabLayout = null;
    target.mViewPager = null;
    target.mRemarkTxt = null;

    this.target = null;
  }
}
