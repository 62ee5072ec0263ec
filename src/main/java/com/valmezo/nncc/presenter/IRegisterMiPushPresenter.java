/*
 * Contract with one void register call that takes no arguments.
 */
package com.valmezo.nncc.presenter;

public interface IRegisterMiPushPresenter {
    void register();
}
