/*
 * Reports a refund request: a BaseInfo on success, a message string on error.
 */
package com.valmezo.nncc.model.listener;

import com.valmezo.nncc.bean.BaseInfo;

/**
 * 申请退款接口
 */
public interface ICheckRefundListener {

    public void onSuccess(BaseInfo baseInfo);
    public void onError(String message);
}
