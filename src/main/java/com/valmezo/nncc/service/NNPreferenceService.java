/*
 * Wraps one private SharedPreferences file, chosen by name, for reading and writing string and int
 * values. Reads fall back to a default when the key is absent.
 */
package com.valmezo.nncc.service;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 旧版的偏好存储：name为SharedPreferences文件名，取不到的字符串为""
 */
public class NNPreferenceService {

    private final SharedPreferences preferences;

    public NNPreferenceService(Context context, String name) {
        preferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public String getPreferences(String key) {
        return getPreferences(key, "");
    }

    public String getPreferences(String key, String defValue) {
        return preferences.getString(key, defValue);
    }

    public void save(String key, String value) {
        // commit writes synchronously on the calling thread, and its success flag is ignored;
        // saveInt does the same.
        preferences.edit().putString(key, value).commit();
    }

    public int getIntPreferences(String key) {
        return getIntPreferences(key, 0);
    }

    public int getIntPreferences(String key, int defValue) {
        // Throws ClassCastException if the key holds a value that is not an int; getString does
        // likewise for values that are not strings.
        return preferences.getInt(key, defValue);
    }

    public void saveInt(String key, int value) {
        preferences.edit().putInt(key, value).commit();
    }
}
