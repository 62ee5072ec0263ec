/*
 * Callbacks that report cancel-order information as a BaseInfo, or that fetching it failed.
 */
package com.valmezo.nncc.presenter.view;

import com.valmezo.nncc.bean.BaseInfo;

/**
 * 取消订单的View接口
 */

public interface ICancelOrderView {
    void onGetCancelInfo(BaseInfo baseInfo);

    void onGetCancelInfoFailure();
}
