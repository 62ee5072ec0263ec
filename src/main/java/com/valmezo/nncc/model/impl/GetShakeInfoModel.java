/*
 * Sends the user's position, phone number, a search range and a region to the shake endpoint, then
 * delivers the parsed ShakeInfo to the listener. getShakeInfo reads these values from
 * LoginInfoUtil at call time, adds fixed column and channel ids from Constant and posts the form.
 * commonCallBack parses the reply with Gson and splits on returnCode. A non-"00" reply and a
 * failed request both end in onError, but with different messages.
 */
package com.valmezo.nncc.model.impl;

import com.valmezo.nncc.bean.discover.ShakeInfo;
import com.valmezo.nncc.model.IGetShakeInfoModel;
import com.valmezo.nncc.model.listener.IGetShakeInfoListener;
import com.valmezo.nncc.networks.CommonCallBack;
import com.valmezo.nncc.networks.QNHttp;
import com.valmezo.nncc.utils.LogUtils;
import com.valmezo.nncc.utils.LoginInfoUtil;
import com.valmezo.nncc.utils.Constant;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

public class GetShakeInfoModel  implements IGetShakeInfoModel{
    final String tag = this.toString();

    /**
     * 各种自定义接口对象
     */
    private IGetShakeInfoListener listener;
    /**
     * 访问接口的URL 字符串
     */
    private String url = null;

    Map<String, String> params = null;

    /**
     * 显示返回数据的回调接口
     */

    CommonCallBack<String> commonCallBack = new CommonCallBack<String>() {

        @Override
        public void onSuccess(String responseInfo) {
            LogUtils.e("GetShakeInfoModel onSuccess ");
            LogUtils.e(responseInfo);

            Gson gson = new Gson();
            ShakeInfo shakeInfo = gson.fromJson(responseInfo, ShakeInfo.class);
            // Nothing is delivered when the listener is null, though the reply has already been
            // parsed.
            if(listener!=null){
                // A response whose code is not "00" is reported to the listener as an error.
                if(shakeInfo.getReturnCode().equals("00")){
                    listener.onSuccess(shakeInfo);

                } else {
                    listener.onError("获取摇一摇信息失败");
                }
            }
        }

        @Override
        public void onError(Exception e) {
            LogUtils.d("GetCodeModel onFailure ");
            if (listener != null)
                listener.onError("获取网络连接失败");
        }
    };


    /**
     * @param listener 回调接口
     */
    public GetShakeInfoModel(IGetShakeInfoListener listener) {
        this.listener = listener;
        // The endpoint is fixed here and reused by every call.
        url = "https://m.server.example/nncp/shake.action";
    }

    @Override
    public void getShakeInfo(String range) {
        // A fresh map per call, so values read from LoginInfoUtil reflect the state at the moment
        // of this call.
        params = new HashMap<String, String>();

        // getLongitudeLatitude is called twice; index 0 of its array is sent as longitude and
        // index 1 as latitude.
        params.put("longitude", LoginInfoUtil.getLongitudeLatitude()[0]);
        params.put("latitude", LoginInfoUtil.getLongitudeLatitude()[1]);
        params.put("phoneNumber", LoginInfoUtil.getUserPhone());
        params.put("range", range);
        // When no city has been selected, which is the empty string, the located city is sent as
        // regionName; otherwise the selected city takes priority.
        if (LoginInfoUtil.getSelectedCity().equals("")) {
            params.put("regionName", LoginInfoUtil.getLocationCity());
        } else {
            params.put("regionName", LoginInfoUtil.getSelectedCity());
        }
        // columnId and channelId come from constants, not from arguments.
        params.put("columnId",Constant.SHAKE_COLUMN_ID);
        params.put("channelId",Constant.SHAKE_CHANNEL_ID);

        QNHttp.post(url, params, commonCallBack);
    }
}
