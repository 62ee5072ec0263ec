/*
 * Contract requesting rules by id and count, both passed as strings.
 */
package com.valmezo.nncc.presenter;

public interface IGetReturnCouponRulePresenter {
    void getRule(String id, String count);
}
