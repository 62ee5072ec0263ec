/*
 * Reports the result of adding to a collection: onSuccess receives a BaseInfo, onError a message
 * string.
 */
package com.valmezo.nncc.model.listener;

import com.valmezo.nncc.bean.BaseInfo;

/**
 * 监听添加收藏
 */
public interface IAddCollectionListener {

    public void onSuccess(BaseInfo baseInfo);

    public void onError(String message);
}
