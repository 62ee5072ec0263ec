/*
 * Contract for committing an order with desk, peopleCount, entId, remark, privilege, payWay, phone
 * and orderSrc.
 */
package com.valmezo.nncc.presenter;

public interface ICommitOrderPresenter {
    void commitWithPrivilege (String deskId, int peopleCount, String entId, String remark,
                              String privilegeId, int payWay, String phone, int orderSrc);
}
