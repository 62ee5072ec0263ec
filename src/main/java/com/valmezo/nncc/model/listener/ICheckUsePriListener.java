/*
 * Carries the raw response string on success or an error string on failure.
 */
package com.valmezo.nncc.model.listener;

/**
 * 验证特殊套餐权限的Listener
 */
public interface ICheckUsePriListener {
    public void onCheckUsePriSuccess(String response);

    public void onCheckUsePriFailure(String error);
}
