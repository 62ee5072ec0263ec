/*
 * Single callback that delivers a restaurant's payment methods as a list of PayWayInfo.
 */
package com.valmezo.nncc.presenter.view;

import com.valmezo.nncc.bean.pay.PayWayInfo;

import java.util.List;

/**
 * Description：获取餐厅支付列表View
 */

public interface IGetPayWayView {
    void onGetPayWay(List<PayWayInfo> payWays);
}
