/*
 * Callback that passes a single success flag for deleting a stored menu.
 */
package com.valmezo.nncc.listener;

public interface DeleteStorageMenuListener {
    void deleteStorageMenu(boolean isDeleteSuccess);
}
