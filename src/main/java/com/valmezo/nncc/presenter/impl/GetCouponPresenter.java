/*
 * Handles two coupon actions for a merchant: claiming a coupon through the model, and exchanging
 * points for a gift or coupon through a direct member request. Claiming needs a stored phone
 * number; without one, the login screen opens instead. Each path hides the view's progress dialog
 * when it finishes. The claim path expects the view to have shown the dialog, while the exchange
 * path shows it itself.
 */
package com.valmezo.nncc.presenter.impl;

import android.content.Intent;

import com.valmezo.nncc.activitys.LoginActivity;
import com.valmezo.nncc.app.App;
import com.valmezo.nncc.bean.discover.GetCouponMessage;
import com.valmezo.nncc.listener.CommonRequestListener;
import com.valmezo.nncc.model.IGetCouponModel;
import com.valmezo.nncc.model.impl.GetCouponModel;
import com.valmezo.nncc.model.listener.IGetCouponListener;
import com.valmezo.nncc.networks.MemberHttpRequest;
import com.valmezo.nncc.presenter.IGetCouponPresenter;
import com.valmezo.nncc.presenter.view.IGetCouponView;
import com.valmezo.nncc.utils.LoginInfoUtil;
import com.valmezo.nncc.utils.ToastUtil;

public class GetCouponPresenter implements IGetCouponListener ,IGetCouponPresenter {

    IGetCouponView mIGetCouponView;
    IGetCouponModel mIGetCouponModel;
    public GetCouponPresenter(IGetCouponView iGetCouponView) {
        mIGetCouponView=iGetCouponView;
        mIGetCouponModel=new GetCouponModel(this);
    }

    //获取优惠券前的参数
    @Override
    public void getCouponPresenter(String wapId, String entId) {
        String phoneNumber= LoginInfoUtil.getUserPhone();
        // An empty stored phone number is taken to mean the user is logged out. The login activity
        // is started from the application context, so it needs FLAG_ACTIVITY_NEW_TASK.
        if (phoneNumber.equals("")){
            //没有登录
            App.getInstance().startActivity(LoginActivity.newIntent().setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            mIGetCouponView.hideProgressDialog();
        }else{
            //登录了，将参数上传好，跳转到领取成功页面
            mIGetCouponModel.getCouponModel(wapId,entId,phoneNumber);
        }
    }

    //商家礼品券兑换前的参数
    @Override
    public void exchangePointCoupon(String wapId, String entId, String dphoneNumber) {//wapId是礼品id。entId是商家id。dphoneNumber是客户的手机号
        mIGetCouponView.showProgressDialog();
        MemberHttpRequest.exchangePointGiftOrCoupon(entId, wapId, dphoneNumber, new CommonRequestListener<String>() {
            @Override
            public void response(String result) {
                mIGetCouponView.hideProgressDialog();
                // A null result is reported as a failure with no message. Any code other than 00,
                // 01 or 02 closes the dialog without a success or failure callback.
                if(result == null){
                    mIGetCouponView.onExchangeFailure(null);
                }else{
                    switch (result){
                        case "00":
                            //兑换成功
                            mIGetCouponView.onExchangeSuccess();
                            break;
                        case "01":
                            mIGetCouponView.onExchangeFailure("积分不足");
                            //积分不足
                            break;
                        case "02":
                            mIGetCouponView.onExchangeFailure("礼物已经兑完了，请更换礼物");
                            //礼物已经兑完了，请更换礼物
                            break;
                    }
                }
            }
        });
    }

    @Override
    public void onSuccess(GetCouponMessage result) {
        mIGetCouponView.hideProgressDialog();
        // Return codes other than 0 and 1 only close the dialog.
        if (result.getReturnCode()==1){
            //不可以领取优惠券
            ToastUtil.showToast(result.getCodeMsg());
        }else if (result.getReturnCode()==0){
            //可以领取优惠券。返回优惠券的信息，跳转页面
            mIGetCouponView.startGetCouponSuccessActivity(result.getInfo());
        }
    }

    @Override
    public void onError(String errorInfo) {
        mIGetCouponView.hideProgressDialog();
        // The model's error text is shown unchanged.
        ToastUtil.showToast(errorInfo);
    }
}
