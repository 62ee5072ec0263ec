/*
 * Reports the coupons returned after an order: a GetOrderSuccessReturnCouponResult on success, a
 * response string on error.
 */
package com.valmezo.nncc.model.listener;

import com.valmezo.nncc.bean.order.GetOrderSuccessReturnCouponResult;

/**
 * 获取消费返劵监听接口
 */
public interface IGetOrderSuccessReturnCouponListener {

    public void onSuccess(GetOrderSuccessReturnCouponResult result);

    public void onError(String response);
}
