/*
 * Callbacks for feedback: show or hide progress and finish the activity.
 */
package com.valmezo.nncc.presenter.view;

/**
 * 意见反馈的前端接口
 */

public interface ISuggestView {
    void showProgressDialog();
    void hideProgressDialog();
    void finishActivity();
}
