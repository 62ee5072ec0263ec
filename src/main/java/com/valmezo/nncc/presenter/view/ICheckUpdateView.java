/*
 * Callbacks for the version check: show a CheckUpdateResult, or report that there is no update.
 */
package com.valmezo.nncc.presenter.view;

import com.valmezo.nncc.bean.CheckUpdateResult;

/**
 * 版本更新的界面接口
 */

public interface ICheckUpdateView {
    void showUpdate(CheckUpdateResult info);

    void onNoUpdate();
}
