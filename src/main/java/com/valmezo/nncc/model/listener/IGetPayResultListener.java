/*
 * Reports a payment result: a PayResult on success, while onError carries no detail.
 */
package com.valmezo.nncc.model.listener;

import com.valmezo.nncc.bean.pay.PayResult;

/**
 * 获取支付结果的Listener
 */
public interface IGetPayResultListener {
    public void onSuccess(PayResult result);

    public void onError();
}
