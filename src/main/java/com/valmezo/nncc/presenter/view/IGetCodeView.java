/*
 * Callbacks for requesting a login verification code: start the countdown, or report failure.
 */
package com.valmezo.nncc.presenter.view;

/**
 * 用户登录界面，获取验证码的View接口
 */

public interface IGetCodeView {
    void startCountdown();

    void onGetCodeFailed();
}
