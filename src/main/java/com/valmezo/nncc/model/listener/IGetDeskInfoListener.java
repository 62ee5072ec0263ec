/*
 * Reports a desk-count lookup: getDeskInfo receives a GetDeskInfoResult, and onError receives an
 * error message.
 */
package com.valmezo.nncc.model.listener;

import com.valmezo.nncc.bean.GetDeskInfoResult;

/**
 * 获取桌台数量的监听回调
 */
public interface IGetDeskInfoListener {
    public void getDeskInfo(GetDeskInfoResult getDeskInfoResult);
    public void onError(String erroMessage);
}
