/*
 * Holds what the server returns after an order is submitted (order and payment ids, amount to pay,
 * pay way, prepay data and a few status flags) and carries it between Android components as a
 * Parcelable. isOpenDeskSwitch, isPayZero and isSeat turn the raw flag strings and ints into
 * booleans. writeToParcel and the Parcel constructor must handle the nine fields in the same order
 * and with the same types, or every value after the first mismatch is read into the wrong field.
 */
package com.valmezo.nncc.bean.order.commitOrder;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.valmezo.nncc.bean.BaseInfo;

/**
 * 提交订单返回的结果
 */

public class CommitOrderResult extends BaseInfo implements Parcelable {

    private String isSeat;
    private String deskSwitchStatus;
    private String payId;
    private String orderId;
    private int isPayZero;//是否是0元订单
    /**
     * Typed only as Parcelable, so any Parcelable can be stored here; writeParcelable records its
     * class name so the right type can be rebuilt on read.
     */
    private Parcelable prepayInfo;
    private String payAmount;//实际需要支付的金额
    private int payWay;
    private boolean isNmC;//是否是公号

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public CommitOrderResult(){
    	
    }
    
    
    
    public int getPayWay() {
		return payWay;
	}



	public void setPayWay(int payWay) {
		this.payWay = payWay;
	}
	
	public boolean isNmC() {
		return isNmC;
	}



	public void setIsNmC(boolean isNmC) {
		this.isNmC = isNmC;
	}



	public String getDeskSwitchStatus() {
        return deskSwitchStatus;
    }

    public void setDeskSwitchStatus(String deskSwitchStatus) {
        this.deskSwitchStatus = deskSwitchStatus;
    }

    public Parcelable getPrepayInfo() {
        return prepayInfo;
    }

    public void setPrepayInfo(Parcelable prepayInfo) {
        this.prepayInfo = prepayInfo;
    }

    public String getPayId() {
        return payId;
    }

    public void setPayId(String payId) {
        this.payId = payId;
    }

    public int getIsPayZero() {
        return isPayZero;
    }

    public void setIsPayZero(int isPayZero) {
        this.isPayZero = isPayZero;
    }

    public String getPayAmount() {
        return payAmount;
    }

    public void setPayAmount(String payAmount) {
        this.payAmount = payAmount;
    }

    public String getIsSeat() {
        return isSeat;
    }

    public void setIsSeat(String isSeat) {
        this.isSeat = isSeat;
    }

    /**
     * TextUtils.isEmpty is true for null, which keeps equals from being called on a null field;
     * only the exact string "1" gives true.
     */
    public boolean isOpenDeskSwitch(){
        return !TextUtils.isEmpty(deskSwitchStatus) && deskSwitchStatus.equals("1");
    }

    /**
     * True only when the int flag is exactly 0; since an int field defaults to 0, an object whose
     * flag was never set also reports true.
     */
    public boolean isPayZero(){
        return isPayZero==0;
    }

    /**
     * Null or empty gives false; only the exact string "0" gives true.
     */
    public boolean isSeat(){
        return !TextUtils.isEmpty(isSeat) && isSeat.equals("0");
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.isSeat);
        dest.writeString(this.deskSwitchStatus);
        dest.writeString(this.payId);
        dest.writeString(this.orderId);
        dest.writeInt(this.isPayZero);
        dest.writeParcelable(this.prepayInfo,flags);
        dest.writeString(this.payAmount);
        dest.writeInt(this.payWay);
        // The boolean travels as one byte, 1 or 0, and the Parcel constructor treats any non-zero
        // byte as true.
        dest.writeByte(this.isNmC? (byte)1 : (byte)0);
    }

    public static final Creator<CommitOrderResult> CREATOR = new Creator<CommitOrderResult>() {
        @Override
        public CommitOrderResult createFromParcel(Parcel source) {
            return new CommitOrderResult(source);
        }

        @Override
        public CommitOrderResult[] newArray(int size) {
            return new CommitOrderResult[size];
        }
    };

    /**
     * Called only by CREATOR; reads the fields in exactly the order writeToParcel wrote them.
     */
    protected CommitOrderResult(Parcel in) {
        this.isSeat = in.readString();
        this.deskSwitchStatus = in.readString();
        this.payId = in.readString();
        this.orderId = in.readString();
        this.isPayZero = in.readInt();
        // readParcelable needs a class loader to find the stored class; this one uses the loader
        // of CommitOrderResult, which must be able to load whatever type prepayInfo held.
        this.prepayInfo = in.readParcelable(CommitOrderResult.class.getClassLoader());
        this.payAmount = in.readString();
        this.payWay = in.readInt();
        this.isNmC = in.readByte() != 0;
    }
}
