/*
 * Callbacks for scan-to-seat: a TakeOrderInfo on success, or an error message.
 */
package com.valmezo.nncc.presenter.view;

import com.valmezo.nncc.bean.order.TakeOrderInfo;

/**
 * Description：扫码入座View
 */

public interface ITakeOrderSuccessView {

    void onSuccess(TakeOrderInfo takeOrderInfo);


    void onError(String msg);

}
