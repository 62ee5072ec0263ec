/*
 * Computes an MD5 digest as lowercase hex and reads the device's ANDROID_ID setting.
 */
package com.valmezo.nncc.utils;

import android.content.Context;
import android.provider.Settings;

import java.security.MessageDigest;

public class MD5 {

    /**
     * MD5摘要，32位小写十六进制
     */
    public static String getMessageDigest(byte[] buffer) {
        char[] hexDigits = "0123456789abcdef".toCharArray();
        try {
            byte[] md = MessageDigest.getInstance("MD5").digest(buffer);
            char[] str = new char[md.length * 2];
            int k = 0;
            for (byte b : md) {
                // The byte is sign-extended to an int, so masking after the shift keeps only the
                // high nibble. For example, -1 (0xff) gives 'f' then 'f'.
                str[k++] = hexDigits[b >>> 4 & 0xf];
                str[k++] = hexDigits[b & 0xf];
            }
            return new String(str);
        } catch (Exception e) {
            // Returns null if no MD5 provider is available, so callers must handle a null result.
            return null;
        }
    }

    /**
     * 设备标识（ANDROID_ID）
     */
    public static String getDeviceId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
