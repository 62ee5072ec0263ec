/*
 * Callbacks for order details: an OrderDetailResult on success, or a failure signal.
 */
package com.valmezo.nncc.presenter.view;

import com.valmezo.nncc.bean.OrderDetailResult;

/**
 * Description : 订单详情UI接口
 */

public interface IGetOrderDetailView {
    void onGetOrderDetailInfo(OrderDetailResult detailResult);

    void onGetOrderDetailFailure();

}
