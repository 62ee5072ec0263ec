/*
 * Shares a web page link with a title and thumbnail to WeChat, either to a chat or to the
 * timeline. Each constructor call builds and registers a new API object in the static api field,
 * replacing any earlier one. Both public methods call share2Wx, which loads the thumbnail with
 * Glide and sends the request only once the bytes arrive.
 */
package com.valmezo.nncc.share;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.valmezo.nncc.app.App;
import com.valmezo.nncc.utils.LogUtils;
import com.valmezo.nncc.wxapi.WXClient;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信分享类
 */
public class WxShare {
    public static IWXAPI api;
    private static final int THUMB_SIZE = 150;
    private Context mContext;
    public WxShare(Context context){
        this.mContext = context;
        api = WXAPIFactory.createWXAPI(mContext, WXClient.APP_ID, true);
        api.registerApp(WXClient.APP_ID);
    }

    /**
     * 分享到微信好友
     * @param shareUrl
     * @param content
     * @param shareImagePath
     */
    public void shareImage2friend(String shareUrl,String content,String shareImagePath){
        // Passing true selects the chat scene, WXSceneSession, in share2Wx.
        share2Wx(true,shareUrl,content,shareImagePath);
    }
    /**
     * 分享到微信朋友圈
     * @param shareUrl
     * @param content
     * @param shareImagePath
     */
    public void shareImage2friends(String shareUrl,String content,String shareImagePath){
        // Passing false selects the timeline scene, WXSceneTimeline.
        share2Wx(false,shareUrl,content,shareImagePath);
    }

    private void share2Wx(final boolean isShareFriend, String shareUrl,String content,String shareImagePath){
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = shareUrl;
        final WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = content;
        LogUtils.e(shareImagePath);
            // The image is center-cropped to 120 by 120 and delivered as encoded bytes for
            // thumbData; a failed load sends nothing.
            Glide.with(App.getInstance())
                    .load(shareImagePath)
                    .asBitmap()
                    .toBytes()
                    .centerCrop()
                    .into(new SimpleTarget<byte[]>(120, 120) {
                        @Override
                        public void onResourceReady(byte[] resource, GlideAnimation<? super byte[]> glideAnimation) {
                            msg.thumbData = resource;
                            SendMessageToWX.Req req = new SendMessageToWX.Req();
                            req.transaction = buildTransaction("webpage");
                            req.message = msg;
                            req.scene =isShareFriend ? SendMessageToWX.Req.WXSceneSession  : SendMessageToWX.Req.WXSceneTimeline;
                            api.sendReq(req);
                        }
                    });

    }

    private String buildTransaction(final String type) {
        // A null type gives the bare millisecond time; otherwise the type is prefixed, e.g.
        // "webpage" and 1234567 give "webpage1234567".
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }
}
