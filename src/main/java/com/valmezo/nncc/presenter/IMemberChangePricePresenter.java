/*
 * Contract pairing changePrice and cancelChange, both keyed by orderId.
 */
package com.valmezo.nncc.presenter;

public interface IMemberChangePricePresenter {
    void changePrice(String orderId);
    void cancelChange(String orderId);
}
