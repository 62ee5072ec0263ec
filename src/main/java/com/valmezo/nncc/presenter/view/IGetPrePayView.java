/*
 * Callbacks for checkout: a PrePayResult on success, an error, or noNeedPay.
 */
package com.valmezo.nncc.presenter.view;

import com.valmezo.nncc.bean.pay.PrePayResult;

/**
 * Description：结账接口返回
 */

public interface IGetPrePayView {
    void prepaySuccess(PrePayResult prePayResult);

    void prePayError();

    void noNeedPay();
}
