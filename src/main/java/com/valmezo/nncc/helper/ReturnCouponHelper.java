/*
 * Renders the returned-coupon section of an order success screen from a
 * GetOrderSuccessReturnCouponResult. The constructor treats the root view itself as the outer
 * LinearLayout and looks up the inner container, so the root must be a LinearLayout that contains
 * R.id.ll_coupon. showCoupons hides the outer layout when there are no coupons. Otherwise it
 * inflates one item view per coupon, fills in its price, use range, date limit and count, and
 * appends it to the container.
 */
package com.valmezo.nncc.helper;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valmezo.nncc.R;
import com.valmezo.nncc.bean.order.GetOrderSuccessReturnCouponInfo;
import com.valmezo.nncc.bean.order.GetOrderSuccessReturnCouponResult;
import com.valmezo.nncc.bean.order.orderreturncoupon.ReturnCoupon;
import com.valmezo.nncc.utils.PriceFormatUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单成功页返券Helper
 */

public class ReturnCouponHelper {
    private GetOrderSuccessReturnCouponResult returnCoupon;// 用于接收传递过来的数据信息
    private View rootView;

    private LinearLayout couponOutsideLay;// 优惠券总区域

    //优惠券价格显示区域（优惠券分多种类型，根据传递过来的数据动态进行填充相应的优惠券显示类型）
    private LinearLayout couponLay;


    public ReturnCouponHelper(View root, GetOrderSuccessReturnCouponResult returnCoupon) {
        rootView = root;
        couponOutsideLay = (LinearLayout) rootView;
        this.returnCoupon = returnCoupon;
        initViews();
    }

    private void initViews() {
        couponLay = (LinearLayout) rootView.findViewById(R.id.ll_coupon);
    }

    /**
     * 展示优惠券信息
     */
    public void showCoupons() {
        // A null result or missing coupon info returns without changing visibility.
        if (returnCoupon == null) {
            return;
        }
        GetOrderSuccessReturnCouponInfo couponInfos = returnCoupon.getReturnCoupon();
        if (couponInfos == null) {
            return;
        }
        List<ReturnCoupon> returnCouponList = couponInfos.getReturnCouponList();//要返回的优惠券集合
        //判断优惠券信息是否填充
        if (returnCouponList == null || returnCouponList.size() == 0) {
            couponOutsideLay.setVisibility(View.GONE);
        } else {
            couponOutsideLay.setVisibility(View.VISIBLE);
            // Item views are appended without clearing couponLay first, so each call to
            // showCoupons adds every coupon again.
            for (ReturnCoupon coupon : returnCouponList) {
                //获取优惠券金额
                String couponContent = PriceFormatUtil.formatPrice2(coupon.getIntContent()); // 金额
                String s = coupon.getDeadlineDay() + "天内有效";  //截止天数
                String dateLimit = coupon.getDateLimit(); // 截止日期
                String useLimit = coupon.getuseLimit(); // 使用范围
                String num = "x"+coupon.getNum();     //优惠券额的数量

                //获取布局填充器
                Context context = rootView.getContext();
                // The item is inflated with a null parent, so its root's layout attributes are not
                // applied and couponLay supplies default layout params when it is added.
                LayoutInflater inflater = LayoutInflater.from(context);
                //优惠券显示布局
                View couponView = inflater.inflate(R.layout.item_order_success_return_coupon, null);
                // 优惠券额度（金额）
                TextView couponPriceTv = (TextView) couponView.findViewById(R.id.tv_coupon_price);
                // 优惠券进行使用范围（内容）
                TextView couponsContentTv = (TextView) couponView.findViewById(R.id.tv_coupons_content);
               // 优惠券结束使用时间（进行描述使用的截止日期）
                TextView couponsEndTimeTv = (TextView) couponView.findViewById(R.id.tv_coupons_end_time);
                //优惠金额总数的数量x*
                TextView couponNumTv = (TextView) couponView.findViewById(R.id.tv_coupon_num);
                //对每一个优惠券区域进行数据的赋值
                couponPriceTv.setText(couponContent);
                couponsContentTv.setText(useLimit);
                couponsEndTimeTv.setText(dateLimit);
                couponNumTv.setText(num);

                //将优惠券的显示布局加载到总的父布局上进行显示
                couponLay.addView(couponView);
            }
            couponInfos.getReturnCouponNumInfo();
        }

    }


    /**
     * 生成测试信息
     */
    private void createTestData() {
        // Requires returnCoupon and its getReturnCoupon() to be non-null. Two sample coupons are
        // added only when the current list is null or empty, in which case a new list is attached
        // first.
        GetOrderSuccessReturnCouponInfo couponInfos = returnCoupon.getReturnCoupon();
        List<ReturnCoupon> returnCouponList = couponInfos.getReturnCouponList();
        ReturnCoupon rCoupon = new ReturnCoupon();

        rCoupon.setNum(2);
        rCoupon.setConsumeAmountLimit(10000);
        rCoupon.setContent("1000");
        rCoupon.setDeadlineDay(30);
        rCoupon.setStartTime("2016-10-06");
        rCoupon.setEndTime("2016-11-05");

        ReturnCoupon rCoupon2 = new ReturnCoupon();
        rCoupon2.setNum(2);
        rCoupon2.setConsumeAmountLimit(10000);
        rCoupon2.setContent("1000");
        rCoupon2.setDeadlineDay(30);
        rCoupon2.setStartTime("2016-10-17");
        rCoupon2.setEndTime("2016-11-16");
        // When the list already has entries, the samples are built but never added.
        if (returnCouponList == null || returnCouponList.size() == 0) {
            returnCouponList = new ArrayList<>();
            couponInfos.setReturnCouponList(returnCouponList);
            returnCouponList.add(rCoupon);
            returnCouponList.add(rCoupon2);
        }
    }
}
