/*
 * Callbacks that bind order details to silent payment: loading, network error, load failure, a
 * message from a failed query, and the OrderDetailOfPayInentBean to display.
 */
package com.valmezo.nncc.presenter.view;

import com.valmezo.nncc.bean.order.orderDetail.OrderDetailOfPayInentBean;

/**
 * Description:静默支付与订单详情绑定接口
 */

public interface IGetOrrderDetailInsideView {
    void showLoadingView();  //加载中页面显示

    void showNetErrorView();  //网络错误页面显示

    void onGetDateFailure(String message);  //查询数据库返回的提示信息处理

    void ShowView(OrderDetailOfPayInentBean result);  //显示订单详情

    void showLoadFailure(); //加载失败页面显示
}
