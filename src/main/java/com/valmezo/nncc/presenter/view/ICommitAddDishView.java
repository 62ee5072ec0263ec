/*
 * Callbacks for adding dishes to an order: success, or an error that carries a message.
 */
package com.valmezo.nncc.presenter.view;

/**
 * Description：加菜的View
 */

public interface ICommitAddDishView {

    void onAddDishSuccess();

    void onAddDishError(String msg);
}
