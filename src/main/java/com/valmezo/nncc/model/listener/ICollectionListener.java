/*
 * Reports a collection request: a BaseInfo on success, an error string otherwise.
 */
package com.valmezo.nncc.model.listener;

import com.valmezo.nncc.bean.BaseInfo;

/**
 * 收藏Listener
 */
public interface ICollectionListener {

    public void onSuccess(BaseInfo infoResult);

    public void onError(String error);
}
