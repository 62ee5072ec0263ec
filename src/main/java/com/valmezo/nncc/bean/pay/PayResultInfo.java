/*
 * Describes a finished payment: amounts in cents, ids, merchant name, pay and seat codes, and an
 * invoice flag. It can be passed between Android components as a Parcelable. The string code
 * fields are read through boolean helpers, and amounts are formatted for display with
 * PriceFormatUtil. writeToParcel and the Parcel constructor must keep the same field order.
 */
package com.valmezo.nncc.bean.pay;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.valmezo.nncc.utils.PriceFormatUtil;

public class PayResultInfo implements Parcelable {
//	payAmount	本次实际支付金额 以分为单位
//	payType	支付类型(1：直接支付)
//  deskSwitchType	翻台类型
//  isSeat	是否有桌位信息(1：有)

	private int payStatus;
	private int originAmount;
	private int discount;
	private int payAmount;
	
	private String orderId;
	private String businessId;
	private String payEndTime;

	private String entName;
	private String payType;
	private String deskSwitchType;
	private String isSeat;
	private String entId;
	private boolean hasInvoice;

	public boolean isHasInvoice(){
		return hasInvoice;
	}

	public void setHasInvoice(boolean hasInvoice){
		this.hasInvoice=hasInvoice;
	}


	private UsedCouponsForPay usedCoupons;

	public PayResultInfo() {
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Order written: businessId, payStatus, payEndTime, originAmount, discount, payAmount,
		// orderId, entName, payType, deskSwitchType, isSeat, entId, then hasInvoice; the
		// constructor must read in the same order.
		dest.writeString(this.businessId);
		dest.writeInt(this.payStatus);
		dest.writeString(this.payEndTime);
		dest.writeInt(this.originAmount);
		dest.writeInt(this.discount);
		dest.writeInt(this.payAmount);
		dest.writeString(this.orderId);
		dest.writeString(this.entName);
		dest.writeString(this.payType);
		dest.writeString(this.deskSwitchType);
		dest.writeString(this.isSeat);
		dest.writeString(this.entId);
		// Parcel has no boolean write here, so the flag is stored as byte 1 or 0.
		dest.writeByte(this.hasInvoice ? (byte) 1 : (byte) 0);
	}

	protected PayResultInfo(Parcel in) {
		this.businessId = in.readString();
		this.payStatus = in.readInt();
		this.payEndTime = in.readString();
		this.originAmount = in.readInt();
		this.discount = in.readInt();
		this.payAmount = in.readInt();
		this.orderId = in.readString();
		this.entName = in.readString();
		this.payType = in.readString();
		this.deskSwitchType = in.readString();
		this.isSeat = in.readString();
		this.entId = in.readString();
		// Any nonzero byte reads back as true.
		this.hasInvoice = in.readByte() != 0;
	}

	public static final Creator<PayResultInfo> CREATOR = new Creator<PayResultInfo>() {
		@Override
		public PayResultInfo createFromParcel(Parcel source) {
			return new PayResultInfo(source);
		}

		@Override
		public PayResultInfo[] newArray(int size) {
			return new PayResultInfo[size];
		}
	};

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public UsedCouponsForPay getUsedCoupons() {
		return usedCoupons;
	}

	public void setUsedCoupons(UsedCouponsForPay usedCoupons) {
		this.usedCoupons = usedCoupons;
	}

	public int getOriginAmount() {
		return originAmount;
	}

	public void setOriginAmount(int originAmount) {
		this.originAmount = originAmount;
	}

	public int getDiscount() {
		return discount;
	}

	/**
	 * discount is in cents, like payAmount and originAmount, and is passed unchanged to the
	 * formatter.
	 */
	public String getStringDiscount() {
		return PriceFormatUtil.formatPrice(discount);
	}

	public void setDiscount(int discount) {
		this.discount = discount;
	}

	public int getPayAmount() {
		return payAmount;
	}

	public String getStringPayAmount() {
		return PriceFormatUtil.formatPrice(payAmount);
	}

	public void setPayAmount(int payAmount) {
		this.payAmount = payAmount;
	}

	public String getBusinessId() {
		return businessId;
	}

	public void setBusinessId(String businessId) {
		this.businessId = businessId;
	}

	public int getPayStatus() {
		return payStatus;
	}

	public void setPayStatus(int payStatus) {
		this.payStatus = payStatus;
	}

	public String getPayEndTime() {
		return payEndTime;
	}

	public void setPayEndTime(String payEndTime) {
		this.payEndTime = payEndTime;
	}

	public String getEntName() {
		return entName;
	}

	public void setEntName(String entName) {
		this.entName = entName;
	}

	public String getPayType() {
		return payType;
	}

	public void setPayType(String payType) {
		this.payType = payType;
	}

	/**
	 * Returns the raw code string; the boolean reading of the same field is getDeskSwitchType.
	 */
	public String getDeskSwitchStatus() {
		return deskSwitchType;
	}

	public void setDeskSwitchType(String deskSwitchType) {
		this.deskSwitchType = deskSwitchType;
	}

	public String getIsSeat() {
		return isSeat;
	}

	public void setIsSeat(String isSeat) {
		this.isSeat = isSeat;
	}

	public String getEntId() {
		return entId;
	}

	public void setEntId(String entId) {
		this.entId = entId;
	}


	public boolean isDirectPay() {
		// payType "1" means direct payment; null, empty or any other code gives false.
		return !TextUtils.isEmpty(payType) && payType.equals("1");
	}


	public boolean getDeskSwitchType() {
		// Any non-empty code other than "0" counts as a switch: "2" gives true, while "0", null or
		// an empty string give false.
		return !TextUtils.isEmpty(deskSwitchType) && !deskSwitchType.equals("0");
	}

	public boolean isHasDeskInfo() {
		// Only the exact code "1" means seat information exists.
		return !TextUtils.isEmpty(isSeat) && isSeat.equals("1");
	}

	public String getStringOriginAmount() {
		return PriceFormatUtil.formatPrice(originAmount);
	}
}
