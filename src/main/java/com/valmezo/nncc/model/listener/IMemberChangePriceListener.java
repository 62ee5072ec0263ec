/*
 * Covers two requests, a member price change and its cancellation, each with a BaseInfo success
 * callback and a message error callback.
 */
package com.valmezo.nncc.model.listener;

import com.valmezo.nncc.bean.BaseInfo;

/**
 * 会员商品价格改变Listener
 */
public interface IMemberChangePriceListener {

    public void onChange(BaseInfo result);

    public void onChangeError(String message);

    public void onCancelSuccess(BaseInfo baseInfo);

    public void onCancelError(String message);
}
