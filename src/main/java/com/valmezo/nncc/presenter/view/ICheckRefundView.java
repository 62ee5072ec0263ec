/*
 * Single callback that delivers the refund check reply as a BaseInfo.
 */
package com.valmezo.nncc.presenter.view;

import com.valmezo.nncc.bean.BaseInfo;

/**
 * Description : 询问是否使用退款功能接口
 */

public interface ICheckRefundView {
    void onGetRefundInfo(BaseInfo baseInfo);
}
