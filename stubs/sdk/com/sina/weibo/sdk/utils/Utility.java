// Stand-in for the Sina Weibo share SDK (share service of another app, not served): helpers.
package com.sina.weibo.sdk.utils;

import java.util.UUID;

public class Utility {

    public static String generateGUID() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
