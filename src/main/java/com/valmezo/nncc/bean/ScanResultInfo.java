/*
 * Holds six strings for a merchant id and name, a table type and number, a desk id and an
 * in-restaurant order value. It passes them between components as a Parcelable. writeToParcel and
 * the Parcel constructor share one order, and that order differs from the order the fields are
 * declared in.
 */
package com.valmezo.nncc.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 *  扫描二维码之后获取的几个ID
 */
public class ScanResultInfo implements Parcelable{
	private String merchantId;
	private String tableType;
	private String tableNumber;
	private String deskId;
	private String merchantName;
	private String orderInRestaurant;

	public String getOrderInRestaurant() {
		return orderInRestaurant;
	}

	public void setOrderInRestaurant(String orderInRestaurant) {
		this.orderInRestaurant = orderInRestaurant;
	}

	public String getMerchantId() {
		return merchantId;
	}

	public void setMerchantId(String merchantId) {
		this.merchantId = merchantId;
	}

	public String getTableType() {
		return tableType;
	}

	public void setTableType(String tableType) {
		this.tableType = tableType;
	}

	public String getTableNumber() {
		return tableNumber;
	}

	public void setTableNumber(String tableNumber) {
		this.tableNumber = tableNumber;
	}

	public String getDeskId() {
		return deskId;
	}

	public void setDeskId(String deskId) {
		this.deskId = deskId;
	}

	public String getMerchantName() {
		return merchantName;
	}

	public void setMerchantName(String merchantName) {
		this.merchantName = merchantName;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The written sequence is merchantId, merchantName, deskId, tableNumber, tableType,
		// orderInRestaurant, and the Parcel constructor must follow it exactly. Because every slot
		// is a string, swapping two of them raises no error at runtime; the values just land in
		// the wrong fields.
		dest.writeString(this.merchantId);
		dest.writeString(this.merchantName);
		dest.writeString(this.deskId);
		dest.writeString(this.tableNumber);
		dest.writeString(this.tableType);
		dest.writeString(this.orderInRestaurant);
	}

	/**
	 * Empty constructor for filling the object through setters. Any field left unset stays null
	 * and is parcelled as null.
	 */
	public ScanResultInfo() {
	}

	/**
	 * Reads slot for slot in the write sequence above, not in field declaration order.
	 */
	protected ScanResultInfo(Parcel in) {
		this.merchantId = in.readString();
		this.merchantName = in.readString();
		this.deskId = in.readString();
		this.tableNumber = in.readString();
		this.tableType = in.readString();
		this.orderInRestaurant = in.readString();
	}

	public static final Parcelable.Creator<ScanResultInfo> CREATOR = new Parcelable.Creator<ScanResultInfo>() {
		@Override
		public ScanResultInfo createFromParcel(Parcel source) {
			return new ScanResultInfo(source);
		}

		@Override
		public ScanResultInfo[] newArray(int size) {
			return new ScanResultInfo[size];
		}
	};


}
