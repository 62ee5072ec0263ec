/*
 * Registers push with app id, app key, regID, userId and phone strings.
 */
package com.valmezo.nncc.model;

public interface IRegisterMiPushModel {
    void register(String customAppId, String customAppKey, String regID, String userId, String phone);
}
