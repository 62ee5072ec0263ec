/*
 * Contract fetching a take-order result from a URL supplied by the caller.
 */
package com.valmezo.nncc.presenter;

public interface ITakeOrderSuccessPresenter {
    void getTakeOrderResult(String url);
}
