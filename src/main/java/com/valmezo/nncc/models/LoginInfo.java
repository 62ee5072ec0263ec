/*
 * Mutable holder for the signed-in user's phone number, password and head picture URL. Each field
 * has a getter and setter that store and return the value as given, with no checks, so any of them
 * can be null.
 */
package com.valmezo.nncc.models;

/**
 * 登录用户的信息
 */
public class LoginInfo {
    private String phoneNumber;
    private String password;
    private String headPicUrl;

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getHeadPicUrl() {
        return headPicUrl;
    }

    public void setHeadPicUrl(String headPicUrl) {
        this.headPicUrl = headPicUrl;
    }
}
