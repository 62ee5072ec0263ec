/*
 * Callbacks that report whether submitting a share succeeded or failed.
 */
package com.valmezo.nncc.presenter.view;

/**
 * 提交分享成功的前端接口
 */

public interface ICommitShareSuccessView {
public void commitShareSuccess();
public void commitShareFailure();

}
