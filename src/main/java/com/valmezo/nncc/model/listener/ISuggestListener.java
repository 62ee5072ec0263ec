/*
 * Reports a feedback submission: a BaseInfo on success, a message string on error.
 */
package com.valmezo.nncc.model.listener;

import com.valmezo.nncc.bean.BaseInfo;

/**
 * 意见反馈接口
 */
public interface ISuggestListener {

    public void onError(String message);

    public void onSuccess(BaseInfo baseInfo);
}
