/*
 * Callback pair a view implements to learn whether a wait-order seat request succeeded or failed.
 */
package com.valmezo.nncc.presenter.view;

import com.valmezo.nncc.bean.wait.WaitOrderSeatResult;

public interface IWaitOrderView {

    void seatSuccess(WaitOrderSeatResult result);

    void seatFailure();
}
