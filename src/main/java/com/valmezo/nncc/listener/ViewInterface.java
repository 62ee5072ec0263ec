/*
 * View callback that receives a CouponsMessageInfo to set coupon data from.
 */
package com.valmezo.nncc.listener;

import com.valmezo.nncc.models.CouponsMessageInfo;

public interface ViewInterface {
    void setCouponsData(CouponsMessageInfo info);
}
