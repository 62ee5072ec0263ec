/*
 * Reports a saved-collection lookup: a MyCollection on success, a message string on error.
 */
package com.valmezo.nncc.model.listener;

import com.valmezo.nncc.bean.me.MyCollection;

/**
 * 我的收藏接口
 */
public interface IMyCollectionListener {

    public void onSuccess(MyCollection myCollection);

    public void onError(String message);
}
