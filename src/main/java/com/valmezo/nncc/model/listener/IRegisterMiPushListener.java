/*
 * Reports a push registration: a BaseInfo on success, while onError carries no detail.
 */
package com.valmezo.nncc.model.listener;

import com.valmezo.nncc.bean.BaseInfo;

/**
 * 注册小米推送的监听接口
 */

public interface IRegisterMiPushListener {
    void onSuccess(BaseInfo baseInfo);

    void onError();
}
