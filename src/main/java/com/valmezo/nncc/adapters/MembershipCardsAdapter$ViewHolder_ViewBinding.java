/*
 * Connects the membership card row holder's five view fields to views found by id in the row, and
 * clears them again on unbind. Each lookup throws if the view is missing or has another type, and
 * the message names the field.
 */
package com.valmezo.nncc.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valmezo.nncc.R;
import com.valmezo.nncc.view.CircleImageView;

public class MembershipCardsAdapter$ViewHolder_ViewBinding<T extends MembershipCardsAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public MembershipCardsAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.entLogoImg = Utils.findRequiredViewAsType(source, R.id.ent_logo_img, "field 'entLogoImg'", CircleImageView.class);
    target.entNameTxt = Utils.findRequiredViewAsType(source, R.id.ent_name_txt, "field 'entNameTxt'", TextView.class);
    target.memberGradeTxt = Utils.findRequiredViewAsType(source, R.id.member_grade_txt, "field 'memberGradeTxt'", TextView.class);
    target.entPointTxt = Utils.findRequiredViewAsType(source, R.id.ent_point_txt, "field 'entPointTxt'", TextView.class);
    target.itemRootLay = Utils.findRequiredViewAsType(source, R.id.item_root_lay, "field 'itemRootLay'", RelativeLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one clears target at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.entLogoImg = null;
    target.entNameTxt = null;
    target.memberGradeTxt = null;
    target.entPointTxt = null;
    target.itemRootLay = null;

    // Dropping the holder reference marks this binding as used and lets the holder be collected.
    this.target = null;
  }
}
