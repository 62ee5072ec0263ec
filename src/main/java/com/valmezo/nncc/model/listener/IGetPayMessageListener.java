/*
 * Reports a payment-info lookup: a GetPayInfoResult on success, a message string on error.
 */
package com.valmezo.nncc.model.listener;

import com.valmezo.nncc.bean.pay.GetPayInfoResult;

/**
 * 获取支付宝等支付信息的监听
 */
public interface IGetPayMessageListener {
    public void onSuccess(GetPayInfoResult result);

    public void onError(String message);
}
