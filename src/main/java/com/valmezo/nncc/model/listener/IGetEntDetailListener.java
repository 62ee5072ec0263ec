/*
 * Reports a detail lookup as a raw response string or an error message.
 */
package com.valmezo.nncc.model.listener;

/**
 * 获取餐厅详情的Listener回调
 */
public interface IGetEntDetailListener {

    public void onGetEntDetailSuccess(String response);

    public void onGetEntDetailError(String message);

}
