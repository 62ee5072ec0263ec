/*
 * Asks the user to confirm cancelling an order, optionally warning that returned coupons will
 * lapse, and reports the choice to the listener given at construction. Coupon data must be set
 * with setReturnCouponInfo before the dialog is first created, since initView reads it once in
 * onCreate. The views are looked up by id in initView rather than through bound fields.
 */
package com.valmezo.nncc.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.valmezo.nncc.R;
import com.valmezo.nncc.bean.order.orderreturncoupon.ReturnCoupon;
import com.valmezo.nncc.listener.OnCancleOrderDialogListener;

import java.util.List;

public class CancelOrderDialog extends Dialog implements View.OnClickListener{

    private OnCancleOrderDialogListener listener;
    TextView tvSureCancel, tvNotCancel, returnCouponsTv;
    List<ReturnCoupon> mReturnCouponList;


    public CancelOrderDialog(Context context, OnCancleOrderDialogListener listener) {
        super(context);
        this.listener = listener;
    }

    /**
     * Read only when the view is built, so a call made after the dialog has been created does not
     * change the shown text.
     */
    public void  setReturnCouponInfo(List<ReturnCoupon> returnCouponList){
        this.mReturnCouponList = returnCouponList;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_cancel_order);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        tvSureCancel = (TextView) findViewById(R.id.sure_cancel);
        tvNotCancel = (TextView) findViewById(R.id.not_cancel);
        returnCouponsTv = (TextView) findViewById(R.id.tv_return_coupons);

        // The warning line is hidden when the coupon list is null or empty.
        if (mReturnCouponList != null && mReturnCouponList.size() > 0) {
            returnCouponsTv.setVisibility(View.VISIBLE);
            returnCouponsTv.setText(getReturnCouponInfo());
        } else {
            returnCouponsTv.setVisibility(View.GONE);
        }

        tvNotCancel.setOnClickListener(this);
        tvSureCancel.setOnClickListener(this);
    }

    /**
     * Each coupon adds "N张X元代金券，". The final comma is then cut off and the text is wrapped, so one
     * coupon of "10" and two of "5" give "取消后您领取的1张10元代金券，2张5元代金券会失效。".
     */
    private String getReturnCouponInfo() {
        List<ReturnCoupon> returnCoupons = mReturnCouponList;
        if (returnCoupons == null || returnCoupons.size() == 0) return "";
        StringBuffer sb = new StringBuffer();
        for (ReturnCoupon coupon : returnCoupons) {
            String couponInfo = coupon.getShowCouponContent();
            int num = coupon.getNum();
            sb.append(num + "张" + couponInfo + "元代金券，");
        }
        // With a non-empty list every coupon appends text, so this keeps substring from receiving
        // a negative end index.
        if (sb.length() == 0) return "";
        return "取消后您领取的" + sb.toString().substring(0, sb.length() - 1) + "会失效。";

    }

    @Override
    public void onClick(View view) {
        // Each button reports its choice before dismissing, so the listener runs while the dialog
        // is still showing.
        switch (view.getId()) {
            case R.id.not_cancel:
                listener.isCancle(false);
                this.dismiss();
                break;
            case R.id.sure_cancel:
                listener.isCancle(true);
                this.dismiss();
                break;
            default:
                break;
        }
    }

}
