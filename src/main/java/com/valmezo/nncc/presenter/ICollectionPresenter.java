/*
 * Contract pairing add and delete collection calls, both keyed by entId.
 */
package com.valmezo.nncc.presenter;

public interface ICollectionPresenter {
    void addCollection(String entId);
    void deleteCollection(String entId);
}
