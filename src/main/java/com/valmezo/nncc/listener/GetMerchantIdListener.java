/*
 * Callback that receives five strings after a scan: qrcode type, entId, orderId, current bill code
 * and code.
 */
package com.valmezo.nncc.listener;

/**
 * 扫描结束，返回当前商家的id
 */
public interface GetMerchantIdListener {
    public abstract void getEntId(String qrcodeType,String entId,
                                  String orderId,String currentBillCode,String code);
}
