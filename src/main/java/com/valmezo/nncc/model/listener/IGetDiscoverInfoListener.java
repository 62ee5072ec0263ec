/*
 * Reports an activity lookup: a DiscoverInfo on success, while onError receives a response string.
 */
package com.valmezo.nncc.model.listener;

import com.valmezo.nncc.bean.discover.DiscoverInfo;

/**
 * 回调接口 获取活动
 */
public interface IGetDiscoverInfoListener {
    public void onSuccess(DiscoverInfo discoverInfo);

    public void onError(String responseInfo);
}
