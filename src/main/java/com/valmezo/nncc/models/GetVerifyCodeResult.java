/*
 * Carries the order id, prepay flag, table-switch status and merchant id, and can pass between
 * Android components as a Parcelable. writeToParcel and CREATOR must handle the same four strings
 * in the same order: orderId, isOpenPay, deskSwitchStatus, entId.
 */
package com.valmezo.nncc.models;

import android.os.Parcel;
import android.os.Parcelable;

public class GetVerifyCodeResult extends BaseInfo implements Parcelable {
    private String orderId;
    private String isOpenPay;//0不可预付/1可预付
    private String deskSwitchStatus;//换桌状态，空的话无换桌
    private String entId;

    public String getOrderId() {
        return orderId;
    }

    public String getIsOpenPay() {
        return isOpenPay;
    }

    public void setIsOpenPay(String isOpenPay) {
        this.isOpenPay = isOpenPay;
    }

    public String getDeskSwitchStatus() {
        return deskSwitchStatus;
    }

    public void setDeskSwitchStatus(String deskSwitchStatus) {
        this.deskSwitchStatus = deskSwitchStatus;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getEntId() {
        return entId;
    }

    public void setEntId(String entId) {
        this.entId = entId;
    }

    @Override
    public int describeContents() {
        // Returns 0 because nothing written here is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(orderId);
        dest.writeString(isOpenPay);
        dest.writeString(deskSwitchStatus);
        dest.writeString(entId);
    }

    public static final Creator<GetVerifyCodeResult> CREATOR = new Creator<GetVerifyCodeResult>() {
        @Override
        public GetVerifyCodeResult createFromParcel(Parcel source) {
            // Fields are assigned directly, bypassing the setters; since all four values are
            // strings, swapping two reads would silently put each value into the wrong field
            // rather than fail.
            GetVerifyCodeResult info = new GetVerifyCodeResult();
            info.orderId = source.readString();
            info.isOpenPay = source.readString();
            info.deskSwitchStatus = source.readString();
            info.entId = source.readString();
            return info;
        }

        @Override
        public GetVerifyCodeResult[] newArray(int size) {
            return new GetVerifyCodeResult[size];
        }
    };
}
