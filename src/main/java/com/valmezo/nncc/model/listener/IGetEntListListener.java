/*
 * Reports a list lookup: a parsed GetEntListResult on success, an error string otherwise.
 */
package com.valmezo.nncc.model.listener;

import com.valmezo.nncc.bean.GetEntListResult;

/**
 * 获取列表接口回调
 */
public interface IGetEntListListener {

    public void onSuccess(GetEntListResult getEntListResult);

    public void onError(String errorResult);
}
