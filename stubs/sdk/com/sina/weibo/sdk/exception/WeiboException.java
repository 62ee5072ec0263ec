// Stand-in for the Sina Weibo share SDK (share service of another app, not served): an error of the Weibo service.
package com.sina.weibo.sdk.exception;

public class WeiboException extends RuntimeException {

    public WeiboException(String message) {
        super(message);
    }
}
