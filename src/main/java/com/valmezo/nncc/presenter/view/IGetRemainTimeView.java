/*
 * Callbacks for the meal pickup time: the remaining time as an int, an error string, or a get-now
 * state.
 */
package com.valmezo.nncc.presenter.view;

/**
 * Description : 获取取餐剩余时间的View接口
 */

public interface IGetRemainTimeView {
    void showRemainTimeAndDesc(int mealTime);
    void showError(String remainTimeError);
    void showGetNow();
}
