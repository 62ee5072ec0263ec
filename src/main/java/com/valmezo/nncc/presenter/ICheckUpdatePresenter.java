/*
 * Contract with a single check-update call that takes no arguments and returns void.
 */
package com.valmezo.nncc.presenter;

public interface ICheckUpdatePresenter {
    void checkUpdate();
}
