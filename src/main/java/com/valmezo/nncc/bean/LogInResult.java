/*
 * Holds the three string values returned by phone-code login, read-only through getters with no
 * setters.
 */
package com.valmezo.nncc.bean;

/**
 * 手机号验证码登录返回
 */
public class LogInResult extends BaseInfo {
    private String loginName;// 登录手机号
    private String img;// 头像相对路径
    private String code;// 之后请求用的key

    public String getLoginName() {
        return loginName;
    }

    public String getImg() {
        return img;
    }

    public String getCode() {
        return code;
    }
}
