/*
 * Contract reporting arrival with entId, orderId and deskId strings.
 */
package com.valmezo.nncc.presenter;

public interface IUserArrivePresenter {
    void userArrive(String entId, String orderId, String deskId);
}
