/*
 * Empty event object; each produceLogin call returns a new instance.
 */
package com.valmezo.nncc.models;

/**
 * 登录成功事件（Otto）
 */
public class LoginOtto {

    public static LoginOtto produceLogin() {
        return new LoginOtto();
    }
}
