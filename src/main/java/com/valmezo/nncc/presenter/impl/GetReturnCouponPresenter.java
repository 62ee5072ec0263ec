/*
 * Confirms claiming a return coupon by passing entId, paymentId and phone as a parameter map to
 * BaseModel.get for a fixed endpoint. Each call builds a fresh BaseModel with an anonymous
 * listener. Success or failure reaches the view only if it is non-null.
 */
package com.valmezo.nncc.presenter.impl;

import com.valmezo.nncc.model.impl.BaseModel;
import com.valmezo.nncc.model.listener.IBaseListener;
import com.valmezo.nncc.networks.URLs;
import com.valmezo.nncc.presenter.IGetReturnCouponPresenter;
import com.valmezo.nncc.presenter.view.IGetReturnCouponView;
import com.valmezo.nncc.utils.LogUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 功能描述：确认领取返券
 */
public class GetReturnCouponPresenter implements IGetReturnCouponPresenter{

    private IGetReturnCouponView view;

    /**
     * Replaced on every sureGetCoupon call, so it only holds the model for the latest request.
     */
    private BaseModel sureGetModel;

    public GetReturnCouponPresenter(IGetReturnCouponView view) {
        this.view = view;
    }

    @Override
    public void sureGetCoupon(String entId, String paymentId, String phone) {

        LogUtils.e("确认领取返券接口参数" +
                "entId =<"+entId+">" +
                "paymentId<"+paymentId+">"+
                "phone<"+phone+">");
        Map<String,String> params= new HashMap<>();
        params.put("entId",entId);//商家编号
        params.put("paymentId",paymentId);//支付编号
        params.put("phone",phone);//手机号码
       sureGetModel = new BaseModel(new IBaseListener() {
           @Override
           public void onSuccess(String info) {
               // The response body is only logged. Any success callback counts as a claimed
               // coupon, whatever the body contains.
               LogUtils.e("确认领取返券接口返回的Json "+info);
               if (view!=null){
                   view.onGetSuccess();
               }
           }

           @Override
           public void onFailure(String error) {

               // A failure with no view attached is neither logged nor reported.
               if (view!=null){
                   LogUtils.e("确认领取返券接口返回onFailure ");
                   view.onGetError();
               }
           }
       });

        sureGetModel.get(URLs.RECEIVE_RETURN_COUPON_URL,params,false);

    }
}
