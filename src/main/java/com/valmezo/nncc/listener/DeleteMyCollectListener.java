/*
 * Callback that carries one boolean telling whether deleting a favorite worked.
 */
package com.valmezo.nncc.listener;

public interface DeleteMyCollectListener {

    void isDeleteOk(boolean isdeleteOK);
}
