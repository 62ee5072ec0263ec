package com.valmezo.nncc.presenter.view;

import com.valmezo.nncc.bean.me.MyCoupons;
import com.valmezo.nncc.bean.me.MyCouponsInfo;

import java.util.List;

/**
 * Description : searchMyCouponsPresenter的VIew抽象
 */

public interface ISearchMyCouponsView {


    /** 显示加载优惠券的 Dialog */
    void showProgressDialog();

    /** 隐藏加载优惠券的Dialog */
    void hideProgressDialog();

    /** 下拉刷新后刷新布局 */
    void refreshCompleted();

    /** 上拉加载更多发现没有更多的数据之后刷新布局 */
    void showNoMore();

    /** 关闭加载更多的功能 */
    void disableLoadMore();

    /** 上拉加载更多数据操作成功之后刷新布局 */
    void showLoadMoreComplete(List<MyCouponsInfo> couponsInfos);

    /** 显示我的优惠券布局 */
    void showList(MyCoupons bean);

    /** 显示请求优惠券时网络不稳定布局 */
    void showNetError();

    /** 显示请求优惠券时服务器返回数据异常布局 */
    void showDataError();

    /** 显示没有可用优惠券布局 */
    void showEmptyView();
}
