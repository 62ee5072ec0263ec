// Stand-in for the Sina Weibo share SDK (share service of another app, not served): receiver of the Weibo app's answer.
package com.sina.weibo.sdk.api.share;

public interface IWeiboHandler {

    interface Response {
        void onResponse(BaseResponse baseResponse);
    }
}
