/*
 * Callbacks for standalone payment: success or error of the privilege lookup, creation of a
 * virtual order with its DirectPayInfoResult or an error, and a separate noNeedPay signal.
 */
package com.valmezo.nncc.presenter.view;

import com.valmezo.nncc.bean.pay.DirectPayInfoResult;
import com.valmezo.nncc.bean.pay.DirectPayPrivilegeResult;

/**
 * Description：独立支付中页面的View
 */

public interface IDirectPayView {

    void getDirectPrivilegeSuccess(DirectPayPrivilegeResult directPayPrivilegeResult);

    void getDirectPrivilegeError();

    void createVirtualError();

    void createVirtualSuccess(DirectPayInfoResult result);

    void noNeedPay();
}
