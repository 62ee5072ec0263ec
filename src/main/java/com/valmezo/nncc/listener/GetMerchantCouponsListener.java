/*
 * Callback that delivers a MerchantCoouponsResult with no separate success flag.
 */
package com.valmezo.nncc.listener;

import com.valmezo.nncc.models.MerchantCoouponsResult;

public interface GetMerchantCouponsListener {
    void getMerchantCoupons(MerchantCoouponsResult result);
}
