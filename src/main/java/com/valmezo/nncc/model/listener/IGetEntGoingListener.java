/*
 * Delivers the raw response string on success, while getGoingError carries no detail.
 */
package com.valmezo.nncc.model.listener;

/**
 * 获取当前正在营业的餐厅的Listener回调
 */
public interface IGetEntGoingListener {

    public void getGoingSuccess(String response);

    public void getGoingError();
}
