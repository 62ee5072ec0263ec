// Stand-in for the Sina Weibo share SDK (share service of another app, not served): text of a share.
package com.sina.weibo.sdk.api;

public class TextObject extends BaseMediaObject {
    public String text;
}
