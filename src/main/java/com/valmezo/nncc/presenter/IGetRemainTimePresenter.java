/*
 * Contract requesting remaining time by entId and orderId, with a void result.
 */
package com.valmezo.nncc.presenter;

public interface IGetRemainTimePresenter {
    void getRemainTime(String entId, String orderId);
}
