/*
 * Sends a placed order to the placeOrder endpoint and turns the reply into a CommitOrderResult
 * that carries the prepay data for the chosen payment way. The four commit methods differ only in
 * which discount key they add: none, actKeyIds or privilegeId. Each then posts the same base
 * fields through QNHttp.postBySessionId. Every call overwrites the shared url and params fields
 * and hands the reply to the single callBack instance. That callback checks returnCode with Gson,
 * then re-reads the body with org.json to build the payWay-specific prepay bean, and reports
 * onSuccess(result) or onError("returnFailure") to the listener given at construction.
 */
package com.valmezo.nncc.model.impl;

import android.text.TextUtils;
import android.util.Log;

import com.valmezo.nncc.app.App;
import com.valmezo.nncc.bean.BaseInfo;
import com.valmezo.nncc.bean.order.commitOrder.CommitOrderResult;
import com.valmezo.nncc.bean.pay.AliPayInfo;
import com.valmezo.nncc.bean.pay.BestPayInfo;
import com.valmezo.nncc.bean.pay.PrePayInfo;
import com.valmezo.nncc.bean.pay.UnionALPayMessageInfo;
import com.valmezo.nncc.bean.pay.UnionPayMessageInfo;
import com.valmezo.nncc.bean.pay.UnionWXPayMessageInfo;
import com.valmezo.nncc.model.ICommitOrderModel;
import com.valmezo.nncc.model.listener.ICommitOrderListener;
import com.valmezo.nncc.networks.CommonCallBack;
import com.valmezo.nncc.networks.QNHttp;
import com.valmezo.nncc.utils.BestPayUtil;
import com.valmezo.nncc.utils.LogUtils;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 类描述：提交订单实现层
 */
public class CommitOrderModel implements ICommitOrderModel {
    private String TAG = this.getClass().getSimpleName();
    private String url;
    private Map<String, String> params;
    private ICommitOrderListener listener;

    public CommitOrderModel(ICommitOrderListener listener) {
        super();
        this.listener = listener;
    }

    /**
     * Plain order with no discount id. It sends orderId, deskNum, privilegeType, money and payWay
     * as strings, and remark only when non-empty; for example privilegeType 0, money 1250 and
     * payWay 1 go out as "0", "1250" and "1".
     */
    @Override
    public void commitWithNoAnyPrivilege(String orderId, int privilegeType, String remark, int money, String deskNum, int payWay) {
        url = "https://m.diningapp.example//order/placeOrder.action";
        params = new HashMap<>();
        params.put("orderId", orderId);
        params.put("deskNum", deskNum);
        params.put("privilegeType", "" + privilegeType);
        // TextUtils.isEmpty treats both null and "" as empty, so in either case no remark key is
        // posted at all.
        if (!TextUtils.isEmpty(remark)) {
            params.put("remark", remark);
        }
        params.put("money", String.valueOf(money));
        params.put("payWay", "" + payWay);
        QNHttp.postBySessionId(url, params, callBack);
    }

    /**
     * Same request as commitWithNoAnyPrivilege plus actKeyIds, which is put even when actKeyId is
     * null or empty.
     */
    @Override
    public void commitWithCoupons(String orderId, int privilegeType, String actKeyId, String remark, int money, String deskNum, int payWay) {
        url = "https://m.diningapp.example//order/placeOrder.action";
        params = new HashMap<>();
        params.put("orderId", orderId);
        params.put("deskNum", deskNum);
        params.put("privilegeType", "" + privilegeType);
        params.put("actKeyIds", actKeyId);
        if (!TextUtils.isEmpty(remark)) {
            params.put("remark", remark);
        }
        params.put("money", String.valueOf(money));
        params.put("payWay", "" + payWay);
        QNHttp.postBySessionId(url, params, callBack);
    }

    @Override
    public void commitWithPrivilege(String orderId, int privilegeType, String privilage, String remark, int money, String deskNum, int payWay) {
        url = "https://m.diningapp.example//order/placeOrder.action";
        params = new HashMap<>();
        params.put("orderId", orderId);
        params.put("deskNum", deskNum);
        params.put("privilegeType", "" + privilegeType);
        params.put("privilegeId", privilage);
        if (!TextUtils.isEmpty(remark)) {
            params.put("remark", remark);
        }
        params.put("money", String.valueOf(money));
        params.put("payWay", "" + payWay);
        QNHttp.postBySessionId(url, params, callBack);
    }

