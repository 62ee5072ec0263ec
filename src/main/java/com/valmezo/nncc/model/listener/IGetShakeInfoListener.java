/*
 * Reports a shake request: a ShakeInfo on success, a response string on error.
 */
package com.valmezo.nncc.model.listener;

import com.valmezo.nncc.bean.discover.ShakeInfo;

/**
 * 摇一摇监听接口
 */

public interface IGetShakeInfoListener {

    void onSuccess(ShakeInfo shakeInfo);

    void onError(String responseInfo);

}
