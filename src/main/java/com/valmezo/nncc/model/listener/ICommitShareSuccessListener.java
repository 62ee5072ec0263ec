/*
 * Reports whether recording a successful share went through, with a BaseInfo or an error message.
 */
package com.valmezo.nncc.model.listener;

import com.valmezo.nncc.bean.BaseInfo;

/**
 * 分享成功的Listener
 */
public interface ICommitShareSuccessListener {

    public void onCommitShareSuccess(BaseInfo baseInfo);

    public void onCommitShareError(String message);
}
