// Stand-in for the Alipay SDK's PayTask (a payment service). payV2 answers as when the user leaves the Alipay page:
// resultStatus "6001" (cancelled). Only test code may make it answer paid ("9000") through setResultStatus; the
// app's code never calls it.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    private static volatile String resultStatus = "6001";

    public PayTask(Activity activity) {
    }

    /** Test hook: the resultStatus of the payments that follow ("9000" paid, "6001" cancelled). */
    public static void setResultStatus(String status) {
        resultStatus = status;
    }

    public Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", resultStatus);
        return result;
    }
}
