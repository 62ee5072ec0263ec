/*
 * Wraps one title as HeaderBean, which adds nothing to InvoiceTitleInfo.HeadersBean, plus a
 * separate headerUrl string.
 */
package com.valmezo.nncc.bean.invoice;

/**
 * 发票抬头详情接口返回：抬头信息和抬头二维码链接
 */
public class InvoiceTitleDetailInfo {
    private HeaderBean header;
    private String headerUrl;

    public HeaderBean getHeader() {
        return header;
    }

    public String getHeaderUrl() {
        return headerUrl;
    }

    /**
     * 与列表中的抬头字段相同
     */
    public static class HeaderBean extends InvoiceTitleInfo.HeadersBean {
    }
}
