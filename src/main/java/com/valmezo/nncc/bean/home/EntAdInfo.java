/*
 * One scrolling ad line at a merchant, holding only its text.
 */
package com.valmezo.nncc.bean.home;

/**
 * 商家详情页滚动广告的一条
 */
public class EntAdInfo {
    private String content;

    public String getContent() {
        return content;
    }
}
