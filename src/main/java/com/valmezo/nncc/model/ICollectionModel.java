/*
 * Contract for deleting a collection entry identified by entid together with Uid.
 */
package com.valmezo.nncc.model;

public interface ICollectionModel {
    void deleteCollection(String entid, String Uid);
}
