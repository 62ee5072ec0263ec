/*
 * Static registry of live activities, shared across the app. Pages add and remove themselves, and
 * finishAll closes every recorded page and then empties the list.
 */
package com.valmezo.nncc.common;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 记录打开的页面，用于一次关闭所有页面
 */
public class ActivityCollector {

    /**
     * add does not check for duplicates, and remove drops only the first match, so an activity
     * added twice needs two removes.
     */
    public static List<Activity> activities = new ArrayList<>();

    public static void addActivity(Activity activity) {
        activities.add(activity);
    }

    public static void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    public static void finishAll() {
        // Iterates over a copy so that changes to the list made while activities are finishing do
        // not disturb the loop.
        for (Activity activity : new ArrayList<>(activities)) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        // Cleared here as well, so the list is empty afterwards even if no removeActivity calls
        // follow.
        activities.clear();
    }
}
