/*
 * Requests prepayment data for an order and turns the returned code into one of three view
 * outcomes: prepay success, no payment needed, or error. Model callbacks come back to this
 * presenter, which drops them when the view reference is null.
 */
package com.valmezo.nncc.presenter.impl;

import com.valmezo.nncc.bean.pay.PrePayResult;
import com.valmezo.nncc.model.IGetPrePayModel;
import com.valmezo.nncc.model.impl.GetPrePayModel;
import com.valmezo.nncc.model.listener.IGetPrePayListener;
import com.valmezo.nncc.presenter.IPayPresenter;
import com.valmezo.nncc.presenter.view.IGetPrePayView;

import timber.log.Timber;

public class PayPresenter implements IPayPresenter, IGetPrePayListener {

    private IGetPrePayView view;
    private IGetPrePayModel prePayModel = null;
    private final String CODE_NO_NEED_PAY = "10";    // 不用支付

    private String TAG = getClass().getSimpleName();


    public PayPresenter(IGetPrePayView view) {
        this.view = view;
        prePayModel = new GetPrePayModel(this);
    }

    @Override
    public void prePay(String orderid, int payWay) {
        Timber.d("PayPresenter 参数 orderId <%s> ", orderid);

        // The order id and pay way pass through unchanged, with a fixed second argument of "0".
        prePayModel.getPrePay(orderid, "0", payWay);
    }

    @Override
    public void onSuccess(PrePayResult result) {
        if (view != null) {
            // Only return code "00" counts as success. "10" leads to noNeedPay, and any other code
            // leads to prePayError.
            if (result.getReturnCode().equals("00")) {
                view.prepaySuccess(result);
            } else if (result.getReturnCode().equals(CODE_NO_NEED_PAY)) {
                // 不需要支付
                view.noNeedPay();
            } else {
                view.prePayError();
            }
        }
    }

    @Override
    public void onPrePayError(String result) {
        if (view != null) {
            // The error text is not used, so the view gets the same prePayError as for an
            // unmatched return code.
            view.prePayError();
        }
    }

}
