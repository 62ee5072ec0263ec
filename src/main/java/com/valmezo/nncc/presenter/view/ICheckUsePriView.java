/*
 * Callbacks for the privilege-use check: a GetUsePriResult on success, otherwise a failure signal.
 */
package com.valmezo.nncc.presenter.view;

import com.valmezo.nncc.bean.GetUsePriResult;

/**
 * Description : 查看是否可以使用特权的VIew接口
 */

public interface ICheckUsePriView {
    void onCheckUsePriSuccess(GetUsePriResult getUsePriResult);
    void onCheckUsePriFailure();
}
