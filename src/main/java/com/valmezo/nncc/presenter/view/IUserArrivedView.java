/*
 * Callback a view implements to receive the arrival info result as a BaseInfo.
 */
package com.valmezo.nncc.presenter.view;

import com.valmezo.nncc.bean.BaseInfo;

public interface IUserArrivedView {
    void onGetArriveInfo(BaseInfo result);
}
