// Stand-in for the Sina Weibo share SDK (share service of another app, not served): the Weibo app's answer (errCode is a WBConstants.ErrorCode).
package com.sina.weibo.sdk.api.share;

public class BaseResponse {
    public int errCode;
}
