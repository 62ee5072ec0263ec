/*
 * No-argument request for the current collection list; the result comes back elsewhere.
 */
package com.valmezo.nncc.model;

public interface IMyCollectionModel {
    void getMyCollection();
}
