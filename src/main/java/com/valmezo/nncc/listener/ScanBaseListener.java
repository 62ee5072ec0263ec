package com.valmezo.nncc.listener;

/**
 * 扫描结果返回的监听
 */
public interface ScanBaseListener {
}
