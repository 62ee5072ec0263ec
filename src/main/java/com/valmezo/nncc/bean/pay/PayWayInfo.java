/*
 * Parcelable holder for one payment method: a display name and the int index sent as the pay-way
 * value when placing an order. writeToParcel and the Parcel constructor copy both fields in the
 * same order, and CREATOR rebuilds instances through that constructor.
 */
package com.valmezo.nncc.bean.pay;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 商家支持的一种支付方式：name 为支付方式名称，index 为下单时传的 payWay
 */
public class PayWayInfo implements Parcelable {
    private String name;
    private int index;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order (name, then index) is the read order in the Parcel constructor;
        // reordering either side without the other mixes up the fields.
        dest.writeString(this.name);
        dest.writeInt(this.index);
    }

    public PayWayInfo() {
    }

    /**
     * Reads the fields back in the order writeToParcel wrote them; a null name written as null
     * comes back as null.
     */
    protected PayWayInfo(Parcel in) {
        this.name = in.readString();
        this.index = in.readInt();
    }

    public static final Creator<PayWayInfo> CREATOR = new Creator<PayWayInfo>() {
        @Override
        public PayWayInfo createFromParcel(Parcel source) {
            return new PayWayInfo(source);
        }

        @Override
        public PayWayInfo[] newArray(int size) {
            return new PayWayInfo[size];
        }
    };
}
