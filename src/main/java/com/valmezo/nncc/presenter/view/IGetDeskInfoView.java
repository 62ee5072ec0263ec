/*
 * Callbacks for looking up a table number: a GetDeskInfoResult, or an error message.
 */
package com.valmezo.nncc.presenter.view;

import com.valmezo.nncc.bean.GetDeskInfoResult;

/**
 * 通过餐桌号获取DeskID & EntID的View接口
 */

public interface IGetDeskInfoView {
    void onGetDeskInfo(GetDeskInfoResult getDeskInfoResult);
    void onReturnError(String msg);
}
