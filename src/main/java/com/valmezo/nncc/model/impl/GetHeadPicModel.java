/*
 * Fetches header images for a region. getHeadImage posts the region name with a fixed headVersion
 * of "2", and the shared callback parses the reply into HeadPicResult. The listener gets the
 * parsed object only when returnCode equals "00". Other codes and transport failures both go to
 * onGetHeadError, each with its own text.
 */
package com.valmezo.nncc.model.impl;

import com.valmezo.nncc.bean.HeadPicResult;
import com.valmezo.nncc.model.IGetHeadPicModel;
import com.valmezo.nncc.model.listener.IGetHeadPicListener;
import com.valmezo.nncc.networks.CommonCallBack;
import com.valmezo.nncc.networks.QNHttp;
import com.valmezo.nncc.utils.LogUtils;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

public class GetHeadPicModel implements IGetHeadPicModel{
    private String url = null;
    private Map<String, String> params = null;
    CommonCallBack<String> commonCallBack = new CommonCallBack<String>() {

        @Override
        public void onSuccess(String responseInfo) {
            LogUtils.d("获取HeadPic返回的json> " + responseInfo);

            Gson gson = new Gson();
            HeadPicResult info = gson.fromJson(responseInfo, HeadPicResult.class);
            if (listener != null) {
                if(info.getReturnCode().equals("00")) {
                    listener.onGetHeadSuccess(info);
                } else {
                    listener.onGetHeadError("错误");
                }
            }
        }

        @Override
        public void onError(Exception e) {
            LogUtils.d("获取HeadPic列表 onFailure ");
            if (listener != null) {
                listener.onGetHeadError("接口没通");
            }
        }
    };
    /** 回调、观察者 . */
    private IGetHeadPicListener listener;

    public GetHeadPicModel(IGetHeadPicListener listener) {
        this.listener = listener;
        url = "http://m.shop.example//nncp/queryHeadFigure.action";
    }
    @Override
    public void getHeadImage(String regionName) {

        params = new HashMap<>();
        params.put("headVersion", "2");

        // regionName is put even when it is null or empty. The merchant list queries, by contrast,
        // omit a blank region.
        params.put("regionName", regionName);

        QNHttp.post(url, params, commonCallBack);

    }
}
