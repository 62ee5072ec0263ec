/*
 * Connects ChoosePropertyPopupWindow's annotated view fields and click handlers to views found
 * under a given root, and detaches them again on unbind. The constructor looks up each required
 * view by id and casts it to the field's type; a missing id throws with the description string.
 * The confirm and close views get debouncing click listeners that call onSureClicked and
 * onCloseClicked. unbind nulls each field the constructor set, removes both listeners and drops
 * the target, so a second call throws.
 */
package com.valmezo.nncc.popupwindow;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valmezo.nncc.R;
import com.valmezo.nncc.view.AddOrSubLinearLayout;

public class ChoosePropertyPopupWindow_ViewBinding<T extends ChoosePropertyPopupWindow>
        implements Unbinder {
    protected T target;

    /**
     * Kept so unbind can remove the click listeners from these two views.
     */
    private View viewTvSure;
    private View viewIvClose;

    @UiThread
    public ChoosePropertyPopupWindow_ViewBinding(final T target, View source) {
        this.target = target;

        target.allLay = Utils.findRequiredViewAsType(source, R.id.rl_all, "field 'allLay'", RelativeLayout.class);
        target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
        target.ll_property_item = Utils.findRequiredViewAsType(source, R.id.rv_property_item, "field 'll_property_item'", ListView.class);
        target.tv_price = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tv_price'", TextView.class);
        target.tv_price_unit = Utils.findRequiredViewAsType(source, R.id.tv_price_unit, "field 'tv_price_unit'", TextView.class);
        target.tv_choose = Utils.findRequiredViewAsType(source, R.id.tv_choose, "field 'tv_choose'", TextView.class);
        View view;
        // The description names both the field and the handler method, so a missing view's error
        // message names both.
        view = Utils.findRequiredView(source, R.id.tv_sure, "field 'tv_sure' and method 'onSureClicked'");
        target.tv_sure = Utils.castView(view, R.id.tv_sure, "field 'tv_sure'", TextView.class);
        viewTvSure = view;
        // The debouncing listener ignores a repeat click that arrives too soon after the previous
        // one, so a quick double tap on confirm runs onSureClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSureClicked();
            }
        });
        target.tv_original_price = Utils.findRequiredViewAsType(source, R.id.tv_original_price, "field 'tv_original_price'", TextView.class);
        target.addOrSubLay = Utils.findRequiredViewAsType(source, R.id.lay_add_sub, "field 'addOrSubLay'", AddOrSubLinearLayout.class);
        // iv_close has no field, so only its listener is attached.
        view = Utils.findRequiredView(source, R.id.iv_close, "method 'onCloseClicked'");
        viewIvClose = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCloseClicked();
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        ChoosePropertyPopupWindow target = this.target;
        // A null target means unbind has already run.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.allLay = null;
        target.tv_name = null;
        target.ll_property_item = null;
        target.tv_price = null;
        target.tv_price_unit = null;
        target.tv_choose = null;
        target.tv_sure = null;
        target.tv_original_price = null;
        target.addOrSubLay = null;

        viewTvSure.setOnClickListener(null);
        viewTvSure = null;
        viewIvClose.setOnClickListener(null);
        viewIvClose = null;

        this.target = null;
    }
}
