// Stand-in for the Sina Weibo share SDK (share service of another app, not served): a single-object message.
package com.sina.weibo.sdk.api;

public class WeiboMessage {
    public BaseMediaObject mediaObject;
}
