/*
 * UserArrivedModel calls onSuccess with the parsed BaseInfo for code "00", and otherwise calls
 * onError with "returnError" or "returnFailure".
 */
package com.valmezo.nncc.model.listener;

import com.valmezo.nncc.bean.BaseInfo;

/**
 * 我已入座的监听接口
 */
public interface IUserArrivedListener {
    void onSuccess(BaseInfo baseInfo);

    void onError(String responseInfo);
}
