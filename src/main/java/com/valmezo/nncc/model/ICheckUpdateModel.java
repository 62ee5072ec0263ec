/*
 * No-argument call that starts an update check; it returns nothing, so any outcome must arrive
 * elsewhere.
 */
package com.valmezo.nncc.model;

/**
 * 检查更新
 */
public interface ICheckUpdateModel {
    void checkUpData();
}
