// Stand-in for the Sina Weibo share SDK (share service of another app, not served): a message of text, picture and one more object.
package com.sina.weibo.sdk.api;

public class WeiboMultiMessage {
    public TextObject textObject;
    public ImageObject imageObject;
    public BaseMediaObject mediaObject;
}
