/*
 * Callback that gives a success flag and a RestuarantDetailInfo for one restaurant.
 */
package com.valmezo.nncc.listener;

import com.valmezo.nncc.models.RestuarantDetailInfo;

public interface OnGetRestuarantDetailListener {
    void onGetRestuarantDetail(boolean isGetSuccess, RestuarantDetailInfo info);
}
