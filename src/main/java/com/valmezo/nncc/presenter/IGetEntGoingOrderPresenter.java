/*
 * Contract with one void going-order request keyed by entId.
 */
package com.valmezo.nncc.presenter;

public interface IGetEntGoingOrderPresenter {
    void getEntGoingOrder(String entId);
}