    /**
     * Sends amountId under the same privilegeId key that commitWithPrivilege uses, so the two
     * requests differ only in that value and in privilegeType.
     */
    @Override
    public void commitWithMember(String orderId, int privilegeType, String amountId, String remark, int money, String deskNum, int payWay) {
        url = "https://m.diningapp.example//order/placeOrder.action";
        params = new HashMap<>();
        params.put("orderId", orderId);
        params.put("deskNum", deskNum);
        params.put("privilegeType", "" + privilegeType);
        params.put("privilegeId", amountId);
        if (!TextUtils.isEmpty(remark)) {
            params.put("remark", remark);
        }
        params.put("money", String.valueOf(money));
        params.put("payWay", "" + payWay);
        QNHttp.postBySessionId(url, params, callBack);
    }

    /**
     * One callback instance serves all four commit methods and keeps no per-request state.
     */
    CommonCallBack<String> callBack = new CommonCallBack<String>() {
        // Works in two passes: Gson reads the body into BaseInfo to decide success, then org.json
        // reads it again because prepayInfo has a different shape for each payWay.
        @Override
        public void onSuccess(String responseInfo) {
            LogUtils.e("提交订单返回的json> " + responseInfo);
            //判断是否请求成功
            BaseInfo baseInfo = null;
            // A malformed body makes Gson throw JsonParseException; it is logged, baseInfo stays
            // null, and the check below turns that into an error.
            try {
                baseInfo = new Gson().fromJson(responseInfo, BaseInfo.class);
            } catch (JsonParseException e) {
                e.printStackTrace();
            }
            // Any returnCode other than "00", including a missing one, is reported as
            // onError("returnFailure") and stops here, before any prepay parsing.
            if (baseInfo == null || !"00".equals(baseInfo.getReturnCode())) {
                Log.e(TAG, "CommitOrderModel下单接口服务器异常--dev");
                listener.onError("returnFailure");
                return;
            }
            try {
                //解析json
                JSONObject json = new JSONObject(responseInfo);
                CommitOrderResult result = new CommitOrderResult();
                result.setReturnCode(json.optString("returnCode"));
                result.setReturnMsg(json.optString("returnMsg"));
                result.setPayId(json.optString("payId"));
                result.setOrderId(json.optString("orderId"));
                result.setIsPayZero(json.optInt("isPayZero"));
                result.setPayAmount(json.optString("payAmount"));
                // A reply without payWay is treated as payWay 1 and takes the first branch.
                result.setPayWay(json.optInt("payWay", 1));
                result.setIsNmC(json.optBoolean("isNmC", false));
                // payWay decides how prepayInfo is decoded; a value that matches no branch leaves
                // prepayInfo unset but still reports success.
                if (result.getPayWay() == 1) {
                    //微信支付
                    String wxInfoS = json.optString("prepayInfo");
                    // optString returns a nested object's JSON text, so Gson can decode prepayInfo
                    // whether the server sent it as an object or as a JSON-encoded string.
                    PrePayInfo prepayInfo = new Gson().fromJson(wxInfoS, PrePayInfo.class);
                    result.setPrepayInfo(prepayInfo);
                } else if (result.getPayWay() == 2) {
                    //翼支付
                    JSONObject bestObject = json.optJSONObject("prepayInfo");
                    // For payWay 2 the bean is filled field by field, because the server keys
                    // (mchId, busType, orderDate and others) do not match BestPayInfo's upper-case
                    // setters.
                    BestPayInfo bestPayInfo = new BestPayInfo();
                    // attachAmount is read with optInt, so a missing or non-numeric value is
                    // stored as "0".
                    bestPayInfo.setATTACHAMOUNT("" + bestObject.optInt("attachAmount"));
                    bestPayInfo.setBACKMERCHANTURL(bestObject.optString("backMerchantUrl"));
                    bestPayInfo.setBUSITYPE(bestObject.optString("busType"));
                    bestPayInfo.setCURTYPE(bestObject.optString("curType"));
                    bestPayInfo.setCUSTOMERID(bestObject.optString("customerId"));
                    bestPayInfo.setMERCHANTID(bestObject.optString("mchId"));
                    // Only the two amounts pass through BestPayUtil.changeF2Y; orderDate feeds
                    // both the validity time and the order time, and the other fields are copied
                    // unchanged.
                    bestPayInfo.setORDERAMOUNT(BestPayUtil.changeF2Y(bestObject.optString("orderAmount")));
                    bestPayInfo.setORDERVALIDITYTIME(bestObject.optString("orderDate"));
                    bestPayInfo.setORDERTIME(bestObject.optString("orderDate"));
                    bestPayInfo.setORDERREQTRANSEQ(bestObject.optString("orderReqTransSeq"));
                    bestPayInfo.setORDERSEQ(bestObject.optString("orderSeq"));
                    bestPayInfo.setPRODUCTAMOUNT(BestPayUtil.changeF2Y(bestObject.optString("productAmount")));
                    bestPayInfo.setPRODUCTDESC(bestObject.optString("productDesc"));
                    bestPayInfo.setPRODUCTID(bestObject.optString("productId"));
                    bestPayInfo.setSERVICE(bestObject.optString("service"));
                    bestPayInfo.setSIGN(bestObject.optString("sign"));
                    bestPayInfo.setSIGNTYPE(bestObject.optString("signType"));
                    bestPayInfo.setSUBMERCHANTID(bestObject.optString("subMerchantId"));
                    bestPayInfo.setSWTICHACC(bestObject.optString("swtichAcc"));
                    bestPayInfo.setMERCHANTPWD(bestObject.optString("merchantPwd"));
                    // productDesc is reused as the subject and OTHERFLOW is fixed to "01".
                    // ACCOUNTID copies the customer id set above, so setCUSTOMERID must run before
                    // it.
                    bestPayInfo.setSUBJECT(bestObject.optString("productDesc"));
                    bestPayInfo.setOTHERFLOW("01");
                    bestPayInfo.setACCOUNTID(bestPayInfo.getCUSTOMERID());

                    result.setPrepayInfo(bestPayInfo);

                } else if (result.getPayWay() == 0) {
                    //支付宝
                    String aliInfoS = json.optString("prepayInfo");
                    AliPayInfo aliPayInfo = new Gson().fromJson(aliInfoS, AliPayInfo.class);
                    result.setPrepayInfo(aliPayInfo);

                } else if (result.getPayWay() == 1007) {
                    //银联支付
                    String unionInfos = json.optString("prepayInfo");
                    UnionPayMessageInfo unionPayMessageInfo = new Gson().fromJson(unionInfos, UnionPayMessageInfo.class);
                    result.setPrepayInfo(unionPayMessageInfo);
                } else if (result.getPayWay() == 10071) {
                    //微信银联支付
                    String unionWxInfo = json.optString("prepayInfo");
                    // For the two five-digit codes, prepayInfo is kept as a raw string in the
                    // wrapper's payInfo instead of being decoded.
                    UnionWXPayMessageInfo unionWXPayMessageInfo = new UnionWXPayMessageInfo();
                    unionWXPayMessageInfo.setPayInfo(unionWxInfo);
                    result.setPrepayInfo(unionWXPayMessageInfo);
                } else if (result.getPayWay() == 10072) {
                    //支付宝银联支付
                    String unionALInfo = json.optString("prepayInfo");
                    UnionALPayMessageInfo unionALPayMessageInfo = new UnionALPayMessageInfo();
                    unionALPayMessageInfo.setPayInfo(unionALInfo);
                    result.setPrepayInfo(unionALPayMessageInfo);
                    // Only the 10072 branch also stores payId app-wide through App.setPayId.
                    App.setPayId(result.getPayId());
                }
                //相应监听接口
                if (listener != null) {
                    listener.onSuccess(result);
                }
            } catch (JSONException e) {
                // A body that passed the Gson check but cannot be built into a JSONObject gets the
                // same "returnFailure" as a bad returnCode, so the listener cannot tell the two
                // cases apart.
                Log.e(TAG, "下单接口解析异常--dev");
                e.printStackTrace();
                listener.onError("returnFailure");
            }

        }

        @Override
        public void onError(Exception e) {
            // Transport failures also map to "returnFailure"; the exception itself is not passed
            // on.
            LogUtils.e(TAG + "onFailure ");
            if (listener != null) {
                listener.onError("returnFailure");
            }
        }
    };
}
