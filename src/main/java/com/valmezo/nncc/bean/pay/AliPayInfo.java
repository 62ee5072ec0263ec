/*
 * Wraps the Alipay order string so it can pass between Android components as a Parcelable. With no
 * setter, payInfo is filled from outside or by the Parcel constructor, which reads back the single
 * string writeToParcel wrote.
 */
package com.valmezo.nncc.bean.pay;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 支付宝的支付信息：payInfo 是交给支付宝的订单串
 */
public class AliPayInfo implements Parcelable {
    private String payInfo;

    public String getPayInfo() {
        return payInfo;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.payInfo);
    }

    public AliPayInfo() {
    }

    protected AliPayInfo(Parcel in) {
        this.payInfo = in.readString();
    }

    public static final Creator<AliPayInfo> CREATOR = new Creator<AliPayInfo>() {
        @Override
        public AliPayInfo createFromParcel(Parcel source) {
            return new AliPayInfo(source);
        }

        @Override
        public AliPayInfo[] newArray(int size) {
            return new AliPayInfo[size];
        }
    };
}
