/*
 * Contract with a plain variant and a refresh variant, both taking no arguments.
 */
package com.valmezo.nncc.presenter;

public interface IMyCollectionPresenter {
    void getMyCollection();
    void getMyCollectionByReFresh();
}
