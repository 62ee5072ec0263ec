// Stand-in for the Sina Weibo share SDK (share service of another app, not served). The stand-in plays the Weibo app: a
// request is answered, on the main thread, with an intent handed to the calling activity's onNewIntent, as the
// app's return would be; the answer is "cancelled" unless test code sets userCompletes.
package com.sina.weibo.sdk.api.share;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.sina.weibo.sdk.constant.WBConstants;

public class WeiboShareSDK {

    /** Set by test code only: the user completes shares and sign-ins instead of cancelling them. */
    public static boolean userCompletes = false;

    private static final String EXTRA_ERR_CODE = "_weibo_resp_errcode";

    public static IWeiboShareAPI createWeiboAPI(Context context, String appKey) {
        return new IWeiboShareAPI() {
            @Override
            public boolean registerApp() {
                return true;
            }

            @Override
            public boolean isWeiboAppInstalled() {
                return true;
            }

            @Override
            public boolean isWeiboAppSupportAPI() {
                return true;
            }

            @Override
            public int getWeiboAppSupportAPI() {
                return 10351;
            }

            @Override
            public boolean sendRequest(final Activity activity, BaseRequest request) {
                final Intent answer = new Intent().putExtra(EXTRA_ERR_CODE,
                        userCompletes ? WBConstants.ErrorCode.ERR_OK : WBConstants.ErrorCode.ERR_CANCEL);
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        new Instrumentation().callActivityOnNewIntent(activity, answer);
                    }
                });
                return true;
            }

            @Override
            public boolean handleWeiboResponse(Intent intent, IWeiboHandler.Response handler) {
                if (intent == null || !intent.hasExtra(EXTRA_ERR_CODE)) return false;
                BaseResponse response = new BaseResponse();
                response.errCode = intent.getIntExtra(EXTRA_ERR_CODE, WBConstants.ErrorCode.ERR_FAIL);
                handler.onResponse(response);
                return true;
            }
        };
    }
}
