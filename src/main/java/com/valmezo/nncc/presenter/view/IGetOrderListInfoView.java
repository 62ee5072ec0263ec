/*
 * Callbacks for the order list: an OrderListResult, an empty list, failure, and a completion
 * signal.
 */
package com.valmezo.nncc.presenter.view;

import com.valmezo.nncc.bean.OrderListResult;

/**
 * Description : 订单列表UI接口
 */

public interface IGetOrderListInfoView {
    void onGetOrderListFailure();

    void onGetOrderListComplete();

    void onGetOrderListInfo(OrderListResult orderListResult);

    void onGetOrderListEmpty();
}
