/*
 * Looks up the twelve views of a MyCollectionAdapter.ViewHolder by id and assigns them to its
 * fields, then clears them again on unbind. The constructor runs when ButterKnife.bind is called
 * on a holder, so every field is filled before the adapter puts data into it. Each lookup goes
 * through Utils.findRequiredViewAsType, which throws an IllegalStateException that quotes the
 * given field description when the id is absent or the view has another type. unbind nulls every
 * field and then drops the target, so a second call throws.
 */
package com.valmezo.nncc.adapters.me;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valmezo.nncc.R;

public class MyCollectionAdapter$ViewHolder_ViewBinding<T extends MyCollectionAdapter.ViewHolder> implements Unbinder {
  /**
   * Set by the constructor and reset to null by unbind; unbind reads null here as proof that the
   * bindings were already cleared.
   */
  protected T target;

  @UiThread
  public MyCollectionAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // The quoted text names the field in the exception message if the view with this id is missing
    // or is not a CheckBox; each lookup below follows the same pattern.
    target.checkBox = Utils.findRequiredViewAsType(source, R.id.check_box, "field 'checkBox'", CheckBox.class);
    target.imageviewMerchantIcon = Utils.findRequiredViewAsType(source, R.id.imageview_merchant_icon, "field 'imageviewMerchantIcon'", ImageView.class);
    target.textviewEntname = Utils.findRequiredViewAsType(source, R.id.textview_entname, "field 'textviewEntname'", TextView.class);
    target.textviewOrderMark = Utils.findRequiredViewAsType(source, R.id.textview_order_mark, "field 'textviewOrderMark'", TextView.class);
    target.textviewFlashEatMark = Utils.findRequiredViewAsType(source, R.id.textview_flash_eat_mark, "field 'textviewFlashEatMark'", TextView.class);
    target.textviewTakeAwayMark = Utils.findRequiredViewAsType(source, R.id.textview_take_away_mark, "field 'textviewTakeAwayMark'", TextView.class);
    target.linearlayoutServeRangeMark = Utils.findRequiredViewAsType(source, R.id.linearlayout_serve_range_mark, "field 'linearlayoutServeRangeMark'", LinearLayout.class);
    target.textviewCuisine = Utils.findRequiredViewAsType(source, R.id.textview_cuisine, "field 'textviewCuisine'", TextView.class);
    target.textviewPosition = Utils.findRequiredViewAsType(source, R.id.textview_position, "field 'textviewPosition'", TextView.class);
    target.relativelayoutPositionIntro = Utils.findRequiredViewAsType(source, R.id.relativelayout_position_intro, "field 'relativelayoutPositionIntro'", RelativeLayout.class);
    target.linearlayoutPartOfCoupons = Utils.findRequiredViewAsType(source, R.id.linearlayout_part_of_coupons, "field 'linearlayoutPartOfCoupons'", LinearLayout.class);
    target.linearlayoutCollectionsItem = Utils.findRequiredViewAsType(source, R.id.linearlayout_collections_item, "field 'linearlayoutCollectionsItem'", LinearLayout.class);
  }

  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    // A second unbind stops here because the first one nulled the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.checkBox = null;
    target.imageviewMerchantIcon = null;
    target.textviewEntname = null;
    target.textviewOrderMark = null;
    target.textviewFlashEatMark = null;
    target.textviewTakeAwayMark = null;
    target.linearlayoutServeRangeMark = null;
    target.textviewCuisine = null;
    target.textviewPosition = null;
    target.relativelayoutPositionIntro = null;
    target.linearlayoutPartOfCoupons = null;
    target.linearlayoutCollectionsItem = null;

    // Nulling the target last arms the guard above for any later unbind call.
    this.target = null;
  }
}
