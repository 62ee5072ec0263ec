/*
 * Callback that gives a success flag and a GetMerchantResult for all merchants.
 */
package com.valmezo.nncc.listener;

import com.valmezo.nncc.models.GetMerchantResult;

public interface OnGetAllMerchant {
    void onGet(boolean IsGetAllMerchant, GetMerchantResult result);
}
