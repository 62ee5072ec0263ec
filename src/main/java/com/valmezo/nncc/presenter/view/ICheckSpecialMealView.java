/*
 * Callbacks for the special-meal check: a GetSpecialMealResult on success, or a bare failure
 * signal.
 */
package com.valmezo.nncc.presenter.view;

import com.valmezo.nncc.bean.GetSpecialMealResult;

/**
 * 获取b1000是否为特需餐的View接口
 */

public interface ICheckSpecialMealView {
    void onCheckSpecialMealSuccess(GetSpecialMealResult checkSpecialMealResult);
    void onCheckSpecialMealFailure();
}
