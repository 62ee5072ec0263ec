/*
 * Commits a pre-order for one entId with a use_time given as a string.
 */
package com.valmezo.nncc.model;

public interface ICommitPreOrderModel {
    void commit(String entId,String use_time);
}
