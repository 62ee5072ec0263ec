/*
 * Contract for adding a collection, keyed by the entId and userId strings passed in.
 */
package com.valmezo.nncc.model;

public interface IAddCollectionModel {
    void addCollection(String entId, String userId);
}
