/*
 * Callbacks for a payment result: success or failure with a PayResult, or an error fetching it.
 */
package com.valmezo.nncc.presenter.view;

import com.valmezo.nncc.bean.pay.PayResult;

/**
 * Description：订单支付结果
 */

public interface IGetPayResultView {
    void getPayResultError();

    void payError(PayResult payResult);

    void paySuccess(PayResult payResult);
}
