/*
 * Reports a prepay request: a PrePayResult on success, a message via onPrePayError.
 */
package com.valmezo.nncc.model.listener;

import com.valmezo.nncc.bean.pay.PrePayResult;

/**
 * 获取预支付ID的监听
 */
public interface IGetPrePayListener {
    public void onSuccess(PrePayResult result);

    public void onPrePayError(String message);
}
