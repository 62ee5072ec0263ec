// Stand-in for the BestPay SDK's pay page: it closes at once with RESULT_CANCELED (the user cancelled). Only test
// code may make it answer RESULT_OK (paid) through setPaid; the app's code never calls it.
package com.bestpay.app;

import android.app.Activity;
import android.os.Bundle;

public class PayActivity extends Activity {
    private static volatile boolean paid;

    /** Test hook: whether the payments that follow succeed. */
    public static void setPaid(boolean value) {
        paid = value;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(paid ? RESULT_OK : RESULT_CANCELED);
        finish();
    }
}
