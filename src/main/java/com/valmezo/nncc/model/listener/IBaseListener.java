/*
 * Generic callback pair: a raw response string on success and a message string on failure.
 */
package com.valmezo.nncc.model.listener;

/**
 * 基本回调接口
 */
public interface IBaseListener {

    public void onSuccess(String responseInfo);
    public void onFailure(String message);
}
