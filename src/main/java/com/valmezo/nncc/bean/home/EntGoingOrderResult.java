/*
 * Wraps one in-progress order on top of BaseInfo's shared response fields; orderVo stays null when
 * absent.
 */
package com.valmezo.nncc.bean.home;

import com.valmezo.nncc.bean.BaseInfo;

public class EntGoingOrderResult extends BaseInfo {
    private EntGoingOrderInfo orderVo;

    public EntGoingOrderInfo getOrderVo() {
        return orderVo;
    }

    public void setOrderVo(EntGoingOrderInfo orderVo) {
        this.orderVo = orderVo;
    }
}
