/*
 * Reports a creation request: getCreateSuccess gets the raw response string, while getCreateError
 * carries no detail.
 */
package com.valmezo.nncc.model.listener;

/**
 * 直通车的Listener
 */
public interface IDirectListener {
    public void getCreateSuccess(String response);

    public void getCreateError();
}
