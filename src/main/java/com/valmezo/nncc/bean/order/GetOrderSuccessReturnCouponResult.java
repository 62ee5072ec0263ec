/*
 * Wraps a GetOrderSuccessReturnCouponInfo in a BaseInfo subclass, so the returned-coupon details
 * arrive as this result's returnCoupon field.
 */
package com.valmezo.nncc.bean.order;

import com.valmezo.nncc.bean.BaseInfo;

/**
 * 支付成功请求返券信息
 */

public class GetOrderSuccessReturnCouponResult extends BaseInfo {
    private GetOrderSuccessReturnCouponInfo returnCoupon;

    public GetOrderSuccessReturnCouponInfo getReturnCoupon() {
        return returnCoupon;
    }

    public void setReturnCoupon(GetOrderSuccessReturnCouponInfo returnCoupon) {
        this.returnCoupon = returnCoupon;
    }
}
