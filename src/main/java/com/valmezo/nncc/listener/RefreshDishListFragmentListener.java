/*
 * Argument-free callback that asks an implementer to refresh a dish list.
 */
package com.valmezo.nncc.listener;

public interface RefreshDishListFragmentListener {
    void refresh();
}
