/*
 * Contract taking two URL strings, deskInfoUrl and deskUrl, and returning nothing.
 */
package com.valmezo.nncc.presenter;

public interface IGetDeskInfoPresenter {
    void getParams(String deskInfoUrl, String deskUrl);
}
