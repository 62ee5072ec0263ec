/*
 * Stores the search history as one string under a fixed preference key, and checks phone numbers
 * and string-array membership.
 */
package com.valmezo.nncc.utils;

import android.text.TextUtils;

/**
 * 字符串相关；搜索历史以逗号连接的一个字符串保存在本地
 */
public class StringUtils {

    private static final String SEARCH_HISTORY = "search_history";

    public static String getSearchHistory() {
        return PreferenceUtils.getInstance().get(SEARCH_HISTORY);
    }

    public static void saveSearchHistory(String history) {
        PreferenceUtils.getInstance().save(SEARCH_HISTORY, history);
    }

    /**
     * 是否为11位手机号
     */
    public static boolean isMobilePhone(String phone) {
        // Accepts any 11 digits starting with 1, so "10000000000" passes here even though
        // PhoneUtil.isMobileNO rejects it.
        return !TextUtils.isEmpty(phone) && phone.matches("^1\\d{10}$");
    }

    public static boolean isExistInStringArrary(String text, String[] array) {
        if (array != null) {
            for (String s : array) {
                // A null text never matches, because equals(null) is false.
                if (s.equals(text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
