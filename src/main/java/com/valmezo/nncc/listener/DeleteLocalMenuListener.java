/*
 * Argument-free signal; implementers receive no result or status value.
 */
package com.valmezo.nncc.listener;

/**
 * 删除缓存点菜信息的回调
 */
public interface DeleteLocalMenuListener {
    void deleteLocalMenu();
}
