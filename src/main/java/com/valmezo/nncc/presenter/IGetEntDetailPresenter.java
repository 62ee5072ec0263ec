/*
 * Contract with three void requests, each keyed by the same entId.
 */
package com.valmezo.nncc.presenter;

public interface IGetEntDetailPresenter {
    void getEntDetail(String entId);
    void getEntAd(String entId);
    void getEntGoingOrder(String entId);
}
