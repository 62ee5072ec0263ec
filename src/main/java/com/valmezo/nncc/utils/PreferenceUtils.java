/*
 * Stores and reads string values in one private SharedPreferences file, reached through the
 * context returned by App.getInstance().
 */
package com.valmezo.nncc.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.valmezo.nncc.app.App;

public class PreferenceUtils {
    private static String PREFERENCE_FILE = "ggzg.preferences";
    private Context mContext;

    private PreferenceUtils(Context context) {
        this.mContext = context;
    }

    /**
     * Creates a new wrapper on every call; all instances use the same file, so nothing is held
     * beyond the context.
     */
    public static PreferenceUtils getInstance() {
        return new PreferenceUtils(App.getInstance());
    }

    public void save(String key, String val) {
        SharedPreferences preferences = mContext.getSharedPreferences(PREFERENCE_FILE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(key, val);
        // commit() writes synchronously before returning, so a following get sees the value.
        editor.commit();
    }

    public String get(String key) {
        SharedPreferences preferences = mContext.getSharedPreferences(PREFERENCE_FILE, Context.MODE_PRIVATE);
        // A missing key yields an empty string rather than null.
        String result = preferences.getString(key, "");
        return result;
    }
}
