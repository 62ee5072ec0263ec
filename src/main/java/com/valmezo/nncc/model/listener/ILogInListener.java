/*
 * Reports a login: a parsed LogInResult on success, a message string on error.
 */
package com.valmezo.nncc.model.listener;

import com.valmezo.nncc.bean.LogInResult;

/**
 * 登录的监听器
 */
public interface ILogInListener {

    public void onSuccess(LogInResult logInResult);

    public void onError(String message);
}
