/*
 * Single callback that delivers the available payment ways as a list of PayWayInfo.
 */
package com.valmezo.nncc.model.listener;

import com.valmezo.nncc.bean.pay.PayWayInfo;

import java.util.List;

/**
 * 获取支付方式的监听
 */
public interface IGetPayWayListener {
    public void onGetPayWay(List<PayWayInfo> payWayInfos);
}
