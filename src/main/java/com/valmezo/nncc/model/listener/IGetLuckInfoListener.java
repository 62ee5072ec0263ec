/*
 * Reports a shake-record lookup: a LuckInfo on success, a response string on error.
 */
package com.valmezo.nncc.model.listener;

import com.valmezo.nncc.bean.discover.LuckInfo;

/**
 * 摇一摇记录回调接口
 */

public interface IGetLuckInfoListener {

    void onSuccess(LuckInfo luckInfo);

    void onError(String responseInfo);

}
