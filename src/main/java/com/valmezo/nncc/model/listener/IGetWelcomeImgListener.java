/*
 * Reports a welcome-image lookup: a GetWelcomeImgResult on success, an error message string on
 * failure.
 */
package com.valmezo.nncc.model.listener;

import com.valmezo.nncc.bean.welcome.GetWelcomeImgResult;

/**
 * 获取欢迎页图片的回调
 */
public interface IGetWelcomeImgListener {

    public void onSuccess(GetWelcomeImgResult getWelcomeImgResult);

    public void onError(String erroMessage);
}
