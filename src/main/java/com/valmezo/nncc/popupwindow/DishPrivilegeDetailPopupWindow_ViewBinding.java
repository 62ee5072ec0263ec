/*
 * ButterKnife binding for the dish offer popup. The constructor looks up each view by id, stores
 * it in the target's fields and wires the close button to onCloseClick; unbind clears all of it.
 */
package com.valmezo.nncc.popupwindow;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valmezo.nncc.R;

public class DishPrivilegeDetailPopupWindow_ViewBinding<T extends DishPrivilegeDetailPopupWindow> implements Unbinder {
    protected T target;

    private View ibCloseView;

    @UiThread
    public DishPrivilegeDetailPopupWindow_ViewBinding(final T target, View source) {
        this.target = target;

        target.bgImg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'bgImg'", ImageView.class);
        target.entNameTxt = Utils.findRequiredViewAsType(source, R.id.tv_ent_name, "field 'entNameTxt'", TextView.class);
        target.timeLay = Utils.findRequiredViewAsType(source, R.id.ll_time, "field 'timeLay'", LinearLayout.class);
        target.timeTxt = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'timeTxt'", TextView.class);
        target.privilegeInfoRV = Utils.findRequiredViewAsType(source, R.id.privilegeInfoRecyclerView, "field 'privilegeInfoRV'", RecyclerView.class);


        ibCloseView = Utils.findRequiredView(source, R.id.ib_close, "method 'onCloseClick'");
        // The debouncing listener drops rapid repeat clicks, so onCloseClick runs once per burst
        // of taps.
        ibCloseView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCloseClick();
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        // A second unbind throws, because target is cleared at the end of the first.
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.bgImg = null;
        target.entNameTxt = null;
        target.timeLay = null;
        target.timeTxt = null;
        target.privilegeInfoRV = null;

        ibCloseView.setOnClickListener(null);
        ibCloseView = null;

        this.target = null;
    }
}
