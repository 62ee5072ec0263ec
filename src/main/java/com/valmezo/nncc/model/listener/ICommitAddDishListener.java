/*
 * Reports an add-dish submission: a BaseInfo result on success, a message string on error.
 */
package com.valmezo.nncc.model.listener;

import com.valmezo.nncc.bean.BaseInfo;

/**
 * 提交加菜的Listener
 */
public interface ICommitAddDishListener {

    public void onSuccess(BaseInfo result);

    public void onError(String message);
}
