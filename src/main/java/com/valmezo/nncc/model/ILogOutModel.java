/*
 * Logs out the user identified by the userID string.
 */
package com.valmezo.nncc.model;

/**
 * Description : 退出登录模型
 */
public interface ILogOutModel {
    void logOut(String userID);
}
