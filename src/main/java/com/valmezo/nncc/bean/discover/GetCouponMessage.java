/*
 * Holds a coupon-fetch reply: a return code, a message, an interval time and a CouponInfo payload.
 * It only stores and returns values through its getters and setters and has no logic of its own.
 */
package com.valmezo.nncc.bean.discover;

public class GetCouponMessage {
    private int returnCode;
    private String codeMsg;
    private int intervalTime;
    private CouponInfo info;

    public void setReturnCode(int returnCode) {
        this.returnCode = returnCode;
    }

    public void setCodeMsg(String codeMsg) {
        this.codeMsg = codeMsg;
    }

    public int getReturnCode() {

        return returnCode;
    }

    public String getCodeMsg() {
        return codeMsg;
    }

    public void setIntervalTime(int intervalTime) {
        this.intervalTime = intervalTime;
    }

    public void setInfo(CouponInfo info) {
        this.info = info;
    }

    public int getIntervalTime() {

        return intervalTime;
    }

    public CouponInfo getInfo() {
        return info;
    }
}
