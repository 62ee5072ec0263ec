/*
 * Contract that takes one privilegeIds string and returns nothing to the caller.
 */
package com.valmezo.nncc.presenter;

public interface ICheckUsePriPresenter {
    void checkUsedPri(String privilegeIds);
}
