/*
 * Holds the coupons returned after a successful order and the phone number they relate to, and
 * turns both into display text: getReturnCouponNumInfo joins the coupon list into one sentence,
 * and getShowPhoneNum masks the number through PhoneUtil.
 */
package com.valmezo.nncc.bean.order;

import com.valmezo.nncc.bean.order.orderreturncoupon.ReturnCoupon;
import com.valmezo.nncc.utils.PhoneUtil;

import java.util.List;

/**
 * 下单成功返券信息
 */

public class GetOrderSuccessReturnCouponInfo {
    /**
     * 手机号
     */
    private String phoneNumber;

    /**
     * 是否有手机号
     */
    private String isHasPhone;

    /**
     * 返券列表
     */
    private List<ReturnCoupon> returnCouponList;

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getIsHasPhone() {
        return isHasPhone;
    }

    public void setIsHasPhone(String isHasPhone) {
        this.isHasPhone = isHasPhone;
    }

    public List<ReturnCoupon> getReturnCouponList() {
        return returnCouponList;
    }

    public void setReturnCouponList(List<ReturnCoupon> returnCouponList) {
        this.returnCouponList = returnCouponList;
    }

    /**
     * Builds one line from the coupons, each written as its count, 张, its content and 元代金券
     * followed by a full-width comma, then drops the final comma. For example, coupons (2, "10")
     * and (1, "5") give "2张10元代金券，1张5元代金券". A null or empty list gives an empty string.
     */
    public String getReturnCouponNumInfo() {
        String showNumInfo = "";
        if (returnCouponList == null || returnCouponList.size() == 0) {
            return showNumInfo;
        }
        StringBuffer sb = new StringBuffer();
        for (ReturnCoupon returnCoupon : returnCouponList) {
            int num = returnCoupon.getNum();
            String content = returnCoupon.getShowCouponContent();
            sb.append(num + "张" + content + "元代金券，");
        }
        if (sb.length() == 0) {
            return showNumInfo;
        } else {
            // 去掉末尾的逗号
            showNumInfo = sb.toString().substring(0, sb.length() - 1);
        }
        return showNumInfo;
    }

    /**
     * 显示手机号,脱敏
     */
    public String getShowPhoneNum() {
        return PhoneUtil.getStarPhoneNumber(phoneNumber);
    }
}
