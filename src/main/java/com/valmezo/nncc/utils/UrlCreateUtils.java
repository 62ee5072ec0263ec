/*
 * Builds the query string for head-picture requests from the phone number, the stored location, a
 * fixed channel of 1 and the app version code, in the form
 * loginName=…&longitude=…&latitude=…&channel=1&versionCode=….
 */
package com.valmezo.nncc.utils;

import android.content.Context;

public class UrlCreateUtils {
    private static final String TAG = "UrlCreateUtils";

    public static String getArgsForHeadPic(Context context){
        StringBuilder args = new StringBuilder();
        String phoneNumber = PhoneUtil.getPhoneNumber(context);
        LogUtils.d(TAG,"phoneNumber == "+phoneNumber);
        String[] ll_tude = LoginInfoUtil.getLongitudeLatitude();
        // Index 0 of the stored pair is read as latitude and index 1 as longitude.
        String latitude = ll_tude[0];
        String longitude = ll_tude[1];
        args.append("loginName="+phoneNumber+"&longitude="+longitude+"&latitude="+latitude+"&channel=1"+"&versionCode="+ CommonUtils.getVersionCode(context));
        LogUtils.d(TAG,args.toString());
        return args.toString();
    }
}
