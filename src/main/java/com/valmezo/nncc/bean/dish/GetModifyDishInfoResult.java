/*
 * Wraps the dishes already ordered as a read-only list of ModifyDishInfo held in dishJa.
 */
package com.valmezo.nncc.bean.dish;

import com.valmezo.nncc.bean.BaseInfo;

import java.util.List;

/**
 * 修改订单时获取已点菜品的接口返回
 */
public class GetModifyDishInfoResult extends BaseInfo {
    private List<ModifyDishInfo> dishJa;

    public List<ModifyDishInfo> getDishJa() {
        return dishJa;
    }
}
