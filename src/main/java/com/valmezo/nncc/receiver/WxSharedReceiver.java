/*
 * Broadcast receiver that reports a share result to a listener set through
 * setSharedResultListener, reading the int CODE extra: 0 means success, -2 means cancel and any
 * other value means failure.
 */
package com.valmezo.nncc.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.valmezo.nncc.share.listener.IShareResultListener;
import com.valmezo.nncc.utils.LogUtils;

/**
 * description：接收微信分享结果，0 为成功，-2 为取消，其余为失败
 */

public class WxSharedReceiver  extends BroadcastReceiver {

    public static final String ACTION = "com.valmezo.shared.wx";

    public static final String CODE = "CODE";

    private IShareResultListener listener;

    public void setSharedResultListener(IShareResultListener listener){
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
            LogUtils.i("TAG","wei xin onresponse " + intent.getIntExtra(CODE,0));
        // A listener must be set before any broadcast arrives; otherwise onReceive throws
        // NullPointerException.
        if (listener == null){
            throw new NullPointerException("listener is  null");
        }
        // A missing CODE extra defaults to 0 and so counts as success.
        if (intent.getIntExtra(CODE,0) == 0){
            listener.shareSuccess();
        }else if (-2 == intent.getIntExtra(CODE,0)){
            listener.shareCancel();
        }else {
            listener.shareFailure();
        }
    }
}
