/*
 * Callbacks for checking whether an order is in progress: an EntGoingOrderResult, or dataEmpty.
 */
package com.valmezo.nncc.presenter.view;

import com.valmezo.nncc.bean.home.EntGoingOrderResult;

/**
 * Description：检查门店是否有正在进行中的订单 View
 */

public interface IGetEntGoingOrderView {
    void onGoingOrderResult(EntGoingOrderResult result);

    void dataEmpty();
}
