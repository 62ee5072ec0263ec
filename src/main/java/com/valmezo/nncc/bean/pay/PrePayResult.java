/*
 * Holds the pre-pay response: pay way, pay id, amount as a string, and agent pre-pay data that
 * callers cast and parse themselves.
 */
package com.valmezo.nncc.bean.pay;

import android.os.Parcelable;

import com.valmezo.nncc.bean.BaseInfo;

public class PrePayResult extends BaseInfo{
	/**
	 * payWay     支付方式
		 * payId	支付流水号
		 * payAmount	获取的支付金额
		 * prepayInfo	获取的支付代理的预支付信息
		 */
	private int payWay;
	private String payId;
	/**
	 * A String here, while the other payment beans keep amounts as int cents.
	 */
	private String payAmount;
	private Parcelable prepayInfo;//具体的prePayInfo解析交给使用方法


	public int getPayWay() {
		return payWay;
	}
	public void setPayWay(int payWay) {
		this.payWay = payWay;
	}
	public String getPayId() {
		return payId;
	}
	public void setPayId(String payid) {
		this.payId = payid;
	}
	public String getPayAmount() {
		return payAmount;
	}
	public void setPayAmount(String payAmount) {
		this.payAmount = payAmount;
	}

	public Parcelable getPrepayInfo() {
		return prepayInfo;
	}

	public void setPrepayInfo(Parcelable prepayInfo) {
		this.prepayInfo = prepayInfo;
	}
}
