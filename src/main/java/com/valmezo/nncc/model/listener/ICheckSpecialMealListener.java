/*
 * Reports a special-meal check as a raw response string or an error message.
 */
package com.valmezo.nncc.model.listener;

/**
 * 验证特殊套餐的Listener
 */
public interface ICheckSpecialMealListener {

    public void onCheckSpecialMealSuccess(String response);

    public void onCheckSpecialMealError(String message);
}
