/*
 * Holds the return code and message that API response models share by extending it, so responses
 * can be checked the same way before their own fields are read.
 */
package com.valmezo.nncc.bean;

/**
 * 接口返回的公共部分
 */
public class BaseInfo {
    private String returnCode;
    private String returnMsg;

    public String getReturnCode() {
        return returnCode;
    }

    public void setReturnCode(String returnCode) {
        this.returnCode = returnCode;
    }

    public String getReturnMsg() {
        return returnMsg;
    }

    public void setReturnMsg(String returnMsg) {
        this.returnMsg = returnMsg;
    }
}
