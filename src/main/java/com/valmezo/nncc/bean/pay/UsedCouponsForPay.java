package com.valmezo.nncc.bean.pay;

/**
 * 支付结果中本次使用的优惠券（usedCoupons），目前没有页面读取其内容
 */
public class UsedCouponsForPay {
}
