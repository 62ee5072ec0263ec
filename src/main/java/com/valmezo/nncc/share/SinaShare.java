/*
 * Shares text with an image to Weibo and relays the client's answer to an IShareResultListener.
 * The constructor creates and registers the Weibo API object. When the Activity is re-created from
 * saved state, it also handles any response carried in the Activity's Intent. shareImage loads the
 * picture with Glide and sends only once the bitmap is ready. The result comes back through
 * onActivityResult, which the host Activity must call with its new Intent, and then reaches
 * onResponse.
 */
package com.valmezo.nncc.share;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.valmezo.nncc.app.App;
import com.valmezo.nncc.share.listener.IShareResultListener;
import com.valmezo.nncc.utils.LogUtils;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.api.share.BaseResponse;
import com.sina.weibo.sdk.api.share.IWeiboHandler;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.sina.weibo.sdk.constant.WBConstants;

/**
 * sina分享，分享图片
 */
public class SinaShare implements IWeiboHandler.Response{
    private Activity mActivity;
    private IWeiboShareAPI mWeiboShareAPI;
    private IShareResultListener mListener = null;
    public SinaShare(Bundle savedInstanceState,Activity activity,IShareResultListener listener) {
        mActivity = activity;
        mListener = listener;
        mWeiboShareAPI = WeiboShareSDK.createWeiboAPI(mActivity,"YOUR_WEIBO_APP_KEY");
        mWeiboShareAPI.registerApp();

        if (savedInstanceState !=null){
            mWeiboShareAPI.handleWeiboResponse(mActivity.getIntent(),this);
            // 当 Activity 被重新初始化时（该 Activity 处于后台时，可能会由于内存不足被杀掉了），
            // 需要调用 {@link IWeiboShareAPI#handleWeiboResponse} 来接收微博客户端返回的数据。
            // 执行成功，返回 true，并调用 {@link IWeiboHandler.Response#onResponse}；
            // 失败返回 false，不调用上述回调
        }
    }
    public void shareImage(final String content,String imagePath){
        LogUtils.i("TAG", "start shared ");
        // The message, image and text objects are final because the Glide callback fills and sends
        // them later.
        final WeiboMultiMessage weiboMessage = new WeiboMultiMessage();

        final ImageObject imageObject = new ImageObject();

        final TextObject textObject = new TextObject();
        textObject.text = content;

        //网络图片加载成功后发送图片
        Glide.with(App.getInstance()).load(imagePath)
                .asBitmap()
                .override(Target.SIZE_ORIGINAL,Target.SIZE_ORIGINAL)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
                        imageObject.setImageObject(bitmap);
                        weiboMessage.mediaObject = imageObject;
                        weiboMessage.textObject = textObject;
                        SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest();
                        // The current time in milliseconds, as a string, tags this request, e.g.
                        // 1234567 becomes "1234567".
                        request.transaction = String.valueOf(System.currentTimeMillis());
                        request.multiMessage = weiboMessage;
                        mWeiboShareAPI.sendRequest(mActivity, request);
                    }
                });

    }

    /**
     * 处理微博客户端返回的分享结果
     *
     * @param intent {@link Intent}
     */
    public void onActivityResult(Intent intent) {
        LogUtils.i("TAG", "weibo shared on activity result ");
        mWeiboShareAPI.handleWeiboResponse(intent,this);
    }


    @Override
    public void onResponse(BaseResponse baseResponse) {
        if (baseResponse != null) {
            LogUtils.i("TAG", "base resp  " + baseResponse.errCode);
            switch (baseResponse.errCode) {
                case WBConstants.ErrorCode.ERR_OK:
                    if (mListener !=null){
                        mListener.shareSuccess();
                    }
                    break;
                case WBConstants.ErrorCode.ERR_CANCEL:
                    if (mListener !=null){
                        mListener.shareCancel();
                    }
                    break;
                case WBConstants.ErrorCode.ERR_FAIL:
                    if (mListener !=null){
                        mListener.shareFailure();
                    }
                    break;
            }
        }
    }
}
