/*
 * Gets the user's phone number, masks its middle digits for display, and checks the mobile-number
 * format.
 */
package com.valmezo.nncc.utils;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

public class PhoneUtil {

    /**
     * 登录的手机号；未登录时取本机号码
     */
    public static String getPhoneNumber(Context context) {
        String phone = LoginInfoUtil.getUserPhone();
        if (TextUtils.isEmpty(phone)) {
            try {
                TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                // Reading the line number can throw SecurityException without permission, which
                // gives "". The call can also return null or "".
                phone = tm.getLine1Number();
            } catch (SecurityException e) {
                phone = "";
            }
        }
        return phone;
    }

    /**
     * 中间4位显示为*，如138****1234
     */
    public static String getStarPhoneNumber(String phone) {
        if (phone == null || phone.length() < 11) {
            return phone;
        }
        // For "13812341234" this gives "138****1234". A longer input keeps everything from index
        // 7, and inputs shorter than 11 are returned unchanged.
        return phone.substring(0, 3) + "****" + phone.substring(7);
    }

    public static boolean isMobileNO(String mobiles) {
        // Matches 11 digits that start with 1 and then 3 to 9, so "12812341234" fails.
        return mobiles != null && mobiles.matches("^1[3-9]\\d{9}$");
    }
}
