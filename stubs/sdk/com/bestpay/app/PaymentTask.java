// Stand-in for the BestPay SDK's PaymentTask (a payment service). pay opens the stand-in pay page PayActivity for a
// result with request code 1000, as the SDK does; the page answers cancelled.
package com.bestpay.app;

import android.app.Activity;
import android.content.Intent;

public class PaymentTask {
    private static final int REQUEST_CODE = 1000;

    private final Activity activity;

    public PaymentTask(Activity activity) {
        this.activity = activity;
    }

    public void pay(String orderInfo) {
        activity.startActivityForResult(new Intent(activity, PayActivity.class).putExtra("orderInfo", orderInfo), REQUEST_CODE);
    }
}
