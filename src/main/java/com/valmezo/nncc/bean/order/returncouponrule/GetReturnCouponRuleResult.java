/*
 * Response wrapper for coupon-return rules: extends BaseInfo and carries the rule list plus a
 * money value that is kept as a string.
 */
package com.valmezo.nncc.bean.order.returncouponrule;

import com.valmezo.nncc.bean.BaseInfo;
import com.valmezo.nncc.utils.NumberFormatUtils;

import java.util.List;

/**
 * 返券规则的接口返回实体类
 */

public class GetReturnCouponRuleResult extends BaseInfo{
    private List<ReturnCouponRule> returnCouponRule;

    private String money;

    public List<ReturnCouponRule> getReturnCouponRule() {
        return returnCouponRule;
    }

    public void setReturnCouponRule(List<ReturnCouponRule> returnCouponRule) {
        this.returnCouponRule = returnCouponRule;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    /**
     * 获取整型的类型money
     * @return
     */
    public int getIntMoney(){
        // Passes money to NumberFormatUtils.getIntFromString with 0 as the second argument, so the
        // field keeps its string form and callers who need arithmetic use this int.
        return NumberFormatUtils.getIntFromString(getMoney(), 0);
    }
}
