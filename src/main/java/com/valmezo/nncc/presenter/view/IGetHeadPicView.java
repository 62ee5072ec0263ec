/*
 * Callbacks for the header image: a HeadPicResult on success, or an error.
 */
package com.valmezo.nncc.presenter.view;

import com.valmezo.nncc.bean.HeadPicResult;

/**
 * Description：获取头图的View接口
 */

public interface IGetHeadPicView {
    void getHeadPicSuccess(HeadPicResult headPicResult);

    void getHeadPicError();

}
