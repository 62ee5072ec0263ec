/*
 * Holds a returned coupon and formats its raw fen values for display through the show and limit
 * methods. content is stored as a string but can be read as an int through getIntContent.
 */
package com.valmezo.nncc.bean.order.orderreturncoupon;

import com.valmezo.nncc.utils.NumberFormatUtils;
import com.valmezo.nncc.utils.PriceFormatUtil;

/**
 * 返券：content 为券面金额，consumeAmountLimit 为使用门槛，单位都是分
 */
public class ReturnCoupon {
    private String content;
    private int num;
    private int deadlineDay;// 有效天数
    private int consumeAmountLimit;
    private String startTime;
    private String endTime;

    public void setContent(String content) {
        this.content = content;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public int getDeadlineDay() {
        return deadlineDay;
    }

    public void setDeadlineDay(int deadlineDay) {
        this.deadlineDay = deadlineDay;
    }

    public void setConsumeAmountLimit(int consumeAmountLimit) {
        this.consumeAmountLimit = consumeAmountLimit;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    /**
     * 券面金额（分）
     */
    public int getIntContent() {
        // Parsing goes through NumberFormatUtils with 0 as its second argument.
        return NumberFormatUtils.getIntFromString(content, 0);
    }

    /**
     * 券面金额（元），如 "1000" 显示为 "10"
     */
    public String getShowCouponContent() {
        return PriceFormatUtil.formatPrice2(content);
    }

    /**
     * 有效期，如 "2016-10-06至2016-11-05"
     */
    public String getDateLimit() {
        // Joins the two strings with 至 and no formatting, so they show exactly as stored.
        return startTime + "至" + endTime;
    }

    /**
     * 使用范围，如 "满100元可用"
     */
    public String getuseLimit() {
        // Zero and negative thresholds both mean no minimum and give 无门槛使用; a positive value is
        // converted by PriceFormatUtil.formatPrice2 and wrapped as 满…元可用.
        if (consumeAmountLimit <= 0) {
            return "无门槛使用";
        }
        return "满" + PriceFormatUtil.formatPrice2(consumeAmountLimit) + "元可用";
    }
}
