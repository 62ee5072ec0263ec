/*
 * Converts strings to int or long with a fallback value, and trims trailing zeros from decimal
 * strings.
 */
package com.valmezo.nncc.utils;

public class NumberFormatUtils {

    /**
     * 字符串转int，不是数字时返回defaultValue
     */
    public static int getIntFromString(String value, int defaultValue) {
        try {
            // trim() lets " 12 " parse as 12. A null value throws inside the try, so null also
            // returns defaultValue.
            return Integer.parseInt(value.trim());
        } catch (Exception e) {
            return defaultValue;
        }
    }

    /**
     * 字符串转long，不是数字时返回defaultValue
     */
    public static long getLongFromString(String value, int defaultValue) {
        try {
            // defaultValue is an int and is widened to long when it is returned.
            return Long.parseLong(value.trim());
        } catch (Exception e) {
            return defaultValue;
        }
    }

    /**
     * 去掉小数末尾的0和小数点，如"1.50"为"1.5"，"2.0"为"2"
     */
    public static String subZeroAndDot(String s) {
        if (s != null && s.indexOf('.') > 0) {
            // Trimming runs only when a dot appears after the first character: "100" stays "100",
            // "1.50" gives "1.5", and ".50" is left as is.
            s = s.replaceAll("0+$", "").replaceAll("\\.$", "");
        }
        return s;
    }
}
