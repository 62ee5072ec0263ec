/*
 * Receives the add-favorite outcome; UserHttpRequest always passes null for base.
 */
package com.valmezo.nncc.listener;

import com.valmezo.nncc.models.BaseInfo;

public interface AddCollectionListener {
    void isAdd(boolean isAdd, BaseInfo base);
}
