/*
 * Callback that hands over a CouponsResult with no separate success flag.
 */
package com.valmezo.nncc.listener;

import com.valmezo.nncc.models.CouponsResult;

public interface GetCouponsListener {
    void getCoupons(CouponsResult couponsResult);
}
