/*
 * Reports a head picture lookup: a HeadPicResult on success, an error message string on failure.
 */
package com.valmezo.nncc.model.listener;

import com.valmezo.nncc.bean.HeadPicResult;

/**
 * 接口回调
 **/
public interface IGetHeadPicListener {
    public void onGetHeadSuccess(HeadPicResult getHeadPicResult);
    public void onGetHeadError(String erroMessage);
}
