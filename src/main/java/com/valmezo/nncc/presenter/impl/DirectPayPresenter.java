/*
 * Drives a direct payment screen in two flows: loading offers, then creating a virtual order.
 * getDirectPrivilege stores the merchant id and asks the privilege model. On success the parsed
 * offer result is kept and the pay-way model is queried with the same stored id. The view hears
 * whether offers loaded only when the pay ways arrive, and the answer rests on the offer result's
 * return code. The three create methods share one model call and differ only in which discount
 * fields they fill; getCreateSuccess turns the raw JSON reply into a DirectPayInfoResult whose
 * prepay payload type depends on payWay.
 */
package com.valmezo.nncc.presenter.impl;

import android.util.Log;

import com.valmezo.nncc.bean.pay.AliPayInfo;
import com.valmezo.nncc.bean.pay.BestPayInfo;
import com.valmezo.nncc.bean.pay.DirectPayInfoResult;
import com.valmezo.nncc.bean.pay.DirectPayPrivilegeResult;
import com.valmezo.nncc.bean.pay.PayWayInfo;
import com.valmezo.nncc.bean.pay.PrePayInfo;
import com.valmezo.nncc.bean.pay.UnionPayMessageInfo;
import com.valmezo.nncc.model.IDirectPayModel;
import com.valmezo.nncc.model.IDirectPayPrivilegeModel;
import com.valmezo.nncc.model.IGetPayWayModel;
import com.valmezo.nncc.model.impl.DirectPayModel;
import com.valmezo.nncc.model.impl.DirectPrivilegeModel;
import com.valmezo.nncc.model.impl.GetPayWayModel;
import com.valmezo.nncc.model.listener.IDirectListener;
import com.valmezo.nncc.model.listener.IDirectPrivilegeListener;
import com.valmezo.nncc.model.listener.IGetPayWayListener;
import com.valmezo.nncc.presenter.IDirectPayPresenter;
import com.valmezo.nncc.presenter.view.IDirectPayView;
import com.google.gson.Gson;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

public class DirectPayPresenter implements IDirectPayPresenter, IDirectPrivilegeListener, IDirectListener,IGetPayWayListener {

    private IDirectPayView view=null;

    private IDirectPayPrivilegeModel payPrivilegeModel=null;
    private IDirectPayModel payModel=null;
    private IGetPayWayModel getPayWayModel=null;

    private DirectPayPrivilegeResult directPayPrivilegeResult;//优惠信息
    private List<PayWayInfo> payWayInfos;//支付方式信息
    /**
     * Set by getDirectPrivilege so that getPrivilegeSuccess can pass it to the pay-way request;
     * that request uses the id from the latest call.
     */
    private String entId;

    /**
     * Each model gets this presenter as its listener, so their results come back through the
     * callback methods below.
     */
    public DirectPayPresenter(IDirectPayView view) {
        this.view = view;
        payPrivilegeModel=new DirectPrivilegeModel(this);
        payModel=new DirectPayModel(this);
        getPayWayModel=new GetPayWayModel(this);
    }

    @Override
    public void getDirectPrivilege(String entId) {
        Timber.e("获取直接支付优惠的参数 < %s > " ,entId);
        this.entId = entId;
        payPrivilegeModel.getDirectPayPrivilege(entId);
    }

    @Override
    public void createDirectVirtualWithNone(String entId, int price, int payWay) {
        //1.没有优惠(payWay取值说明：0：支付宝,1:微信 2：翼支付,1007:银联)
        payModel.createVirtualOrder(entId,  price,  0,  "",  "",  0,  payWay);
    }

    @Override
    public void createDirectVirtualWithActKeyIds(String entId, int price, String actKeyIds, int disableCouponPrice, int payWay) {
        //2.使用商家优惠(payWay取值说明：0：支付宝,1:微信 2：翼支付,1007:银联)
        payModel.createVirtualOrder(entId,  price,  0,  actKeyIds,  "",  disableCouponPrice,  payWay);
    }

    @Override
    public void createDirectVirtualWithPrivilegeId(String entId, int price, String privilegeId, int disableCouponPrice, int payWay) {
        //3.使用平台优惠 (payWay取值说明：0：支付宝,1:微信 2：翼支付,1007:银联)
        payModel.createVirtualOrder(entId,  price,  0,  "",  privilegeId,  disableCouponPrice,  payWay);
    }

