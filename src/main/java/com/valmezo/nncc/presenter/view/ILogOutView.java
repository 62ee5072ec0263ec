/*
 * Callbacks for logout: dismiss the dialog and open the login screen.
 */
package com.valmezo.nncc.presenter.view;

/**
 * Description：退出登录的View
 */

public interface ILogOutView {
    void dissMissDialog();

    void toLogInActivity();
}
