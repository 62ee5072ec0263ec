/*
 * Response holder for an order detail, made of an invoice flag, the order itself and its coupon
 * list. Each is exposed through a plain getter and setter with no checks or defaults.
 */
package com.valmezo.nncc.bean;

import com.valmezo.nncc.bean.order.orderDetail.OrderCoupon;
import com.valmezo.nncc.bean.order.orderDetail.OrderInfo;

import java.util.List;

/**
 * 订单详情
 *
 */
public class OrderDetailResult extends BaseInfo {
	/**
	 * Boolean accessor named with get rather than is; it returns false until setHasInvoice is
	 * called.
	 */
	public boolean getHasInvoice() {
		return hasInvoice;
	}

	public void setHasInvoice(boolean hasInvoice) {
		this.hasInvoice = hasInvoice;
	}

	private boolean hasInvoice;
	private OrderInfo orderInfo;
	// 优惠券
	private List<OrderCoupon> orderCoupon;
	
	public void setOrderCoupon(List<OrderCoupon> orderCoupon) {
		this.orderCoupon = orderCoupon;
	}
	
	public List<OrderCoupon> getOrderCoupon() {
		return orderCoupon;
	}
	
	
	public void setOrderInfo(OrderInfo orderInfo) {
		this.orderInfo = orderInfo;
	}
	
	public OrderInfo getOrderInfo() {
		return orderInfo;
	}
}
