/*
 * Holds three read-only ids from the temporary-order call; the choice between tempOrderId and
 * shopId is made by callers, not in this class.
 */
package com.valmezo.nncc.bean.order.commitOrder;

import com.valmezo.nncc.bean.BaseInfo;

/**
 * 生成临时订单接口返回。tempOrderId 为空时用 shopId 作为订单id
 */
public class CommitPreOrderResult extends BaseInfo {
    private String tempOrderId;
    private String shopId;
    private String orderId;

    public String getTempOrderId() {
        return tempOrderId;
    }

    public String getShopId() {
        return shopId;
    }

    public String getOrderId() {
        return orderId;
    }
}
