/*
 * Callbacks for return-coupon rules: a GetReturnCouponRuleResult, or a failure signal.
 */
package com.valmezo.nncc.presenter.view;

import com.valmezo.nncc.bean.order.returncouponrule.GetReturnCouponRuleResult;

public interface IGetReturnCouponRuleView {
    void onGetRuleInfo(GetReturnCouponRuleResult getReturnCouponRuleResult);
    void onGetRuleFailure();
}
