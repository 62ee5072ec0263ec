/*
 * Turns integer prices counted in hundredths of the unit into display strings with DecimalFormat,
 * either always with two decimals or with trailing zeros dropped.
 */
package com.valmezo.nncc.utils;

import android.text.TextUtils;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * @description: 价格格式化工具类
 */
public class PriceFormatUtil {

    /**
     * 格式化金额
     */
    public static String formatPrice(int price) {
        // Divides by 100 and pads to two decimals, e.g. 1234 gives 12.34 and 5 gives 0.05; the
        // decimal separator follows the default locale.
        double f = (double) price / 100d;
        DecimalFormat decimalFormat = new DecimalFormat("0.00");
        String p = decimalFormat.format(f);

        return p;
    }

    /**
     * 格式化金额
     */
    public static String formatPrice3(int price) {
        // Same steps as formatPrice, so both return the same text for any price.
        double f = (double) price / 100d;
        DecimalFormat decimalFormat = new DecimalFormat("0.00");
        String p = decimalFormat.format(f);
        return p;
    }

    /**
     * 格式化金额
     */
    public static String formatPrice2(String price) {
        int priceInt = 0;
        try {
            // A null or non-numeric string throws, the exception is printed, and priceInt stays 0,
            // so the result is "0".
            priceInt = Integer.parseInt(price);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return formatPrice2(priceInt);
    }

    /**
     * 格式化金额
     */
    public static String formatPrice2(int price) {
        String p= "";
        if(price == 0){
            p = "0";
        }else {
            // Keeps up to two decimals, drops trailing zeros and fixes the dot separator through
            // Locale.US: 1250 gives 12.5, 1205 gives 12.05 and 1200 gives 12.
            float f = (float)price/100f;
            DecimalFormat df4 = new DecimalFormat("0.##", new DecimalFormatSymbols(Locale.US));
            p = df4.format(f);
            if(!TextUtils.isEmpty(p)) {
                //  整数值时去掉小数部分
                double priceTemp = Double.valueOf(p);
                int priceTemp2 = (int) priceTemp;
                // When the parsed value has no fractional part the integer form is used, e.g. 12.0
                // equals 12 so p becomes "12".
                if (priceTemp == priceTemp2) {
                    p = priceTemp2 + "";
                }
            }else {
                p = "";
            }
        }
        return p;
    }
}
