/*
 * Reports a recommended-dish lookup as a raw response string or an error message.
 */
package com.valmezo.nncc.model.listener;

/**
 * 获取推荐菜的Listener
 */
public interface IGetDishListener {

    public void onGetDishSuccess(String response);

    public void onGetDishError(String message);
}
