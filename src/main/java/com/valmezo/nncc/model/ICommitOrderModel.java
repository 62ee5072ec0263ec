/*
 * Four order-commit variants share entId, people count, phone, JSON body, pay type and an int
 * total price. Three of them add one id, for a coupon, a member or a privilege, and the first adds
 * none.
 */
package com.valmezo.nncc.model;

public interface ICommitOrderModel {
    void commitWithNoAnyPrivilege(String entId, int peopleCount, String receiver_phone, int payType, String requestJson, int totalPrice);

    void commitWithCoupons(String entId, int peopleCount, String phone, String requestJson, int payType, String couponId, int totalPrice);

    void commitWithMember(String entId, int peopleCount, String phone, String requestJson, int payType, String memberId, int totalPrice);

    void commitWithPrivilege(String entId, int peopleCount, String phone, String requestJson, int payType, String privilegeId, int totalPrice);
}
