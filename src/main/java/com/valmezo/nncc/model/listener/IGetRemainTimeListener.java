/*
 * Reports a remaining-time lookup: a RemainTime on success, a response string on error.
 */
package com.valmezo.nncc.model.listener;

import com.valmezo.nncc.bean.discover.RemainTime;

/**
 * 获取剩余时间的监听接口
 */

public interface IGetRemainTimeListener {
    void onSuccess(RemainTime remianTime);

    void onError(String responseInfo);
}
