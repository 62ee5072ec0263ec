/*
 * Two read-only strings with no setters or formatting; content and viewUrl are used as given.
 */
package com.valmezo.nncc.bean.home;

/**
 * 商家的消费返券活动：活动内容和详情页链接
 */
public class ReturnCouponsDetail {
    private String content;
    private String viewUrl;

    public String getContent() {
        return content;
    }

    public String getViewUrl() {
        return viewUrl;
    }
}
