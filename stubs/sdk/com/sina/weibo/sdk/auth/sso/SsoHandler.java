// Stand-in for the Sina Weibo share SDK (share service of another app, not served): sign-in. Answers on the main thread,
// "cancelled" unless test code sets WeiboShareSDK.userCompletes, then with a token valid for a day.
package com.sina.weibo.sdk.auth.sso;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.WeiboAuthListener;

import java.util.UUID;

public class SsoHandler {

    public SsoHandler(Activity activity, AuthInfo authInfo) {
    }

    public void authorize(final WeiboAuthListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!WeiboShareSDK.userCompletes) {
                    listener.onCancel();
                    return;
                }
                Bundle values = new Bundle();
                values.putString("access_token", UUID.randomUUID().toString());
                values.putString("expires_in", "86400");
                listener.onComplete(values);
            }
        });
    }
}
