/*
 * Callback that pairs a success flag with the fetched list of LuckActivityItemBean items.
 */
package com.valmezo.nncc.listener;

import com.valmezo.nncc.models.LuckActivityItemBean;

import java.util.List;

public interface GetLuckActivityResult {

    void onGetLuckActivity(boolean getSuccess, List<LuckActivityItemBean> list);
}
