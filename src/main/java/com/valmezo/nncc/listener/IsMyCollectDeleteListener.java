/*
 * Pair of callbacks for deleting or restoring a favorite, each given an entId.
 */
package com.valmezo.nncc.listener;

public interface IsMyCollectDeleteListener {
    void deleteTheCollection(String entId);

    void recoverTheCollection(String entId);
}
