/*
 * Fetches a merchant's menu by entId with a plain POST. Only returnCode is read from the reply
 * with org.json; on "00" the raw JSON string goes to onGetDishSuccess, which leaves full parsing
 * to the listener. A non-"00" code and any exception while reading the reply both report
 * "errorAnalysis". A network error reports "returnFailure", so the two strings separate a bad
 * reply from a failed connection.
 */
package com.valmezo.nncc.model.impl;

import com.valmezo.nncc.model.IGetDishModel;
import com.valmezo.nncc.model.listener.IGetDishListener;
import com.valmezo.nncc.networks.CommonCallBack;
import com.valmezo.nncc.networks.QNHttp;
import com.valmezo.nncc.utils.LogUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 获取菜单列表
 */
public class GetDishModel implements IGetDishModel {

	public static final String TAG = GetDishModel.class.getSimpleName();
	private Map<String, String> params = null;
	private String url = null;
	private IGetDishListener listener;
    public GetDishModel(IGetDishListener listener){
        this.listener = listener;
        url = "https://m.shop-cloud.example//nncp/dish/getMenu.action";
    }


    @Override
    public void getDish(String entId) {
        params = new HashMap<>();
        params.put("entId", entId);
        QNHttp.post(url, params, callBack);
    }

    CommonCallBack<String> callBack = new CommonCallBack<String>() {
        @Override
        public void onSuccess(String responseInfo) {
            LogUtils.e("获取菜品列表返回的json> " + responseInfo);
            try {
                // The JSONObject constructor throws on a non-JSON body, and getString throws when
                // returnCode is absent. Both cases reach the catch and become "errorAnalysis".
                String returnCode = new JSONObject(responseInfo).getString("returnCode");
                if(listener != null) {
                    if (returnCode.equals("00")) {
                        listener.onGetDishSuccess(responseInfo);
                    }else {
                        listener.onGetDishError("errorAnalysis");
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                LogUtils.e("获取菜品列表 发生异常 ");
                listener.onGetDishError("errorAnalysis");
            }
        }

        @Override
        public void onError(Exception e) {
            LogUtils.e("获取菜品列表 onFailure ");
            if (listener != null) {
                listener.onGetDishError("returnFailure");
            }
        }
    };
}
