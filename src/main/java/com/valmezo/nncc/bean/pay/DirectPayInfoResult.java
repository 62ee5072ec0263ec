/*
 * Holds a payment response: the pay way code, the order and pay ids, and the pre-pay data. The
 * class only has getters and setters and does no checks.
 */
package com.valmezo.nncc.bean.pay;

import android.os.Parcelable;

import com.valmezo.nncc.bean.BaseInfo;

public class DirectPayInfoResult extends BaseInfo{
//	prepayInfo	预支付信息
//	orderId	订单号
//	payId	支付流水号
//	payWay	支付方式
	
	private int payWay;
	private String orderId;
	private String payId;
	/**
	 * Kept as a bare Parcelable, so callers must know and cast to the concrete type.
	 */
	private Parcelable prepayInfo;
	
	public int getPayWay() {
		return payWay;
	}
	public void setPayWay(int payWay) {
		this.payWay = payWay;
	}
	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}
	public void setPayId(String payId) {
		this.payId = payId;
	}
	public String getOrderId() {
		return orderId;
	}
	public String getPayId() {
		return payId;
	}
	public Parcelable getPrepayInfo() {
		return prepayInfo;
	}
	public void setPrepayInfo(Parcelable prepayInfo) {
		this.prepayInfo = prepayInfo;
	}

}
