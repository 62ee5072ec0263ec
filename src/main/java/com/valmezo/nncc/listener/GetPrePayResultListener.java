package com.valmezo.nncc.listener;

import com.valmezo.nncc.models.PayResultInfo;

public interface GetPrePayResultListener {
    void getPrePayResult(boolean isPrePayFail, PayResultInfo info);
}
