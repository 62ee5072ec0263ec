/*
 * Callbacks for login: showing or hiding the dialog, failure, broadcasting a result with its user
 * id, and navigating back.
 */
package com.valmezo.nncc.presenter.view;

/**
 * 用户登录界面的View接口
 */

public interface ILogInView {
    void showLogInDialog();
    void hidelogInDialog();
    void onLogInFail();
    void sendBroadCastReceiver(String result, String userId);
    void backToMeFragment();
}
