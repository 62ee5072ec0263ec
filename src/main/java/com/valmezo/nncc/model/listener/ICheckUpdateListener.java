/*
 * Reports an update check: a CheckUpdateResult on success, while the error callback carries no
 * detail.
 */
package com.valmezo.nncc.model.listener;

import com.valmezo.nncc.bean.CheckUpdateResult;

/**
 * 版本更新Listener
 */
public interface ICheckUpdateListener {

    public void onSuccess(CheckUpdateResult checkUpdateResult);

    public void onError();
}
