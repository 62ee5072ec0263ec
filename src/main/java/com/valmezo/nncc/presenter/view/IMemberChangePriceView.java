/*
 * Callbacks that report success or error for a member price change and for its cancellation.
 */
package com.valmezo.nncc.presenter.view;

/**
 * Description：获取会员改价的View
 */

public interface IMemberChangePriceView {
    void changeSuccess();

    void changeError();

    void cancelSuccess();

    void cancelError();
}
