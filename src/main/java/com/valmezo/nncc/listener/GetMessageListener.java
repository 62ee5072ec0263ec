/*
 * Callback that delivers one CouponsMessageInfo object with no status flag.
 */
package com.valmezo.nncc.listener;

import com.valmezo.nncc.models.CouponsMessageInfo;

public interface GetMessageListener {

    void getMessage(CouponsMessageInfo messageInfo);
}
