/*
 * Reports the coupon-claim rules for an order: a GetReturnCouponRuleResult on success, a response
 * string on error.
 */
package com.valmezo.nncc.model.listener;

import com.valmezo.nncc.bean.order.returncouponrule.GetReturnCouponRuleResult;

/**
 * 回调接口 获取订单消费的领券规则
 */
public interface IGetReturnCouponRuleListener {
    public void onSuccess(GetReturnCouponRuleResult result);

    public void onError(String response);
}
