/*
 * Callbacks that switch the page after an invoice title edit succeeds or fails.
 */
package com.valmezo.nncc.presenter.view;

/**
 * Description:修改发票抬头显示接口
 */

public interface IEditInvoiceTitleView {
    void onEditSuccessViewChange();  //修改发票抬头成功，页面切换显示方法

    void onEditFailureViewChange() ;  //修改发票抬头失败，页面切换显示方法
}
