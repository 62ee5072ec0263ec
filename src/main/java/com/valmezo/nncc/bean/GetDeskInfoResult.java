/*
 * Holds entId, deskId, deskNumber, deskType, orderInRestaurant, entName, payOrOrderDish and
 * submitWay, extends BaseInfo and is Parcelable. Display text is not stored. It is worked out on
 * each call by passing deskType and deskNumber to OrderAboutUtils.getDeskInfo, and isWaitOrder
 * derives a flag from submitWay. writeToParcel and the Parcel constructor move seven strings and
 * then one int in the same order.
 */
package com.valmezo.nncc.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.valmezo.nncc.utils.OrderAboutUtils;

public class GetDeskInfoResult extends BaseInfo implements Parcelable {
    private String entId;
    private String deskId;
    private String deskNumber;
    private String deskType;
    private String orderInRestaurant;
    private String entName;

    private String payOrOrderDish;

    /**
     * Drives isWaitOrder and defaults to 0 when unset.
     */
    private int submitWay;

    public String getPayOrOrderDish() {
        return payOrOrderDish;
    }

    public void setPayOrOrderDish(String payOrOrderDish) {
        this.payOrOrderDish = payOrOrderDish;
    }

    /**
     * Recomputed on every call from the current deskType and deskNumber, so it follows later
     * setter calls and needs nothing extra in the Parcel.
     */
    public String getShowDeskInfo() {
        return OrderAboutUtils.getDeskInfo(deskType, deskNumber);
    }

    public String getDeskId() {
        return deskId;
    }

    public void setDeskId(String deskId) {
        this.deskId = deskId;
    }

    public void setEntId(String entId) {
        this.entId = entId;
    }

    public String getEntId() {
        return entId;
    }

    public void setDeskNumber(String deskNumber) {
        this.deskNumber = deskNumber;
    }

    public String getDeskNumber() {
        return deskNumber;
    }

    public void setDeskType(String deskType) {
        this.deskType = deskType;
    }

    public String getDeskType() {
        return deskType;
    }

    public void setOrderInRestaurant(String orderInRestaurant) {
        this.orderInRestaurant = orderInRestaurant;
    }

    public String getOrderInRestaurant() {
        return orderInRestaurant;
    }

    public void setEntName(String entName) {
        this.entName = entName;
    }

    public String getEntName() {
        return entName;
    }

    public int getSubmitWay() {
        return submitWay;
    }

    public void setSubmitWay(int submitWay) {
        this.submitWay = submitWay;
    }

    public GetDeskInfoResult() {

    }

    /**
     * True only when submitWay equals 3; an instance that was never given a submitWay holds 0 and
     * returns false.
     */
    public boolean isWaitOrder() {
        return this.submitWay == 3;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.entId);
        dest.writeString(this.deskId);
        dest.writeString(this.deskNumber);
        dest.writeString(this.deskType);
        dest.writeString(this.orderInRestaurant);
        dest.writeString(this.entName);
        dest.writeString(this.payOrOrderDish);
        // submitWay is the only int and comes last, after the seven strings; the constructor also
        // reads it last.
        dest.writeInt(this.submitWay);
    }

    /**
     * Must read the fields in exactly the order writeToParcel writes them, because Parcel values
     * carry no names; swapping two string reads would silently exchange their values.
     */
    protected GetDeskInfoResult(Parcel in) {
        this.entId = in.readString();
        this.deskId = in.readString();
        this.deskNumber = in.readString();
        this.deskType = in.readString();
        this.orderInRestaurant = in.readString();
        this.entName = in.readString();
        this.payOrOrderDish = in.readString();
        this.submitWay = in.readInt();
    }

    public static final Creator<GetDeskInfoResult> CREATOR = new Creator<GetDeskInfoResult>() {
        @Override
        public GetDeskInfoResult createFromParcel(Parcel source) {
            return new GetDeskInfoResult(source);
        }

        @Override
        public GetDeskInfoResult[] newArray(int size) {
            return new GetDeskInfoResult[size];
        }
    };
}
