// Stand-in for the Sina Weibo share SDK (share service of another app, not served): a request to the Weibo app.
package com.sina.weibo.sdk.api.share;

public abstract class BaseRequest {
    public String transaction;
}
