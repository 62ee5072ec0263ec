// Stand-in for the Sina Weibo share SDK (share service of another app, not served): web page of a share.
package com.sina.weibo.sdk.api;

public class WebpageObject extends BaseMediaObject {
}
