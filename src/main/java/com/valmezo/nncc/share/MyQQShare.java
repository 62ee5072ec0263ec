/*
 * Shares a coupon link to QQ through the Tencent SDK and reports the outcome to an
 * IShareResultListener. The SDK handle is static and is created once, with the first Activity
 * passed in; later instances reuse it. shareOnQQ fills a Bundle and posts the share call to the
 * SDK's main handler. The host Activity must forward its onActivityResult here so the SDK can
 * deliver the result to qqShareListener.
 */
package com.valmezo.nncc.share;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.valmezo.nncc.share.listener.IShareResultListener;
import com.valmezo.nncc.utils.LogUtils;
import com.tencent.open.utils.ThreadManager;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

/**
 * qq分享
 */
public class MyQQShare {
    private static final String mAppid = "YOUR_QQ_APP_ID";
    public static Tencent mTencent;
    private Activity mActivity;
    private IShareResultListener mListener = null;
    public MyQQShare(Activity activity, IShareResultListener listener) {
        mActivity = activity;
        mListener = listener;
        if (null == mTencent) {
            mTencent = Tencent.createInstance(mAppid, activity);
        }
    }

    public void shareOnQQ(String content, String uri, String imgUrl) {
        final Bundle params = new Bundle();
        params.putInt("req_type", 1);
        params.putString("title", "来自咕咕的优惠券");
        params.putString("summary", content);
        params.putString("targetUrl", uri);
        params.putString("imageUrl", imgUrl);
        params.putString("appName", "咕咕");

        doShareToQQ(params);
    }

    /**
     * qq 结果
     */
    IUiListener qqShareListener = new IUiListener() {
        @Override
        public void onCancel() {
            if (mListener != null){
                mListener.shareCancel();
            }

        }

        @Override
        public void onComplete(Object response) {
            if (mListener != null){
                mListener.shareSuccess();
            }

        }

        @Override
        public void onError(UiError e) {
            if (mListener != null){
                mListener.shareFailure();
            }

        }
    };

    private void doShareToQQ(final Bundle params) {
        LogUtils.i("TAG", "qq result");
        ThreadManager.getMainHandler().post(new Runnable() {
            @Override
            public void run() {

                if (mTencent != null) {
                    mTencent.shareToQQ(mActivity, params, qqShareListener);
                }
            }
        });
    }

    /**
     * Without this forwarding from the Activity, none of the listener callbacks above fire for the
     * share.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Tencent.onActivityResultData(requestCode, resultCode, data, qqShareListener);
    }
}
