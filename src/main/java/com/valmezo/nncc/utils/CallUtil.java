/*
 * Places a phone call straight away: it builds an ACTION_CALL intent with a "tel:" URI for the
 * given number and starts it from the given activity.
 */
package com.valmezo.nncc.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public class CallUtil {

    /**
     * 拨打电话（调用者已获得CALL_PHONE权限）
     */
    public static void call(Activity activity, String phone) {
        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone));
        activity.startActivity(intent);
    }
}
