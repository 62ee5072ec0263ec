package com.valmezo.nncc.presenter;

/**
 * Contract requesting a seat with entId, remidId and topSize, all passed as strings.
 */
public interface IWaitOrderPresenter {
    void requestSeat(String entId, String remidId, String topSize);
}
