// Stand-in for the Sina Weibo share SDK (share service of another app, not served): what a share carries.
package com.sina.weibo.sdk.api;

public abstract class BaseMediaObject {
    public String actionUrl;
    public String identify;
}
