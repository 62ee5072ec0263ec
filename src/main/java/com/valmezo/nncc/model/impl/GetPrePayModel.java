/*
 * Requests pre-payment data for an order and turns the server's JSON reply into a PrePayResult for
 * the listener. getPrePay builds a form of order id, origin and pay way, then posts it with the
 * session id. The shared commonCallBack first checks returnCode through BaseInfo. It then rereads
 * the same text as a JSONObject and chooses how to parse the "prepayInfo" field from the reply's
 * payWay. A non-"00" code, a JSONException and a request failure all report the same
 * "returnFailure" string to onPrePayError.
 */
package com.valmezo.nncc.model.impl;

import android.util.Log;

import com.valmezo.nncc.bean.BaseInfo;
import com.valmezo.nncc.bean.pay.AliPayInfo;
import com.valmezo.nncc.bean.pay.BestPayInfo;
import com.valmezo.nncc.bean.pay.PrePayInfo;
import com.valmezo.nncc.bean.pay.PrePayResult;
import com.valmezo.nncc.bean.pay.UnionPayMessageInfo;
import com.valmezo.nncc.model.IGetPrePayModel;
import com.valmezo.nncc.model.listener.IGetPrePayListener;
import com.valmezo.nncc.networks.CommonCallBack;
import com.valmezo.nncc.networks.QNHttp;
import com.valmezo.nncc.utils.BestPayUtil;
import com.valmezo.nncc.utils.LogUtils;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class GetPrePayModel implements IGetPrePayModel {

    /**
     * Log tag taken from the runtime class, so a subclass logs under its own simple name.
     */
    private String TAG = this.getClass().getSimpleName();

    /**
     * 各种自定义接口对象
     */
    private IGetPrePayListener listener;
    /**
     * 访问接口的URL 字符串
     */
    private String url;

    /**
     * 上传数据 键值对
     */
    private Map<String, String> params;

    /**
     * 显示返回数据的回调接口
     */
    CommonCallBack<String> commonCallBack = new CommonCallBack<String>() {

        // Any returnCode other than "00" stops here, before a PrePayResult is built.
        public void onSuccess(String responseInfo) {
            BaseInfo baseInfo = new Gson().fromJson(responseInfo, BaseInfo.class);
            if (!baseInfo.getReturnCode().equals("00")) {
                if(listener!=null) {
                    listener.onPrePayError("returnFailure");
                }
            } else {
                try {
                    // The reply is parsed a second time with org.json so that prepayInfo can be
                    // read either as text for Gson or as a nested object for the payWay 2 branch.
                    JSONObject root = new JSONObject(responseInfo);
                    PrePayResult result = new PrePayResult();
                    result.setReturnCode(root.optString("returnCode"));
                    result.setReturnMsg(root.optString("returnMsg"));
                    result.setPayId(root.optString("payId"));
                    result.setPayAmount(root.optString("payAmount"));
                    // optInt falls back to 1 when payWay is missing or not numeric, so such a
                    // reply is parsed by the payWay 1 branch.
                    result.setPayWay(root.optInt("payWay", 1));
                    // payWay 1, 0 and 1007 read prepayInfo as text and hand it to Gson as
                    // PrePayInfo, AliPayInfo or UnionPayMessageInfo. Any other value leaves
                    // prepayInfo unset, but onSuccess is still called.
                    if (result.getPayWay() == 1) {
                        String wxInfoS = root.optString("prepayInfo");
                        PrePayInfo wxPayInfo = new Gson().fromJson(wxInfoS, PrePayInfo.class);
                        result.setPrepayInfo(wxPayInfo);
                    } else if (result.getPayWay() == 2) {
                        // For payWay 2, each field of the nested object is copied by hand into
                        // BestPayInfo's upper-case setters; optString gives an empty string for
                        // any absent key.
                        JSONObject bestoObject = root.optJSONObject("prepayInfo");
                        BestPayInfo bestPayInfo = new BestPayInfo();
                        // attachAmount is read as an int and turned into text, so a missing or
                        // non-numeric value becomes "0".
                        bestPayInfo.setATTACHAMOUNT("" + bestoObject.optInt("attachAmount"));
                        bestPayInfo.setBACKMERCHANTURL(bestoObject.optString("backMerchantUrl"));
                        bestPayInfo.setBUSITYPE(bestoObject.optString("busType"));
                        bestPayInfo.setCURTYPE(bestoObject.optString("curType"));
                        bestPayInfo.setCUSTOMERID(bestoObject.optString("customerId"));
                        bestPayInfo.setMERCHANTID(bestoObject.optString("mchId"));
                        // orderAmount and productAmount pass through BestPayUtil.changeF2Y before
                        // being stored; the other fields are copied as read.
                        bestPayInfo.setORDERAMOUNT(BestPayUtil.changeF2Y(bestoObject.optString("orderAmount")));
                        // orderDate fills both the validity time and the order time.
                        bestPayInfo.setORDERVALIDITYTIME(bestoObject.optString("orderDate"));
                        bestPayInfo.setORDERTIME(bestoObject.optString("orderDate"));
                        bestPayInfo.setORDERREQTRANSEQ(bestoObject.optString("orderReqTransSeq"));
                        bestPayInfo.setORDERSEQ(bestoObject.optString("orderSeq"));
                        bestPayInfo.setPRODUCTAMOUNT(BestPayUtil.changeF2Y(bestoObject.optString("productAmount")));
                        bestPayInfo.setPRODUCTDESC(bestoObject.optString("productDesc"));
                        bestPayInfo.setPRODUCTID(bestoObject.optString("productId"));
                        bestPayInfo.setSERVICE(bestoObject.optString("service"));
                        bestPayInfo.setSIGN(bestoObject.optString("sign"));
                        bestPayInfo.setSIGNTYPE(bestoObject.optString("signType"));
                        bestPayInfo.setSUBMERCHANTID(bestoObject.optString("subMerchantId"));
                        bestPayInfo.setSWTICHACC(bestoObject.optString("swtichAcc"));
                        bestPayInfo.setMERCHANTPWD(bestoObject.optString("merchantPwd"));
                        // productDesc is reused as the subject.
                        bestPayInfo.setSUBJECT(bestoObject.optString("productDesc"));
                        // Set to a fixed value rather than read from the reply.
                        bestPayInfo.setOTHERFLOW("01");
                        // Copies the customer id set above, so this must stay after setCUSTOMERID.
                        bestPayInfo.setACCOUNTID(bestPayInfo.getCUSTOMERID());
                        result.setPrepayInfo(bestPayInfo);
                    } else if (result.getPayWay() == 0) {
                        String aliInfoS = root.optString("prepayInfo");
                        AliPayInfo aliPayInfo = new Gson().fromJson(aliInfoS, AliPayInfo.class);
                        result.setPrepayInfo(aliPayInfo);
                    } else if (result.getPayWay() == 1007) {
                        String unionInfoS = root.optString("prepayInfo");
                        UnionPayMessageInfo unionPayMessageInfo = new Gson().fromJson(unionInfoS, UnionPayMessageInfo.class);
                        result.setPrepayInfo(unionPayMessageInfo);
                    }

                    if(listener != null){
                        listener.onSuccess(result);
                    }
                } catch (JSONException e) {
                    Log.e(TAG, "预支付信息接口解析失败--devuser");
                    e.printStackTrace();
                    listener.onPrePayError("returnFailure");
                }
            }

        }


        @Override
        public void onError(Exception e) {
            // A failed request reports the same string as a bad returnCode, so the listener cannot
            // tell the two apart.
            LogUtils.e(TAG + " onFailure ");
            if (listener != null){
                listener.onPrePayError("returnFailure");
            }
        }
    };



    /**
     * @param listener 回调接口
     */
    public GetPrePayModel(IGetPrePayListener listener) {
        // Results of every later getPrePay call go to this listener.
        this.listener = listener;
    }

    @Override
    public void getPrePay(String orderId,String payOrigin, int payWay) {
        // url and params are rebuilt on each call and kept in fields; the shared callback does not
        // read them.
        url = "https://m.server.example//order/getPrepayInfo.action";
        params = new HashMap<String, String>();
        params.put("orderId", orderId);
        params.put("payOrigin", payOrigin);
        // payWay is sent as decimal text; the reply's own payWay, not this argument, chooses the
        // parsing branch.
        params.put("payWay", "" + payWay);
        QNHttp.postBySessionId(url,params,commonCallBack);
    }
}
