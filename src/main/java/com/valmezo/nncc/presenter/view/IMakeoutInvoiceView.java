package com.valmezo.nncc.presenter.view;

/**
 * DESC : MakeoutInvoicePresenter的视图抽象
 */

public interface IMakeoutInvoiceView {

    /** 显示开票中的页面 */
    void showMakingUI();
    /** 显示网络错误页面 */
    void showNetErrorUI();
    /** 显示开票成功页面 */
    void showMakeSuccessUI(String message);
    /** 显示重试开票失败页面 */
    void showMakeFailuerUI(String s);
}
