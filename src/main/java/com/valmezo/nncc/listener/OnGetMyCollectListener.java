/*
 * Callback that gives a success flag and the list of CollectMerchant favorites.
 */
package com.valmezo.nncc.listener;

import com.valmezo.nncc.models.CollectMerchant;

import java.util.List;

public interface OnGetMyCollectListener {
    void onGetMyCollect(boolean isGetSuccess, List<CollectMerchant> list);
}
