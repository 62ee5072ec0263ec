/*
 * Reports a logout: the raw response string on success, a message string on error.
 */
package com.valmezo.nncc.model.listener;

/**
 * 登出的Listener
 */
public interface ILogOutListener {

    public void onSuccess(String response);

    public void onError(String message);
}
