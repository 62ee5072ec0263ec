/*
 * Callback for coupon dialog clicks, where tag identifies the action that was triggered.
 */
package com.valmezo.nncc.ui;

import android.app.Dialog;

public interface ShakeCouponDialogListener {

	void  onClickGetCoupon(Dialog dialog,int tag);
}
