/*
 * Holds one return-coupon rule set through two setters, and exposes the threshold raw but the face
 * value formatted.
 */
package com.valmezo.nncc.bean.order.returncouponrule;

import com.valmezo.nncc.utils.PriceFormatUtil;

/**
 * 返券规则：消费满 consumeAmountLimit 返一张面额 couponContent 的代金券，单位都是分
 */
public class ReturnCouponRule {
    private int consumeAmountLimit;
    private String couponContent;

    public void setConsumeAmountLimit(int consumeAmountLimit) {
        this.consumeAmountLimit = consumeAmountLimit;
    }

    public void setCouponContent(String couponContent) {
        this.couponContent = couponContent;
    }

    /**
     * 返一张券需要满足的金额，即 consumeAmountLimit
     */
    public int getAmount() {
        // Returned raw in fen, unlike the formatted coupon text below.
        return consumeAmountLimit;
    }

    /**
     * 券面金额（元），如 "1000" 显示为 "10"
     */
    public String getStringCouponContent() {
        return PriceFormatUtil.formatPrice2(couponContent);
    }
}
