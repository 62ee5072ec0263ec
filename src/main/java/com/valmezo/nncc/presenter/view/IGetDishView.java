/*
 * Callbacks for the dish list: the GetDishResult, empty and error states, completion, and separate
 * success or error when loading modify-dish information.
 */
package com.valmezo.nncc.presenter.view;

import com.valmezo.nncc.bean.GetDishResult;
import com.valmezo.nncc.bean.dish.GetModifyDishInfoResult;

/**
 * Description：菜品列表View
 */

public interface IGetDishView {
    void onGetDish(GetDishResult caipinDatas);

    void getModifyDishError();

    void getModifyDishSuccess(GetModifyDishInfoResult getModifyDishInfoResult);

    void onEmpty();

    void onError(String errorMsg);

    void onComplete();
}