    /**
     * This code is checked before "00", so an order that needs no payment is neither treated as an
     * error nor parsed for prepay data.
     */
    private final String CODE_NO_NEED_PAY = "10" ;
    @Override
    public void getCreateSuccess(String resultStr) {
        // When there is no view, the reply is dropped without being parsed.
        if(view != null){
            try {
                JSONObject jsonObject = new JSONObject(resultStr);
                DirectPayInfoResult book=new DirectPayInfoResult();
                // A missing returnCode becomes an empty string, which fails both comparisons below
                // and lands in the error branch.
                book.setReturnCode(jsonObject.optString("returnCode"));
                book.setReturnMsg(jsonObject.optString("returnMsg"));

                if(book.getReturnCode().equals(CODE_NO_NEED_PAY)){ //无需支付
                    view.noNeedPay();
                }else if(!book.getReturnCode().equals("00")){
                    Log.e("创建虚拟订单 devuser","返回自异常" + book.getReturnCode());
                    view.createVirtualError();
                }else{
                    book.setPayId(jsonObject.optString("payId"));
                    book.setOrderId(jsonObject.optString("orderId"));
                    // payWay defaults to 1 when it is absent, so such a reply is parsed as a
                    // WeChat prepay payload.
                    book.setPayWay(jsonObject.optInt("payWay",1));

                    // The Gson branches read prepayInfo as text. Branch 2 reads it as a nested
                    // object and throws JSONException if it is not one. Any payWay outside 0, 1, 2
                    // and 1007 leaves prepayInfo unset but still reports success.
                    String prepayInfo = jsonObject.optString("prepayInfo");
                    if(book.getPayWay() == 1){
                        PrePayInfo wxPayInfo = new Gson().fromJson(prepayInfo,PrePayInfo.class);
                        book.setPrepayInfo(wxPayInfo);
                    }else if(book.getPayWay() == 2){
                        //翼支付
                        JSONObject prepayInfoJSON = jsonObject.getJSONObject("prepayInfo");
                        book.setPrepayInfo(BestPayInfo.parseJson(prepayInfoJSON));
                    }else if(book.getPayWay() == 0) {
                        //支付宝
                        AliPayInfo wxPayInfo = new Gson().fromJson(prepayInfo,AliPayInfo.class);
                        book.setPrepayInfo(wxPayInfo);
                    }
                    else if(book.getPayWay() == 1007) {
                        //银联
                        UnionPayMessageInfo unionPayMessageInfo = new Gson().fromJson(prepayInfo,UnionPayMessageInfo.class);
                        book.setPrepayInfo(unionPayMessageInfo);
                    }
                    view.createVirtualSuccess(book);
                }
            } catch (JSONException e) {
                Log.e("DirectPayPresenter", "创建虚拟订单接口解析失败--devuser");
                e.printStackTrace();
                // Both unparsable reply text and a non-object prepayInfo for payWay 2 end here.
                view.createVirtualError();
            }
        }

    }

    @Override
    public void getCreateError() {
        if(view != null){
            view.createVirtualError();
        }
    }

    @Override
    public void getPrivilegeSuccess(String result) {
        if(view != null) {
            //解析支付优惠信息
            Gson gson = new Gson();
            // The result is cached for onGetPayWay and the view is not told yet, so it learns
            // about the offers only after the pay ways have loaded.
            directPayPrivilegeResult = gson.fromJson(result, DirectPayPrivilegeResult.class);
            //获取支付方式
            getPayWayModel.getPayWay(entId);
        }
    }

    @Override
    public void getPrivilegeError() {
        if(view != null){
            // A failure here skips the pay-way request entirely.
            view.getDirectPrivilegeError();
        }
    }

    @Override
    public void onGetPayWay(List<PayWayInfo> payWays) {
        this.payWayInfos = payWays;

        // Success depends only on the cached offer result's return code; the pay-way list is
        // stored whatever it holds.
        if (directPayPrivilegeResult.getReturnCode().equals("00")){
            view.getDirectPrivilegeSuccess(directPayPrivilegeResult);
        }else{
            view.getDirectPrivilegeError();
        }
    }

    @Override
    public List<PayWayInfo> getPayWayInfos() {
        // Null until onGetPayWay has run.
        return payWayInfos;
    }

}
