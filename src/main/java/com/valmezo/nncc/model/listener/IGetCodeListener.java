/*
 * Reports a verification-code request: a code string on success, a message string on error.
 */
package com.valmezo.nncc.model.listener;

/**
 * 获取验证码监听器
 */
public interface IGetCodeListener {

    public void onSuccess(String code);

    public void onError(String message);
}
