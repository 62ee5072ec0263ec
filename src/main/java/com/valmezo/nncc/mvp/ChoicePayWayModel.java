/*
 * Creates a virtual payment order on the server and turns the reply into a DirectPayInfoResult for
 * the presenter. Both abstract entry points go through createVirtualOrder, which posts form
 * parameters with the session id and parses the JSON reply in the success callback. The returnCode
 * picks one of three outcomes on the VirtualOrderCallback: no payment needed, failure, or a result
 * whose prepayInfo type depends on the returned payWay.
 */
package com.valmezo.nncc.mvp;

import android.util.Log;

import com.valmezo.nncc.bean.pay.AliPayInfo;
import com.valmezo.nncc.bean.pay.BestPayInfo;
import com.valmezo.nncc.bean.pay.DirectPayInfoResult;
import com.valmezo.nncc.bean.pay.PrePayInfo;
import com.valmezo.nncc.bean.pay.UnionALPayMessageInfo;
import com.valmezo.nncc.bean.pay.UnionPayMessageInfo;
import com.valmezo.nncc.bean.pay.UnionWXPayMessageInfo;
import com.valmezo.nncc.networks.CommonCallBack;
import com.valmezo.nncc.networks.QNHttp;
import com.valmezo.nncc.networks.URLs;
import com.valmezo.nncc.utils.LogUtils;
import com.google.gson.Gson;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ChoicePayWayModel extends ChoicePayWayContract.Model{
    public ChoicePayWayModel() {
        // The endpoint is fixed when the model is built, so every order request from this instance
        // goes to this one URL.
        mUrl = "https://m.paycloud.example/" + URLs.CREATE_VIRTUAL_order;
    }

    @Override
    protected void createDirectVirtualWithNone(String entId, int price, int payWay, final VirtualOrderCallback callback) {
        // With no discount, the request carries empty coupon and privilege ids and a zero
        // disabled-coupon price.
        createVirtualOrder(entId, price, 0, "", "", 0, payWay, callback);
    }

    @Override
    protected void createDirectVirtualWithPrivilegeId(String entId, int price, String actCouIds, String privilegeId, int disableCouponPrice, int payWay, final VirtualOrderCallback callback) {
        // Both entry points pass payOrigin 0. They differ only in the coupon ids, the privilege id
        // and the no-privilege price.
        createVirtualOrder(entId, price, 0, actCouIds, privilegeId, disableCouponPrice, payWay, callback);
    }
    public void createVirtualOrder(String entId, int price, int payOrigin, String actKeyIds, String privilegeId, int disableCouponPrice,int payWay, final VirtualOrderCallback callback) {
        // The entity id, price, payOrigin and payWay are always added. Coupon ids, privilege id
        // and disabled-coupon price go through the addNonNull and addPositiveNum variants instead
        // of plain add.
        Map<String, String> params = ParamWrapper.obtain()
                .add("entId", entId).add("price", price).add("payOrigin", payOrigin)
                .add("payWay",payWay)
                .addNonNull("actKeyIds", actKeyIds).addNonNull("privilegeId", privilegeId).addPositiveNum("disableCouponPrice", disableCouponPrice)
                .map();
        QNHttp.postBySessionId(mUrl, params, new CommonCallBack<String>() {
            @Override
            public void onSuccess(String responseInfo) {
                LogUtils.e("直接支付创建虚拟订单 返回的json> " + responseInfo);
                // -1 代表 请求失败
                // 1 表示 请求成功，需要支付  返回值时 DirectPayInfoResult对象
                //  0 表示  服务器返回不需要支付  返回值时 DirectPayInfoResult是null


                if(callback != null) {
                    // Nothing is parsed when callback is null. A JSONException from new JSONObject
                    // or getJSONObject lands in the catch and is reported as "JSONException".
                    try {

                        JSONObject root = new JSONObject(responseInfo);
                        DirectPayInfoResult result = new DirectPayInfoResult();
                        // optString gives an empty string for a missing returnCode, so a reply
                        // without one ends in the failure branch instead of throwing.
                        result.setReturnCode(root.optString("returnCode"));
                        result.setReturnMsg(root.optString("returnMsg"));

                        // There are three outcomes. "10" means no payment and calls onOrderSuc(0,
                        // null). Any code other than "00" calls onOrderfail("-1"). "00" goes on to
                        // read the payment data.
                        if(result.getReturnCode().equals(CODE_NO_NEED_PAY)) {
                            callback.onOrderSuc(0, null);
                        } else if(!result.getReturnCode().equals("00")){
                            Log.e("创建虚拟订单 devuser", "返回自异常" + result.getReturnCode());
                            callback.onOrderfail("-1");
                        } else {
                            result.setPayId(root.optString("payId"));
                            result.setOrderId(root.optString("orderId"));
                            // A missing payWay defaults to 1, which is WX_PAY, so such a reply is
                            // parsed as WeChat prepay data.
                            result.setPayWay(root.optInt("payWay", 1));
                            if (result.getPayWay() == ChoicePayWayContract.WX_PAY) {
                                String wxInfoS = root.optString("prepayInfo");
                                // prepayInfo arrives as a JSON string that Gson maps. For example,
                                // {"returnCode":"00","payWay":1,"prepayInfo":"{...}"} yields a
                                // PrePayInfo here.
                                PrePayInfo wxPayInfo = new Gson().fromJson(wxInfoS, PrePayInfo.class);
                                result.setPrepayInfo(wxPayInfo);
                            }
                            else if (result.getPayWay()==ChoicePayWayContract.BEST_PAY){
                                // Only the BestPay branch reads prepayInfo as a nested object.
                                // getJSONObject throws if it is missing or is a string, which ends
                                // in onOrderfail("JSONException").
                                JSONObject bestObject = root.getJSONObject("prepayInfo");
                                result.setPrepayInfo(BestPayInfo.parseJson(bestObject));
                            } else if(result.getPayWay()==ChoicePayWayContract.ALI_PAY){

                                String aliInfoS = root.optString("prepayInfo");
                                AliPayInfo aliPayInfo = new Gson().fromJson(aliInfoS, AliPayInfo.class);
                                result.setPrepayInfo(aliPayInfo);
                            }else if(result.getPayWay()== ChoicePayWayContract.UNION_PAY_WX){

                                String unionWxInfo = root.optString("prepayInfo");
                                UnionWXPayMessageInfo unionWXPayMessageInfo = new UnionWXPayMessageInfo();
                                // For union WeChat and union Alipay, the raw prepayInfo string is
                                // kept inside a wrapper and later passed unchanged to the union
                                // pay helpers.
                                unionWXPayMessageInfo.setPayInfo(unionWxInfo);
                                result.setPrepayInfo(unionWXPayMessageInfo);

                            }else if(result.getPayWay()== ChoicePayWayContract.UNION_PAY_ALI){
                                String unionAliInfo = root.optString("prepayInfo");
                                UnionALPayMessageInfo unionALPayMessageInfo = new UnionALPayMessageInfo();
                                unionALPayMessageInfo.setPayInfo(unionAliInfo);
                                result.setPrepayInfo(unionALPayMessageInfo);
                            }else if(result.getPayWay()== ChoicePayWayContract.UNION_PAY_POS){
                                String prepayInfo = root.optString("prepayInfo");
                                UnionPayMessageInfo unionPayMessageInfo = new Gson().fromJson(prepayInfo, UnionPayMessageInfo.class);
                                result.setPrepayInfo(unionPayMessageInfo);
                            }


                            // A payWay that matches none of the branches still reports code 1 with
                            // prepayInfo left unset. The presenter then shows its failure toast.
                            callback.onOrderSuc(1, result);
                        }

                    } catch (JSONException e) {
                        Log.e("DirectPayPresenter","创建虚拟订单接口解析失败--devuser异常");
                        e.printStackTrace();
                        callback.onOrderfail("JSONException");
                    }
                }
            }

            @Override
            public void onError(Exception e) {

                LogUtils.d("直接支付创建虚拟订单 onFailure");
                if(callback != null) {
                    // A network error reports "-1", the same code as a server error code.
                    callback.onOrderfail("-1");
                }
            }
        });
    }
}
