/*
 * Callbacks that deliver EntCouponsInfo for a restaurant's detail coupons, its ordering privileges
 * and its after-checkout offers, plus one error callback for the detail coupons.
 */
package com.valmezo.nncc.presenter.view;

import com.valmezo.nncc.bean.home.EntCouponsInfo;

/**
 * 获取餐厅详情页优惠券的View接口
 */

public interface IGetEntDetailCouponsView {
    void onGetEntDetailCoupons(EntCouponsInfo entCouponsInfo);
    void onGetEntDetailCouponsError();
    //获取点菜的特权
    void onGetDishPrivilegeInfo(EntCouponsInfo entCouponsInfo);
    //获取结账回来的特权优惠
    void onGetEntDetailReturnCoupons(EntCouponsInfo entCouponsInfo);
}
