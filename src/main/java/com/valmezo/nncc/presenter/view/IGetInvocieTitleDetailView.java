/*
 * Callbacks for the details of one invoice title: a loading state, the InvoiceTitleDetailInfo on
 * success, or a failure message.
 */
package com.valmezo.nncc.presenter.view;

import com.valmezo.nncc.bean.invoice.InvoiceTitleDetailInfo;

/**
 * Description:根据用户选择的发票抬头显示详细内容
 */

public interface IGetInvocieTitleDetailView {
    void LoadingTitleDetail();  //详细发票抬头信息加载中
    void successViewChange(InvoiceTitleDetailInfo result);  //返回结果成功，发票抬头信息显示
    void failureViewChange(String message);  // 返回结果失败，发票抬头信息显示
}
