/*
 * Receives the cancel-favorite outcome; UserHttpRequest always passes null for info.
 */
package com.valmezo.nncc.listener;

import com.valmezo.nncc.models.BaseInfo;

public interface CancelCollectionListener {
    void isCancle(boolean isCancle, BaseInfo info);
}
