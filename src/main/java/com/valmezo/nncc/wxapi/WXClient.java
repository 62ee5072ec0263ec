/*
 * Wraps the WeChat open SDK. The constructor creates the IWXAPI for APP_ID and registers the app,
 * and checkWX and payRequst then use that same instance. payRequst copies the server's pre-pay
 * fields one by one into a PayReq and hands it to WeChat.
 */
package com.valmezo.nncc.wxapi;

import android.content.Context;

import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信客户端：注册应用，检查微信是否安装，发起微信支付（结果回到 WXPayEntryActivity）
 */
public class WXClient {
    // 微信appid
    public static final String APP_ID = "YOUR_WX_APP_ID";

    private IWXAPI api;

    public WXClient(Context context) {
        // The third argument asks the SDK to check the signature of the installed WeChat app.
        api = WXAPIFactory.createWXAPI(context, APP_ID, true);
        api.registerApp(APP_ID);
    }

    public IWXAPI getApi() {
        return api;
    }

    /**
     * 微信是否已安装
     */
    public boolean checkWX() {
        return api.isWXAppInstalled();
    }

    /**
     * 用服务器返回的预支付信息调起微信支付，返回请求是否发出
     */
    public boolean payRequst(String partnerId, String prepayId, String packageValue, String nonceStr, String timeStamp, String sign) {
        PayReq req = new PayReq();
        req.appId = APP_ID;
        req.partnerId = partnerId;
        req.prepayId = prepayId;
        req.packageValue = packageValue;
        req.nonceStr = nonceStr;
        req.timeStamp = timeStamp;
        req.sign = sign;
        // sendReq only reports whether the request was handed to WeChat. The payment outcome
        // arrives later, through the SDK's callback activity.
        return api.sendReq(req);
    }
}
