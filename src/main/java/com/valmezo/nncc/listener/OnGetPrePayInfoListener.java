package com.valmezo.nncc.listener;

import com.valmezo.nncc.models.PrePayResult;

public interface OnGetPrePayInfoListener {
    void getPrePayInfo(String flag, boolean isPreSuccess, PrePayResult result);
}
