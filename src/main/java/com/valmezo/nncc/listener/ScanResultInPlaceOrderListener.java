/*
 * Scan listener that gives a success flag, the qrcode type and the scanned content string.
 */
package com.valmezo.nncc.listener;

public interface ScanResultInPlaceOrderListener extends ScanBaseListener {
    public abstract void getScanResult(boolean isScanSuccess, String qrcodeType, String content);
}
