/*
 * Contract with one request for titles to choose, taking no arguments.
 */
package com.valmezo.nncc.presenter;

public interface IGetTitleToChoosePresenter {
    void getTitleToChoose();
}
