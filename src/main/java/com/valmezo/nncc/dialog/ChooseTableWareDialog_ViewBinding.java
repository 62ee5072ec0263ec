/*
 * Binds ChooseTableWareDialog's annotated views by id and routes taps on the skip and confirm
 * views to onJumpClicked and onSureClicked. ButterKnife.bind in the dialog's onCreate creates it.
 * unbind reverses this by clearing the fields and listeners, and it may run only once.
 */
package com.valmezo.nncc.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valmezo.nncc.R;

public class ChooseTableWareDialog_ViewBinding<T extends ChooseTableWareDialog> implements Unbinder {

    protected T target;

    private View tvJumpView;

    private View tvSureView;

    @UiThread
    public ChooseTableWareDialog_ViewBinding(final T target, View source) {
        this.target = target;

        // A required lookup throws if the layout lacks the id or holds a view of another type, and
        // the message names the field.
        target.ll_input_num = Utils.findRequiredViewAsType(source, R.id.ll_input_num, "field 'll_input_num'", LinearLayout.class);
        target.et_input_num = Utils.findRequiredViewAsType(source, R.id.et_input_num, "field 'et_input_num'", EditText.class);
        target.tv_price_num = Utils.findRequiredViewAsType(source, R.id.tv_price_num, "field 'tv_price_num'", TextView.class);
        target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", ListView.class);
        View view;
        // The same view serves both as the field and as the click source, so it is kept for
        // unbind.
        view = Utils.findRequiredView(source, R.id.tv_jump, "field 'tv_jump' and method 'onJumpClicked'");
        target.tv_jump = Utils.castView(view, R.id.tv_jump, "field 'tv_jump'", TextView.class);
        tvJumpView = view;
        // The debouncing listener ignores rapid repeat taps, so one burst of taps runs the handler
        // once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onJumpClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_sure, "field 'tv_sure' and method 'onSureClicked'");
        target.tv_sure = Utils.castView(view, R.id.tv_sure, "field 'tv_sure'", TextView.class);
        tvSureView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSureClicked();
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind throws, because target is cleared at the end of the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.ll_input_num = null;
        target.et_input_num = null;
        target.tv_price_num = null;
        target.list = null;
        target.tv_jump = null;
        target.tv_sure = null;

        // Listeners are removed before the references are dropped, so the views no longer call
        // into the dialog.
        tvJumpView.setOnClickListener(null);
        tvJumpView = null;
        tvSureView.setOnClickListener(null);
        tvSureView = null;

        this.target = null;
    }
}
